/*
 * Feeds one page of emoji icons to a grid, using the drawable resource ids in the row of
 * EmotionUtils.emotions at the given page index. Each cell is a newly inflated item_emotion view,
 * 35dp tall, showing its icon centred and scaled down to fit.
 */
package com.albetia.apartmentmeet.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * 表情网格的适配器
 */
@SuppressLint("ViewHolder")
public class EmotionAdapter extends BaseAdapter {

    private int emotions[];

    public EmotionAdapter(int position) {
        // The row is read once by reference; position must be a valid row index, or the
        // constructor throws ArrayIndexOutOfBoundsException.
        emotions = EmotionUtils.emotions[position];
    }

    @Override
    public int getCount() {
        return emotions.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so click handlers have to work from the
        // position alone.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated on every call, which is why the
        // ViewHolder lint warning is suppressed.
        View view=View.inflate(parent.getContext(), R.layout.item_emotion,null);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(parent.getContext(), 35)));
        ImageView imageView=(ImageView) view.findViewById(R.id.img_emotion);
        imageView.setImageResource(emotions[position]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }
}
