/*
 * Shows related hotels for an activity order details screen: an image sized from the screen width,
 * a formatted room price, the hotel name and a formatted comment score. Row views are reused
 * through a holder kept in the view tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 酒店-活动订单详情-适配器
 *
 */
public class WjhActivityOrderDetailsHotelAdapter extends HHBaseAdapter<XiangGuanJiuDianModel> {

    public WjhActivityOrderDetailsHotelAdapter(Context context, List<XiangGuanJiuDianModel> list) {
        super(context, list);
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and finds views only for a new row; otherwise the holder comes back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_activity_order_details_hotel, null);
            holder = new ViewHolder();
            holder.imageView = HHViewHelper.getViewByID(convertView, R.id.img_iaodh);
            holder.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_price);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_name);
            holder.scoreTextView = HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XiangGuanJiuDianModel model = getList().get(position);
        //设置图片和宽高
        int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 30);
        // FrameLayout params, matching the image's parent in the hotel row layout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 2, width * 2 / 5);
        holder.imageView.setLayoutParams(params);
        //加载图片
        CommonUtils.setGildeImage(R.drawable.default_img_5_4, model.getBig_img(), holder.imageView);
        //显示酒店价格
        String priceText = String.format(getContext().getString(R.string.aod_format_price), model.getHouse_charge());
        holder.priceTextView.setText(priceText);
        //显示酒店名
        holder.nameTextView.setText(model.getHouse_name());
        //显示评分
        String scoreText = String.format(getContext().getString(R.string.aod_format_score), model.getComment_score());
        holder.scoreTextView.setText(scoreText);

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView nameTextView, priceTextView, scoreTextView;
    }

}
