/*
 * Switches between two stacked child pages by scrolling its own content vertically by one full
 * height. onInterceptTouchEvent decides from the down position and each page's edge test whether a
 * drag belongs to the layout. onTouchEvent then follows the finger with scrollTo, and on release a
 * Scroller animation run through computeScroll settles on 0 or the full height. showBottom records
 * which page is settled and picks which edge test and snap origin apply. setSnapPages must be
 * called before any drag is taken over, since interception is declined while the top page is null.
 */
package com.albetia.apartmentmeet.view.shangpin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two full-height pages stacked vertically. Dragging up at the end of the upper page, or down at
 * the top of the lower page, moves between them; on release the layout snaps to the page it was
 * dragged to when the drag covered a fifth of the height, else back.
 */
public class SnapPageLayout extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private ProductDetailInfoPage topPage;
    private ProductContentPage bottomPage;
    /**
     * True once the layout has settled on the lower page; it flips only on release, so during a
     * drag it still names the page the drag started from.
     */
    private boolean showBottom;
    private float downY;
    /**
     * Last finger y already applied to the scroll; each move shifts the content by the change
     * since this value.
     */
    private float lastY;

    public SnapPageLayout(Context context) {
        this(context, null);
    }

    public SnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSnapPages(ProductDetailInfoPage topPage, ProductContentPage bottomPage) {
        this.topPage = topPage;
        this.bottomPage = bottomPage;
        // Earlier children are dropped first so that after this call the layout holds just these
        // two, top first, which onLayout turns into offsets 0 and one height.
        removeAllViews();
        addView(topPage.getRootView());
        addView(bottomPage.getRootView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is forced to the layout's full size, so one page fills the view and a
            // scroll of exactly getHeight shows the next.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits i heights down, so scrollY 0 shows the top page and scrollY getHeight
            // shows the bottom page.
            getChildAt(i).layout(0, i * getHeight(), getWidth(), (i + 1) * getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topPage == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy counts from the down point, so the slop is measured over the whole gesture;
                // only an upward drag on the top page at its end, or a downward drag on the bottom
                // page at its top, is taken over.
                if (Math.abs(dy) > touchSlop
                        && (!showBottom && dy < 0 && topPage.isAtBottom() || showBottom && dy > 0 && bottomPage.isAtTop())) {
                    // Restarting the follow point here keeps the slop distance already travelled
                    // from being applied as a jump on the first handled move.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Declines the gesture when no child took the down, so the layout only drags after
                // interception hands it the events.
                return false;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers event y and raises scrollY; the result is clamped to
                // the two page positions.
                int scrollY = getScrollY() + (int) (lastY - event.getY());
                scrollTo(0, Math.max(0, Math.min(getHeight(), scrollY)));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = showBottom ? getHeight() : 0;
                // Example with height 1000: starting on the top page, a release at scrollY 250 is
                // over 200, so the layout switches and animates the remaining 750 over 300 ms; at
                // scrollY 150 it animates back to 0.
                if (Math.abs(getScrollY() - from) > getHeight() / 5) {
                    showBottom = !showBottom;
                }
                int to = showBottom ? getHeight() : 0;
                scroller.startScroll(0, getScrollY(), 0, to - getScrollY(), 300);
                invalidate();
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs each frame while the animation lasts, applying the Scroller's current y and asking
        // for another frame until it finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
