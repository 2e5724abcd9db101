/*
 * Shows each HotCityModel's city name in a single TextView row, styled with the hot-city
 * background and equal top and bottom padding.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.HotCityModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class HotCityListAdapter extends HHBaseAdapter<HotCityModel> {
    public HotCityListAdapter(Context context, List<HotCityModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_textview, null);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_hot_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotCityModel mHotCityModel = getList().get(position);
        // Background and padding are applied on every bind, not only when the row is inflated, so
        // every row, new or recycled, gets the same style.
        holder.nameTextView.setBackgroundResource(R.drawable.shape_hot_city_bg);
        // HHDensityUtils.dip2px turns 5 dp into pixels. It is used for top and bottom padding
        // only; left and right padding are set to zero.
        int paddingTopBottom = HHDensityUtils.dip2px(getContext(), 5);
        holder.nameTextView.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
        holder.nameTextView.setText(mHotCityModel.getCity_name());
        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView;
    }

}
