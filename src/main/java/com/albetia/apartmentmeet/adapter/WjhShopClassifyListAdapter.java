/*
 * Shows a product classification list in which each row is one line of text combining a merchant
 * class name and a module name through a format resource. Rows are inflated once from the shared
 * class-item layout and reused through a ViewHolder kept in the view tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhShopClassifyListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 产品分类列表适配器
 */
public class WjhShopClassifyListAdapter extends HHBaseAdapter<WjhShopClassifyListModel> {
    public WjhShopClassifyListAdapter(Context context, List<WjhShopClassifyListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            //inflate convertView
            convertView = View.inflate(getContext(), R.layout.item_my_commodity_class, null);
            //holder and it's views
            holder = new ViewHolder();
            holder.nameTextView=  HHViewHelper.getViewByID(convertView,R.id.tv_my_ships_class);
            //set holder
            convertView.setTag(holder);
        } else {
            // Recycled rows already carry their holder, so no view lookup runs again.
            holder  = (ViewHolder) convertView.getTag();
        }
        WjhShopClassifyListModel model = getList().get(position);
        // The merchant class name is passed first and the module name second; the resource string
        // decides where each appears.
        String shopName = String.format(getContext().getString(R.string.scl_format_shop_name),  model.getMerchant_class_name(),model.getModule_name());
        holder.nameTextView.setText(shopName);
        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView;
    }
}
