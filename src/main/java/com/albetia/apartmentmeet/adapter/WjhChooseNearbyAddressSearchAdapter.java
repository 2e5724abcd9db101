/*
 * Lists Baidu search suggestion entries in the same two-line row layout used for nearby places.
 * Unlike the nearby-place list, it fills the top line with the city and the second line with the
 * district.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 选择详细地址适配器
 */
public class WjhChooseNearbyAddressSearchAdapter extends HHBaseAdapter<SuggestionResult.SuggestionInfo> {
    public WjhChooseNearbyAddressSearchAdapter(Context context, List<SuggestionResult.SuggestionInfo> list) {
        super(context, list);
    }

    /**
     * Reuses the nearby-address item layout and ids, caching both text views in a holder on the
     * row tag.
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
        // The top line, which the nearby-place list uses for a place name, shows city here, and
        // the detail line shows district; both are public SDK fields.
        SuggestionResult.SuggestionInfo model = getList().get(position);
        holder.addressTextView.setText(model.city);
        holder.addressInfoTextView.setText(model.district);
        return convertView;
    }

    private class ViewHolder {
        TextView addressTextView;
        TextView addressInfoTextView;
    }
}
