/*
 * Shows each keyword search result as a single text row, taking its text from the model's
 * getKeyWords. Inflated rows are reused through a ViewHolder stored in the view tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhKeyWordsModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 搜索结果adapter
 */
public class WjhKeyWordsSearchAdapter extends HHBaseAdapter<WjhKeyWordsModel>{
    public WjhKeyWordsSearchAdapter(Context context, List<WjhKeyWordsModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(getContext(), R.layout.wjh_item_key_words_search,null);
            holder = new ViewHolder();
            holder.keyWordsTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_wjh_ikws);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, for new and recycled rows alike, so a reused row never
        // keeps the previous keyword.
        holder.keyWordsTextView.setText(getList().get(position).getKeyWords());
        return convertView;
    }

    private class ViewHolder{
        TextView keyWordsTextView;
    }
}
