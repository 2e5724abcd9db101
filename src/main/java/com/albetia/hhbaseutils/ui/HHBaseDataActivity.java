/*
 * Pairs a load view from HHLoadViewManager with page content that is built lazily. initContent
 * adds the load view to the base container. Every state change then goes through changeLoadState,
 * which updates the load view and, for LOADING, starts onPageLoad.
 */
package com.albetia.hhbaseutils.ui;

import android.view.View;

import com.albetia.hhbaseutils.manager.HHLoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 需要加载数据的页面的基类。<br/>
 * 创建时先调用initOnCreate，返回false时进入加载状态（调用onPageLoad）；返回true时由页面自己处理加载。<br/>
 * 第一次进入成功状态时才创建内容：依次调用initView、initValues、initListeners。<br/>
 * changeLoadState(LOADING)显示加载中并调用onPageLoad；失败和无数据的提示点击后重新加载。
 */
public abstract class HHBaseDataActivity extends HHBaseActivity {
    private HHLoadViewManager mLoadViewManager;
    /**
     * Set on the first SUCCESS, so initView, initValues and initListeners run only once per
     * activity.
     */
    private boolean mContentCreated;
    private View mContentView;

    @Override
    void initContent() {
        mLoadViewManager = new HHLoadViewManager(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLoadState(HHLoadState.LOADING);
            }
        });
        getBaseContainerLayout().addView(mLoadViewManager.getLoadView());
        // Shows loading on the manager directly, without onPageLoad, so a page that returns true
        // from initOnCreate still starts in the loading view.
        mLoadViewManager.changeLoadState(HHLoadState.LOADING);
        if (!initOnCreate()) {
            changeLoadState(HHLoadState.LOADING);
        }
    }

    /**
     * 创建时调用，可以在此读取参数、设置标题
     *
     * @return 是否由页面自己处理加载（不调用onPageLoad）
     */
    public abstract boolean initOnCreate();

    /**
     * 加载页面的数据，结果通过changeLoadState改变页面状态
     */
    public abstract void onPageLoad();

    public HHLoadViewManager getLoadViewManager() {
        return mLoadViewManager;
    }

    /**
     * Must not be called before initContent, since mLoadViewManager is null until then.
     */
    public void changeLoadState(HHLoadState state) {
        mLoadViewManager.changeLoadState(state);
        if (state == HHLoadState.SUCCESS && !mContentCreated) {
            mContentCreated = true;
            mContentView = initView();
            addPageView(mContentView);
            initValues();
            initListeners();
        } else if (mContentView != null) {
            mContentView.setVisibility(state == HHLoadState.SUCCESS ? View.VISIBLE : View.GONE);
        }
        // onPageLoad runs after the view update, so the loading view is up before loading starts.
        // A tap on the retry view also arrives here.
        if (state == HHLoadState.LOADING) {
            onPageLoad();
        }
    }
}
