/*
 * Shows BaseFilterModel names with a checkbox that follows isSelected, in item_packet_record_time
 * rows. Taps on a row's LinearLayout go to the supplied BaseAdapterListenerInterface as
 * adapterViewClick(position, null). The adapter does not change the selection itself, so the
 * checkbox only moves when the models change and the rows are bound again.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.BaseAdapterListenerInterface;
import com.albetia.apartmentmeet.model.BaseFilterModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class PacketRecordTimeListAdapter extends HHBaseAdapter<BaseFilterModel> {

    private BaseAdapterListenerInterface listener;

    public PacketRecordTimeListAdapter(Context context, List<BaseFilterModel> list, BaseAdapterListenerInterface listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_packet_record_time, null);
            holder = new ViewHolder();
            holder.linearLayout = HHViewHelper.getViewByID(convertView, R.id.ll_time);
            holder.yearTextView = HHViewHelper.getViewByID(convertView, R.id.tv_time_year);
            holder.checkBox = HHViewHelper.getViewByID(convertView, R.id.cb_time_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseFilterModel model = getList().get(position);
        holder.yearTextView.setText(model.getName());
        if (model.isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener is made on every bind so that a recycled row reports its current
        // position, not the one it had when first inflated.
        holder.linearLayout.setOnClickListener(new OnSingleItemClickListener(position));
        return convertView;
    }

    private class ViewHolder {
        LinearLayout linearLayout;
        TextView yearTextView;
        CheckBox checkBox;
    }

    private class OnSingleItemClickListener implements View.OnClickListener {

        private int position;

        public OnSingleItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.adapterViewClick(position, null);
            }
        }
    }
}
