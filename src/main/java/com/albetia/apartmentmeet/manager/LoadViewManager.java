/*
 * Drives a fragment's content through load states. Each state is first shown by the fragment's own
 * load view manager. The content view is built once on the first SUCCESS, and later states only
 * show or hide it. Each time LOADING is entered, loading is handed to the second fragment.
 */
package com.albetia.apartmentmeet.manager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 碎片的加载状态：用碎片的加载提示显示状态，第一次成功时创建内容（initView、initValues、initListeners），
 * 进入加载状态时加载数据
 */
public class LoadViewManager {
    private final HHBaseDataFragment mFragment;
    private final HHBaseDataFragment mLoader;
    private View mContentView;
    private boolean mContentCreated;

    /**
     * @param fragment 显示状态和内容的碎片
     * @param loader   加载数据的碎片（调用其onPageLoad）
     */
    public LoadViewManager(HHBaseDataFragment fragment, HHBaseDataFragment loader) {
        mFragment = fragment;
        mLoader = loader;
    }

    public void changeLoadState(HHLoadState state) {
        mFragment.getLoadViewManager().changeLoadState(state);
        // mContentCreated guards the one-time setup; initValues and initListeners run even when
        // initView returns null.
        if (state == HHLoadState.SUCCESS && !mContentCreated) {
            mContentCreated = true;
            mContentView = mFragment.initView();
            if (mContentView != null) {
                // Index 0 puts the content beneath the container's other children in drawing
                // order.
                mFragment.getBaseContainerLayout().addView(mContentView, 0,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mFragment.initValues();
            mFragment.initListeners();
        } else if (mContentView != null) {
            // Example: LOADING then SUCCESS creates the content; a later LOADING hides it with
            // GONE, and the next SUCCESS shows it again.
            mContentView.setVisibility(state == HHLoadState.SUCCESS ? View.VISIBLE : View.GONE);
        }
        // Data loading starts after the views change, on every LOADING, including repeated ones.
        if (state == HHLoadState.LOADING) {
            mLoader.onPageLoad();
        }
    }
}
