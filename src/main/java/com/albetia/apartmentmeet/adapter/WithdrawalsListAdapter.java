/*
 * Lists withdrawal records. The weekday, time, amount and account are shown as the model gives
 * them, the deal state picks one of three strings, and the type picks a payment icon or hides it.
 * Rows are read from this class's own list field, the same object given to the superclass.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WithdrawalsListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class WithdrawalsListAdapter extends HHBaseAdapter<WithdrawalsListModel> {

    /**
     * Reference to the list passed to the constructor; getView reads rows from this field rather
     * than from getList().
     */
    private List<WithdrawalsListModel> list;

    public WithdrawalsListAdapter(Context context, List<WithdrawalsListModel> list) {
        super(context, list);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = View.inflate(getContext(), R.layout.item_withdraw_list, null);
            holder.weekTextView = HHViewHelper.getViewByID(convertView, R.id.tv_withdraw_list_week);
            holder.dateTextView = HHViewHelper.getViewByID(convertView, R.id.tv_withdraw_list_date);
            holder.priceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_withdraw_list_count);
            holder.accountTextView = HHViewHelper.getViewByID(convertView, R.id.tv_withdraw_list_account);
            holder.stateTextView = HHViewHelper.getViewByID(convertView, R.id.tv_withdraw_list_state);
            holder.photoImageView = HHViewHelper.getViewByID(convertView, R.id.iv_withdraw_list_photo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WithdrawalsListModel model = list.get(position);
        holder.weekTextView.setText(model.getWeek_day());
        holder.dateTextView.setText(model.getAdd_time());
        holder.priceTextView.setText(model.getWithdrawals_amount());
        holder.accountTextView.setText(model.getWithdrawals_account());
        // "0" and "1" get their own strings; any other value, null included, falls through to
        // deal_state_2.
        if ("0".equals(model.getDeal_state())) {
            holder.stateTextView.setText(getContext().getString(R.string.deal_state_0));
        } else if ("1".equals(model.getDeal_state())) {
            holder.stateTextView.setText(getContext().getString(R.string.deal_state_1));
        } else {
            holder.stateTextView.setText(getContext().getString(R.string.deal_state_2));
        }
        // A null type throws NullPointerException in a string switch; values other than "0", "1"
        // and "2" leave the icon as the recycled view had it.
        switch (model.getType()) {
            case "0":
                holder.photoImageView.setVisibility(View.GONE);
                break;
            case "1":
                // Made visible again because a recycled view may have been hidden by a type "0"
                // row.
                holder.photoImageView.setVisibility(View.VISIBLE);
                holder.photoImageView.setImageResource(R.drawable.withdraw_pay);
                break;

            case "2":
                holder.photoImageView.setVisibility(View.VISIBLE);
                holder.photoImageView.setImageResource(R.drawable.withdraw_wechat);
                break;
        }

        return convertView;
    }

    private class ViewHolder {
        TextView weekTextView, dateTextView, priceTextView, accountTextView, stateTextView;
        ImageView photoImageView;
    }
}
