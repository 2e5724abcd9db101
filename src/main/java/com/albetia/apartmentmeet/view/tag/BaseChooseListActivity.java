/*
 * Base for list screens that put a row of up to four filter tabs above the list. On load it
 * inflates the tab row, titles and shows one tab per entry of the subclass's string array, and
 * sends each tab click to one of four abstract handlers. The shared dropdown popup is created on
 * the first tab click unless a subclass supplies one. Subclasses then fill it through
 * showFirstListView and showSecondListView.
 */
package com.albetia.apartmentmeet.view.tag;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.FilterCondition;
import com.albetia.apartmentmeet.imp.OnItemChooseCilckListener;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

public abstract class BaseChooseListActivity<T> extends HHBaseListViewActivity<T> implements View.OnClickListener {


    /**
     * Tab containers and their labels are kept in index order 0 to 3, so setTable and the loop in
     * loadActivityInfo match them by position.
     */
    private LinearLayout oneLayout, twoLayout, threeLayout, fourLayout;
    private TextView oneTextView, twoTextView, threeTextView, fourTextView;

    /**
     * The shared dropdown is null until the first tab click or a setPopupWindow call.
     */
    private ShowFilterPopupWindow popupWindow;


    @Override
    protected void loadActivityInfo() {
        //添加顶部布局
        View top = View.inflate(getPageContext(), R.layout.include_filter_group, null);
        oneTextView = (TextView) HHViewHelper.getViewByID(top, R.id.tv_filter_one);
        twoTextView = (TextView) HHViewHelper.getViewByID(top, R.id.tv_filter_two);
        threeTextView = (TextView) HHViewHelper.getViewByID(top, R.id.tv_filter_three);
        fourTextView = (TextView) HHViewHelper.getViewByID(top, R.id.tv_filter_four);

        oneLayout = (LinearLayout) HHViewHelper.getViewByID(top, R.id.ll_filter_one);
        twoLayout = (LinearLayout) HHViewHelper.getViewByID(top, R.id.ll_filter_two);
        threeLayout = (LinearLayout) HHViewHelper.getViewByID(top, R.id.ll_filter_three);
        fourLayout = (LinearLayout) HHViewHelper.getViewByID(top, R.id.ll_filter_four);
        // 添加表头
        getBaseTopLayout().setOrientation(LinearLayout.VERTICAL);
        getBaseTopLayout().addView(top);

        int table = getTable();
        // The array length decides how many tabs appear, and it must be at most four because the
        // loop indexes the four-element arrays with it. For example, a three-entry array titles
        // and shows tabs one to three and leaves the fourth at its layout-defined visibility.
        String[] values = getPageContext().getResources().getStringArray(table);
        TextView[] titles = {oneTextView, twoTextView, threeTextView, fourTextView};
        LinearLayout[] layouts = {oneLayout, twoLayout, threeLayout, fourLayout};

        for (int i = 0; i < values.length; i++) {
            TextView t = titles[i];
            LinearLayout l = layouts[i];

            t.setText(values[i]);
            l.setVisibility(View.VISIBLE);
        }

        // Listeners are attached to all four containers, whether or not the loop made them
        // visible.
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);
        fourLayout.setOnClickListener(this);

        Log.i("cyb", "BaseChooseActivity loadActivityInfo");
    }


    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initValues() {
        super.initValues();

    }

    /**
     * 获取表头资源
     */
    protected abstract int getTable();


    /**
     * The index is zero-based to match the string array order, and values outside 0 to 3 change
     * nothing.
     */
    protected void setTable(int index, String title) {
        switch (index) {
            case 0:
                oneTextView.setText(title);
                break;
            case 1:
                twoTextView.setText(title);
                break;
            case 2:
                threeTextView.setText(title);
                break;
            case 3:
                fourTextView.setText(title);
                break;
        }
    }

    public ShowFilterPopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(ShowFilterPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * 显示第一个列表 一级目录
     */
    protected void showFirstListView(List<? extends FilterCondition> data, OnItemChooseCilckListener listener, boolean navigation, boolean isModify) {
        // popupWindow must already exist here, either from a prior tab click or from
        // setPopupWindow, since this method does not create it.
        popupWindow.showFirstListView(getPageContext(), data, listener, navigation, isModify);
        // Zero offsets anchor the popup directly under the top layout that holds the tab row.
        popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);//显示在top以下
    }

    /**
     * 显示第二个列表 二级目录
     */
    protected void showSecondListView(List<? extends FilterCondition> data, OnItemChooseCilckListener listener) {
        // Unlike showFirstListView, this only fills the second list and does not call
        // showAsDropDown itself.
        popupWindow.showSecondListView(getPageContext(), data, listener);
    }

    @Override
    public void onClick(View v) {
        // The popup is created lazily before dispatch so that every tab handler below can use
        // popupWindow without checking for null.
        if (popupWindow == null) {
            popupWindow = new ShowFilterPopupWindow(getPageContext());
        }

        // 点击处理中的异常被忽略
        switch (v.getId()){
            case R.id.ll_filter_one:
                try {
                    doFirstClick();
                } catch (Exception e) {
                }

                break;
            case R.id.ll_filter_two:
                try {
                    doSecondClick();
                } catch (Exception e) {
                }
                break;
            case R.id.ll_filter_three:
                try {
                    doThirdClick();
                } catch (Exception e) {
                }
                break;
            case R.id.ll_filter_four:
                try {
                    doForthClick();
                } catch (Exception e) {
                }
                break;
        }


    }

    /**
     * 点击发布时执行
     */
    protected abstract void doWhenPublishCilck();

    /**
     * 点击搜索按钮时执行
     */
    protected abstract void doWhenSearchClick();


    /**
     * 点击第一个筛选项时执行
     */
    protected abstract void doFirstClick();


    /**
     * 点击第二个筛选项时执行
     */
    protected abstract void doSecondClick();


    /**
     * 点击第三个筛选项时执行
     */
    protected abstract void doThirdClick();

    /**
     * 点击第四个筛选项时执行
     */
    protected abstract void doForthClick();
}
