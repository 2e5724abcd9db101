/*
 * Shows rental cars for an activity order details screen, reusing the hotel row layout. The view
 * that holds the hotel score shows the engine displacement here. The image is sized from the
 * screen width as in the hotel adapter, and price and displacement go through format strings.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.ZuCheModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 租车-活动订单详情-适配器
 *
 */
public class WjhActivityOrderDetailsRentCarAdapter extends HHBaseAdapter<ZuCheModel> {

    public WjhActivityOrderDetailsRentCarAdapter(Context context, List<ZuCheModel> list) {
        super(context, list);
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Hotel row layout is reused, so the ids are the hotel ones and tv_iaodh_score holds
            // the displacement.
            convertView = View.inflate(getContext(), R.layout.wjh_item_activity_order_details_hotel, null);
            holder = new ViewHolder();
            holder.imageView = HHViewHelper.getViewByID(convertView, R.id.img_iaodh);
            holder.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_price);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_name);
            holder.displacementTextView = HHViewHelper.getViewByID(convertView, R.id.tv_iaodh_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZuCheModel model = getList().get(position);

        //设置图片和宽高
        int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 30);
        // FrameLayout params, because the reused hotel layout puts the image in a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / 2, width * 2 / 5);
        holder.imageView.setLayoutParams(params);
        //加载图片
        CommonUtils.setGildeImage(R.drawable.default_img_5_4, model.getBig_img(), holder.imageView);
        //显示租车价格
        String priceText = String.format(getContext().getString(R.string.aod_format_price), model.getSingle_day_price());
        holder.priceTextView.setText(priceText);
        //显示租车名
        holder.nameTextView.setText(model.getCar_rental_name());
        //显示排量
        String displacementText = String.format(getContext().getString(R.string.aod_format_displacement), model.getDisplacement());
        holder.displacementTextView.setText(displacementText);

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView nameTextView, priceTextView, displacementTextView;
    }

}
