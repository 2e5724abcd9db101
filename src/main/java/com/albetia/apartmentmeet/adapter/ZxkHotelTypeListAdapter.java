/*
 * Shows hotel class names as a list of single text rows, reusing the same item layout and text
 * view id as WjhShopClassifyListAdapter. Each row's text is the hotel class name of the model at
 * that position, and rows are recycled through a ViewHolder in the tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.HotelClassListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 资讯咨询-酒店列表中分类列表适配器
 */
public class ZxkHotelTypeListAdapter extends HHBaseAdapter<HotelClassListModel> {
    public ZxkHotelTypeListAdapter(Context context, List<HotelClassListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the view lookup run only when there is no recycled row; otherwise the
        // tagged holder is reused.
        if (convertView == null) {
            //inflate convertView
            convertView = View.inflate(getContext(), R.layout.item_my_commodity_class, null);
            //init holder and it's views
            holder = new ViewHolder();
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_my_ships_class);
            //set holder
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // set content
        String name = getList().get(position).getHotel_class_name();
        // The name is written on every bind, so a recycled row always shows the current position's
        // class name.
        holder.nameTextView.setText(name);
        // return
        return convertView;
    }

    /**
     * ViewHolder Class
     */
    private class ViewHolder {
        TextView nameTextView;
    }
}
