/*
 * Fills the reward list of a post, one row per FriendCircleRewardModel: a circular avatar set
 * through CommonUtils, the nick name, the reward amount written into a string resource pattern,
 * and the payment time. Rows have no click handling.
 */
package com.albetia.apartmentmeet.adapter.dynamic;

import android.content.Context;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.FriendCircleRewardModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;

import java.util.List;

public class DynamicDetailsRewardAdapter extends HHBaseRecyclerViewAdapter<FriendCircleRewardModel> {

    public DynamicDetailsRewardAdapter(Context context, List<FriendCircleRewardModel> listData) {
        super(context, listData);
    }

    @Override
    protected int getViewHolderLayoutId() {

        return R.layout.item_friend_circle_reward_list;
    }

    @Override
    protected void bindViewHolderData(HHBaseViewHolder holder, int position) {
        FriendCircleRewardModel model = getListData().get(position);
        // 用户头像
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.getImageView(R.id.img_ifcrl_head));
        // 用户昵称
        holder.getTextView(R.id.tv_ifcrl_name).setText(model.getNick_name());

        // 打赏金额
        String reward_money = String.format(getContext().getString(R.string.fcrl_format_reward_money), model.getReward_amount());
        // The amount is placed into the fcrl_format_reward_money pattern with String.format, so
        // that pattern's format specifier must accept the type returned by getReward_amount.
        holder.getTextView(R.id.tv_ifcrl_reward_money).setText(reward_money);

        // 支付时间
        holder.getTextView(R.id.tv_ifcrl_time).setText(model.getPay_time());
    }

}
