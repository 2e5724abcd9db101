/*
 * Lets a page share an HHShareModel to WeChat chat or timeline, QQ or Qzone, and Weibo, either
 * from a bottom popup grid (showShareWindow) or directly (shareSingle). Both paths first read the
 * app IDs from assets/share.json, then create the SDK clients and register a broadcast receiver,
 * then dispatch on a platform number 0–3 to a task that runs on its own thread and posts to the
 * page handler. WeChat results come back as broadcasts and QQ results through the Tencent listener
 * callbacks fed by onActivityResult. Both kinds of result go through shareResult, which calls the
 * subclass hook and shows a toast.
 */
package com.albetia.apartmentmeet.fragment.user;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHStreamUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHShareExAdapter;
import com.albetia.hhbaseutils.imp.HHShareQQImp;
import com.albetia.hhbaseutils.model.HHShareIDModel;
import com.albetia.hhbaseutils.model.HHShareItemInfo;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.task.HHShareToQqTask;
import com.albetia.hhbaseutils.task.HHShareToQzoneTask;
import com.albetia.hhbaseutils.task.HHShareToSinaTask;
import com.albetia.hhbaseutils.task.HHShareToWXTask;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class UserShareFragment extends UserBaseImageFragment implements HHShareQQImp {

    /**
     * Log tag shared by every HHLog call in this class.
     */
    private static final String tag = "jll";
    private PopupWindow mShareWindow;
    private IWXAPI mWXApi;
    private Tencent mTencent;
    private HHShareIDModel mShareIDModel;
    /**
     * Static, so it holds the last grid position clicked in any instance; it stays -1 until the
     * first click.
     */
    private static int sharePosition = -1;

    //读取资源文件中的分享ID
    private void getShareID(Context mContext) {
        // Leaves mShareIDModel null on any read or parse failure, which both callers turn into a
        // RuntimeException. optString yields an empty string for a missing key, so a file that
        // lacks a key still produces a non-null model.
        AssetManager manager = mContext.getAssets();
        try {
            String content = HHStreamUtils.convertStreamToString(manager.open("share.json"));
            JSONObject object = new JSONObject(content);
            mShareIDModel = new HHShareIDModel();
            mShareIDModel.setQq(object.optString("qq"));
            mShareIDModel.setSina(object.optString("sina"));
            mShareIDModel.setWeixin(object.optString("weixin"));
            mShareIDModel.setQqName(object.optString("qq_name"));
        } catch (Exception e) {
            HHLog.i(tag, "getShareID", e);
            //防止读取出现异常
            mShareIDModel = null;
        }
    }

    //向三方平台注册分享应用
    private void registerApp(Context mContext) {
        // Requires a non-null mShareIDModel; both callers check it first. Each call builds fresh
        // WeChat and Tencent clients, replacing the previous ones.
        mWXApi = WXAPIFactory.createWXAPI(mContext, mShareIDModel.getWeixin(), false);
        mWXApi.registerApp(mShareIDModel.getWeixin());
        mTencent = Tencent.createInstance(mShareIDModel.getQq(), mContext);
        //注册广播接收器
        if (mReceiver == null) {
            mReceiver = new WeiXinShareReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_share_cancel");
            filter.addAction("action_share_failed");
            filter.addAction("action_share_success");
            getPageContext().registerReceiver(mReceiver, filter);
        }
    }

    //分享到微信
    private void shareToWX(HHShareModel model, boolean isFriend) {
        // The dialog stays up until processHandlerMsg receives the task's message, because any
        // message dismisses it.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_send_request_ing);
        HHShareToWXTask task = new HHShareToWXTask(model, isFriend, mWXApi, getHandler());
        new Thread(task).start();
    }

    //分享到QQ
    private void shareToQQ(HHShareModel model) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_send_request_ing);
        HHShareToQqTask task = new HHShareToQqTask(model, mShareIDModel.getQqName(), mTencent, this, getHandler());
        new Thread(task).start();
    }

    //分享到QQ空间
    private void shareToQzone(HHShareModel model) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_send_request_ing);
        HHShareToQzoneTask task = new HHShareToQzoneTask(model, mShareIDModel.getQqName(), mTencent, this, getHandler());
        new Thread(task).start();
    }

    //分享到新浪微博
    private void shareToSina(HHShareModel model) {
        // Unlike the other platforms, no progress dialog is shown here, and a missing Weibo app
        // ends the share with only a toast, without calling onShareFinishListener.
        WbShareHandler shareHandler = new WbShareHandler(getActivity());
        //判断是否安装了新浪
        if (!shareHandler.isWbAppInstalled()) {
            HHTipUtils.getInstance().showToast(getPageContext(), "请先安装微博客户端再进行分享");
            return;
        }
        HHShareToSinaTask task = new HHShareToSinaTask(model, mShareIDModel.getSina(), shareHandler, getActivity(), getHandler());
        new Thread(task).start();
    }

    //根据类型分享
    private void share(int type, HHShareModel model) {
        // Platform numbers: 0 calls shareToWX with isFriend false, 1 with isFriend true, 2 is QQ
        // and 3 is Weibo. For 2, a qqShareType of 0 goes to QQ and 1 to Qzone; any other
        // qqShareType, or any type outside 0–3, does nothing.
        switch (type) {
            case 0:
                shareToWX(model, false);
                break;
            case 1:
                shareToWX(model, true);
                break;
            case 2:
                if (model.getQqShareType() == 0) {
                    shareToQQ(model);
                } else if (model.getQqShareType() == 1) {
                    shareToQzone(model);
                }
                break;
            case 3:
                shareToSina(model);
                break;
        }
    }

    /**
     * 分享完成后对应的操作
     *
     * @param platformType 哪一个平台分享的
     * @param shareType    分享的结果【0代表的成功，1代表的失败，2代表的用户取消】
     */
    protected abstract void onShareFinishListener(int platformType, int shareType);


    /**
     * 显示分享的窗口
     *
     * @param model 要分享的model数据
     */
    protected void showShareWindow(final HHShareModel model) {
        // With a null map the grid shows just the four default items.
        showShareWindow(model, null, null);
    }

    public void showShareWindow(final HHShareModel model, HashMap<Integer, HHShareItemInfo> itemInfoMap, OnShareItemClickListener listener) {
        showShareWindow(model, itemInfoMap, listener, true);
    }

    public interface OnShareItemClickListener {
        void onShareItemClicked(int item);
    }

    /**
     * The popup is rebuilt on every call, so share IDs and SDK clients are reloaded each time.
     * needAddDefault only matters when itemInfoMap is non-null.
     */
    protected void showShareWindow(final HHShareModel model, HashMap<Integer, HHShareItemInfo> itemInfoMap, final OnShareItemClickListener listener, boolean needAddDefault) {
        // 如果已经显示了分享的PopWindow则不再进行
        if (mShareWindow != null && mShareWindow.isShowing()) {
            return;
        }
        //获取分享ID
        getShareID(getPageContext());
        //如果分享ID没有取到
        if (mShareIDModel == null) {
            // The file is missing or is not valid JSON.
            throw new RuntimeException("please check file at assets/share.json");
        }
        //注册应用
        registerApp(getPageContext());
        //初始化view
        final List<HHShareItemInfo> list = initShareItemInfo(itemInfoMap, needAddDefault, model.getQqShareType());
        mShareWindow = new PopupWindow(getPageContext());
        View view = View.inflate(getPageContext(), R.layout.hh_window_share, null);
        mShareWindow.setContentView(view);
        mShareWindow.setWidth(HHScreenUtils.getScreenWidth(getPageContext()));
        // 调用组件
        GridView gv_share = (GridView) HHViewHelper.getViewByID(view, R.id.gv_share);
        TextView tv_cancel = (TextView) HHViewHelper.getViewByID(view, R.id.tv_share_cancel);
        // 事件监听
        gv_share.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //关闭分享弹框
                mShareWindow.dismiss();
                // Stores the index in the sorted list, not the item id; for example, with the
                // default items sorted into 0..3, clicking the third cell stores 2.
                sharePosition = position;
                HHShareItemInfo info = list.get(position);
                // Ids up to 3 are built-in platforms handled here. Larger ids are custom entries
                // passed to the listener and silently ignored when it is null. An id below 0
                // reaches share and matches no case.
                if (info.getId() <= 3) {
                    share(info.getId(), model);
                } else {
                    if (listener != null) {
                        listener.onShareItemClicked(info.getId());
                    }
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭分享弹框
                mShareWindow.dismiss();
            }
        });
        // The adapter is set after the click listener, but both refer to the same list instance.
        gv_share.setAdapter(new HHShareExAdapter(getPageContext(), list));


        mShareWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mShareWindow.setOutsideTouchable(true);
        mShareWindow.setFocusable(true);
        // A background drawable is set so that, together with outside-touchable and focusable,
        // touching outside or pressing back dismisses the popup on older Android versions.
        mShareWindow.setBackgroundDrawable(new BitmapDrawable());
        mShareWindow.setAnimationStyle(R.style.hh_window_share_anim);
        // Every dismissal, whether by item, cancel button or outside touch, passes through here,
        // so the 0.7 dim applied below is always undone.
        mShareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                HHScreenUtils.setWindowDim(getActivity(), 1.0f);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        // 设置背景变暗
        HHScreenUtils.setWindowDim(getActivity(), 0.7f);
        // Anchored to the activity's decor view at the bottom, spanning the screen width set
        // above.
        mShareWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //初始化分享的数据
    private List<HHShareItemInfo> initShareItemInfo(HashMap<Integer, HHShareItemInfo> itemInfoMap, boolean needAddDefault, int qqShareType) {
        // A qqShareType other than 0 or 1 returns this empty list, so the grid shows no items.
        List<HHShareItemInfo> list = new ArrayList<HHShareItemInfo>();
        if (qqShareType == 0) {
            list = initShareItemInfo(itemInfoMap, needAddDefault);
        } else if (qqShareType == 1) {
            list = initShareItemInfoByQzone(itemInfoMap, needAddDefault);
        }
        return list;
    }

    //初始化分享的数据
    @SuppressLint("UseSparseArrays")
    private List<HHShareItemInfo> initShareItemInfo(HashMap<Integer, HHShareItemInfo> itemInfoMap, boolean needAddDefault) {
        // With no map, the grid gets the four fixed platforms. With a map, the caller's entries
        // win on key clash, and defaults fill only the missing keys 0–3 when needAddDefault is
        // true.
        List<HHShareItemInfo> list = new ArrayList<HHShareItemInfo>();
        if (itemInfoMap == null) {
            HHShareItemInfo wx = new HHShareItemInfo(R.drawable.hh_share_wx, R.string.share_wx, 0, 0);
            HHShareItemInfo wx_timeline = new HHShareItemInfo(R.drawable.hh_share_wx_timeline, R.string.share_wx_timeline, 1, 1);
            HHShareItemInfo qq = new HHShareItemInfo(R.drawable.hh_share_qq, R.string.share_qq, 2, 2);
            HHShareItemInfo sina = new HHShareItemInfo(R.drawable.hh_share_sina, R.string.share_sina, 3, 3);
            list.add(wx);
            list.add(wx_timeline);
            list.add(qq);
            list.add(sina);
        } else {
            // Copied so the caller's map is not changed by adding the defaults.
            HashMap<Integer, HHShareItemInfo> infoMap = new HashMap<Integer, HHShareItemInfo>();
            infoMap.putAll(itemInfoMap);
            if (needAddDefault) {//是否需要添加默认的集合
                if (!infoMap.containsKey(0)) {
                    infoMap.put(0, new HHShareItemInfo(R.drawable.hh_share_wx, R.string.share_wx, 0, 0));
                }
                if (!infoMap.containsKey(1)) {
                    infoMap.put(1, new HHShareItemInfo(R.drawable.hh_share_wx_timeline, R.string.share_wx_timeline, 1, 1));
                }
                if (!infoMap.containsKey(2)) {
                    infoMap.put(2, new HHShareItemInfo(R.drawable.hh_share_qq, R.string.share_qq, 2, 2));
                }
                if (!infoMap.containsKey(3)) {
                    infoMap.put(3, new HHShareItemInfo(R.drawable.hh_share_sina, R.string.share_sina, 3, 3));
                }
            }
            Collection<HHShareItemInfo> values = infoMap.values();
            for (HHShareItemInfo info : values) {
                list.add(info);
            }
        }
        // HashMap values come out in no fixed order, so the sort, which uses HHShareItemInfo's own
        // ordering, fixes the grid order.
        Collections.sort(list);
        return list;
    }

    //初始化分享的数据
    private List<HHShareItemInfo> initShareItemInfoByQzone(HashMap<Integer, HHShareItemInfo> itemInfoMap, boolean needAddDefault) {
        // Same as initShareItemInfo except that slot 2 uses the Qzone icon and label instead of
        // QQ; the id stays 2, so share still routes it by the model's qqShareType.
        List<HHShareItemInfo> list = new ArrayList<HHShareItemInfo>();
        if (itemInfoMap == null) {
            HHShareItemInfo wx = new HHShareItemInfo(R.drawable.hh_share_wx, R.string.share_wx, 0, 0);
            HHShareItemInfo wx_timeline = new HHShareItemInfo(R.drawable.hh_share_wx_timeline, R.string.share_wx_timeline, 1, 1);
            HHShareItemInfo qzone = new HHShareItemInfo(R.drawable.hh_share_qzone, R.string.share_qzone, 2, 2);
            HHShareItemInfo sina = new HHShareItemInfo(R.drawable.hh_share_sina, R.string.share_sina, 3, 3);
            list.add(wx);
            list.add(wx_timeline);
            list.add(qzone);
            list.add(sina);
        } else {
            HashMap<Integer, HHShareItemInfo> infoMap = new HashMap<Integer, HHShareItemInfo>();
            infoMap.putAll(itemInfoMap);
            if (needAddDefault) {//是否需要添加默认的集合
                if (!infoMap.containsKey(0)) {
                    infoMap.put(0, new HHShareItemInfo(R.drawable.hh_share_wx, R.string.share_wx, 0, 0));
                }
                if (!infoMap.containsKey(1)) {
                    infoMap.put(1, new HHShareItemInfo(R.drawable.hh_share_wx_timeline, R.string.share_wx_timeline, 1, 1));
                }
                if (!infoMap.containsKey(2)) {
                    infoMap.put(2, new HHShareItemInfo(R.drawable.hh_share_qzone, R.string.share_qzone, 2, 2));
                }
                if (!infoMap.containsKey(3)) {
                    infoMap.put(3, new HHShareItemInfo(R.drawable.hh_share_sina, R.string.share_sina, 3, 3));
                }
            }
            Collection<HHShareItemInfo> values = infoMap.values();
            for (HHShareItemInfo info : values) {
                list.add(info);
            }
        }
        Collections.sort(list);
        return list;
    }

    //单个分享
    protected void shareSingle(int platform, HHShareModel model) {
        //获取分享ID
        getShareID(getPageContext());
        //如果分享ID没有取到
        if (mShareIDModel == null) {
            // Unlike showShareWindow, no popup is shown and sharePosition is left unchanged;
            // platform goes straight to share, so values outside 0–3 do nothing.
            throw new RuntimeException("please check file at assets/share.json");
        }
        //注册应用
        registerApp(getPageContext());
        share(platform, model);
    }

    /**
     * Returns null for any platform outside 0–3. Slot 2 always gets the QQ icon, even for Qzone
     * sharing.
     */
    protected HHShareItemInfo getShareItemInfoOfType(int platform) {
        HHShareItemInfo info = null;
        switch (platform) {
            case 0:
                info = new HHShareItemInfo(R.drawable.hh_share_wx, R.string.share_wx, 0, platform);
                break;
            case 1:
                info = new HHShareItemInfo(R.drawable.hh_share_wx_timeline, R.string.share_wx_timeline, 1, platform);
                break;
            case 2:
                info = new HHShareItemInfo(R.drawable.hh_share_qq, R.string.share_qq, 2, platform);
                break;
            case 3:
                info = new HHShareItemInfo(R.drawable.hh_share_sina, R.string.share_sina, 3, platform);
                break;
        }
        return info;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any message from a share task closes the progress dialog first. Only what 2001 adds a
        // failure toast and logs msg.obj, which must be a String for the cast.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case 2000:
                break;
            case 2001:
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_send_request_failed);
                HHLog.i(tag, "share failed reason is :" + (String) msg.obj);
                break;
        }
    }

    /**
     * Created lazily in registerApp and unregistered in onDestroy through the same page context.
     */
    private WeiXinShareReceiver mReceiver;

    // 接收微信回调广播的接收器
    private class WeiXinShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast is reported as platform 0, whichever WeChat slot (0 or 1) started
            // the share.
            String action = intent.getAction();
            if ("action_share_success".equals(action)) {
                shareResult(0, 0);
            } else if ("action_share_failed".equals(action)) {
                shareResult(0, 1);
            } else if ("action_share_cancel".equals(action)) {
                shareResult(0, 2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Runs only if registerApp ever ran, which is why mReceiver is checked for null.
            getPageContext().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Result codes follow onShareFinishListener: 0 success, 1 failure, 2 cancel. The subclass hook
     * runs before the toast, and an unknown code still reaches the hook but shows no toast.
     */
    protected void shareResult(int platformType, int type) {
        onShareFinishListener(platformType, type);
        switch (type) {
            case 0:
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_share_success);
                break;
            case 1:
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_share_failed);
                break;
            case 2:
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_share_cancel);
                break;
        }
    }

    @Override
    public void onCancel() {
        // QQ and Qzone callbacks both report platform 2, matching the shared grid id.
        shareResult(2, 2);
    }

    @Override
    public void onComplete(Object response) {
        HHLog.i(tag, "qq share or login success.result is :" + response);
        shareResult(2, 0);
    }

    @Override
    public void onError(UiError e) {
        shareResult(2, 1);
        HHLog.i(tag, "qq share or login error.error code:" + e.errorCode + ",msg:" + e.errorMessage + ",detail:" + e.errorDetail);
    }

    @Override
    public Context getPageContext() {
        return super.getPageContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ分享和QQ空间分享的请求码
        if (requestCode == 10103 || requestCode == 10104) {
            // Passing this as the listener is what triggers onComplete, onError or onCancel for
            // the QQ result. Other request codes go only to the base class.
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static int getShareClickPosition() {
        // Static, so it may hold a click made in another instance.
        return sharePosition;
    }
}
