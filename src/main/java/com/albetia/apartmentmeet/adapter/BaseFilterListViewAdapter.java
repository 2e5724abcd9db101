/*
 * Shows each GoodsClassModel's class name in a plain text row, with the padding passed to the
 * constructor applied evenly on all four sides.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.GoodsClassModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * One text row per class name, padded by pad pixels on every side (operation dialogs).
 */
public class BaseFilterListViewAdapter extends HHBaseAdapter<GoodsClassModel> {
    /**
     * Padding in pixels, applied to every side of each row's text view.
     */
    private int pad;

    public BaseFilterListViewAdapter(Context context, List<GoodsClassModel> list, int pad) {
        super(context, list);
        this.pad = pad;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_filter_textview, null);
        }
        TextView textView = HHViewHelper.getViewByID(convertView, R.id.textview);
        // Clears the drawables on all four sides on every bind, so the text row shows no icon
        // whatever the layout defines.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Padding is set on each bind, so recycled and new rows share the same spacing.
        textView.setPadding(pad, pad, pad, pad);
        textView.setText(getList().get(position).getGoods_class_name());
        return convertView;
    }
}
