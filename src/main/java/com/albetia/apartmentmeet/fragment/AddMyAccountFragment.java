/*
 * Shows a form for adding a payment account whose number label depends on the "account_type"
 * argument, then submits it to the server after a verification code has been requested. Both
 * network calls run on new threads, and their results go back through sendHandlerMessage to
 * processHandlerMsg. In processHandlerMsg, the message what value tells the add result (0) from
 * the code request (1), and arg1 carries the response code, where -1 is treated as a network
 * error. The code request re-enables its link when the answer arrives and starts a countdown on
 * success. A successful add returns RESULT_OK to the hosting activity and finishes it.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.manager.MyAccountManager;
import com.albetia.apartmentmeet.ui.UpdateLoginNameActivity;
import com.albetia.apartmentmeet.utils.ShowTimerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseFragment;

/*
 * 添加我的账户
 * */
public class AddMyAccountFragment extends HHBaseFragment implements View.OnClickListener {

    /**
     * Countdown length handed to ShowTimerUtils once a code request succeeds.
     */
    private static final int latterTime = 60;
    private static final int SELECT_BANK_NAME = 0;
    private static final int GET_CODE = 1;
    private EditText authCodeEditText;
    private TextView authCodeTextView;
    private TextView accountNumberTextView;
    private EditText accountNumberEditText;
    private EditText accountNameEditText;
    private CheckBox checkBox;
    private String user_id;
    private Button addButton;
    private HHTipUtils tipUtils;

    private String bank_name = "";

    /**
     * Has the same value as SELECT_BANK_NAME, so processHandlerMsg treats every message with what
     * == 0 as an add result.
     */
    private final int ADD_REALLY = 0;

    @Override
    public View initView() {
        tipUtils = HHTipUtils.getInstance();
        View view = View.inflate(getPageContext(), R.layout.fragment_add_my_account, null);

        authCodeEditText = (EditText) getViewByID(view, R.id.et_add_account_auth_code);
        authCodeTextView = (TextView) getViewByID(view, R.id.tv_add_account_auth_code);
        accountNumberTextView = (TextView) getViewByID(view, R.id.tv_add_account_number);
        accountNumberEditText = (EditText) getViewByID(view, R.id.et_account_number);
        accountNameEditText = (EditText) getViewByID(view, R.id.et_add_account_name);
        checkBox = (CheckBox) getViewByID(view, R.id.cb_set_default);
        addButton = (Button) getViewByID(view, R.id.bt_add_really);

        // setFlags replaces the paint's whole flag set, so anti-aliasing must be switched back on
        // on the next line.
        authCodeTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        authCodeTextView.getPaint().setAntiAlias(true);
        authCodeTextView.setText(Html.fromHtml(getPageContext().getString(R.string.get_auth_code)));

        return view;
    }

    @Override
    public void initValues() {
        getBaseTopLayout().removeAllViews();
        // The "account_type" argument must be present, because a switch on a null String throws
        // NullPointerException. Values "0", "1" and "2" choose a label; any other value keeps the
        // layout's default label.
        String anint = getArguments().getString("account_type");
        int identify = -1;
        switch (anint) {
            case "0":
                identify = 0;
                break;
            case "1":
                identify = 1;
                break;
            case "2":
                identify = 2;
                break;
            default:
                identify = -1;
                break;
        }
        // Only the bank card case limits the number field to digits; the other two accept any
        // text.
        switch (identify) {
            case 0:
                accountNumberTextView.setText(getString(R.string.my_account_bank_card));
                accountNumberEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 1:
                accountNumberTextView.setText(getString(R.string.pay_number));
                break;
            case 2:
                accountNumberTextView.setText(getString(R.string.my_account_weCat));
                break;
        }
        // Cached here so that reallyAdd can send it from its worker thread.
        user_id = UserInfoUtils.getUserInfo(getPageContext(), "user_id");
    }

    @Override
    public void initListeners() {
        authCodeTextView.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    private void getValidationCode() {
        // The link stays disabled until the GET_CODE answer arrives, so repeated taps cannot start
        // parallel requests.
        authCodeTextView.setEnabled(false);
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonResult = ZsjDataManager.getVerificationCode(
                        "0",
                        UserInfoUtils.getUserInfo(getContext(), "login_name")
                );
                int responceCode = JsonParse.getResponceCode(jsonResult);
                Message msg = new Message();
                msg.what = GET_CODE;
                msg.arg1 = responceCode;
                // The server message is parsed only when the code is not -1. For -1, msg.obj stays
                // null and processHandlerMsg shows a fixed network-error string instead.
                if (responceCode != -1) {
                    msg.obj = JsonParse.getParamInfo(jsonResult, "message");
                }
                sendHandlerMessage(msg);
            }
        }).start();
    }

    private void reallyAdd() {
        final String verify_code = authCodeEditText.getText().toString().trim();
        // Fields are checked in order: code, then account, then name. The first empty one shows
        // its toast and stops the submit before any dialog or thread starts.
        if (TextUtils.isEmpty(verify_code)) {
            tipUtils.showToast(getPageContext(), R.string.info_auth_code);
            return;
        }
        final String user_account = accountNumberEditText.getText().toString().trim();
        if (TextUtils.isEmpty(user_account)) {//判断输入的银行账户或则微信是否为空
            tipUtils.showToast(getPageContext(), R.string.info_pay_number);
            return;
        }
        final String card_master = accountNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(card_master)) {//判断输入的银行账户姓名或则微信是否为空
            tipUtils.showToast(getPageContext(), R.string.info_pay_name);
            return;
        }
        // The checkbox is sent as the string "1" when ticked and "0" otherwise.
        String defaultFlag = checkBox.isChecked() ? "1" : "0";
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        final String  is_default= defaultFlag;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonResult = MyAccountManager.AddMyAccountList(bank_name, card_master, verify_code, getArguments().getString("account_type"), user_account, is_default, user_id);
                int responceCode = JsonParse.getResponceCode(jsonResult);
                if (responceCode != -1) {
                    // The server text goes into the message field rather than msg.obj. When the
                    // code is -1 the field keeps its previous value, but that branch does not read
                    // it.
                    message = JsonParse.getParamInfo(jsonResult, "message");
                }
                Message msg = getHandler().obtainMessage();
                msg.what = ADD_REALLY;
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    private String message;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_account_auth_code:
                // With no stored login name, the code request is replaced by a
                // UpdateLoginNameActivity screen opened with request code 10.
                if (TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(), "login_name"))) {

                    startActivityForResult(new Intent(getPageContext(), UpdateLoginNameActivity.class), 10);
                    return;
                } else {
                    getValidationCode();
                }
                break;
            case R.id.bt_add_really:
                reallyAdd();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message m) {
        // Dismissed for both result kinds, which closes the dialog opened by either
        // getValidationCode or reallyAdd.
        tipUtils.dismissProgressDialog();
        switch (m.what) {
            case ADD_REALLY:
                switch (m.arg1) {
                    // A response code of 100 means success here. The server message is shown, then
                    // RESULT_OK is set on the host activity before it finishes.
                    case 100:
                        tipUtils.showToast(getPageContext(), this.message);
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        break;

                    case -1:
                        tipUtils.showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        tipUtils.showToast(getPageContext(), message);
                        break;
                }
                break;
            case GET_CODE:
                authCodeTextView.setEnabled(true);
                switch (m.arg1) {
                    case 100:
                        tipUtils.showToast(getPageContext(), m.obj.toString());
                        // The countdown starts only after a successful send; network errors and
                        // server refusals leave the link usable right away.
                        ShowTimerUtils.getInstence().showTimer(authCodeTextView, latterTime, getPageContext());
                        break;
                    case -1:
                        tipUtils.showToast(getPageContext(), getString(R.string.net_error));
                        break;
                    default:
                        // This relies on m.obj having been set, which getValidationCode does for
                        // every code except -1.
                        tipUtils.showToast(getPageContext(), m.obj.toString());
                        break;
                }
                break;
        }
    }

}
