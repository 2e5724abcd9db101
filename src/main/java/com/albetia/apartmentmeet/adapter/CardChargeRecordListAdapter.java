/*
 * Fills a recycle-record row from CardChargeRecordListModel by copying three model values into
 * three text views. No formatting is applied.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.CardChargeRecordListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Member-card recharge records: recharge type, amount and pay time.
 */
public class CardChargeRecordListAdapter extends HHBaseAdapter<CardChargeRecordListModel> {

    public CardChargeRecordListAdapter(Context context, List<CardChargeRecordListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the record layout only when no view is being recycled; the fields below are
        // rewritten every time.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_remitrc_cord_list, null);
        }
        CardChargeRecordListModel model = getList().get(position);
        // Type, amount and pay time are shown exactly as the model returns them, with no
        // formatting or currency sign added here.
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_remitrc_cord_title).setText(model.getRecharge_type_str());
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_remitrc_cord_ammount).setText(model.getRecharge_amount());
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_remitrc_cord_time).setText(model.getPay_time());
        return convertView;
    }
}
