/*
 * Wraps a paging emoticon picker: a ViewPager whose EmotionPagerAdapter comes from
 * setOnItemClickListener, plus a SelectCircleView indicator kept in step with the selected page.
 * Each constructor inflates the layout, then sets up the indicator and the page listener, in that
 * order.
 */
package com.albetia.apartmentmeet.view.fc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.EmotionPagerAdapter;

public class EmoticonView extends LinearLayout {
    private ViewPager viewPager;
    private SelectCircleView selectCircleView;

    public EmoticonView(Context context) {
        super(context);
        initView();
        initValue();
        initListener();
    }

    public EmoticonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initValue();
        initListener();
    }

    private void initView() {
        // Attaches the layout to this view. initValue and initListener rely on the views found
        // here.
        LayoutInflater.from(getContext()).inflate(R.layout.emoticon_include_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.vp_emoticon);
        selectCircleView = (SelectCircleView) findViewById(R.id.scv_emoticon);
    }

    private void initValue() {
        selectCircleView.removeAllViews();
        // The indicator gets 5 entries after any old children are cleared.
        selectCircleView.addChild(5);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The indicator follows page changes only while the adapter is an
                // EmotionPagerAdapter.
                if (viewPager.getAdapter() instanceof EmotionPagerAdapter) {
                    selectCircleView.setSelectPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public int getCurrentItemPosition() {
        return viewPager.getCurrentItem();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Each call builds a new adapter that replaces the old one. The pager has no adapter until
        // this is called.
        viewPager.setAdapter(new EmotionPagerAdapter(listener));
    }
}
