/*
 * Binds MyCouponModel entries into item_coupon rows showing amount, spending limit, name and
 * validity period. The state field picks the row background and whether a state badge is shown,
 * and the get area is always hidden. Rows are recycled via ViewHolder.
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
import com.albetia.apartmentmeet.model.MyCouponModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MyCouponAdapter extends HHBaseAdapter<MyCouponModel> {

    public MyCouponAdapter(Context context, List<MyCouponModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_coupon, null);
            holder.CouponbgRelativeLayout = (RelativeLayout) HHViewHelper.getViewByID(convertView, R.id.rl_coupon_bg);
            holder.getLinearLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_coupon_get);
            holder.amountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_amount);
            holder.useTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_use_limit_fees);
            holder.couponNameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_name);
            holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_coupon_time);
            holder.stateImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_coupon_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCouponModel myCouponModel = getList().get(position);
        // Both the get area and the state badge are reset to hidden on every bind, so a recycled
        // row does not keep the badge from an earlier coupon.
        holder.getLinearLayout.setVisibility(View.GONE);

        holder.stateImageView.setVisibility(View.GONE);

        // State "1" gets the coupon_no_used background; any other value, including null, gets
        // coupon_unavailable and the badge.
        if("1".equals(myCouponModel.getState())){
            holder.CouponbgRelativeLayout.setBackgroundResource(R.drawable.coupon_no_used);
        }else{
            holder.CouponbgRelativeLayout.setBackgroundResource(R.drawable.coupon_unavailable);
                holder.stateImageView.setVisibility(View.VISIBLE);
                // The badge image comes from CommonUtils.setGildeImage with coupon_out_time as the
                // drawable argument.
                CommonUtils.setGildeImage(R.drawable.coupon_out_time,"",holder.stateImageView);
        }
        holder.amountTextView.setText(myCouponModel.getCoupon_amount());
        // Builds the limit line as R.string.man, the limit value, then R.string.ke_yong; a limit
        // of 100 yields man + "100" + ke_yong.
        holder.useTextView.setText(getContext().getString(R.string.man) + myCouponModel.getUse_limit_fees() + getContext().getString(R.string.ke_yong));
        holder.couponNameTextView.setText(myCouponModel.getCoupon_name());
        // The validity line reads start time, R.string.zhi, end time, joined with no extra spaces.
        holder.timeTextView.setText(myCouponModel.getStart_time() + getContext().getString(R.string.zhi) + myCouponModel.getEnd_time());
        return convertView;
    }

    private class ViewHolder {

        RelativeLayout CouponbgRelativeLayout;
        LinearLayout getLinearLayout;
        TextView amountTextView;
        TextView useTextView;
        TextView couponNameTextView;
        TextView timeTextView;
        ImageView stateImageView;


    }
}
