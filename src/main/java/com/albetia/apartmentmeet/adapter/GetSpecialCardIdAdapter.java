/*
 * Fills list rows for special card numbers: each row shows the card number, card level name and
 * needed recharge amount from one GetSpecialCardIdModel, plus an apply label. Each row view is
 * inflated once and then reused, with its four TextViews cached in a ViewHolder stored as the
 * view's tag. Taps on the apply label go, with the row position, to the listener set through
 * setClickOnitem. Until a listener is set, taps do nothing.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.GetSpecialCardIdModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class GetSpecialCardIdAdapter extends HHBaseAdapter<GetSpecialCardIdModel> {

    /**
     * Receiver for apply taps. It may be null, and it can be set or replaced at any time, because
     * each click reads this field when it happens rather than when the row is bound.
     */
    private AdapterClickListener clickListener;

    public void setClickOnitem(AdapterClickListener adapterClickListener) {
        clickListener = adapterClickListener;
    }

    public GetSpecialCardIdAdapter(Context context, List<GetSpecialCardIdModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled view, inflate the row layout and look up its TextViews once. Otherwise
        // take the holder back from the tag, which saves the lookups on every scroll.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_get_special_card_id, null);
            holder.cardSpecialIdTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_card_special_id);
            holder.cardLevelSpecialTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_card_level_special);
            holder.cardNeedRechargeAmountTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_card_need_recharge_amount);
            holder.applyTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_apply);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        GetSpecialCardIdModel mModel = getList().get(position);
        // Each label resource is used as a format pattern with the model value as its single
        // argument, so the resource text decides where the value appears.
        String cardSpecialId = String.format(getContext().getString(R.string.card_special_id), mModel.getCard_no());
        String cardLevelSpecial = String.format(getContext().getString(R.string.card_level_special), mModel.getCard_level_name());
        String cardNeedRechargeAmount = String.format(getContext().getString(R.string.card_need_recharge_amount), mModel.getNeed_recharge_amount());
        holder.cardSpecialIdTextView.setText(cardSpecialId);
        holder.cardLevelSpecialTextView.setText(cardLevelSpecial);
        holder.cardNeedRechargeAmountTextView.setText(cardNeedRechargeAmount);
        holder.applyTextView.setText(R.string.apply);
        // A new listener is attached on every bind. It replaces the one from the row's earlier
        // use, so a recycled row reports the position it shows now, not the one it first showed.
        holder.applyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onAdapterClick(position, v);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView cardSpecialIdTextView;
        TextView cardLevelSpecialTextView;
        TextView cardNeedRechargeAmountTextView;
        TextView applyTextView;
    }
}
