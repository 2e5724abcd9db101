/*
 * Hosts two chat-group pages, groups joined and groups created, in a ViewPager under a TabLayout
 * with custom tab views. initValues clears the base top bar, shows the add button only when the
 * user's is_master value is "1", and builds the tabs and fragments in addDataToView. onTabSelected
 * and onPageSelected keep tab and page in step: a tab tap moves the pager and restyles both tab
 * views, and a swipe selects the matching tab. The back button closes the page and the add button
 * opens AddPublicMsgGroupActivity.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.TableFragmentAdapter;
import com.albetia.apartmentmeet.fragment.GroupIAddFragment;
import com.albetia.apartmentmeet.fragment.GroupIJoinedFragment;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天群列表
 */
public class GroupChatListActivity extends HHBaseActivity implements View.OnClickListener,TabLayout.OnTabSelectedListener,ViewPager.OnPageChangeListener{

    /**
     * Back button from this activity's own layout, which takes the place of the base top bar
     * cleared in initValues.
     */
    private TextView backTextView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView joinTextView;
    private TextView createTextView;
    /**
     * Page fragments: index 0 holds joined groups and index 1 created groups, matching the tab
     * order.
     */
    private List<Fragment> fragments;
    private TextView addTextView;

    @Override
    public View initView() {
        View view  = View.inflate(getPageContext(), R.layout.activity_group_chat_list, null);
        backTextView =(TextView) getViewByID(view,R.id.tv_back);
        tabLayout =(TabLayout)getViewByID(view,R.id.tl_group_chat_list);
        viewPager =(ViewPager)getViewByID(view,R.id.vp_group_chat_list);
        addTextView =(TextView)getViewByID(view,R.id.tv_add);
        return view;
    }

    @Override
    public void initValues() {
        // The base top bar is emptied because the inflated layout has its own back and add
        // controls.
        getBaseTopLayout().removeAllViews();
        // Any value other than "1", including a missing one, hides the add button.
        if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_master"))){
            addTextView.setVisibility(View.VISIBLE);
        }else{
            addTextView.setVisibility(View.GONE);
        }

        addDataToView();
    }

    @Override
    public void initListeners() {
        backTextView.setOnClickListener(this);
        addTextView.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * 为viewpager添加数据
     */
    private void addDataToView() {
        fragments = new ArrayList<>();

        // Each tab uses an item_table view. Its tv_tab label is styled in code because the custom
        // view replaces the default tab text.
        View view = View.inflate(getPageContext(), R.layout.item_table, null);
        joinTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_tab);
        // The join tab starts in its selected style, with its own colour and bottom drawable. The
        // create tab starts with chat_bottom_bg and the layout's default text colour.
        joinTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.group_join));
        joinTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_join);
        joinTextView.setText(getString(R.string.group_join));
        // The TabLayout's first child is the strip that holds the tab views. Dividers are shown
        // between tabs, inset by 18dp converted to pixels.
        LinearLayout slidingTabStrip = (LinearLayout)tabLayout.getChildAt(0);
        slidingTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        slidingTabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tab_divider));
        slidingTabStrip.setDividerPadding(HHDensityUtils.dip2px(getPageContext(), 18));


        View view1 = View.inflate(getPageContext(), R.layout.item_table, null);
        createTextView = (TextView) HHViewHelper.getViewByID(view1, R.id.tv_tab);

        createTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_bg);
        createTextView.setText(getString(R.string.group_create));





        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        tabLayout.addTab(tabLayout.newTab().setCustomView(view1));

        // Tab 0 is selected to match pager item 0 set below.
        tabLayout.getTabAt(0).select();

        //添加Fragment
        GroupIJoinedFragment receiveFragment = new GroupIJoinedFragment();
        fragments.add(receiveFragment);
        GroupIAddFragment payFragment = new GroupIAddFragment();
        fragments.add(payFragment);


        // The adapter uses the fragments in list order, so each page index matches the tab at the
        // same position.
        TableFragmentAdapter tableFragmentAdapter = new TableFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tableFragmentAdapter);
        // 10dp is converted to pixels for the current display; for example, density 3.0 gives 30
        // px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        viewPager.setCurrentItem(0);
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_add:
                //应该去添加页面，设置为0是添加
                Intent addIntent = new Intent(getPageContext(), AddPublicMsgGroupActivity.class);
                addIntent.putExtra("edit","0");
                startActivity(addIntent);
                break;
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Selecting a tab that is already selected calls onTabReselected, which is empty, so the
        // tab and pager listeners don't keep calling each other.
        viewPager.setCurrentItem(tab.getPosition());
        // Position 0 gives the join tab its coloured drawable and text; any other position, only 1
        // here, gives them to the create tab.
        if (tab.getPosition() == 0) {
            joinTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_join);
            createTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_bg);
            joinTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.group_join));
            createTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
        } else {
            joinTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_bg);
            createTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_create);

            joinTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            createTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.group_create));

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // select() on a tab that is not yet selected reaches onTabSelected, which also sets the
        // text colours; this method itself only swaps the drawables.
        tabLayout.getTabAt(position).select();
        if (position == 0) {
            joinTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_join);
            createTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_bg);
        } else {
            joinTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_bg);
            createTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.chat_bottom_create);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
