/*
 * Lets the user send a red packet either to a group chat or, when opened with from_shake, as a
 * shake packet, and shows the user's balance. Worker threads fetch the group detail, the balance
 * and the send result, then post the what codes GET_DATA, GET_CHANGE and SEND_PACKET to the
 * handler, and processHandlerMsg updates the views on the UI thread. Edits to the count and amount
 * fields recompute the shared totalMoney string. The confirm click checks the amount per packet
 * before a pay-password dialog passes the password to sendPacket. After a successful send, a group
 * send posts a RedPacketMessage through RongIM before closing, while a shake send closes with
 * RESULT_OK.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.PacketDataManager;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.BaseCallBack;
import com.albetia.apartmentmeet.model.ChangeModel;
import com.albetia.apartmentmeet.model.FriendGroupDetailModel;
import com.albetia.apartmentmeet.model.RedPacketMessage;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.version.VersionUtils;
import com.albetia.apartmentmeet.view.fc.RadiusBackgroundSpan;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 群红包发送
 */
public class PacketSendGroupActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Handler what codes; they must differ from each other and from 100, which processHandlerMsg
     * handles as a request error.
     */
    private static final int SEND_PACKET = 1;
    private static final int GET_DATA = 111;
    private static final int GET_CHANGE = 0;
    private TextView yuEText;
    private EditText numEditText;
    private TextView memberNumTextView;
    private TextView hintMoneyTextView;
    private EditText moneyEditText;
    private TextView hintTypeTextView;
    private EditText memoEditText;
    private TextView totalMoneyTextView;
    private TextView sureTextView;
    /**
     * Packet type sent to the server and put in the chat message: "1" shows the formate_packet_pin
     * hint and treats the typed amount as the total, "2" shows formate_packet_normal and treats it
     * as the amount per packet.
     */
    private String red_packets_type = "1";
    /**
     * Written by getData on a worker thread; initValues reads its member list when not in shake
     * mode, so it must be set before then in that mode.
     */
    private FriendGroupDetailModel groupDetailModel;
    private RadioGroup timeTypeRadioGroup;
    /**
     * Balance written by getChange's thread and read only when GET_CHANGE arrives.
     */
    private ChangeModel changeModel;
    private String groupID = "";
    /**
     * Total kept as text, recomputed by getTotalMoney and read by the confirm check and the pay
     * dialog.
     */
    private String totalMoney = "0.00";
    /**
     * Built by sendPacket's thread on a 100 code and read by faHongBao.
     */
    private RedPacketMessage model;
    /**
     * Last server message from getData or sendPacket; it is not updated when the response code is
     * -1.
     */
    private String message;
    private boolean fromShake = false;
    private LinearLayout sendToLayout;
    private RadioGroup sendToRadioGroup;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.title_send_packet);
        // Group id from the intent; it is passed unchanged to the group query, the send request
        // and the RongIM conversation.
        groupID = getIntent().getStringExtra("group_id");
        fromShake = getIntent().getBooleanExtra("from_shake",false);
        // In shake mode the page is marked loaded at once and true is returned; every other mode
        // returns false.
        if (fromShake) {//添加摇一摇红包的时候 网络请求全部走完
            changeLoadState(HHLoadState.SUCCESS);
            return true;
        }
        return false;
    }

    @Override
    public void onPageLoad() {
        getData();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_packet_send_group, null);
        yuEText = getViewByID(view, R.id.tv_packet_yu_e);
        numEditText = getViewByID(view, R.id.et_packet_num);
        memberNumTextView = getViewByID(view, R.id.tv_packet_member_num);
        hintMoneyTextView = getViewByID(view, R.id.tv_packet_money_hint);
        moneyEditText = getViewByID(view, R.id.et_packet_money);
        hintTypeTextView = getViewByID(view, R.id.tv_packet_type_change);
        memoEditText = getViewByID(view, R.id.et_packet_memo);
        totalMoneyTextView = getViewByID(view, R.id.tv_packet_total_money);
        sureTextView = getViewByID(view, R.id.tv_sure);
        sendToLayout = getViewByID(view, R.id.ll_psg_send_to_type);
        sendToRadioGroup = getViewByID(view, R.id.rg_psg_send_to_type);
        timeTypeRadioGroup = getViewByID(view, R.id.rg_psg_time_type);
        return view;
    }

    @Override
    public void initValues() {
        // The balance is fetched on every initValues in both modes, and the day option is
        // preselected, which sendPacket maps to time type "1".
        getChange();
        timeTypeRadioGroup.check(R.id.rb_psg_time_day);
        hintTypeTextView.setText(Html.fromHtml(getString(R.string.formate_packet_pin)));
        if (fromShake) {//来自摇一摇
            // Shake mode turns the top bar's more button into a link to the send history, handled
            // by the hh_ll_top_more case in onClick.
            HHDefaultTopViewManager topViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
            TextView moreTextView = topViewManager.getMoreTextView();
            moreTextView.setText(R.string.red_bag_history);
            moreTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
            moreTextView.setTextSize(14F);
            topViewManager.getMoreLayout().setOnClickListener(this);
            sendToLayout.setVisibility(View.VISIBLE);
            sendToRadioGroup.check(R.id.rb_psg_send_to_shake);//发送到摇一摇群（默认选中）
            memberNumTextView.setVisibility(View.INVISIBLE);//成员数量不显示
        } else {
            sendToLayout.setVisibility(View.GONE);
            memberNumTextView.setVisibility(View.VISIBLE);//成员数量显示
            // Reads groupDetailModel, so getData's result must already be set when not in shake
            // mode.
            memberNumTextView.setText(String.format(getString(R.string.format_packet_member_num), groupDetailModel.getMemberlist().size() + ""));
        }
        // Styles only the packet_pin prefix, as a rounded badge at 12dp; onClick rebuilds the same
        // text when the type switches back to "1".
        SpannableString packetInfo = new SpannableString(getString(R.string.packet_pin) + " " + getString(R.string.packet_money_total));
        packetInfo.setSpan(new RadiusBackgroundSpan(ContextCompat.getColor(getPageContext(), R.color.fc_red_package), 5, ContextCompat.getColor(getPageContext(), R.color.white)), 0, getString(R.string.packet_pin).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        packetInfo.setSpan(new AbsoluteSizeSpan(12, true), 0, getString(R.string.packet_pin).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        hintMoneyTextView.setText(packetInfo);
    }


    @Override
    public void initListeners() {
        hintTypeTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        numEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count only changes the total for type "2", but the total is recomputed for
                // either type.
                getTotalMoney();
            }
        });
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates to two decimals: for "12.345" the dot is at index 2 and 2 + 3 = 5 < 6,
                // so the text becomes "12.34"; setText re-enters this watcher, which then finds no
                // extra digit, and setSelection moves the cursor back to the end.
                String str = s.toString();
                if (str.contains(".")) {
                    int num = str.indexOf(".");
                    if (num + 3 < str.length()) {//显示两位小数
                        str = str.substring(0, num + 3);
                        moneyEditText.setText(str);
                        moneyEditText.setSelection(str.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the typed amount at 1000, which is the total for type "1" but the
                // per-packet amount for type "2"; the reset text fires the watchers again and then
                // passes this check.
                if (TurnsUtils.getFloat(s.toString(), 0f) > 1000) {
                    moneyEditText.setText("1000");
                    moneyEditText.setSelection(4);
                }
                getTotalMoney();
            }
        });
    }

    /**
     * 查询群详情
     */
    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The model is parsed before the code is checked, and the code reaches the handler
                // in arg1, where -1 means a network failure.
                String result = TongXunLuShuJuGuanLi.msggroup(UserInfoUtils.getUserId(getPageContext()), groupID);
                groupDetailModel = HHModelUtils.getModel("code", "result", FriendGroupDetailModel.class, result, true);
                int responseCode = JsonParse.getResponceCode(result);
                if (responseCode != -1) {
                    message = JsonParse.getParamInfo(result, "message");
                }
                Message msg = getHandler().obtainMessage();
                msg.what = GET_DATA;
                msg.arg1 = responseCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取余额
     */
    private void getChange() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a 100 code parses changeModel and posts GET_CHANGE; any other code is
                // passed to HandlerUtils.sendHandlerErrorMsg with the server message.
                String result = ZsjDataManager.getChange(UserInfoUtils.getUserId(getPageContext()));
                int responceCode = JsonParse.getResponceCode(result);
                String msg = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    changeModel = HHModelUtils.getModel("code", "result", ChangeModel.class, result, true);
                    HandlerUtils.sendHandlerMessage(getHandler(), GET_CHANGE, responceCode, msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, msg);
                }
            }
        }).start();
    }


    /**
     * 计算总额
     */
    private void getTotalMoney() {
        String money = moneyEditText.getText().toString().trim();
        // Type "1": the typed amount is the total, and empty text resets totalMoney to "0.00" and
        // shows the default label.
        if (red_packets_type.equals("1")) {
            if (TextUtils.isEmpty(money)) {
                totalMoney = "0.00";
                totalMoneyTextView.setText(R.string.default_packet_monty_total);
            } else {
                totalMoney = TurnsUtils.getDecimal(money, 0D);
                totalMoneyTextView.setText(String.format(getString(R.string.format_packet_monty_total), totalMoney));
            }
        } else {
            // Type "2": total is count times per-packet amount, with unparsable text read as 0; 5
            // packets of 2.5 give 12.5, which then goes through TurnsUtils.getDecimal.
            String num = numEditText.getText().toString().trim();
            totalMoney = TurnsUtils.getDecimal(TurnsUtils.getFloat(num, 0f) * TurnsUtils.getFloat(money, 0f) + "", 0D);
            totalMoneyTextView.setText(String.format(getString(R.string.format_packet_monty_total), totalMoney));
        }
    }

    /**
     * 发送红包
     *
     * @param pwd 支付密码
     */
    private void sendPacket(final String pwd) {
        final String several = numEditText.getText().toString().trim();
        // The count is checked here again because this method runs from the pay dialog's callback.
        if (TextUtils.isEmpty(several)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.empty_packet_num);
            return;
        }
        final String money = moneyEditText.getText().toString();
        // Only the exact text "0.00" is refused here; the per-packet limit was already checked in
        // onClick.
        if (money.equals("0.00")) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.empty_packet_money);
            return;
        }
        final String source;
        // Source code: "2" for a group send; in shake mode "3" when the shake target is checked
        // and "4" otherwise.
        if (fromShake) {//来自摇一摇发红包
            int id = sendToRadioGroup.getCheckedRadioButtonId();
            source = id == R.id.rb_psg_send_to_shake ? "3" : "4";//3---摇一摇红包
        } else {
            source = "2";
        }
        final String timeType;//时间类型
        // No selection or an unknown id falls back to "1", the one-day option.
        switch (timeTypeRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_psg_time_half_month:
                timeType = "2";//半个月
                break;
            case R.id.rb_psg_time_week:
                timeType = "3";//一周
                break;
            default:
                timeType = "1";//一天
                break;
        }
        // The progress dialog stays open until processHandlerMsg, which dismisses it for every
        // message it receives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.zheng_zai_zhi_fu);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userID = UserInfoUtils.getUserId(getPageContext());
                String memo = memoEditText.getText().toString().trim();
                // An empty memo is replaced by the hint text, so both the request and the chat
                // message always carry a memo.
                if (TextUtils.isEmpty(memo)) {
                    memo = getString(R.string.hint_packet_memo);
                }
                String result = PacketDataManager.sendPacket(userID, memo, money, several, source, pwd, groupID,
                        VersionUtils.getInstence().getVersionName(getPageContext()), red_packets_type, timeType);
                int responseCode = JsonParse.getResponceCode(result);
                if (responseCode != -1) {
                    message = JsonParse.getParamInfo(result, "message");
                }
                Message msg = getNewHandlerMessage();
                msg.what = SEND_PACKET;
                msg.arg1 = responseCode;
                // On success the id read from result.red_packets_id and the memo build the chat
                // message, stored in model before the handler message is posted so faHongBao can
                // read it.
                if (responseCode == 100) {
                    String id = JsonParse.getResult(result, "result", "red_packets_id");
                    String content = getPageContext().getString(R.string.yu_jian_hong_bao) + memo;
                    model = RedPacketMessage.obtain(content, "1", red_packets_type, id);
                }
                // obj carries the message field, which after a -1 code may still hold an earlier
                // request's text; the -1 branch shows its own text instead.
                msg.obj = message;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 发布红包
     */
    private void faHongBao() {
        // Wraps model for the group conversation groupID; the page closes only when RongIM reports
        // success, and an error leaves it open with a toast.
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(groupID, Conversation.ConversationType.GROUP, model);
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                finish();
            }


            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_packet_type_change://切换红包类型
                // Toggles the type between "1" and "2", swaps both hint texts, and recomputes the
                // total because its formula depends on the type.
                if ("1".equals(red_packets_type)) {
                    red_packets_type = "2";
                    hintTypeTextView.setText(Html.fromHtml(getString(R.string.formate_packet_normal)));
                    hintMoneyTextView.setText(R.string.packet_money_person);
                } else {
                    red_packets_type = "1";
                    hintTypeTextView.setText(Html.fromHtml(getString(R.string.formate_packet_pin)));
                    SpannableString packetInfo = new SpannableString(getString(R.string.packet_pin) + " " + getString(R.string.packet_money_total));
                    packetInfo.setSpan(new RadiusBackgroundSpan(ContextCompat.getColor(getPageContext(), R.color.fc_red_package), 5, ContextCompat.getColor(getPageContext(), R.color.white)), 0, getString(R.string.packet_pin).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    packetInfo.setSpan(new AbsoluteSizeSpan(12, true), 0, getString(R.string.packet_pin).length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    hintMoneyTextView.setText(packetInfo);
                }
                getTotalMoney();
                break;
            case R.id.tv_sure://确定红包塞数量 提交
                // Without a count the per-packet average below cannot be computed.
                if (TextUtils.isEmpty(numEditText.getText().toString().trim())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.empty_packet_num);
                    return;
                }
                // Checks the average per packet: a total of 1.00 over 200 packets gives 0.005,
                // below 0.01, and is refused; a count of "0" with a positive total divides to
                // Infinity, above 1000, and is refused too.
                float money = TurnsUtils.getFloat(totalMoney, 0f) / TurnsUtils.getFloat(numEditText.getText().toString(), 0f);
                if (money < 0.01f || money > 1000f) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_packet_money_limit);
                    return;
                }
                // The dialog shows totalMoney, and its callback toggles the keyboard and then
                // passes the entered password to sendPacket; the system keyboard is shown right
                // after the dialog opens.
                DialogUtils.showPayPwdDialog(getPageContext(), getString(R.string.packet_type), totalMoney, new BaseCallBack() {
                    @Override
                    public void callBack(String result) {
                        HHSystemUtils.toogleKeyboard(getPageContext());
                        sendPacket(result);
                    }
                });
                CommonUtils.showSystemKeyBoard(getPageContext());
                break;
            // Reachable only in shake mode, where initValues attaches this listener to the top
            // bar.
            case R.id.hh_ll_top_more://发送红包历史
                Intent intent = new Intent(getPageContext(), WjhShakeRedBagSendSystemListActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed first so that any result, success or failure, clears the dialog opened by
        // sendPacket.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_DATA:
                switch (msg.arg1) {
                    case -1://网络错误
                        // A -1 code shows the fixed network error text on the failed load view.
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, getString(R.string.net_error));
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100://成功
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default://失败
                        // Any other code shows the server message saved by getData.
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
            case GET_CHANGE:
                // Safe to read changeModel here only because GET_CHANGE is posted after it is
                // assigned.
                yuEText.setText(String.format(getString(R.string.yu_e_yuan), changeModel.getUser_fees()));
                break;
            case SEND_PACKET:
                switch (msg.arg1) {
                    case -1://网络错误
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100://发红包成功
                        // Shake sends end here with RESULT_OK for the caller; group sends still
                        // have to post the chat message.
                        if (fromShake) {
                            HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            faHongBao();
                        }
                        break;
                    default:
                        // Shows the server message saved by sendPacket's thread.
                        HHTipUtils.getInstance().showToast(getPageContext(), message);
                        break;
                }
                break;
            // Error path: shows msg.obj as text unless arg1 is -1, which shows the generic network
            // error string.
            case 100://请求出错
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }
}
