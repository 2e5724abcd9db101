/*
 * Settings page for one private chat, opened with the other user's id. Friend details load first:
 * onPageLoad starts getData on a worker thread, and processHandlerMsg switches the page to success
 * or failure from the response code. initValues fills the header from the loaded model and reads
 * the pinned and mute state from RongIM. Taps pin or unpin, toggle mute, toggle the hei state on
 * the server, clear history, report, or edit the remark. The two fields message and model are
 * written by worker threads and read when their handler messages arrive. Leaving sends result code
 * 199 back, carrying the edited remark as "title" when there is one.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendInfoModel;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.third.activity.ReportActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ChatMessageActivity extends HHBaseDataActivity implements View.OnClickListener {
    /**编辑备注*/
    private static final int EDIT_REMARK = 0;
    private Context context;
    private FriendInfoModel model;
    private CircleImageView headImage;
    private TextView nameText;
    private RelativeLayout infoLayout, topLayout, disturbLayout, heiLayout;
    private CheckBox topBox, disturbBox, heiBox;
    private TextView clearText,reportTextView,remarkTextView;
    private RongIM rong;
    /**传递过来的用户id*/
    private String id,title;
    /**
     * Holds the server's message text, written by both getData and pullTheBlack before they post.
     * It is left unchanged when a response code is -1.
     */
    private String message;
    /**
     * Handler message kinds: GET_DATA for the friend info load, LA_HEI for the result of
     * pullTheBlack.
     */
    private final int GET_DATA = 111;
    private final int LA_HEI = 112;
    /**
     * Local copies of the pinned and muted state. The toggles rely on them to know which way to
     * switch, and the success callbacks keep them in sync.
     */
    private boolean isTop;
    private boolean disturb;

    @Override
    public void onPageLoad() {
        // Starts loading friend info whenever the base data activity asks for the page.
        getData();
    }

    @Override
    public boolean initOnCreate() {
        context = getPageContext();
        // Read before any view or request uses it; every RongIM call and server request here is
        // keyed by this id.
        id = getIntent().getStringExtra("id");
        setPageTitle(R.string.chat_message);
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.activity_chat_msg, null);
        infoLayout = getViewByID(view, R.id.rl_chat_info);
        headImage = getViewByID(view, R.id.civ_chat_head);
        nameText = getViewByID(view, R.id.tv_chat_name);
        topLayout = getViewByID(view, R.id.rl_chat_top);
        topBox = getViewByID(view, R.id.cb_chat_top);
        disturbLayout = getViewByID(view, R.id.rl_chat_disturb);
        disturbBox = getViewByID(view, R.id.cb_chat_disturb);
        heiLayout = getViewByID(view, R.id.rl_chat_la_hei);
        heiBox = getViewByID(view, R.id.cb_chat_la_hei);
        clearText = getViewByID(view, R.id.tv_chat_clear);
        reportTextView=getViewByID(view,R.id.tv_cm_report);//举报
        remarkTextView=getViewByID(view,R.id._tv_chat_remark);//好友备注信息
        return view;
    }

    @Override
    public void initValues() {
        // Dereferences model without a check, so it depends on getData having filled it first.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head,
                model.getUser_img(), headImage);
        nameText.setText(model.getNick_name());
        remarkTextView.setText(model.getRemarks());
        rong = RongIM.getInstance();
        //设置服务器上数据
        rong.getConversation(Conversation.ConversationType.PRIVATE, id,
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // RongIM can return no conversation for this user; that case is shown as
                        // not pinned.
                        if (conversation==null){
                            isTop=false;
                            topBox.setChecked(isTop);
                        }else {
                            isTop=conversation.isTop();
                            topBox.setChecked(isTop);
                        }


                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        rong.getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, id,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        // Any status other than NOTIFY counts as muted and ticks the box.
                        if (conversationNotificationStatus== Conversation.ConversationNotificationStatus.NOTIFY){
                            disturb=false;
                        }else {
                            disturb=true;
                        }
                        disturbBox.setChecked(disturb);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // On one's own chat settings the hei row is hidden.
        if (model.getUser_id().equals(UserInfoUtils.getUserId(context))) {
            heiLayout.setVisibility(View.GONE);
        }
        // The server sends the flag as text; only the exact string "True" ticks the box.
        if (model.getIs_blacklist().equals("True")){
            heiBox.setChecked(true);
        }else {
            heiBox.setChecked(false);
        }
    }

    @Override
    public void initListeners() {
        HHDefaultTopViewManager topViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // The top bar back button always returns result code 199, with "title" added only after a
        // remark edit. The hardware back key differs in that it sets the result only when model is
        // loaded.
        topViewManager.getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                if (!TextUtils.isEmpty(title)){
                    intent.putExtra("title",title);
                }
                setResult(199,intent);
                finish();
            }
        });
        infoLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        disturbLayout.setOnClickListener(this);
        heiLayout.setOnClickListener(this);
        clearText.setOnClickListener(this);
        remarkTextView.setOnClickListener(this);
        reportTextView.setOnClickListener(this);
    }

    /**
     * The values are read on the calling thread before the worker starts; only the network call
     * and parsing run off it.
     */
    private void getData() {
        final String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
        final String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        final String userid = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The last argument, "0", is passed through to the request as is.
                String jsonResult = TongXunLuShuJuGuanLi.getmsgusermodel(userid, id, la, lo, "0");
                // The model is parsed before the code is checked, so a failed response can still
                // overwrite it.
                model = HHModelUtils.getModel("code", "result", FriendInfoModel.class, jsonResult, true);
                int code = JsonParse.getResponceCode(jsonResult);
                // The local Message below shadows the field, hence the qualified field name here.
                if (code != -1) {
                    ChatMessageActivity.this.message = JsonParse.getParamInfo(jsonResult, "message");
                }
                Message message = getHandler().obtainMessage();
                message.what = GET_DATA;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case GET_DATA:
                // A code of -1 and any code other than 100 both show the failure view with the
                // stored message; only 100 moves the page to success.
                switch (msg.arg1) {
                    case -1:
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
            case LA_HEI:
                HHTipUtils.getInstance().dismissProgressDialog();
                // The result of pullTheBlack: 100 ticks the box and shows the server text, 104
                // unticks it, -1 shows a network error, and other codes show the server text.
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(context, R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(context, message);
                        heiBox.setChecked(true);
                        break;
                    case 104:
                        heiBox.setChecked(false);
                        // Copies the friend's fields into a FriendsListModel built from the loaded
                        // model.
                        FriendsListModel tmodel = new FriendsListModel();
                        tmodel.setNick_name(model.getNick_name());
                        tmodel.setSpell(model.getSpell());
                        tmodel.setUser_id(model.getUser_id());
                        tmodel.setUser_img(model.getUser_img());
                        tmodel.setSex(model.getSex());
                        tmodel.setDistance(model.getDistance());
                        tmodel.setUser_age(model.getAge());
                        tmodel.setLast_online_time(model.getLast_online_time());
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(context, message);
                        break;
                }
                break;
        }
    }

    //重写返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Without loaded info no result is set, and the page just closes.
            if (model!=null){
                Intent intent=new Intent();
                if (!TextUtils.isEmpty(title)){
                    intent.putExtra("title",title);
                }
                setResult(199,intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen returning code 199 with data counts as a remark edit. The new remark goes to
        // RongIM's user info cache as the display name and is shown in the remark view.
        if (resultCode==199&&data!=null){
            title=data.getStringExtra("title");
            UserInfo userInfo=new UserInfo(id,title,Uri.parse(model.getUser_img()));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            remarkTextView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_chat_info://个人信息页面
                // Tapping one's own entry opens the own profile page. Any other user opens their
                // personal page for a result under request code 198.
                if (UserInfoUtils.getUserId(context).equals(id)) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getPageContext(), PersonalIndexActivity.class);
                    intent.putExtra("puser_id", id);
                    startActivityForResult(intent,198);
                }
                break;
            case R.id.rl_chat_top://会话置顶
                // Asks RongIM for the opposite of the current pin state. On success isTop is
                // flipped without reading the returned Boolean, and errors change nothing.
                rong.setConversationToTop(Conversation.ConversationType.PRIVATE, id, !isTop,
                        new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                // Example: isTop false, so true is requested; success then sets
                                // isTop true and ticks the box.
                                if (isTop) {
                                    isTop=false;
                                    topBox.setChecked(false);
                                } else {
                                    isTop=true;
                                    topBox.setChecked(true);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                break;
            // The mute toggle requests NOTIFY when currently muted and DO_NOT_DISTURB otherwise.
            // The success callback sets disturb from the status it receives, not from the one
            // sent.
            case R.id.rl_chat_disturb://设置消息免打扰
                //true表示勾选，进行消息免打扰
                final Conversation.ConversationNotificationStatus sta=disturb?Conversation.ConversationNotificationStatus.NOTIFY:
                        Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                //设置免打扰
                rong.setConversationNotificationStatus(Conversation.ConversationType.PRIVATE,
                        id,sta, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus== Conversation.ConversationNotificationStatus.NOTIFY){
                            disturb=false;
                        }else {
                            disturb=true;
                        }
                        disturbBox.setChecked(disturb);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
                break;
            case R.id.rl_chat_la_hei://拉黑操作
                pullTheBlack();
                break;
            case R.id.tv_chat_clear://清空消息
                // Clearing the history needs confirmation in a dialog; only the first listener
                // clears it, and both close the dialog.
                DialogUtils.showOptionDialog(context, getString(R.string.que_ding_qing_kong),
                        new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                qingKong();
                            }
                        }, new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }, true);
                break;
            case R.id.tv_cm_report://举报
                Intent intent=new Intent(getPageContext(), ReportActivity.class);
                // Reports the user id taken from the loaded model, which can differ from the
                // launch id.
                intent.putExtra("report_user_id",model.getUser_id());
                startActivity(intent);
                break;
            case R.id._tv_chat_remark://好友备注信息
                // Opens the remark editor with type 1, the current remark as hint, and the chat
                // user's id. The edited text comes back through onActivityResult.
                Intent intent1=new Intent(getPageContext(),FriendValidation.class);
                intent1.putExtra("type",1);
                intent1.putExtra("hint",remarkTextView.getText().toString());
                intent1.putExtra("id",id);
                startActivityForResult(intent1,EDIT_REMARK);
                break;
        }
    }

    /**
     * 清空消息记录
     */
    private void qingKong() {
        // Only the local RongIM history of this private conversation is cleared, and the outcome
        // is shown as a toast.
        rong.clearMessages(Conversation.ConversationType.PRIVATE, id, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                HHTipUtils.getInstance().showToast(context, R.string.clear_fal);
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                HHTipUtils.getInstance().showToast(context, R.string.clear_suc);
            }
        });
    }

    private void pullTheBlack() {
        // The progress dialog shown here is closed when the LA_HEI message is handled.
        HHTipUtils.getInstance().showProgressDialog(context, R.string.hh_loading);
        final String userid = UserInfoUtils.getUserId(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same request serves both ways; the response code (100 or 104) tells
                // processHandlerMsg which state the user is now in.
                String jsonResult = TongXunLuShuJuGuanLi.addordelblack(userid, id);
                int code = JsonParse.getResponceCode(jsonResult);
                if (code != -1) {
                    ChatMessageActivity.this.message = JsonParse.getParamInfo(jsonResult, "message");
                }
                Message message = getHandler().obtainMessage();
                message.what = LA_HEI;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();

    }
}
