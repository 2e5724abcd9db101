/*
 * Lists income entries as rows of time, amount and nickname. A recycled row is reused through the
 * ViewHolder in its tag, and each call rebinds all three text views from the model at that
 * position, so no stale values survive reuse.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhNewGroupIncomeListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class WjhNewGroupIncomeListAdapter extends HHBaseAdapter<WjhNewGroupIncomeListModel> {
    public WjhNewGroupIncomeListAdapter(Context context, List<WjhNewGroupIncomeListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_new_group_income_list, null);
            holder = new ViewHolder();
            holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ingil_time);
            holder.incomeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ingil_income);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ingil_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //数据展示
        WjhNewGroupIncomeListModel model = getList().get(position);
        holder.timeTextView.setText(model.getAdd_time());
        // The plus sign is joined as plain text with no number parsing, so a change_fees of
        // "12.50" is shown as "+12.50".
        holder.incomeTextView.setText("+" + model.getChange_fees());
        holder.nameTextView.setText(model.getNick_name());
        return convertView;
    }

    private class ViewHolder {
        TextView timeTextView, incomeTextView, nameTextView;
    }
}
