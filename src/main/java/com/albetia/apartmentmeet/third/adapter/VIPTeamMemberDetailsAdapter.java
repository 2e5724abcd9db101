/*
 * Binds VIPTeamMemberDetailsOrderModel entries to rows showing a head image, nick name, start
 * time, order total fees and team reward fees, and hides rows whose order id is empty. Like the
 * other adapters, it recycles rows through a tagged ViewHolder and looks up the five child views
 * only when a new row is inflated. The head image goes through setGildeImage into a
 * CircleImageView rather than through the sized circle helper.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.VIPTeamMemberDetailsOrderModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

public class VIPTeamMemberDetailsAdapter extends HHBaseAdapter<VIPTeamMemberDetailsOrderModel> {

    public VIPTeamMemberDetailsAdapter(Context context, List<VIPTeamMemberDetailsOrderModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = View.inflate(getContext(), R.layout.third_item_vip_team_member_details, null);
            holder = new ViewHolder();
            holder.imageView =  HHViewHelper.getViewByID(convertView, R.id.img_ivtmd_head);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ivtmd_name);
            holder.moneyTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ivtmd_money);
            holder.dateTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ivtmd_date);
            holder.rewardTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ivtmd_reward);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VIPTeamMemberDetailsOrderModel model = getList().get(position);
        // Visibility is set on both branches because a recycled row may have been hidden for an
        // earlier item; setting only GONE would leave later rows that have an order id hidden.
        // TextUtils.isEmpty treats both a null and an empty order id as missing.
        if (TextUtils.isEmpty(model.getOrder_id())){
            convertView.setVisibility(View.GONE);
        }else {
            convertView.setVisibility(View.VISIBLE);
        }

        // Binding continues for hidden rows too, so every row leaves getView with all of its
        // fields set from its current item.
        CommonUtils.setGildeImage(R.drawable.default_head,model.getHead_img(),holder.imageView);

        holder.nameTextView.setText(model.getNick_name());

        holder.dateTextView.setText(model.getStart_time());

        String moneyStr = String.format(getContext().getString(R.string.ccl_formate_money), model.getOrder_total_fees());
        holder.moneyTextView.setText(moneyStr);

        String rewardStr = String.format(getContext().getString(R.string.third_format_reward), model.getTeam_reward_fees());
        holder.rewardTextView.setText(rewardStr);

        return convertView;
    }

    private class ViewHolder{
        CircleImageView imageView;
        TextView nameTextView;
        TextView moneyTextView;
        TextView rewardTextView;
        TextView dateTextView;
    }
}
