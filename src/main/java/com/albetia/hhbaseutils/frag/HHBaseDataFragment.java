/*
 * Puts a fragment's content behind one shared load-hint view. initContent adds the
 * HHLoadViewManager's view to the base container, and changeLoadState then drives both that hint
 * and the content view, which is built lazily. initContent must run before changeLoadState,
 * because it creates the manager.
 */
package com.albetia.hhbaseutils.frag;

import android.view.View;

import com.albetia.hhbaseutils.manager.HHLoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 需要加载数据的碎片的基类，加载的过程同{@link com.albetia.hhbaseutils.ui.HHBaseDataActivity}：
 * initOnCreate返回false时进入加载状态（调用onPageLoad）；第一次成功时才创建内容（initView、initValues、initListeners）；
 * changeLoadState(LOADING)重新加载。
 */
public abstract class HHBaseDataFragment extends HHBaseFragment {
    private HHLoadViewManager mLoadViewManager;
    private boolean mContentCreated;
    private View mContentView;

    @Override
    void initContent() {
        // These are reset so that a re-created view builds its content again at the next SUCCESS.
        mContentCreated = false;
        mContentView = null;
        // Tapping the failed or no-data hint re-enters LOADING, which calls onPageLoad again.
        mLoadViewManager = new HHLoadViewManager(getPageContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLoadState(HHLoadState.LOADING);
            }
        });
        getBaseContainerLayout().addView(mLoadViewManager.getLoadView());
        // The loading hint is shown first, so it is visible even when the subclass handles loading
        // itself and returns true.
        mLoadViewManager.changeLoadState(HHLoadState.LOADING);
        if (!initOnCreate()) {
            changeLoadState(HHLoadState.LOADING);
        }
    }

    /**
     * 创建视图时调用，可以在此读取参数、设置标题
     *
     * @return 是否由碎片自己处理加载（不调用onPageLoad）
     */
    public abstract boolean initOnCreate();

    /**
     * 加载数据，结果通过changeLoadState改变状态
     */
    public abstract void onPageLoad();

    public HHLoadViewManager getLoadViewManager() {
        return mLoadViewManager;
    }

    public void changeLoadState(HHLoadState state) {
        mLoadViewManager.changeLoadState(state);
        // Content is built only at the first SUCCESS. Later states only toggle its visibility. For
        // example, FAILED after a success hides the content and shows the hint.
        if (state == HHLoadState.SUCCESS && !mContentCreated) {
            mContentCreated = true;
            mContentView = initView();
            addPageView(mContentView);
            initValues();
            initListeners();
        } else if (mContentView != null) {
            mContentView.setVisibility(state == HHLoadState.SUCCESS ? View.VISIBLE : View.GONE);
        }
        // Entering LOADING, whether from initContent, a reload tap or another caller, always
        // starts onPageLoad after the hint has been updated.
        if (state == HHLoadState.LOADING) {
            onPageLoad();
        }
    }

    /**
     * 内容视图，还没有创建时为null
     */
    public View getPageView() {
        return mContentView;
    }
}
