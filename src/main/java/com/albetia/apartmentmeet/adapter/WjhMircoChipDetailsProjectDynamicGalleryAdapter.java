/*
 * Renders the thumbnails inside each project update grid, sized so that four square images fit
 * across the screen after 80 dp is subtracted. Each row holds one ImageView, found once and kept
 * in a tag ViewHolder. Every bind resets the image's size and loads the model's thumbnail with
 * default_img as placeholder.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsProjectDynamicGalleryListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 微聊详情项目动态图片adapter
 */
public class WjhMircoChipDetailsProjectDynamicGalleryAdapter extends HHBaseAdapter<WjhMircoChipDetailsProjectDynamicGalleryListModel>{

    public WjhMircoChipDetailsProjectDynamicGalleryAdapter(Context context, List<WjhMircoChipDetailsProjectDynamicGalleryListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(getContext(), R.layout.item_wjh_mirco_chip_details_project_dynamic_gallery,null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView,R.id.img_imcdpdg);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMircoChipDetailsProjectDynamicGalleryListModel model = getList().get(position);

        // For a 1080 px screen where 80 dp converts to 240 px, the width is (1080 - 240) / 4 =
        // 210, so each thumbnail is 210 x 210 px; integer division drops any remainder.
        int imageWidth = (HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(),80))/4;
        // LinearLayout params are used, so the image is expected to sit directly inside a
        // LinearLayout in the item layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth,imageWidth);
        holder.imageView.setLayoutParams(params);
        CommonUtils.setGildeImage(R.drawable.default_img,model.getThumb_img(),holder.imageView);
        return convertView;
    }

    private class ViewHolder{
        ImageView imageView;
    }
}
