/*
 * Lists the receivers of a red packet in item_packet_user_list rows, reusing views through a
 * tagged ViewHolder. Each row shows a circular head image loaded through CommonUtils, the
 * receiver's nickname, the amount with the yuan suffix, and the receive time. bestTextView is
 * shown unless is_best_luck is "0".
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.PacketUserListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class PacketUserListAdapter extends HHBaseAdapter<PacketUserListModel> {

    public PacketUserListAdapter(Context context, List<PacketUserListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_packet_user_list, null);
            holder = new ViewHolder();
            holder.photoImageView = HHViewHelper.getViewByID(convertView, R.id.iv_packet_photo);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_name);
            holder.moneyTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_money);
            holder.timeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_time);
            holder.bestTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_best);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PacketUserListModel model = getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.photoImageView);
        holder.nameTextView.setText(model.getReceive_nick_name());
        // The amount is concatenated as given, so 1.25 becomes 1.25 followed by the yuan text; no
        // number formatting happens here.
        holder.moneyTextView.setText(model.getReceive_amount() + getContext().getString(R.string.yuan));
        holder.timeTextView.setText(model.getReceive_time());
        // Only the exact string "0" hides the marker; null or any other value shows it. Visibility
        // is set in both branches so that recycled rows do not keep an earlier state.
        if ("0".equals(model.getIs_best_luck())) {
            holder.bestTextView.setVisibility(View.GONE);
        }else{
            holder.bestTextView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView photoImageView;
        /**
         * tv_packet_type from the shared layout is not looked up here, so it keeps the state set
         * in the XML.
         */
        TextView nameTextView, moneyTextView, timeTextView, bestTextView;
    }
}
