/*
 * The pager's position is kept in currentPosition and currentPositionOffset, which the page
 * listener installed by setViewPager updates. onDraw turns them into the indicator's span, and
 * scrollToChild keeps the matching tab in view. Tabs are plain TextViews that notifyDataSetChanged
 * rebuilds from the adapter, and updateTabStyles reapplies layout and colours whenever the
 * selection or a style setting changes. Sizes are fixed in dp at construction, apart from the two
 * heights that have setters.
 */
package com.albetia.hhbaseutils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.HHDensityUtils;

/**
 * Row of tabs for a ViewPager, one per page title. Tapping a tab shows its page; an indicator
 * under the tabs follows the pager while it scrolls, over an optional full-width underline, with
 * dividers between the tabs. The row scrolls sideways when the tabs do not fit, or the tabs share
 * the width when setShouldExpand(true).
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int tabPadding;
    private final int dividerPadding;
    private final int dividerWidth;
    /**
     * How far from the left edge the tracked tab is kept while scrolling, 52 dp.
     */
    private final int scrollOffset;
    private ViewPager pager;
    /**
     * The page at the left of the current scroll, paired with the fraction, from 0 up to but not
     * including 1, scrolled toward the next page.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int indicatorHeight;
    private int underlineHeight;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the tab row stretch to the strip's full width when the tabs are
        // narrower, which setShouldExpand relies on to share the width.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabPadding = HHDensityUtils.dip2px(context, 12);
        dividerPadding = HHDensityUtils.dip2px(context, 12);
        dividerWidth = HHDensityUtils.dip2px(context, 1);
        scrollOffset = HHDensityUtils.dip2px(context, 52);
        indicatorHeight = HHDensityUtils.dip2px(context, 3);
        underlineHeight = HHDensityUtils.dip2px(context, 1);
    }

    public void setViewPager(ViewPager pager) {
        // Must be called before notifyDataSetChanged or any tab tap, since both use pager.
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // For example, halfway from page 2 to page 3 with a 200 px tab 2, offset 0.5
                // scrolls to tab 2's left edge plus 100 px, less scrollOffset.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // The position can exceed the tab count if the adapter changed without
                // notifyDataSetChanged, so the scroll is skipped then.
                if (position < tabsContainer.getChildCount()) {
                    scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                }
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When the scroll settles, the strip snaps to the current tab with no offset.
                if (state == ViewPager.SCROLL_STATE_IDLE && pager.getCurrentItem() < tabsContainer.getChildCount()) {
                    scrollToChild(pager.getCurrentItem(), 0);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the titles of the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // A pager without an adapter yields zero tabs, and onDraw then draws nothing.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // Resets the tracked position to the pager's current page so the indicator is drawn there
        // before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // The layout params are replaced on each pass so switching shouldExpand takes effect:
            // weight 1 with zero width shares the row equally, and wrap content keeps each title's
            // own width.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // The colour follows the pager's current item, so selection changes reach the tabs
            // through onPageSelected.
            tab.setTextColor(pager != null && i == pager.getCurrentItem() ? selectedTextColor : textColor);
        }
        invalidate();
    }

    private void scrollToChild(int position, int offset) {
        // The target is the tab's left edge plus the in-tab offset; except at the very start
        // (first tab, no offset), scrollOffset is subtracted so part of the previous tab stays
        // visible.
        int scrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            scrollX -= scrollOffset;
        }
        scrollTo(scrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing is drawn when there are no tabs or the tracked page has no tab.
        if (count == 0 || currentPosition >= count) {
            return;
        }
        int height = getHeight();
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Mid-swipe, both edges slide linearly toward the next tab: tab 0 spanning 0 to 100 and
        // tab 1 spanning 100 to 250 with offset 0.4 give an indicator from 40 to 160.
        if (currentPositionOffset > 0 && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        paint.setColor(underlineColor);
        // The underline spans the whole tab row, so it scrolls with the tabs; the indicator is
        // painted after it and covers it.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
        paint.setColor(dividerColor);
        // One divider follows each tab except the last, at that tab's right edge, inset by
        // dividerPadding at top and bottom.
        for (int i = 0; i < count - 1; i++) {
            int x = tabsContainer.getChildAt(i).getRight();
            canvas.drawRect(x, dividerPadding, x + dividerWidth, height - dividerPadding, paint);
        }
    }

    public void setIndicatorColorResource(int resId) {
        indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    /**
     * The text colour setters go through updateTabStyles because the colours live in the
     * TextViews, not in onDraw.
     */
    public void setTextColorResource(int resId) {
        textColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    /**
     * @param indicatorHeight in pixels
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    /**
     * @param underlineHeight in pixels, 0 for none
     */
    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }
}
