/*
 * Renders red-packet records into item_packet_user_list rows in two modes picked by isRecive,
 * which is set in the constructor and can be changed with setRecive. Both modes load the circular
 * head image and show the amount with the yuan suffix and add_time. Receive mode shows nick_name
 * and shows typeTextView only when red_packet_stype is "1". The other mode shows
 * red_packet_stype_str as the name and a finished/total count in bestTextView.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.PacketRecordListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class PacketRecordListAdapter extends HHBaseAdapter<PacketRecordListModel> {

    private boolean isRecive = true;

    public PacketRecordListAdapter(Context context, List<PacketRecordListModel> list, boolean isRecive) {
        super(context, list);
        this.isRecive = isRecive;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_packet_user_list, null);
            holder = new ViewHolder();
            holder.photoImageView = HHViewHelper.getViewByID(convertView, R.id.iv_packet_photo);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_name);
            holder.typeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_type);
            holder.moneyTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_money);
            holder.timeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_time);
            holder.bestTextView = HHViewHelper.getViewByID(convertView, R.id.tv_packet_best);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PacketRecordListModel model = getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.photoImageView);
        // Clears any compound drawables on bestTextView, from the layout shared with
        // PacketUserListAdapter, before either mode configures it.
        holder.bestTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (isRecive) {
            holder.bestTextView.setVisibility(View.GONE);
            holder.nameTextView.setText(model.getNick_name());

            if ("1".equals(model.getRed_packet_stype())) {
                holder.typeTextView.setVisibility(View.VISIBLE);
            } else {
                holder.typeTextView.setVisibility(View.GONE);
            }

        } else {
            holder.bestTextView.setVisibility(View.VISIBLE);
            // Shows progress as the finished count over the package size; 3 of 10 packets gives
            // 3/10.
            holder.bestTextView.setText(model.getFinish_packets_size() + "/" + model.getPackage_size());
            holder.bestTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));

            holder.nameTextView.setText(model.getRed_packet_stype_str());
            holder.typeTextView.setVisibility(View.GONE);
        }

        holder.moneyTextView.setText(model.getRed_packets_amount() + getContext().getString(R.string.yuan));
        holder.timeTextView.setText(model.getAdd_time());


        return convertView;
    }

    private class ViewHolder {
        ImageView photoImageView;
        TextView nameTextView, typeTextView, moneyTextView, timeTextView, bestTextView;
    }

    /**
     * Only rows bound afterwards use the new mode; rows already on screen keep the old one until
     * they are bound again.
     */
    public void setRecive(boolean isRecive) {
        this.isRecive = isRecive;
    }
}
