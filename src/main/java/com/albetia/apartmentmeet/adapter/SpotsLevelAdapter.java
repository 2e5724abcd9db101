/*
 * Shows a plain list of strings, one per row, using item_my_commodity_class. It extends
 * BaseAdapter directly and keeps its own context and list, with ViewHolder tag reuse in getView.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

public class SpotsLevelAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public SpotsLevelAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the string. Callers that need the
        // text must look it up in the list by this index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_commodity_class,null);
            viewHolder.textView=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_my_ships_class);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.textView.setText(list.get(position));
        return convertView;
    }

    private class ViewHolder{
        TextView textView;
    }

}
