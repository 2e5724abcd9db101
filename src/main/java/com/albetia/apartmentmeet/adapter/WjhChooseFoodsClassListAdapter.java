/*
 * Lists food menu classes by name, one text row per class model, with views cached in a holder on
 * the row's tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhFoodClassListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 选择食品分类适配器
 */
public class WjhChooseFoodsClassListAdapter extends HHBaseAdapter<WjhFoodClassListModel> {
    public WjhChooseFoodsClassListAdapter(Context context, List<WjhFoodClassListModel> list) {
        super(context, list);
    }

    /**
     * Inflates and caches the name view only for a new row. Otherwise it takes the holder from the
     * recycled view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_choose_foods_class_list, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_icfcl_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is reset on every bind, so no name carries over from a recycled row.
        WjhFoodClassListModel model = getList().get(position);
        holder.nameTextView.setText(model.getFood_menu_class_name());
        return convertView;
    }

    private class ViewHolder{
        TextView nameTextView;
    }
}
