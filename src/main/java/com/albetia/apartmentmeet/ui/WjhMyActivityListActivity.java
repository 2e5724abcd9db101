/*
 * Shows two tabbed pages of activities the user published and joined, in a ViewPager driven by a
 * sliding tab strip. initView inflates the layout and stores the pager and strip, which initValues
 * then fills through addDataToView, so initView must run before initValues. When the launching
 * intent's "is_master" extra is "1", a top-bar add button opens the publish screen for a result. A
 * successful result refreshes the published-list fragment held at index 0. The page listener
 * records the selected tab in position.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.fragment.MyActivityJoinFragment;
import com.albetia.apartmentmeet.fragment.MyActivityPublishFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发起的 我参与的 活动
 */
public class WjhMyActivityListActivity extends HHBaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip pstTabStrip;// 标签

    private ViewPager fragementViewPager;// fragment

    private TextView moreBaseTextView;

    private List<Fragment> fragments;

    /**
     * Index of the currently selected tab, updated by the page listener; it starts at 0, so the
     * first tab is shown when the pager is set up.
     */
    private int position = 0;

    // 新建活动
    private static final int PUBLISH_ACTIVITY = 0;

    @Override
    public View initView() {
        View contentView = View.inflate(getPageContext(), R.layout.view_common_pst_fragment, null);
        pstTabStrip = getViewByID(contentView, R.id.pst_common_pstf);
        fragementViewPager = getViewByID(contentView, R.id.vp_common_pstf);
        return contentView;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.person_wish);
        addDataToView();
        // The add button is wired only when the extra equals exactly "1"; a missing extra gives
        // null, which equals() treats as false, so no button appears.
        if ("1".equals(getIntent().getStringExtra("is_master"))) {
            // The cast assumes the top manager in use is the default one, which exposes the "more"
            // text view and layout.
            HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
            moreBaseTextView = avalibleManager.getMoreTextView();
            // Places the add icon at the end of the text view's compound drawables, leaving the
            // other three sides empty.
            moreBaseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.black_add, 0);
            // The listener goes on the whole "more" layout, whose id onClick checks against
            // hh_ll_top_more.
            avalibleManager.getMoreLayout().setOnClickListener(this);
        } 
    }

    @Override
    public void initListeners() {
        fragementViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int selectedPosition) {
                // Only the final selected page is recorded; the scroll callbacks are left empty.
                position = selectedPosition;
            }

            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    private void addDataToView() {
        fragments = new ArrayList<Fragment>();
        // Tab titles come from this array, and the adapter pairs them with the fragments by index,
        // so published comes first and joined second.
        String[] stringArray = getResources().getStringArray(R.array.my_activity_class_user);
        MyActivityPublishFragment fragment = new MyActivityPublishFragment();
        MyActivityJoinFragment joinfragment = new MyActivityJoinFragment();
        Bundle bundle = new Bundle();
        // Only the joined fragment receives a "type" argument, "2"; the published fragment gets no
        // arguments.
        bundle.putString("type", "2");
        joinfragment.setArguments(bundle);
        // The order matters: onActivityResult casts index 0 back to MyActivityPublishFragment, so
        // the publish fragment must stay first.
        fragments.add(fragment);
        fragments.add(joinfragment);

        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), fragments,
                stringArray);
        // 预先加载所有页面
        fragementViewPager.setOffscreenPageLimit(stringArray.length);
        // The offscreen limit set just above equals the number of titles, 2 here, so both
        // fragments stay created while switching tabs.
        fragementViewPager.setAdapter(adapter);
        // 设置ViewPager的样式
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());
        // applyDimension turns 10 dp into pixels for this screen's density, e.g. 30.0 at density
        // 3.0, and the cast truncates any fraction.
        fragementViewPager.setPageMargin(pageMargin);
        // 配置Pst
        pstTabStrip.setViewPager(fragementViewPager);
        // The underline and indicator share the yellow color, but the underline height is set to 0
        // below, so only the 2 dp indicator shows.
        pstTabStrip.setUnderlineColorResource(R.color.main_yellow);
        pstTabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        // 设置下划线高度，0为不显示
        pstTabStrip.setUnderlineHeight(0);
        pstTabStrip.setIndicatorColorResource(R.color.main_yellow);
        pstTabStrip.setTextColorResource(R.color.black_text);
        pstTabStrip.setSelectedTextColorResource(R.color.main_yellow);
        pstTabStrip.setBackgroundResource(R.color.main_base_color);
        // 标签平分宽度填满整行
        pstTabStrip.setShouldExpand(true);
        // position is still 0 at this point, so the published tab opens first.
        fragementViewPager.setCurrentItem(position);// 设置跳转到第几个

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the top-bar "more" layout starts publishing; clicks on any other view are ignored.
        if (id == R.id.hh_ll_top_more) {// 新建
            Intent intent = new Intent(getPageContext(), PublishActivityActivity.class);
            // The request code PUBLISH_ACTIVITY lets onActivityResult recognise this result.
            startActivityForResult(intent, PUBLISH_ACTIVITY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed publish leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Reloads the published list after a successful publish; this relies on index 0
                // holding the publish fragment.
                case PUBLISH_ACTIVITY:
                    ((MyActivityPublishFragment) fragments.get(0)).onRefresh();
                    break;
            }
        }
    }
}
