/*
 * Lets the user enter a red-packet amount and an optional memo, confirm it with a payment
 * password, submit it to the server, and then post the packet as a private chat message to the
 * user whose id came in with the intent. The amount field is clamped as the user types (two
 * decimals, at most 1000) and mirrored into a formatted total label. Tapping confirm checks the
 * range and opens the password dialog; its callback runs sendPacket, which calls the server on a
 * background thread and hands the response code back through the base class's handler to
 * processHandlerMsg. On code 100, faHongBao sends the packet model built by the worker through
 * RongIM; other codes show a toast. The worker writes the model and message fields, and the
 * handler side reads them afterwards.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.PacketDataManager;
import com.albetia.apartmentmeet.imp.BaseCallBack;
import com.albetia.apartmentmeet.model.RedPacketMessage;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 功能：发红包
 */
public class PacketSendPersonActivity extends HHBaseDataActivity implements View.OnClickListener {

    private TextView totalMoneyTextView, sureTextView, explainTextView;
    private EditText moneyEditText, memoEditText;
    /**
     * Recipient id from the "id" intent extra; used both as the target in the server call and as
     * the target of the private Rong conversation.
     */
    private String id;
    /**
     * Amount string sent to the server; written by getTotalMoney on each edit and by onClick from
     * the raw text, and sendPacket refuses the exact string "0.00".
     */
    private String totalMoney = "0.00";
    /**
     * One packet per send; sent unchanged together with the fixed source and type below.
     */
    private String package_size = "1";
    private String red_packets_source = "1";//单聊 = 1，选择用户 = 2，聊天室 = 3
    private String red_packets_type = "2";//1 按比例分配，2 随机人数
    /**
     * Built by the worker thread only when the server returns 100, then read by faHongBao.
     */
    private RedPacketMessage model;
    private static final int GET_PACKET_INFO = 0;
    /**
     * Tags the worker's result so processHandlerMsg can route it.
     */
    private static final int SEND_PACKET = 1;
    /**
     * Server "message" text, read whenever the response code is not -1 and shown as the toast for
     * codes other than 100 and -1.
     */
    private String message;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_packet_send_person, null);
        moneyEditText = getViewByID(view, R.id.et_packet_money);
        memoEditText = getViewByID(view, R.id.et_packet_memo);
        totalMoneyTextView = getViewByID(view, R.id.tv_packet_total_money);
        sureTextView = getViewByID(view, R.id.tv_sure);
        explainTextView = getViewByID(view, R.id.tv_packet_hint);
        return view;
    }

    @Override
    public void initValues() {

    }

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.title_send_packet);
        id = this.getIntent().getStringExtra("id");
        return false;
    }

    @Override
    public void onPageLoad() {
        // Nothing is fetched for this page, so it is marked loaded at once.
        changeLoadState(HHLoadState.SUCCESS);
    }

    @Override
    public void initListeners() {
        sureTextView.setOnClickListener(this);
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //获取edittext的内容
                String content = charSequence.toString();
                //判断content是否包含.  如果包含则判断小数点后是否有两位，有两位就不能在输入了
                if (content.contains(".")) {
                    // Position just past two decimal digits; for "12.345" the dot is at 2, so this
                    // is 5, the length 6 exceeds it and the text becomes "12.34", while "12.34"
                    // (length 5) is left alone.
                    int index = content.indexOf(".") + 3;
                    if (index < content.length()) {
                        String newMoney = content.substring(0, index);
                        //重新设置text内容
                        moneyEditText.setText(newMoney);
                        // setText resets the cursor, so it is moved back to the end to keep typing
                        // natural.
                        moneyEditText.setSelection(newMoney.length());
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or unparsable text counts as 0; anything above 1000, such as "1500", is
                // replaced by "1000" before the total is recomputed.
                if (TurnsUtils.getFloat(editable.toString(), 0) > 1000) {
                    moneyEditText.setText(1000 + "");
                    moneyEditText.setSelection((1000 + "").length());
                }
                getTotalMoney();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure://发送红包
                totalMoney = moneyEditText.getText().toString();
                // Accepted range is 0.01 to 1000 inclusive; empty text parses as 0 and is rejected
                // here.
                if (TurnsUtils.getFloat(totalMoney, 0) < 0.01f || TurnsUtils.getFloat(totalMoney, 0) > 1000) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_packet_money_limit);
                    return;
                }
                // The dialog shows the packet-type label and amount; the string it returns is
                // passed on as the payment password.
                DialogUtils.showPayPwdDialog(getPageContext(), getString(R.string.packet_type), totalMoney, new BaseCallBack() {
                    @Override
                    public void callBack(String result) {
                        HHLog.i("xiao", "result received");
                        // The keyboard raised when the dialog opened is toggled again before
                        // sending.
                        HHSystemUtils.toogleKeyboard(getPageContext());
                        sendPacket(result);
                    }
                });
                CommonUtils.showSystemKeyBoard(getPageContext());
                break;
            default:
                break;
        }
    }

    //计算出金额
    private void getTotalMoney() {
        // The formatted amount is both shown in the total label and stored in totalMoney,
        // replacing any raw text onClick put there.
        totalMoney = TurnsUtils.getDecimal(moneyEditText.getText().toString().trim(), 0.0);
        totalMoneyTextView.setText(String.format(getString(R.string.format_packet_monty_total), totalMoney));
    }

    private void sendPacket(final String password) {
        // Second guard after the range check: an amount that formatted to "0.00" never reaches the
        // server.
        if (totalMoney.equals("0.00")) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.empty_packet_money);
            return;
        }
        // Dismissed in processHandlerMsg whatever result arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.zheng_zai_zhi_fu);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String user_id = UserInfoUtils.getUserId(getPageContext());
                String free_text = memoEditText.getText().toString().trim();
                // A blank memo falls back to the hint text, and the same text later becomes part
                // of the chat message.
                if (TextUtils.isEmpty(free_text)) {
                    free_text = getString(R.string.hint_packet_memo);
                }
                // Blocking network call, so it runs on this worker thread; it returns the raw
                // response text parsed below.
                String data = PacketDataManager.sendPacket(user_id, free_text, totalMoney, package_size, red_packets_source, password, id, VersionUtils.getInstence().getVersionName(getPageContext()), red_packets_type, "0");
                // -1 is treated as a network failure by processHandlerMsg, so the server message
                // is not read in that case.
                int responceCode = JsonParse.getResponceCode(data);
                if (responceCode != -1) {
                    message = JsonParse.getParamInfo(data, "message");
                }
                Message msg = getNewHandlerMessage();
                msg.what = SEND_PACKET;
                msg.arg1 = responceCode;
                // Only a 100 response carries the red_packets_id needed to build the chat message
                // model; the prefix string is joined directly to the memo.
                if (responceCode == 100) {
                    String red_packets_id = JsonParse.getResult(data, "result", "red_packets_id");
                    model = RedPacketMessage.obtain(getPageContext().getString(R.string.yu_jian_hong_bao) + free_text,
                            red_packets_source,//单聊 = 1，选择用户 = 2，聊天室 = 3
                            red_packets_type,//1 按比例分配，2 随机人数
                            red_packets_id);
                }
                // The code travels in arg1 back to processHandlerMsg.
                sendHandlerMessage(msg);
            }
        }).start();
    }

    //发送红包消息
    private void faHongBao() {
        // Wraps the model in a private-conversation message addressed to the same recipient id.
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(id, Conversation.ConversationType.PRIVATE, model);
        // The two empty strings are the push content and push data arguments of the Rong send
        // call.
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message attachedMessage) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message sentMessage) {
                // The screen only closes once the chat message is delivered; on error it stays
                // open and shows an error toast.
                finish();
            }

            @Override
            public void onError(io.rong.imlib.model.Message failedMessage, RongIMClient.ErrorCode errorCode) {
                // The packet was already accepted by the server at this point; only the chat
                // message failed, and the screen stays open.
                HHLog.i("xiao", "send packet message failed: " + errorCode);
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            }
        });
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs first for every message so the payment progress dialog never stays up.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case SEND_PACKET://发红包
                // 100 means success and leads on to the chat send; -1 is a network error; any
                // other code shows the server's own message.
                switch (msg.arg1) {
                    case 100:
                        //发送红包消息到融云
                        faHongBao();
                        break;
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), message);
                        break;
                }
                break;
        }
    }

}
