/*
 * Lists points of interest from the Baidu map search SDK as two-line rows: the place name on top
 * and its address below. Rows are recycled through a view holder kept in the row tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 选择详细地址适配器
 */
public class WjhChooseNearbyAddressAdapter extends HHBaseAdapter<PoiInfo> {
    public WjhChooseNearbyAddressAdapter(Context context, List<PoiInfo> list) {
        super(context, list);
    }

    /**
     * Views are found once per inflated row. Each bind rewrites both texts so a recycled row shows
     * only the current place.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_choose_nearby_address, null);
            holder = new ViewHolder();
            holder.addressTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_icna_name);
            holder.addressInfoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_icna_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the public name and address fields of PoiInfo directly, without going through
        // getters.
        PoiInfo model = getList().get(position);
        holder.addressTextView.setText(model.name);
        holder.addressInfoTextView.setText(model.address);
        return convertView;
    }

    private class ViewHolder {
        TextView addressTextView;
        TextView addressInfoTextView;
    }
}
