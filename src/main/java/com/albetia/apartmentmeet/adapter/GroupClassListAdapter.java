/*
 * Shows each GroupClassListModel's group class name in a single-text row. It uses the same row
 * layout as the goods class list and caches its TextView in a ViewHolder stored as the view's tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.GroupClassListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class GroupClassListAdapter extends HHBaseAdapter<GroupClassListModel> {
    public GroupClassListAdapter(Context context, List<GroupClassListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and look up the TextView only when no recycled view is offered; otherwise the
        // tag already holds the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_my_commodity_class, null);
            holder.textView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_my_ships_class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position indexes the list held by HHBaseAdapter, which is the list given to the
        // constructor.
        GroupClassListModel classListModel = getList().get(position);
        holder.textView.setText(classListModel.getGroup_class_name());
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }
}
