/*
 * Shows logistics tracking entries in a list, one row per entry with a point icon, the entry's
 * station text and its time; the row at position 0 gets a different point icon from every later
 * row.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.UserLogisticsListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * @desc 用户物流详情
 */
public class UserLogisticsListAdapter extends HHBaseAdapter<UserLogisticsListModel> {

    public UserLogisticsListAdapter(Context context,List<UserLogisticsListModel> list) {
        super(context,list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once through HHViewHelper and cached in the tag; recycled rows reuse
        // that holder instead of searching again.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_user_logistics, null);
            holder = new ViewHolder();
            holder.pointImageView = HHViewHelper.getViewByID(convertView,R.id.img_lli_point);
            holder.contentTextView = HHViewHelper.getViewByID(convertView,R.id.tv_lli_content);
            holder.addTimeTextView = HHViewHelper.getViewByID(convertView,R.id.tv_lli_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The image is set in both branches because rows are recycled: a view first bound at
        // position 0 and reused at position 3 must switch from ll_point_1 back to ll_point_2.
        if(position==0){
            // 第一个条目的图标
            holder.pointImageView.setImageResource(R.drawable.ll_point_1);
        }else{
            holder.pointImageView.setImageResource(R.drawable.ll_point_2);
        }

        UserLogisticsListModel model = getList().get(position);
        holder.contentTextView.setText(model.getAccept_station());
        holder.addTimeTextView.setText(model.getAccept_time());

        return convertView;
    }

    private class ViewHolder {
        TextView contentTextView,addTimeTextView;
        ImageView pointImageView;
    }

}
