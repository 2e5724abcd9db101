/*
 * Builds the default page header entirely in code: a vertical LinearLayout holding a 48dp
 * RelativeLayout bar with a divider line below it. The bar has a back TextView pinned left, a
 * single-line title in the centre, and a right-side LinearLayout that wraps a "more" TextView.
 * Colours, title size, back icon and divider all come from the shared HHUiTopManager.mTopViewInfo,
 * which is read once in the constructor, so later changes to it affect only headers built
 * afterwards. Getters expose each part so a page can restyle it or add views to it.
 */
package com.albetia.hhbaseutils.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;

/**
 * 默认的头部：左边返回，中间标题，右边更多；下方一条横线。样式见{@link HHUiTopManager#mTopViewInfo}
 */
public class HHDefaultTopViewManager implements HHTopViewManagerImp {
    private LinearLayout mTopView;
    private TextView mBackTextView;
    private TextView mTitleTextView;
    private LinearLayout mMoreLayout;
    private TextView mMoreTextView;
    private View mLineView;

    public HHDefaultTopViewManager(final Context context) {
        HHUiTopManager.TopViewInfo info = HHUiTopManager.mTopViewInfo;
        int padding = HHDensityUtils.dip2px(context, 12);
        mTopView = new LinearLayout(context);
        mTopView.setOrientation(LinearLayout.VERTICAL);
        mTopView.setBackgroundColor(info.topBackgroundColor);
        RelativeLayout barLayout = new RelativeLayout(context);
        mTopView.addView(barLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                HHDensityUtils.dip2px(context, 48)));

        mBackTextView = new TextView(context);
        mBackTextView.setId(R.id.hh_tv_top_back);
        mBackTextView.setGravity(Gravity.CENTER_VERTICAL);
        mBackTextView.setPadding(padding, 0, padding, 0);
        mBackTextView.setCompoundDrawablesWithIntrinsicBounds(info.backLeftDrawable, 0, 0, 0);
        mBackTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the page only when the context is an Activity; otherwise the click
                // does nothing. setOnBackClickListener replaces this listener entirely.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        barLayout.addView(mBackTextView, backParams);

        mTitleTextView = new TextView(context);
        mTitleTextView.setId(R.id.hh_tv_top_title);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.titleSize);
        mTitleTextView.setTextColor(info.titleTextColor);
        mTitleTextView.setSingleLine();
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The title is capped at the screen width minus 140dp, leaving room for the two side
        // areas. For example, a 1080px-wide screen at density 3 gives 1080 - 420 = 660px.
        mTitleTextView.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - HHDensityUtils.dip2px(context, 140));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar rather than between the side views, so it stays
        // centred however wide the back and more areas are.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        barLayout.addView(mTitleTextView, titleParams);

        // The more text is wrapped in its own LinearLayout, which getMoreLayout returns so a page
        // can add further views beside the text.
        mMoreLayout = new LinearLayout(context);
        mMoreLayout.setId(R.id.hh_ll_top_more);
        mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        mMoreTextView = new TextView(context);
        mMoreTextView.setId(R.id.hh_tv_top_more);
        mMoreTextView.setGravity(Gravity.CENTER_VERTICAL);
        mMoreTextView.setPadding(padding, 0, padding, 0);
        mMoreLayout.addView(mMoreTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        barLayout.addView(mMoreLayout, moreParams);

        mLineView = new View(context);
        mLineView.setBackgroundColor(info.topLineColor);
        // The divider height is in pixels, not dp, so the default of 1 is a one-pixel line at any
        // density.
        mTopView.addView(mLineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, info.topLineHeight));
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @Override
    public void setPageTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    public TextView getBackTextView() {
        return mBackTextView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public LinearLayout getMoreLayout() {
        return mMoreLayout;
    }

    public TextView getMoreTextView() {
        return mMoreTextView;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackTextView.setOnClickListener(listener);
    }

    public void setTopBackgroundColor(int color) {
        mTopView.setBackgroundColor(color);
    }

    /**
     * 头部下方横线的高度（px）
     */
    public void setTopLineHeight(int height) {
        // The layout params were created when the line was added to mTopView in the constructor.
        // requestLayout makes the changed height take effect.
        mLineView.getLayoutParams().height = height;
        mLineView.requestLayout();
    }

    /**
     * 同{@link #setTopLineHeight}
     */
    public void setLineHeight(int height) {
        setTopLineHeight(height);
    }
}
