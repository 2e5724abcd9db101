/*
 * Binds each record in the list to a row inflated from item_card_fees_flow, filling title,
 * balance, time, change amount and description from the model. Rows are reused through a holder
 * stored as the view's tag. A mode integer fixed at construction decides whether the current label
 * and the balance value are shown: mode 3 hides both, and any other value shows them.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.CardFeesFlowModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 资金流水
 */
public class CardFeesFlowAdapter extends HHBaseAdapter<CardFeesFlowModel> {
    /**
     * Stays 0 when the two-argument constructor is used; only the value 3 changes what getView
     * does.
     */
    private int type = 0;

    public CardFeesFlowAdapter(Context context, List<CardFeesFlowModel> list) {
        super(context, list);
    }

    public CardFeesFlowAdapter(Context context, List<CardFeesFlowModel> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views looked up only when there is no recycled view;
        // otherwise the holder saved in the tag gives the same views without another lookup.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_card_fees_flow, null);
            holder.feeFlowNameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_fee_flow_name);
            holder.currentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_fee_flow_current);
            holder.feeFlowBalanceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_fee_flow_balance);
            holder.feeFlowTimeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_fee_flow_time);
            holder.feeFlowChangeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_fee_flow_change);
            holder.descTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_fee_flow_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position comes from the list view and must be inside the list; every text is set again
        // on each call so a recycled row never keeps an earlier record's values.
        CardFeesFlowModel model = getList().get(position);
        holder.feeFlowNameTextView.setText(model.getLog_title());
        holder.feeFlowBalanceTextView.setText(model.getAccount_balance());
        holder.feeFlowTimeTextView.setText(model.getAdd_time());
        holder.feeFlowChangeTextView.setText(model.getAccount_change_fees());
        holder.descTextView.setText(model.getLog_desc());
        // Both branches set visibility explicitly, so a reused row's state depends only on this
        // adapter's mode and not on what the row showed before.
        if (type == 3) {
            holder.currentTextView.setVisibility(View.GONE);
            holder.feeFlowBalanceTextView.setVisibility(View.GONE);
        } else {
            holder.currentTextView.setVisibility(View.VISIBLE);
            holder.feeFlowBalanceTextView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the row's text views so they are found once per inflated row rather than on every
     * bind.
     */
    class ViewHolder {
        TextView feeFlowNameTextView;
        TextView currentTextView;
        TextView feeFlowBalanceTextView;
        TextView feeFlowTimeTextView;
        TextView feeFlowChangeTextView;
        TextView descTextView;
    }
}
