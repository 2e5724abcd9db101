/*
 * Lists filter options as single text rows, each showing FilterCondition.getName. The constructor
 * used fixes one setting: either whether the layout's arrow drawable is kept, or a uniform
 * padding. The row whose index was given to setSelection is coloured main_yellow and all others
 * black_text.
 */
package com.albetia.apartmentmeet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.FilterCondition;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Description:过滤项只展示一个TextView的适配器
 */

public class FilterTextViewAdapter extends HHBaseAdapter<FilterCondition> {

    /**
     * While false, all compound drawables are cleared on every bind, so the arrow appears only
     * when the first constructor is given true.
     */
    private boolean is_need_arrow = false;//是否需要箭头
    /**
     * Set only by the second constructor; 0 or less keeps the layout's own padding.
     */
    private int pad = 0;//设置pad
    /**
     * The default of -1 matches no row, so nothing is highlighted until setSelection is called.
     */
    private int selectPosi = -1;//选中的索引

    public FilterTextViewAdapter(Context context, List<? extends FilterCondition> list, boolean
            is_need_arrow) {
        // The wildcard list is cast to the base element type; the adapter only reads items from it
        // through getList.
        super(context, (List<FilterCondition>) list);
        this.is_need_arrow = is_need_arrow;
    }

    public FilterTextViewAdapter(Context context, List<? extends FilterCondition> list, int pad) {
        super(context, (List<FilterCondition>) list);
        this.pad = pad;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_filter_textview, null);
            holder.textView = (TextView) HHViewHelper.getViewByID(convertView, R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (!is_need_arrow) {//不需要箭头
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        FilterCondition model = getList().get(position);
        holder.textView.setText(model.getName());
        if (pad > 0) {
            holder.textView.setPadding(pad, pad, pad, pad);
        }
        // Text colour is set in both branches so a recycled row does not keep an earlier
        // highlight.
        if (selectPosi == position) {
            holder.textView.setTextColor(getContext().getResources().getColor(R.color.main_yellow));
        } else {
            holder.textView.setTextColor(getContext().getResources().getColor(R.color.black_text));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView textView;
    }

    /**
     * Only stores the index; the new colour appears once getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelection(int posi) {
        selectPosi = posi;
    }
}
