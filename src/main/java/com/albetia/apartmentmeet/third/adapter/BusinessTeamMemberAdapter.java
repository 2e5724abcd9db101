/*
 * Renders one team member row for a merchant: end date, contributed customer count and sales,
 * avatar, nickname, authorization state, reward share and up to two action buttons whose labels
 * depend on the state. Taps on the two actions and on the edit-reward-share label are not handled
 * here. Each goes to an AdapterClickListener with the row position and the tapped view, so the
 * receiver tells the actions apart by view. The listener comes from the context when the context
 * implements that interface; otherwise clicks do nothing.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.model.BusinessTeamMemberModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 商家团队客户数据适配器
 */
public class BusinessTeamMemberAdapter extends HHBaseAdapter<BusinessTeamMemberModel> {

    /**
     * Stays null unless the constructing context implements AdapterClickListener, and
     * MyClickListener checks for null before forwarding.
     */
    private AdapterClickListener listener;

    public BusinessTeamMemberAdapter(Context context, List<BusinessTeamMemberModel> list) {
        super(context, list);
        // An instanceof check comes before the cast, so a context without the interface leaves the
        // listener null instead of throwing.
        if (context instanceof AdapterClickListener) {
            listener = (AdapterClickListener) context;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_business_team_member, null);
            holder = new ViewHolder();
            holder.endTimeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_end_time);
            holder.saleCountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_sale_count);
            holder.saleAmountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_sale_amount);
            holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_ibtm_head);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_name);
            holder.stateTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_state);
            holder.rewardPercentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_reward_percent);
            holder.updateRewardPercentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_update_reward_percent);
            holder.doFirstTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_do_first);
            holder.doSecondTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ibtm_do_second);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusinessTeamMemberModel model = getList().get(position);
        //截止日期
        if (TextUtils.isEmpty(model.getEnd_time())) {
            // An empty or null end time clears the text, so a recycled row does not keep another
            // member's date.
            holder.endTimeTextView.setText("");
        } else {
            String format = String.format(getContext().getString(R.string.third_format_end_time), model.getEnd_time());
            holder.endTimeTextView.setText(format);
        }
        //贡献客流数
        holder.saleCountTextView.setText(getContext().getString(R.string.third_format_sale_count, model.getSale_count()));
        //贡献销售额
        holder.saleAmountTextView.setText(getContext().getString(R.string.third_format_sale_amount, model.getSale_amount()));
        //头像
        int itemWidth = HHDensityUtils.dip2px(getContext(), 40);
        // The avatar is loaded as a 40dp circle over the default head placeholder.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.headImageView, itemWidth);
        //昵称
        holder.nameTextView.setText(model.getNick_name());
        //团队成员授权状态
        switch (model.getAuthorize_state()) {
            // States 1 and 3 show only the first action, with state 3 using its own label. States
            // 2 and 4 show both actions, with the renewal-fee icon on the second. Any other value
            // matches no case and leaves these views as they were.
            case "1":
                holder.stateTextView.setText(R.string.third_authorize_state_1);
                holder.doFirstTextView.setVisibility(View.VISIBLE);
                holder.doSecondTextView.setVisibility(View.GONE);
                holder.doFirstTextView.setText(R.string.third_authorize_do_1);
                holder.doSecondTextView.setText("");
                break;
            case "2":
                holder.stateTextView.setText(R.string.third_authorize_state_2);
                holder.doFirstTextView.setVisibility(View.VISIBLE);
                holder.doSecondTextView.setVisibility(View.VISIBLE);
                holder.doFirstTextView.setText(R.string.third_authorize_do_1);
                holder.doSecondTextView.setText(R.string.third_authorize_do_2);
                // The icon is drawn to the left of the text; the three zeros mean no top, right or
                // bottom drawable.
                holder.doSecondTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_renewal_fee, 0, 0, 0);
                break;
            case "3":
                holder.stateTextView.setText(R.string.third_authorize_state_3);
                holder.doFirstTextView.setVisibility(View.VISIBLE);
                holder.doSecondTextView.setVisibility(View.GONE);
                holder.doFirstTextView.setText(R.string.third_authorize_do_3);
                holder.doSecondTextView.setText("");
                break;
            case "4":
                holder.stateTextView.setText(R.string.third_authorize_state_4);
                holder.doFirstTextView.setVisibility(View.VISIBLE);
                holder.doSecondTextView.setVisibility(View.VISIBLE);
                holder.doFirstTextView.setText(R.string.third_authorize_do_1);
                holder.doSecondTextView.setText(R.string.third_authorize_do_2);
                holder.doSecondTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.group_renewal_fee, 0, 0, 0);
                break;
        }
        //团队成员方案分润比例
        String rewardPercent = ((int) (TurnsUtils.getFloat(model.getReward_ratio(), 0f) * 100)) + "";
        String percentFormat = String.format(getContext().getString(R.string.third_format_reward_percent), rewardPercent);
        holder.rewardPercentTextView.setText(percentFormat);
        //第一个操作事件
        holder.doFirstTextView.setOnClickListener(new MyClickListener(position));
        //第二个操作事件
        holder.doSecondTextView.setOnClickListener(new MyClickListener(position));
        //修改分润比例对应事件
        holder.updateRewardPercentTextView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    /**
     * Holds the row position captured at bind time. A fresh instance is set on each bind, so a
     * recycled view reports its current position. The same class serves all three clickable views,
     * and onAdapterClick receives the tapped view so the receiver can tell them apart.
     */
    private class MyClickListener implements View.OnClickListener {
        int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdapterClick(position, v);
            }
        }
    }


    /**
     * Caches the row's ten child views so the HHViewHelper lookups run only when a row is first
     * inflated.
     */
    private class ViewHolder {
        TextView endTimeTextView;
        TextView saleCountTextView;
        TextView saleAmountTextView;
        ImageView headImageView;
        TextView nameTextView;
        TextView stateTextView;
        TextView rewardPercentTextView;
        TextView updateRewardPercentTextView;
        TextView doFirstTextView;
        TextView doSecondTextView;
    }
}
