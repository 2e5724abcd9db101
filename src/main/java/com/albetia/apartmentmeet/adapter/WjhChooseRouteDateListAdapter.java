/*
 * Lists trip length choices, one text row per model, showing each model's trip time, with views
 * cached in a holder on the row tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhChooseRouteDateListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 选择行程天数
 */
public class WjhChooseRouteDateListAdapter extends HHBaseAdapter<WjhChooseRouteDateListModel> {
    public WjhChooseRouteDateListAdapter(Context context, List<WjhChooseRouteDateListModel> list) {
        super(context, list);
    }

    /**
     * Looks up the name view only when a new row is inflated. A recycled row supplies its holder
     * from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_choose_route_date_list, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_icrdl_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebinding the trip time on every call keeps recycled rows from showing an earlier
        // option.
        WjhChooseRouteDateListModel model = getList().get(position);
        holder.nameTextView.setText(model.getTrip_time());
        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView;
    }
}
