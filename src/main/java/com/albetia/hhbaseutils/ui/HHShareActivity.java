/*
 * Base activity that opens a bottom popup of share targets and sends a shared model to WeChat, the
 * WeChat timeline, QQ or Qzone, or Sina Weibo. showShareWindow first calls registerApp, which
 * loads the app IDs from assets/share.json and sets up the WeChat and Tencent clients. A tapped
 * built-in item goes to share, which runs a platform task on a background thread and tracks it
 * with a progress dialog that mShareHandler closes. Results come back by two routes: WeChat
 * results as broadcasts caught by the receiver, and QQ results through the Tencent listener
 * methods fed by onActivityResult. Both routes end in shareResult, which calls the subclass and
 * shows a toast.
 */
package com.albetia.hhbaseutils.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHStreamUtils;
import com.albetia.hhbaseutils.HHTipUtils;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 可以分享的页面的基类。showShareWindow从底部弹出分享平台（0微信，1朋友圈，2QQ或QQ空间，3新浪微博，大于3为自定义项），
 * 分享的结果回调onShareFinishListener。平台的应用ID在assets/share.json中（qq、qq_name、sina、weixin）。
 */
public abstract class HHShareActivity extends HHBaseImageActivity implements HHShareQQImp {
    private static final String tag = "HHShareActivity";
    /**
     * Message code that a share task posts for a failed send; any other code only closes the
     * progress dialog.
     */
    private static final int SHARE_FAILED = 2001;
    /**
     * Kept so that a second showShareWindow call while the popup is showing does nothing, and so
     * that item and cancel clicks can dismiss it.
     */
    private PopupWindow mShareWindow;
    /**
     * Filled by registerApp; share reads the QQ name and Sina ID from it, so share only runs after
     * a window has been opened.
     */
    private HHShareIDModel mShareIDModel;
    private IWXAPI mWXApi;
    private Tencent mTencent;
    /**
     * Created and registered on the first registerApp call, and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    /**
     * 接收分享任务的结果：2000已发出，2001未能发出
     */
    private final Handler mShareHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Every message ends the progress dialog opened in share, whatever its code. The
            // handler is bound to the main looper, so share tasks on worker threads can post here
            // and the UI work still runs on the main thread.
            HHTipUtils.getInstance().dismissProgressDialog();
            if (msg.what == SHARE_FAILED) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_send_request_failed);
                HHLog.i(tag, "share failed reason is :" + msg.obj);
            }
        }
    };

    /**
     * 分享完成
     *
     * @param platformType 分享的平台
     * @param shareType    结果：0成功，1失败，2取消
     */
    protected abstract void onShareFinishListener(int platformType, int shareType);

    /**
     * Same as the four-argument form with needAddDefault true, so platforms 0 to 3 always appear
     * unless the map already supplies them.
     */
    public void showShareWindow(HHShareModel model, HashMap<Integer, HHShareItemInfo> itemInfoMap, OnShareItemClickListener listener) {
        showShareWindow(model, itemInfoMap, listener, true);
    }

    /**
     * 显示分享窗口
     *
     * @param itemInfoMap    分享项，键为平台ID；为null时显示4个默认平台
     * @param listener       点击自定义项（ID大于3）时回调
     * @param needAddDefault itemInfoMap中没有的默认平台是否补上
     */
    public void showShareWindow(final HHShareModel model, HashMap<Integer, HHShareItemInfo> itemInfoMap,
                                final OnShareItemClickListener listener, boolean needAddDefault) {
        // The guard keeps a double tap from stacking two popups and dimming twice.
        if (mShareWindow != null && mShareWindow.isShowing()) {
            return;
        }
        // Re-reads share.json and rebuilds the WeChat and Tencent clients on every call, before
        // any item can be tapped, so share always finds them set.
        registerApp();
        // Works on a copy so the caller's map is left unchanged. For example, given {1: custom, 5:
        // custom}, needAddDefault false shows just those two, and true adds defaults for 0, 2 and
        // 3 while keeping the caller's item 1.
        HashMap<Integer, HHShareItemInfo> infoMap = new HashMap<>();
        if (itemInfoMap != null) {
            infoMap.putAll(itemInfoMap);
        }
        if (itemInfoMap == null || needAddDefault) {
            for (int id = 0; id <= 3; id++) {
                if (!infoMap.containsKey(id)) {
                    infoMap.put(id, getDefaultItemInfo(id, model.getQqShareType()));
                }
            }
        }
        final List<HHShareItemInfo> list = new ArrayList<>(infoMap.values());
        // The order follows HHShareItemInfo's own comparison, not the map's keys; item clicks
        // index this same list, so the adapter and the listener must share it.
        Collections.sort(list);

        View view = View.inflate(getPageContext(), R.layout.hh_window_share, null);
        GridView gridView = getViewByID(view, R.id.gv_share);
        TextView cancelTextView = getViewByID(view, R.id.tv_share_cancel);
        gridView.setAdapter(new HHShareExAdapter(getPageContext(), list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first lets the dismiss listener undo the dim before the progress
                // dialog or the custom handler runs.
                mShareWindow.dismiss();
                int itemID = list.get(position).getId();
                // IDs 0 to 3 are built-in platforms; higher IDs go to the listener and are dropped
                // if none was given.
                if (itemID <= 3) {
                    share(itemID, model);
                } else if (listener != null) {
                    listener.onShareItemClicked(itemID);
                }
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareWindow.dismiss();
            }
        });
        // The popup is focusable, spans the full screen width, and its height wraps its content.
        mShareWindow = new PopupWindow(view, HHScreenUtils.getScreenWidth(getPageContext()), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mShareWindow.setOutsideTouchable(true);
        // A background drawable, here transparent, lets outside touches and Back dismiss the popup
        // on older platform versions.
        mShareWindow.setBackgroundDrawable(new ColorDrawable(0));
        mShareWindow.setAnimationStyle(R.style.hh_window_share_anim);
        mShareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                HHScreenUtils.setWindowDim(HHShareActivity.this, 1.0f);
            }
        });
        // Dims the activity to 0.7 while the popup shows; the dismiss listener sets it back to 1.0
        // however the popup closes.
        HHScreenUtils.setWindowDim(this, 0.7f);
        mShareWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Slot 2 shows Qzone when the model's QQ share type is 1 and QQ otherwise, the same rule share
     * uses; any ID other than 0 to 2 yields the Sina item.
     */
    private HHShareItemInfo getDefaultItemInfo(int id, int qqShareType) {
        switch (id) {
            case 0:
                return new HHShareItemInfo(R.drawable.hh_share_wx, R.string.share_wx, 0, 0);
            case 1:
                return new HHShareItemInfo(R.drawable.hh_share_wx_timeline, R.string.share_wx_timeline, 1, 1);
            case 2:
                return qqShareType == 1 ? new HHShareItemInfo(R.drawable.hh_share_qzone, R.string.share_qzone, 2, 2)
                        : new HHShareItemInfo(R.drawable.hh_share_qq, R.string.share_qq, 2, 2);
            default:
                return new HHShareItemInfo(R.drawable.hh_share_sina, R.string.share_sina, 3, 3);
        }
    }

    /**
     * 读取assets/share.json中的应用ID，向微信、QQ注册，并接收微信分享结果的广播
     */
    private void registerApp() {
        try {
            // A missing or unreadable file, or invalid JSON, becomes a RuntimeException, so no
            // share window can open without it; optString does not throw on absent keys.
            JSONObject object = new JSONObject(HHStreamUtils.convertStreamToString(getAssets().open("share.json")));
            mShareIDModel = new HHShareIDModel();
            mShareIDModel.setQq(object.optString("qq"));
            mShareIDModel.setQqName(object.optString("qq_name"));
            mShareIDModel.setSina(object.optString("sina"));
            mShareIDModel.setWeixin(object.optString("weixin"));
        } catch (Exception e) {
            throw new RuntimeException("please check file at assets/share.json", e);
        }
        mWXApi = WXAPIFactory.createWXAPI(this, mShareIDModel.getWeixin(), false);
        mWXApi.registerApp(mShareIDModel.getWeixin());
        mTencent = Tencent.createInstance(mShareIDModel.getQq(), this);
        // The receiver is created and registered only once per activity, even though the clients
        // above are rebuilt on each call.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // These broadcasts come from the WeChat callback page and carry only the
                    // outcome, so they are reported as platform 0 with result 0, 1 or 2.
                    if ("action_share_success".equals(intent.getAction())) {
                        shareResult(0, 0);
                    } else if ("action_share_failed".equals(intent.getAction())) {
                        shareResult(0, 1);
                    } else if ("action_share_cancel".equals(intent.getAction())) {
                        shareResult(0, 2);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_share_success");
            filter.addAction("action_share_failed");
            filter.addAction("action_share_cancel");
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * Picks a task for the platform and runs it on a new thread; the task reports back through
     * mShareHandler, which closes the progress dialog shown below. Platform 1 is WeChat with the
     * timeline flag set, 2 picks Qzone or QQ by the model's QQ share type, and any other value is
     * Sina.
     */
    private void share(int platform, HHShareModel model) {
        Runnable task;
        switch (platform) {
            case 0:
            case 1:
                task = new HHShareToWXTask(model, platform == 1, mWXApi, mShareHandler);
                break;
            case 2:
                task = model.getQqShareType() == 1
                        ? new HHShareToQzoneTask(model, mShareIDModel.getQqName(), mTencent, this, mShareHandler)
                        : new HHShareToQqTask(model, mShareIDModel.getQqName(), mTencent, this, mShareHandler);
                break;
            default:
                WbShareHandler shareHandler = new WbShareHandler(this);
                task = new HHShareToSinaTask(model, mShareIDModel.getSina(), shareHandler, this, mShareHandler);
                break;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_send_request_ing);
        new Thread(task).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }

    /**
     * 通知分享结果并提示：type 0成功，1失败，2取消
     */
    private void shareResult(int platformType, int type) {
        // The subclass hears the result first, then a toast shows for success, failure, or, for
        // any other type, cancel.
        onShareFinishListener(platformType, type);
        if (type == 0) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_share_success);
        } else if (type == 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_share_failed);
        } else {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_share_cancel);
        }
    }

    @Override
    public void onComplete(Object response) {
        // QQ and Qzone results arrive through these Tencent callbacks and are reported as platform
        // 2.
        shareResult(2, 0);
    }

    @Override
    public void onError(UiError error) {
        HHLog.i(tag, "qq share error:" + error.errorCode + "," + error.errorMessage);
        shareResult(2, 1);
    }

    @Override
    public void onCancel() {
        shareResult(2, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes go to the Tencent SDK, with this activity as the listener
        // that gets onComplete, onError or onCancel; every request code still reaches the
        // superclass.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when no share window was ever opened, since registerApp creates it.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    /**
     * Receives the ID of a tapped custom item, which is always above 3.
     */
    public interface OnShareItemClickListener {
        void onShareItemClicked(int item);
    }
}
