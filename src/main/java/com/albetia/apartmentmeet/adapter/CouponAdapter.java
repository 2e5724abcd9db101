/*
 * Binds coupon records to list rows built from item_coupon, one row for each CouponModel in the
 * list held by HHBaseAdapter. getView inflates a row only when no recycled view is passed in. It
 * caches the row's child views in a ViewHolder stored as the view's tag, then fills in the amount,
 * spending threshold, name and validity period for that position. The coupon's is_get value
 * decides whether the row shows its obtain area or a received stamp.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.CouponModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Description: 优惠券的适配器
 */

public class CouponAdapter extends HHBaseAdapter<CouponModel> {

    public CouponAdapter(Context context, List<CouponModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a row is inflated; recycled rows reuse the tagged
        // holder, so every visible property must be set again on each bind.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_coupon, null);
            holder.CouponbgRelativeLayout = (RelativeLayout) HHViewHelper.getViewByID(convertView, R.id.rl_coupon_bg);
            holder.amountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_amount);
            holder.useTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_use_limit_fees);
            holder.couponNameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_name);
            holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_time);
            holder.getLinearLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_coupon_get);
            holder.rightNowTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_right);
            holder.isGetTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_is_get);
            holder.stateImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_coupon_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CouponModel model = getList().get(position);
        // The background and the stamp are reset before the state check so a recycled row that
        // last showed a received coupon does not keep that look.
        holder.CouponbgRelativeLayout.setBackgroundResource(R.drawable.coupon_no_used);
        holder.amountTextView.setText(model.getCoupon_amount());
        // The threshold text places getUse_limit_fees between the man and ke_yong string
        // resources.
        holder.useTextView.setText(getContext().getString(R.string.man) + model.getUse_limit_fees() + getContext().getString(R.string.ke_yong));
        holder.couponNameTextView.setText(model.getCoupon_name());
        // The validity text is start time, the zhi string resource, then end time.
        holder.timeTextView.setText(model.getStart_time() + getContext().getString(R.string.zhi) + model.getEnd_time());
        holder.stateImageView.setVisibility(View.GONE);
        // Only the exact string "1" takes the received branch; any other value, including null,
        // shows the obtain area.
        if ("1".equals(model.getIs_get())) {
            holder.getLinearLayout.setVisibility(View.GONE);
            holder.stateImageView.setVisibility(View.VISIBLE);
            CommonUtils.setGildeImage(R.drawable.coupon_received, "", holder.stateImageView);
        } else {
            holder.getLinearLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        RelativeLayout CouponbgRelativeLayout;
        TextView amountTextView, useTextView, couponNameTextView, timeTextView, rightNowTextView, isGetTextView;
        LinearLayout getLinearLayout;
        ImageView stateImageView;
    }
}
