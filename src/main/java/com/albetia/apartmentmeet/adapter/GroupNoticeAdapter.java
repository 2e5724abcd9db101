/*
 * Binds group notices to rows: title, poster nick name, add time and content each go into their
 * own TextView. Row views are inflated once and recycled, with the four TextViews cached in a
 * ViewHolder kept in the view's tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.GroupNoticeModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class GroupNoticeAdapter extends HHBaseAdapter<GroupNoticeModel> {
    public GroupNoticeAdapter(Context context, List<GroupNoticeModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The layout lookups run only for a newly inflated row; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_group_notice, null);
            holder.titleTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_notice_title);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_notice_name);
            holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_notice_time);
            holder.contentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_notice_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All four fields are set on every bind, so a recycled row shows no text left over from
        // the notice it showed before.
        GroupNoticeModel mGroupNoticeModel = getList().get(position);
        holder.titleTextView.setText(mGroupNoticeModel.getNotice_title());
        holder.nameTextView.setText(mGroupNoticeModel.getNick_name());
        holder.timeTextView.setText(mGroupNoticeModel.getAdd_time());
        holder.contentTextView.setText(mGroupNoticeModel.getNotice_content());
        return convertView;
    }

    private class ViewHolder {
        TextView titleTextView, nameTextView, timeTextView;
        TextView contentTextView;
    }

}
