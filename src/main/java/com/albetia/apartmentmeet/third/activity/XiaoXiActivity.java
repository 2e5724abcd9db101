/*
 * Shows the app's message screen: a RongIM conversation list fragment placed in fl_xiao_xi, with
 * header views for scanning a code and going back. The activity registers itself as RongIM's
 * conversation-list behaviour listener. A tap on the conversation whose target id is "-1" opens
 * TongZhiActivity. A long press looks the conversation up, then opens a dialog to pin or unpin it
 * or to remove it. The shared isTop field carries the pinned state from that lookup into the
 * dialog. An SOS request runs on a worker thread and reports back through the base handler, where
 * processHandlerMsg closes the progress dialog and shows a toast.
 */
package com.albetia.apartmentmeet.third.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.ui.TongZhiActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.zxing.activity.CaptureActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 消息
 */
public class XiaoXiActivity extends HHBaseActivity implements RongIM.ConversationListBehaviorListener, View.OnClickListener {
    private TextView backTextView;
    private RelativeLayout layout;


    /**
     * Message type that sos() puts in msg.what and that processHandlerMsg matches to recognise the
     * SOS reply.
     */
    private static final int SOS = 995;

    @Override
    public View initView() {
        // Inflates the layout and keeps the three header views in fields; initListeners
        // dereferences them, so they must be set before it runs.
        View view = View.inflate(getPageContext(), R.layout.fragment_xiao_xi, null);
        backTextView = getViewByID(view, R.id.tv_xx_back);
        layout = getViewByID(view, R.id.rl_xiao_xi_tou);
        addFriendImageView = getViewByID(view, R.id.iv_xiao_xi_jia);
        return view;
    }

    @Override
    public void initValues() {
        // Empties the base activity's top bar; the header views used here come from this screen's
        // own layout.
        getBaseTopLayout().removeAllViews();
        Fragment fragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Builds the list fragment with its conversation URI and adds it to the fl_xiao_xi
        // container in one committed transaction.
        fragment = initConversationListFragment();
        transaction.add(R.id.fl_xiao_xi, fragment);
        transaction.commit();

        // Stored for onConversationLongClick and rongDialog, which use it without a null check, so
        // it has to be set before any long press reaches them.
        rong = RongIM.getInstance();
        // Refreshes the unread count held by IndexActivity each time this screen's values are
        // initialised.
        IndexActivity.getInstance().setUnreadCount();
    }

    @Override
    public void initListeners() {
        // The listener is set through a static call, so the click, long-click and portrait
        // callbacks below receive the conversation list's events.
        RongIM.setConversationListBehaviorListener(this);
        addFriendImageView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    //一键求助
    private void sos() {
        // Shows the loading dialog that processHandlerMsg dismisses when the reply arrives; the
        // user id, coordinates and address are read here on the calling thread before the request
        // thread starts.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        String userid = UserInfoUtils.getUserId(getPageContext());
        String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String addr = UserInfoUtils.getUserInfo(getPageContext(), "address_detail");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking request on the worker thread; a code of -1 is treated as a failed
                // request, and then message keeps whatever an earlier reply left in it.
                String json = TongXunLuShuJuGuanLi.usersos(userid, la, lo, addr);
                int code = JsonParse.getResponceCode(json);
                if (code != -1) {
                    message = JsonParse.getParamInfo(json, "message");
                }
                // The result code travels in arg1; the text is read on the main thread from the
                // message field written just above, after the handler delivers this message.
                Message msg = getHandler().obtainMessage();
                msg.what = SOS;
                msg.arg1 = code;
                msg.obj = android.R.attr.type;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 设置会话列表的Fragemnt
     */
    private Fragment initConversationListFragment() {
        ConversationListFragment listFragment = new ConversationListFragment();
        // The URI puts the conversationlist path under this app's package and lists the private,
        // group and discussion types, each with the value false.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .build();
        listFragment.setUri(uri);
        return listFragment;
    }

    private ImageView addFriendImageView;

    private void showSOSHintDialog() {
        // Asks for confirmation before sending; the first listener closes the dialog and starts
        // sos(), the second only closes it.
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.send_sos_hint), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                sos();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_xiao_xi_jia:
                //扫一扫
                startActivity(new Intent(getPageContext(), CaptureActivity.class));
                break;
            case R.id.tv_xx_back:
                //返回
                finish();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is closed for every handler message, before the type is checked.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case SOS:
                int arg1 = msg.arg1;
                switch (arg1) {
                    // -1 shows the generic network error; 100 and every other code show the server
                    // message text saved by sos().
                    case -1:
                        //连接超时或加载失败
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        //SOS成功
                        HHTipUtils.getInstance().showToast(getPageContext(), message);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), message);
                        break;
                }
                break;
        }
    }


    //置顶对话
    private boolean isTop;
    private RongIM rong;
    private long lastClickTime;

    @Override
    public boolean onConversationLongClick(Context context, View view, final UIConversation uiConversation) {
        // The lookup is asynchronous and true is returned at once, so the long press is consumed
        // and the dialog appears only when onSuccess runs; on error nothing is shown.
        rong.getConversation(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A missing conversation is treated as unpinned; isTop is a single field, so it
                // holds the state of the last long-pressed conversation, which rongDialog's pin
                // action negates.
                if (conversation == null) {
                    //从数据库中拿， conversation 为 null
                    isTop = false;
                } else {
                    //从数据库中拿， conversation 不为 null
                    isTop = conversation.isTop();
                }
                String top = null;
                // The dialog label follows the current state: a pinned conversation is offered
                // qu_xiao_zhi_ding, an unpinned one zhi_ding_hui_hua.
                if (isTop) {
                    top = getString(R.string.qu_xiao_zhi_ding);
                } else {
                    top = getString(R.string.zhi_ding_hui_hua);
                }
                rongDialog(top, uiConversation);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        return true;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        // Target id "-1" opens TongZhiActivity and returns true to consume the click; any other
        // conversation returns false and is left to the list's own handling.
        if ("-1".equals(uiConversation.getConversationTargetId())) {
            startActivity(new Intent(getPageContext(), TongZhiActivity.class));
            return true;
        }
        return false;
    }

    /**
     * 会话列表点击头像
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Returning true consumes portrait taps, so nothing else reacts to them.
        return true;
    }

    /**
     * 会话列表长按头像
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        // Long presses on a portrait are consumed the same way.
        return true;
    }

    private void rongDialog(String top, final UIConversation uiConversation) {
        DialogUtils.showRongDialog(getPageContext(), getString(R.string.hui_hua_yi_chu), top, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                // Requests the opposite of isTop. For example, a pinned conversation (isTop true)
                // sends false, and onSuccess then flips isTop to false, so the next dialog offers
                // pinning. On error, isTop stays as it was.
                rong.setConversationToTop(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), !isTop, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (isTop) {
                            isTop = false;
                        } else {
                            isTop = true;
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                // Removes the conversation and, only after that succeeds, refreshes
                // IndexActivity's unread count.
                RongIM.getInstance().removeConversation(uiConversation.getConversationType(), uiConversation.getConversationTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        IndexActivity.getInstance().setUnreadCount();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });
    }

    /**
     * Server text from the last SOS reply whose code was not -1; written on the worker thread in
     * sos() and read in processHandlerMsg.
     */
    private String message;
}
