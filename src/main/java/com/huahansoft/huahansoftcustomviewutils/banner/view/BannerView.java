/*
 * setPages builds every page view up front, one holder per item. It wraps them in a PagerAdapter
 * that adds and removes those same views, and resizes the dot indicator; a page change moves the
 * selected dot. turnTask advances the pager by one, wrapping from the last page to the first, and
 * reposts itself. started holds the start() or pause() choice. A touch cancels the pending turn,
 * and lifting the finger resumes turning only when started is set; setPages also restarts turning
 * when it is set.
 */
package com.huahansoft.huahansoftcustomviewutils.banner.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.view.HHSelectCircleView;
import com.huahansoft.huahansoftcustomviewutils.banner.holder.BannerHolderCreator;
import com.huahansoft.huahansoftcustomviewutils.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: pages through the items with views made by holders, turns to the next page
 * every few seconds between start() and pause() (and not while touched), shows a dot indicator
 * and reports page clicks.
 */
public class BannerView extends FrameLayout {
    /**
     * Milliseconds between automatic turns, and also before the first turn.
     */
    private static final long TURN_DELAY = 3000;
    private final ViewPager viewPager;
    private final HHSelectCircleView indicatorView;
    /**
     * The adapter reads this list live, so setPages replaces its contents only together with a new
     * adapter.
     */
    private final List<View> pageViews = new ArrayList<>();
    private BannerPageClickListener pageClickListener;
    private boolean started;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // For example, with 3 pages, current item 2 gives (2 + 1) % 3 = 0, back to the first
            // page.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pageViews.size());
            // Reposting from inside run keeps the cycle going until removeCallbacks runs in pause,
            // start or a touch.
            postDelayed(this, TURN_DELAY);
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new HHSelectCircleView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = HHDensityUtils.dip2px(context, 8);
        addView(indicatorView, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setSelectPosition(position);
            }
        });
    }

    public void setBannerPageClickListener(BannerPageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Makes one page per item, each with a new holder from the creator.
     */
    public <T> void setPages(List<T> datas, BannerHolderCreator<? extends BannerViewHolder<T>> creator) {
        pageViews.clear();
        for (int i = 0; i < datas.size(); i++) {
            BannerViewHolder<T> holder = creator.createViewHolder();
            View view = holder.createView(getContext());
            // Each page's position is its item index, passed to onBind and, through the final copy
            // below, to the click listener.
            holder.onBind(getContext(), i, datas.get(i));
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setPages still receives
                    // clicks.
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            pageViews.add(view);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the view itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clearing first keeps repeated setPages calls from adding dots on top of the old ones, so
        // the dot count equals the page count.
        indicatorView.clear();
        indicatorView.addChild(pageViews.size());
        // Restarts only while started, which re-checks the page count against the new pages.
        if (started) {
            start();
        }
    }

    /**
     * Starts turning the pages automatically (when there is more than one).
     */
    public void start() {
        started = true;
        // Removing first means repeated start() calls never queue more than one pending turn.
        removeCallbacks(turnTask);
        // With one page or none nothing is posted, so the modulo in turnTask never divides by
        // zero.
        if (pageViews.size() > 1) {
            postDelayed(turnTask, TURN_DELAY);
        }
    }

    public void pause() {
        started = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Putting a finger down cancels the pending turn so the page does not move during a
            // drag. The started flag is left unchanged.
            removeCallbacks(turnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && started) {
            // start() reposts with a full TURN_DELAY, so the next turn comes 3000 ms after the
            // finger lifts.
            start();
        }
        // The event is always passed on, so the pager and page clicks still get every touch.
        return super.dispatchTouchEvent(ev);
    }
}
