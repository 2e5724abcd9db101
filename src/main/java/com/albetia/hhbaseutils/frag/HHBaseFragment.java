/*
 * onCreateView builds the three-part layout anew each time and puts a new HHFragDefaulTopManager's
 * view into the top part. It runs the subclass hooks only after that, so the containers and top
 * manager already exist inside initValues. The handler is bound to the main looper from
 * construction. It drops messages while the fragment is not added, and onDestroy clears whatever
 * is still queued. getPageContext is the hosting activity, so it is null while the fragment is
 * detached.
 */
package com.albetia.hhbaseutils.frag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.manager.HHFragDefaulTopManager;

/**
 * 碎片的基类。视图由上到下为：头部（默认的头部见{@link HHFragDefaulTopManager}）、内容、底部。<br/>
 * 创建视图时依次调用initView（内容视图）、initValues、initListeners；
 * 通过getHandler发送的消息在主线程的processHandlerMsg中处理；碎片离开活动后到达的消息不再处理。
 */
public abstract class HHBaseFragment extends Fragment {
    private LinearLayout mParentLayout;
    private LinearLayout mTopLayout;
    private FrameLayout mContainerLayout;
    private LinearLayout mBottomLayout;
    private HHTopViewManagerImp mTopManager;
    /**
     * As a field initializer the handler exists from construction, so worker threads can post to
     * it before onCreateView.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // isAdded is false once the fragment has left its activity, so worker-thread replies
            // that arrive after that are dropped.
            if (isAdded()) {
                processHandlerMsg(msg);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getPageContext();
        mParentLayout = new LinearLayout(context);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);
        mTopLayout = new LinearLayout(context);
        mTopLayout.setOrientation(LinearLayout.VERTICAL);
        mContainerLayout = new FrameLayout(context);
        mBottomLayout = new LinearLayout(context);
        mBottomLayout.setOrientation(LinearLayout.VERTICAL);
        mParentLayout.addView(mTopLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the content whatever height the top and bottom parts leave.
        mParentLayout.addView(mContainerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mParentLayout.addView(mBottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A new manager is made on every onCreateView. Before the first one, getAvalibleTopManager
        // returns null and setPageTitle throws NullPointerException.
        mTopManager = new HHFragDefaulTopManager(context);
        mTopLayout.addView(mTopManager.getTopView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs last, so the top, container and bottom layouts already exist inside initView and
        // initValues.
        initContent();
        return mParentLayout;
    }

    /**
     * 创建内容
     */
    void initContent() {
        // addPageView ignores a null view, so a fragment without a content view still gets
        // initValues and initListeners.
        addPageView(initView());
        initValues();
        initListeners();
    }

    /**
     * 把内容视图放到内容布局的最下层
     */
    void addPageView(View view) {
        if (view != null) {
            // Index 0 keeps the content at the bottom of the FrameLayout stack, so any other
            // child, added before or after, draws on top of it.
            mContainerLayout.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and posted callback.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 碎片的内容视图
     */
    public abstract View initView();

    public abstract void initValues();

    public abstract void initListeners();

    /**
     * 处理getHandler收到的消息（主线程）
     */
    public abstract void processHandlerMsg(Message msg);

    public Context getPageContext() {
        return getActivity();
    }

    public <T> T getViewByID(View view, int id) {
        return HHViewHelper.getViewByID(view, id);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Message getNewHandlerMessage() {
        return mHandler.obtainMessage();
    }

    public void sendHandlerMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendHandlerMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    /**
     * 当前使用的头部管理器
     */
    public HHTopViewManagerImp getAvalibleTopManager() {
        return mTopManager;
    }

    public void setPageTitle(int titleID) {
        // getString needs the fragment to be attached, like the manager needs onCreateView to have
        // run.
        mTopManager.setPageTitle(getString(titleID));
    }

    /**
     * 整个碎片的布局（头部、内容、底部）
     */
    public LinearLayout getBaseParentLayout() {
        return mParentLayout;
    }

    public LinearLayout getBaseTopLayout() {
        return mTopLayout;
    }

    /**
     * 放内容视图的布局
     */
    public FrameLayout getBaseContainerLayout() {
        return mContainerLayout;
    }

    public LinearLayout getBaseBottomLayout() {
        return mBottomLayout;
    }
}
