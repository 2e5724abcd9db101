/*
 * Renders goods classes as single text rows and marks which one is chosen. Each row is a
 * full-width, 40dp-high TextView whose layout is fixed once at inflation and kept on recycled
 * views through the ViewHodler tag. On each bind the text is set from the model, then the row's
 * colors and left drawable are picked by whether getIsChooseIgnore is empty.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.GoodsClassListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 商品分类页面适配器
 */
public class ShangPinFenLeiAdapter  extends HHBaseAdapter<GoodsClassListModel> {

    public ShangPinFenLeiAdapter(Context context, List<GoodsClassListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if(convertView==null){
            viewHodler = new ViewHodler();
            convertView = View.inflate(getContext(), R.layout.item_textview,null);
            viewHodler.textView=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_hot_city);
            int dp2px = HHDensityUtils.dip2px(getContext(), 40);
            // -1 is MATCH_PARENT for the width, and the height is 40dp converted to pixels, so
            // every row gets the same fixed height whatever the layout file declares.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,dp2px);
            viewHodler.textView.setLayoutParams(layoutParams);
            viewHodler.textView.setPadding(0,0,0,0);
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (ViewHodler)convertView.getTag();
        }
        GoodsClassListModel model = getList().get(position);
        viewHodler.textView.setText(model.getGoods_class_name());
        // An empty or null getIsChooseIgnore gives the plain style and any other value the chosen
        // style. Both branches set text color, left drawable and background, so a recycled row
        // never keeps the previous item's look.
        if(TextUtils.isEmpty(model.getIsChooseIgnore())) {
            viewHodler.textView.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_text));
            viewHodler.textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            viewHodler.textView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.white));
        }else {
            viewHodler.textView.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.background));
            viewHodler.textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shape_line,0,0,0);
            viewHodler.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_yellow));
        }
        return convertView;
    }

    private class ViewHodler{
        TextView textView;
    }
}
