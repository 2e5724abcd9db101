/*
 * Binds each FriendCircleRewardModel to a reward row. It shows a round avatar from head_img with
 * default_head as the fallback drawable, the nickname, the amount wrapped in a format string, and
 * the pay time.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.FriendCircleRewardModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Reward records: avatar, nickname, amount and pay time.
 */
public class FriendCircleRewardListAdapter extends HHBaseAdapter<FriendCircleRewardModel> {

    public FriendCircleRewardListAdapter(Context context, List<FriendCircleRewardModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates the reward layout only for a new row; all four fields are rebound on every
            // call.
            convertView = View.inflate(getContext(), R.layout.item_friend_circle_reward_list, null);
        }
        FriendCircleRewardModel model = getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), HHViewHelper.<ImageView>getViewByID(convertView, R.id.img_ifcrl_head));
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_ifcrl_name).setText(model.getNick_name());
        // The raw reward_amount is inserted into the fcrl_format_reward_money string resource, so
        // any prefix or unit comes from that resource.
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_ifcrl_reward_money).setText(getContext().getString(R.string.fcrl_format_reward_money, model.getReward_amount()));
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_ifcrl_time).setText(model.getPay_time());
        return convertView;
    }
}
