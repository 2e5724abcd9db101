/*
 * Lays out shop order types as labels three to a row. Each list element is a string holding an
 * index into the shop_order_type string array, which is read once in the constructor. getView
 * converts the element with TurnsUtils.getInt and shows the label at that index.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class ShopsAppointAdapter extends HHBaseAdapter<String> {

    private String[] typeStrArray;

    public ShopsAppointAdapter(Context context, List<String> list) {
        super(context, list);
        typeStrArray = context.getResources().getStringArray(R.array.shop_order_type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_shops_appoint,null);
            viewHolder.textView=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_shops_appoint_menu);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        String s = getList().get(position);
        int i = TurnsUtils.getInt(s, 0);

        //控件宽度
        int itemWidth = (HHScreenUtils.getScreenWidth(getContext())-HHDensityUtils.dip2px(getContext(),60))/3;
        // Three equal widths share the screen width less 60dp. On a 1080px-wide screen where 60dp
        // comes to 180px, each item is (1080 - 180) / 3 = 300px wide, with -2 (WRAP_CONTENT)
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth,-2);
        viewHolder.textView.setLayoutParams(layoutParams);

        //填充数据
        viewHolder.textView.setText(typeStrArray[i]);

        return convertView;
    }

    private class ViewHolder{
        TextView textView;
    }

}
