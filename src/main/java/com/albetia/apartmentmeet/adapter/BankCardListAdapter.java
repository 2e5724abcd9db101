/*
 * Gives one row per BankCardListModel by inflating the account layout; nothing from the model is
 * bound to it.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.BankCardListModel;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Bank card rows; BankCardListModel carries no fields, so a row is the bare account layout.
 */
public class BankCardListAdapter extends HHBaseAdapter<BankCardListModel> {

    public BankCardListAdapter(Context context, List<BankCardListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; a recycled view is returned as is, since
        // no row data is ever written into it.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_my_account, null);
        }
        return convertView;
    }
}
