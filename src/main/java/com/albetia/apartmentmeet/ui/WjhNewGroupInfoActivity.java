/*
 * Displays one chat group's details and lets the signed-in user act on it. A member can set their
 * in-group nickname, mute notifications or leave. The host can also edit the group, its notice and
 * its price, hand the host role to another member and view income. A non-member can join, paying
 * first when the group has a price. Every server call runs on a new worker thread and reports back
 * by handler message to processHandlerMsg on the UI thread. Screens opened for a result come back
 * through onActivityResult, where the request code picks the next step.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MeiWenAdapter;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhJoinGroupInfoModel;
import com.albetia.apartmentmeet.model.WjhNewGroupInfoModel;
import com.albetia.apartmentmeet.model.WjhPayInfoModel;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.ui.fourchat.ChatEditContentActivity;
import com.albetia.apartmentmeet.ui.fourchat.ChatGroupInfoEditActivity;
import com.albetia.apartmentmeet.ui.user.BusinessAgentCommissionSetActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Implements the page hooks of HHBaseDataActivity and acts as the single click listener for every
 * tappable view. The header, the member preview, the host controls and the join or quit button are
 * all driven from the fetched group model.
 */
public class WjhNewGroupInfoActivity extends HHBaseDataActivity implements View.OnClickListener {

    private ImageView backImageView, editImageView, rightImage, leftImage, qunGongGaoImageView;
    private LinearLayout codeImage, managerLayout, nickLayout, gongLinearLayout, transferLayout,
            jinLayout, labelLinearLayout, groupIncomeLayout, shareLayout;
    private RelativeLayout numLayout, disturbLayout, topLayout;
    /**
     * Holds the latest group details. It is written on a worker thread in getNewGroupInfo and read
     * on the UI thread once GET_GROUP_INFO arrives. Almost every click and handler branch reads
     * it, so they rely on a completed load.
     */
    private WjhNewGroupInfoModel model;
    private ImageView headBgImageView, headImageView;
    private CircleImageView managerImageView;
    private TextView nameTextView, numTextView, managerNameTextView, nickNameTextView,
            transferTextView, disturbText, gagTextView, gongText, priceTextView, sureTextView,
            shareText, labelTextView, groupIncomeTextView, descTextView;
    private HHAtMostListView listView;
    private FrameLayout headLayout;
    /**
     * Filled only when a join request returns code 100. It carries the price, fees and order
     * number used by the JOIN_GROUP branch and by the payment screen.
     */
    private WjhJoinGroupInfoModel joinModel;
    private NestedScrollView scrollView;
    /**
     * Messaging client instance, used to read and to change the group's notification setting.
     */
    private RongIM rong;
    /**
     * Mirrors the messaging client's notification status for this group. It is true for any status
     * other than NOTIFY, which is the muted case. The mute toggle reads it to choose the opposite
     * status.
     */
    private boolean disturb;

    /**
     * Handler message codes. TRANSFER_MANAGER also serves as the request code for the member
     * picker, and PAY_GROUP as the request code for payment. None of them is 100, which
     * processHandlerMsg reserves for error reports.
     */
    private static final int GET_GROUP_INFO = 0;
    private static final int EDIT_NICK_NAME = 1;
    private static final int TRANSFER_MANAGER = 2;
    private static final int JOIN_GROUP = 3;
    private static final int EXIT_GROUP = 4;
    private static final int GAG_ALL_MEMBER = 5;
    private static final int PAY_GROUP = 6;
    /**
     * Request codes for the edit screens (notice, price, group info) and for the member list.
     * Their RESULT_OK triggers a reload.
     */
    private static final int REQUEST_CODE_EDIT_GROUP_INFO = 10;
    private static final int REQUEST_CODE_INVATE_FRIEND = 11;

    @Override
    public boolean initOnCreate() {
        // Clears the base class's top bar, because the inflated layout supplies its own top bar
        // with a back button.
        getBaseTopLayout().removeAllViews();
        return false;
    }

    @Override
    public void onPageLoad() {
        // Each page load starts a fresh fetch of the group details.
        getNewGroupInfo();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.wjh_activity_new_group_info, null);
        backImageView = getViewByID(view, R.id.img_ngi_back);
        headLayout = getViewByID(view, R.id.fl_ngi_top);
        priceTextView = getViewByID(view, R.id.tv_ngi_group_price);
        editImageView = getViewByID(view, R.id.img_edit_group_info);
        headBgImageView = getViewByID(view, R.id.img_ngi_bg);
        headImageView = getViewByID(view, R.id.img_ngi_head);
        nameTextView = getViewByID(view, R.id.tv_ngi_name);
        codeImage = getViewByID(view, R.id.ll_ngi_code);
        labelLinearLayout = getViewByID(view, R.id.llayotu_label);
        managerLayout = getViewByID(view, R.id.ll_ngi_manager);
        managerImageView = getViewByID(view, R.id.img_ngi_manager_head);
        managerNameTextView = getViewByID(view, R.id.tv_ngi_manager_name);
        numTextView = getViewByID(view, R.id.tv_ngi_num);
        numLayout = getViewByID(view, R.id.rl_ngi_ren_shu);
        rightImage = getViewByID(view, R.id.img_ngi_right);
        leftImage = getViewByID(view, R.id.img_ngi_left);
        nickLayout = getViewByID(view, R.id.ll_ngi_nick);
        nickNameTextView = getViewByID(view, R.id.tv_ngi_nick_name);
        transferLayout = getViewByID(view, R.id.ll_ngi_transfer);
        transferTextView = getViewByID(view, R.id.tv_ngi_transfer);
        disturbLayout = getViewByID(view, R.id.rl_chat_room_disturb);
        disturbText = getViewByID(view, R.id.tv_chat_room_disturb);
        jinLayout = getViewByID(view, R.id.ll_ngi_jin_yan);
        gagTextView = getViewByID(view, R.id.tv_ngi_gag);
        gongText = getViewByID(view, R.id.tv_qun_gong_gao);
        gongLinearLayout = getViewByID(view, R.id.llayout_qun_gong_gao);
        groupIncomeTextView = getViewByID(view, R.id.tv_ngi_group_income);
        groupIncomeLayout = getViewByID(view, R.id.ll_ngi_group_income);
        labelTextView = getViewByID(view, R.id.tv_ngi_label);
        descTextView = getViewByID(view, R.id.tv_ngi_desc);
        shareLayout = getViewByID(view, R.id.ll_ngi_share);
        listView = getViewByID(view, R.id.amlv_nig_share);
        shareText = getViewByID(view, R.id.tv_ngi_all);
        sureTextView = getViewByID(view, R.id.tv_ngi_sure);
        topLayout = getViewByID(view, R.id.rl_top_layout);
        scrollView = getViewByID(view, R.id.ns_chat_info);
        qunGongGaoImageView = getViewByID(view, R.id.img_qun_gong_gao);
        return view;
    }

    @Override
    public void initValues() {
        int width = HHScreenUtils.getScreenWidth(getPageContext());
        // Sizes the header to half the screen width, a 2:1 box. For example, a 1080 px wide screen
        // gives a 540 px tall header, matching the 2:1 placeholder image used for the background.
        headLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 2));
        rong = RongIM.getInstance();
        // Asks the messaging client for this group's current notification status, using the
        // "group_id" extra. On error, disturb stays false and the switch keeps the icon set in the
        // layout.
        rong.getConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("group_id"), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Only NOTIFY counts as mute off. Every other status is shown as muted.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                    //消息提醒    免打扰：关
                    disturb = false;
                    disturbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_privacy_close, 0);
                } else {
                    disturb = true;
                    disturbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_privacy_open, 0);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    @Override
    public void initListeners() {
        backImageView.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        numLayout.setOnClickListener(this);
        gongLinearLayout.setOnClickListener(this);
        priceTextView.setOnClickListener(this);
        nickLayout.setOnClickListener(this);
        editImageView.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
        disturbLayout.setOnClickListener(this);
        jinLayout.setOnClickListener(this);
        groupIncomeLayout.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        shareText.setOnClickListener(this);
        // Keeps the top bar transparent over the header until the content has scrolled more than
        // 40 px, then fills it with the base colour. For example, scrollY 40 stays transparent and
        // scrollY 41 is coloured.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 40) {
                    topLayout.setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.transparent));
                } else {
                    topLayout.setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.main_base_color));
                }
            }
        });
    }


    /**
     * 获取群组详情
     */
    private void getNewGroupInfo() {
        // Intent and user values are read on the UI thread before the worker starts. The worker
        // only calls the server and posts the result.
        final String groupId = getIntent().getStringExtra("group_id");
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WjhDataManager.getNewGroupInfo(groupId, userId);
                // The model is assigned before the message is sent, so processHandlerMsg finds it
                // in place when it handles GET_GROUP_INFO.
                model = HHModelUtils.getModel("code", "result", WjhNewGroupInfoModel.class, result, true);
                // The response code travels in arg1. The handler maps 100 to success, -1 to
                // failure and anything else to no data.
                int code = JsonParse.getResponceCode(result);
                Message msg = getNewHandlerMessage();
                msg.what = GET_GROUP_INFO;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 设置群组详情
     */
    private void setGroupInfo() {
        // Runs only after a fetch that returned code 100. It fills every view from model and sets
        // which rows are visible according to membership and host status.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_2_1, model.getBig_img(), headBgImageView);
        GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head,
                model.getGroup_photo(), headImageView);
        nameTextView.setText(model.getGroup_name());
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getGroup_host_photo(), managerImageView);
        managerNameTextView.setText(model.getGroup_host_name());
        // The member count arrives as text, and anything longer than three characters is shown as
        // "999+". For example, "1000" becomes "999+" while "999" stays as it is.
        String num = model.getMember_count();
        if (num.length() > 3) {
            num = "999+";
        }
        numTextView.setText(num + getString(R.string.people));
        // Previews up to two member avatars: the first member goes in the right slot and the
        // second in the left. With a single member only the right slot is made visible.
        if (model.getMember_list().size() > 0) {
            rightImage.setVisibility(View.VISIBLE);
            CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getMember_list().get(0).getHead_img(), rightImage);
        }
        if (model.getMember_list().size() > 1) {
            leftImage.setVisibility(View.VISIBLE);
            CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getMember_list().get(1).getHead_img(), leftImage);
        }
        nickNameTextView.setText(model.getRemarks());
        if (TextUtils.isEmpty(model.getNotice_content())) {
            gongText.setVisibility(View.GONE);
        } else {
            gongText.setVisibility(View.VISIBLE);
            gongText.setText(model.getNotice_content());
        }
        // An empty label hides its row. A non-empty label only sets the text and leaves the row's
        // visibility as the layout defines it.
        if (TextUtils.isEmpty(model.getGroup_label())) {
            labelLinearLayout.setVisibility(View.GONE);
        } else {
            labelTextView.setText(model.getGroup_label());
        }
        descTextView.setText(model.getGroup_desc());
        groupIncomeTextView.setText("￥" + model.getGroup_income());
        priceTextView.setText("￥" + model.getGroup_price());
        // Is_in_group "1" marks a member. For a member, the host alone gets the edit, notice,
        // transfer and income controls, and the bottom button reads as quit. The gag row is hidden
        // in every branch here.
        if ("1".equals(model.getIs_in_group())) {
            if (UserInfoUtils.getUserId(getPageContext()).equals(model.getGroup_host_id())) {
                transferLayout.setVisibility(View.VISIBLE);
                qunGongGaoImageView.setVisibility(View.VISIBLE);
                editImageView.setVisibility(View.VISIBLE);
                groupIncomeLayout.setVisibility(View.VISIBLE);
                jinLayout.setVisibility(View.GONE);
            } else {
                editImageView.setVisibility(View.GONE);
                qunGongGaoImageView.setVisibility(View.GONE);
                transferLayout.setVisibility(View.GONE);
                groupIncomeLayout.setVisibility(View.GONE);
                jinLayout.setVisibility(View.GONE);
            }

            nickLayout.setVisibility(View.VISIBLE);
            sureTextView.setText(R.string.ngi_quit_group);
        } else {
            qunGongGaoImageView.setVisibility(View.GONE);
            editImageView.setVisibility(View.GONE);
            // For non-members, a price that reads as greater than 0 hides the mute row and writes
            // the price into the join button text. For example, "9.9" produces the formatted
            // paid-join text, while "0" shows the plain join text.
            if (TurnsUtils.getFloat(model.getGroup_price(), 0) > 0) {
                disturbLayout.setVisibility(View.GONE);
                String hint = String.format(getString(R.string.ngi_format_apply_add_group), model.getGroup_price());
                sureTextView.setText(hint);
            } else {
                sureTextView.setText(R.string.ngi_apply_add_group);
            }
            nickLayout.setVisibility(View.GONE);
            transferLayout.setVisibility(View.GONE);
            jinLayout.setVisibility(View.GONE);
            groupIncomeLayout.setVisibility(View.GONE);
        }
        // The gag switch shows on only when is_gag is exactly "1".
        if ("1".equals(model.getIs_gag())) {
            gagTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_privacy_open, 0);
        } else {
            gagTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_privacy_close, 0);
        }
        // The shared-article list is hidden when the diary list is null or empty. Otherwise it is
        // bound through MeiWenAdapter.
        if (model.getDiary_list() == null || model.getDiary_list().size() == 0) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            listView.setAdapter(new MeiWenAdapter(getPageContext(), model.getDiary_list()));
        }
    }

    /**
     * 转让管理员
     *
     * @param newUserId 新用户id
     */

    private void transferManager(String newUserId) {
        // Sends the group id, the current host's id and the chosen member's id. Code 100 posts
        // TRANSFER_MANAGER, which triggers a refetch, and any other code goes out through the
        // shared error helper.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        HHTipUtils.getInstance().showToast(getPageContext(), R.string.ngi_transfering);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WjhDataManager.transferManager(model.getGroup_id(), userId, newUserId);
                int code = JsonParse.getResponceCode(result);
                String msgString = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = TRANSFER_MANAGER;
                    msg.obj = msgString;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msgString);
                }
            }
        }).start();
    }


    /**
     * Called only when the user is not yet a member. The progress dialog shown here is closed by
     * processHandlerMsg whatever message comes back.
     */
    private void joinGroup() {
        //请求参数 group_id 群id  user_id用户id
        final String groupId = model.getGroup_id();
        final String userId = UserInfoUtils.getUserId(getPageContext());

        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.ngi_adding_group);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WjhDataManager.joinGroup(groupId, userId);
                int code = JsonParse.getResponceCode(result);
                String msgString = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    // JoinModel is parsed before the message is posted, so the JOIN_GROUP branch
                    // can read the price and order data.
                    joinModel = HHModelUtils.getModel("code", "result", WjhJoinGroupInfoModel.class, result, true);
                    Message msg = getNewHandlerMessage();
                    msg.what = JOIN_GROUP;
                    msg.obj = msgString;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msgString);
                }
            }
        }).start();
    }

    /**
     * Removes the current user from the group on the server. On success, EXIT_GROUP closes this
     * screen.
     */
    private void exitGroup() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.ngi_exiting_group);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = TongXunLuShuJuGuanLi.deletemsggroupmember(userId, model.getGroup_id());
                int code = JsonParse.getResponceCode(result);
                String msgString = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = EXIT_GROUP;
                    msg.obj = msgString;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msgString);
                }
            }
        }).start();
    }


    /**
     * Toggles the group-wide gag. It sends type "2" when the group is gagged now ("1") and "1"
     * otherwise, so is_gag "1" produces type "2".
     */
    private void gagAllMember() {
        final String groupHostId = model.getGroup_host_id();
        final String groupId = model.getGroup_id();
        String type = "1";
        if ("1".equals(model.getIs_gag())) {
            type = "2";
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
        // Type is reassigned above, so it cannot be captured by the anonymous Runnable. This final
        // copy is captured instead.
        String finalType = type;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WjhDataManager.gagAllMember(groupHostId, finalType, groupId);
                int code = JsonParse.getResponceCode(result);
                String msgString = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = GAG_ALL_MEMBER;
                    msg.obj = msgString;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msgString);
                }
            }
        }).start();
    }

    /**
     * A result code of 110 is checked before the request code. It carries the new nickname from
     * the nickname screen, which is stored in the model and shown without a refetch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 110) {
            String remark = data.getStringExtra("remark");
            model.setRemarks(remark);
            nickNameTextView.setText(remark);

        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The member picker returns the chosen member's id, which starts the transfer.
                case TRANSFER_MANAGER:
                    String user = data.getStringExtra("new_user_id");
                    transferManager(user);
                    break;
                // Notice, price and group-info edits all land here. A result of 199 tells the
                // caller the group changed, and the load state returns to LOADING.
                case REQUEST_CODE_EDIT_GROUP_INFO:
                    setResult(199);
                    changeLoadState(HHLoadState.LOADING);
                    break;
                // Returning OK from the member list resets the load state to LOADING.
                case REQUEST_CODE_INVATE_FRIEND:
                    changeLoadState(HHLoadState.LOADING);
                    break;
                // A completed payment opens the group chat, reports RESULT_OK to the caller and
                // closes this screen, just as a free join does.
                case PAY_GROUP:
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.GROUP, model.getGroup_id(), model.getGroup_name());
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_ngi_back:
                finish();
                break;
            case R.id.ll_ngi_code:
                Intent it = new Intent(getPageContext(), GroupCodeActivity.class);
                it.putExtra("id", model.getGroup_id());
                it.putExtra("title", "群二维码");
                startActivity(it);
                break;
            case R.id.ll_ngi_manager:
                CommonUtils.startFriendInfo(getPageContext(), model.getGroup_host_id(), model.getGroup_host_name(), "0", false);
                break;
            // Opens the member list in mode "0" with the host id. Transfer uses the same screen in
            // mode "1", and only that request code leads to a transfer.
            case R.id.rl_ngi_ren_shu:
                Intent i = new Intent(getPageContext(), WjhNewGroupMemberListActivity.class);
                i.putExtra("group_id", model.getGroup_id());
                i.putExtra("group_master_id", model.getGroup_host_id());
                i.putExtra("type", "0");
                startActivityForResult(i, REQUEST_CODE_INVATE_FRIEND);
                break;
            case R.id.ll_ngi_nick:
                // Opens the shared editing screen in mode 3, prefilled with the current nickname.
                // Its answer arrives as result code 110.
                Intent intent = new Intent(getPageContext(), FriendValidation.class);
                intent.putExtra("type",3);
                intent.putExtra("hint", model.getRemarks());
                intent.putExtra("id", model.getGroup_id());
                startActivityForResult(intent, EDIT_NICK_NAME);
                break;
            case R.id.ll_ngi_transfer:
                Intent in = new Intent(getPageContext(), WjhNewGroupMemberListActivity.class);
                in.putExtra("group_id", model.getGroup_id());
                in.putExtra("type", "1");
                startActivityForResult(in, TRANSFER_MANAGER);
                break;
            case R.id.llayout_qun_gong_gao:
                // Only the host's tap opens the notice editor. For anyone else the click does
                // nothing.
                if (model.getGroup_host_id().equals(UserInfoUtils.getUserId(getPageContext()))) {
                    Intent intent1 = new Intent(getPageContext(), ChatEditContentActivity.class);
                    intent1.putExtra("groupId", model.getGroup_id());
                    intent1.putExtra("type", "5");//更新群公告的值为 5
                    intent1.putExtra("content", model.getNotice_content());
                    intent1.putExtra("title", getString(R.string.set_group_notice));
                    startActivityForResult(intent1, REQUEST_CODE_EDIT_GROUP_INFO);
                }
                break;
            case R.id.rl_chat_room_disturb:
                // Requests the opposite of the current mute state. The flag and icon change only
                // in the success callback, using the status it returns, so a failed call leaves
                // both unchanged.
                Conversation.ConversationNotificationStatus status = null;
                if (disturb) {
                    status = Conversation.ConversationNotificationStatus.NOTIFY;
                } else {
                    status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                }
                rong.setConversationNotificationStatus(Conversation.ConversationType.GROUP, getIntent().getStringExtra("group_id"), status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {
                            //消息提醒    免打扰：关
                            disturb = false;
                            disturbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_privacy_close, 0);
                        } else {
                            disturb = true;
                            disturbText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_privacy_open, 0);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {

                    }
                });

                break;
            case R.id.tv_ngi_group_price:
                // Only the host can open the price editor. It is opened in mode 1 with the current
                // price and group id.
                if (UserInfoUtils.getUserId(getPageContext()).equals(model.getGroup_host_id())) {
                    Intent editIntent = new Intent(getPageContext(), BusinessAgentCommissionSetActivity.class);
                    editIntent.putExtra("personMoney", model.getGroup_price());
                    editIntent.putExtra("type", 1);  // 判断是否是设置金额
                    editIntent.putExtra("groupId", model.getGroup_id());
                    startActivityForResult(editIntent, REQUEST_CODE_EDIT_GROUP_INFO);
                }
                break;
            case R.id.tv_ngi_sure:
                // A member who is not the host must confirm before exitGroup runs. The host gets a
                // hint toast and cannot leave from here. A non-member's tap starts joinGroup.
                if ("1".equals(model.getIs_in_group())) {
                    if (!UserInfoUtils.getUserId(getPageContext()).equals(model.getGroup_host_id())) {
                        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.ngi_exit_group_hint), new HHDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                                exitGroup();
                            }
                        }, new HHDialogListener() {

                            @Override
                            public void onClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        }, true);
                    } else {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.exit_group_hint);
                    }
                } else {
                    joinGroup();
                }
                break;
            case R.id.ll_ngi_jin_yan:
                gagAllMember();
                break;
            case R.id.ll_ngi_group_income:
                Intent in1 = new Intent(getPageContext(), WjhNewGroupIncomeListActivity.class);
                in1.putExtra("group_id", model.getGroup_id());
                startActivity(in1);
                break;
            case R.id.img_edit_group_info:
                Intent intent2 = new Intent(getPageContext(), ChatGroupInfoEditActivity.class);
                intent2.putExtra("groupId", model.getGroup_id());
                intent2.putExtra("head", model.getGroup_photo());
                intent2.putExtra("name", model.getGroup_name());
                intent2.putExtra("desc", model.getGroup_desc());
                startActivityForResult(intent2, REQUEST_CODE_EDIT_GROUP_INFO);
                break;
        }
    }


    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed first for every message, including results of calls
        // that never showed one.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_GROUP_INFO:
                // A code of 100 marks the page loaded and fills the views. A code of -1 marks it
                // failed, and any other code shows the no-data state.
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setGroupInfo();
                        break;
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case GAG_ALL_MEMBER:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // After a successful gag request the local flag is flipped instead of refetching,
                // so the switch icon follows the new value.
                model.setIs_gag("1".equals(model.getIs_gag()) ? "0" : "1");
                if ("1".equals(model.getIs_gag())) {
                    gagTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_privacy_open, 0);
                } else {
                    gagTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_privacy_close, 0);
                }
                break;
            case TRANSFER_MANAGER:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Refetching after a transfer rebuilds the host-only controls. The current user is
                // no longer the host, so those controls are hidden.
                getNewGroupInfo();
                break;
            case JOIN_GROUP:
                // The price comes from the join response, not the earlier fetch. When it is above
                // 0, a confirm dialog opens the payment screen, and that screen's result returns
                // as PAY_GROUP.
                if (TurnsUtils.getFloat(joinModel.getGroup_price(), 0) > 0) {

                    DialogUtils.showJoinGroupDialog(getPageContext(), model.getGroup_photo(),
                            model.getGroup_name(), joinModel.getGroup_price(), new HHDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    Intent intent1 = new Intent(getPageContext(), PayActivity.class);
                                    intent1.putExtra("pay_mark", "10");
                                    // Inside this listener the local pay model named model hides
                                    // the group model field. Only joinModel and the pay model are
                                    // read here.
                                    WjhPayInfoModel model = new WjhPayInfoModel();
                                    model.setUser_fees(joinModel.getUser_fees());
                                    model.setOrder_total_fees(joinModel.getGroup_price());
                                    model.setOrder_sn(joinModel.getOrder_sn());
                                    intent1.putExtra("model", model);
                                    intent1.putExtra("order_sn", joinModel.getOrder_sn());
                                    // Pay_mark "10" and from 18 identify a group-join payment to
                                    // the payment screen. The order number is passed both inside
                                    // the pay model and as its own extra.
                                    intent1.putExtra("from", 18);//加入群
                                    startActivityForResult(intent1, PAY_GROUP);
                                }
                            });


                } else {
                    // A free join shows the server message, opens the group chat, reports
                    // RESULT_OK and closes this screen.
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.GROUP, model.getGroup_id(), model.getGroup_name());
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case EXIT_GROUP:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);

                // When the screen was opened with the "chat" extra set, the caller gets result 198
                // and the group id so it can react to the exit. The screen closes in either case.
                if (getIntent().getBooleanExtra("chat", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", model.getGroup_id());
                    setResult(198, intent);
                }
                finish();
                break;
            // Message code 100 carries error reports. An arg1 of -1 shows the network error text,
            // and any other code shows the server message held in obj.
            case 100:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                        break;
                }
                break;
        }
    }
}
