/*
 * Shows a comment's images as square thumbnails in a grid. Tapping a thumbnail hands the whole
 * image list and the tapped position to CommonUtils.lookBigImg. The thumbnail size is computed
 * once in the constructor and shared by every cell, and the delete icon that comes with the reused
 * cell layout is always hidden.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.PingLunTuJiModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 圖集
 */
public class PingLunTuJiAdapter extends HHBaseAdapter<PingLunTuJiModel> {
    /**
     * A single LayoutParams instance is shared by every thumbnail this adapter creates.
     */
    private RelativeLayout.LayoutParams params;

    public PingLunTuJiAdapter(Context context, List<PingLunTuJiModel> list) {
        super(context, list);
        // Splits the screen width, less a 35 dp margin, into four equal columns. For example, with
        // a 1080 px screen where 35 dp converts to 105 px, (1080 - 105) / 4 gives 243 px, because
        // integer division drops the .75.
        int width = (HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 35)) / 4;
        params = new RelativeLayout.LayoutParams(width, width);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_grid_photo_del, null);
            holder.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_grid_photo);
            // The size is applied only at inflation; recycled cells keep the params set here.
            holder.imageView.setLayoutParams(params);
            holder.shanImage = HHViewHelper.getViewByID(convertView, R.id.tv_grid_photo_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PingLunTuJiModel model = getList().get(position);
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img, model.getBig_img(), holder.imageView);
        // The listener is replaced on every bind, so the captured position always matches the item
        // currently shown in the cell.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.lookBigImg(getContext(), getList(), position);
            }
        });
        holder.shanImage.setVisibility(View.GONE);
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView, shanImage;
    }
}
