/*
 * Binds each ShangPinLeiBieModel in the adapter's list to a row holding a thumbnail and a class
 * name. getView inflates item_class_jingqu only when no recycled view is offered and stores the
 * looked-up child views in a ViewHodler tag. On reuse it reads them back from the tag instead of
 * searching the layout again.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.ShangPinLeiBieModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 景区页面二级类别适配器
 */
public class ShangPinErJiAdapter  extends HHBaseAdapter<ShangPinLeiBieModel> {

    public ShangPinErJiAdapter(Context context, List<ShangPinLeiBieModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if(convertView==null){
            viewHodler = new ViewHodler();
            convertView = View.inflate(getContext(), R.layout.item_class_jingqu,null);
            viewHodler.imageView=(ImageView)HHViewHelper.getViewByID(convertView,R.id.iv_class_image);
            viewHodler.nameTextView=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_class_name);
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (ViewHodler)convertView.getTag();
        }

        ShangPinLeiBieModel model = getList().get(position);
        // The thumbnail goes through the shared image cache instance, with default_img passed as
        // the default drawable argument for the ImageView.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img, model.getThumb_img(), viewHodler.imageView);
        viewHodler.nameTextView.setText(model.getGoods_class_name());
        return convertView;
    }

    private class ViewHodler{
        ImageView imageView;
        TextView nameTextView;
    }
}
