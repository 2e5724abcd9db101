/*
 * Pages a fixed five sets of emoji, each page a seven-column GridView backed by an EmotionAdapter
 * for that page index. Every grid reports cell taps to the single listener passed in, which
 * receives the tapped grid and the cell position.
 */
package com.albetia.apartmentmeet.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.albetia.apartmentmeet.R;

/**
 * 表情分页的ViewPager的适配器
 */
public class EmotionPagerAdapter extends PagerAdapter {

    private AdapterView.OnItemClickListener listener;

    public EmotionPagerAdapter(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // Fixed at five, so EmotionUtils.emotions needs at least five rows, or creating a later
        // page throws.
        return 5;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = new GridView(container.getContext());

        gridView.setNumColumns(7);
        // The transparent selector hides the grid's pressed highlight.
        gridView.setSelector(R.color.transparent);
        container.addView(gridView);
        EmotionAdapter adapter = new EmotionAdapter(position);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(listener);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
