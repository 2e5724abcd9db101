/*
 * Lists collected items as a rounded cover image scaled to the screen, with the item name, a
 * formatted participant count and a class name beneath it. Images load through the shared
 * HHImageUtils instance for ConstantParam.IMAGE_SAVE_CACHE, with a 2:1 placeholder. Rows are
 * recycled through a tag-held ViewHolder, and every field is rewritten on each bind.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhMicroChipCollectListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 我的收藏mic chip adapter
 */
public class WjhMircoChipCollectListAdapter extends HHBaseAdapter<WjhMicroChipCollectListModel>{
    public WjhMircoChipCollectListAdapter(Context context, List<WjhMicroChipCollectListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(getContext(), R.layout.wjh_item_mirco_chip_list,null);
            holder = new ViewHolder();
            holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.img_imcl);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imcl_name);
            holder.joinPersonTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imcl_join_person);
            holder.typeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imcl_type);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMicroChipCollectListModel model = getList().get(position);

        // The width is the screen width minus 20 dp and the height is half of it; on a 1080 px
        // screen where 20 dp is 60 px, that gives 1020 x 510 px.
        int imageWidth = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(),20);
        // LinearLayout params are used, so the image is expected to sit directly inside a
        // LinearLayout in the row layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth,imageWidth/2);
        holder.imageView.setLayoutParams(params);
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_2_1,model.getBig_img(),holder.imageView);

        holder.nameTextView.setText(model.getCrowd_founding_name());
        // The join-person resource takes one argument, the model's user count.
        String joinPersonText = String.format(getContext().getString(R.string.mclf_formate_join_person),model.getUser_count());
        holder.joinPersonTextView.setText(joinPersonText);
        holder.typeTextView.setText(model.getCrowd_class_name());
        return convertView;
    }

    private class ViewHolder{
        RoundedImageView imageView;
        TextView nameTextView,joinPersonTextView,typeTextView;
    }
}
