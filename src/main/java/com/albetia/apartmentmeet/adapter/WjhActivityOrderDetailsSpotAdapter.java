/*
 * Binds each recommended scenic spot model to a recycled grid-style row showing a sized cover
 * image, a minimum price, the spot name and a comment score. Rows follow the view-holder pattern:
 * views are looked up once when a row is inflated, then reused through the row's tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.XiangGuanJingQuModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 推荐景区适配器
 */
public class WjhActivityOrderDetailsSpotAdapter extends HHBaseAdapter<XiangGuanJingQuModel> {
    public WjhActivityOrderDetailsSpotAdapter(Context context, List<XiangGuanJingQuModel> list) {
        super(context, list);
    }

    /**
     * Inflates the row and caches its views only when the list has no recycled view to hand over.
     * Every bind then rewrites the image size, the picture and all three texts, so no value from a
     * recycled row's earlier item survives.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_activity_order_details_hotel, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iaodh);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_price);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_name);
            holder.scoreTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XiangGuanJingQuModel model = getList().get(position);
        // Usable width is the screen width minus 30dp. For example, on a 1080-pixel screen where
        // 30dp converts to 90 pixels, the width is 990.
        int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 30);
        // The image takes half the usable width and two fifths of it in height, so 990 gives 495
        // by 396 pixels. FrameLayout params assume the image's parent in the row layout is a
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width / 2, width * 2 / 5);
        holder.imageView.setLayoutParams(layoutParams);
        // Shows the 5:4 default drawable while the big image URL loads, or if it fails.
        CommonUtils.setGildeImage(R.drawable.default_img_5_4, model.getBig_img(), holder.imageView);
        // The price and score are each passed through a localized format string rather than shown
        // raw.
        String priceStr = String.format(getContext().getString(R.string.aod_format_min_price),
                model.getMin_price());
        holder.priceTextView.setText(priceStr);
        holder.nameTextView.setText(model.getSpots_name());

        String scoreStr = String.format(getContext().getString(R.string.aod_format_score), model.getComment_score());
        holder.scoreTextView.setText(scoreStr);
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView priceTextView;
        TextView nameTextView;
        TextView scoreTextView;
    }
}
