/*
 * Shows a single TextView as the loading, failed or no-data hint. Its text and top image are
 * looked up per state in the map from HHApplication.getAppLoadViewInfo(), and SUCCESS hides the
 * view. The view starts GONE, and when shown in any state except LOADING it is clickable and calls
 * the reload listener.
 */
package com.albetia.hhbaseutils.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHLoadViewInfo;
import com.albetia.hhbaseutils.ui.HHApplication;

import java.util.Map;

/**
 * 页面加载中、加载失败、无数据时显示的提示（文字和上方的图片），点击失败和无数据的提示重新加载
 */
public class HHLoadViewManager {
    private final Map<HHLoadState, HHLoadViewInfo> mInfoMap = HHApplication.getAppLoadViewInfo();
    private final TextView mLoadView;

    /**
     * @param reloadListener 点击失败或无数据的提示时调用
     */
    public HHLoadViewManager(Context context, View.OnClickListener reloadListener) {
        mLoadView = new TextView(context);
        mLoadView.setGravity(Gravity.CENTER);
        mLoadView.setTextColor(Color.GRAY);
        mLoadView.setBackgroundColor(Color.WHITE);
        mLoadView.setOnClickListener(reloadListener);
        mLoadView.setVisibility(View.GONE);
    }

    public View getLoadView() {
        return mLoadView;
    }

    /**
     * 修改某一状态显示的图片和文字
     */
    public void setLoaddingViewInfo(HHLoadState state, int imageID, String text) {
        mInfoMap.put(state, new HHLoadViewInfo(text, imageID));
    }

    /**
     * 显示状态对应的提示，成功时隐藏
     */
    public void changeLoadState(HHLoadState state) {
        if (state == HHLoadState.SUCCESS) {
            mLoadView.setVisibility(View.GONE);
            return;
        }
        HHLoadViewInfo info = mInfoMap.get(state);
        // A state that is missing from the map shows empty text and no image instead of failing.
        mLoadView.setText(info == null ? "" : info.getText());
        mLoadView.setCompoundDrawablesWithIntrinsicBounds(0, info == null ? 0 : info.getImageID(), 0, 0);
        // Index 1 is the top drawable. If it is an animation-list drawable, it is started so the
        // animation runs while the hint is visible.
        Drawable image = mLoadView.getCompoundDrawables()[1];
        if (image instanceof AnimationDrawable) {
            ((AnimationDrawable) image).start();
        }
        // The loading hint ignores taps, so tapping it cannot trigger the reload listener while a
        // load is in progress.
        mLoadView.setClickable(state != HHLoadState.LOADING);
        mLoadView.setVisibility(View.VISIBLE);
    }
}
