/*
 * Collects the name of a new support function or service, creates it on the server and hands it
 * back to the caller. The "type" extra picks the title and hint. A tap on the confirm text runs
 * add(), which rejects blank input and then posts to the server on a worker thread. On success the
 * handler receives the server message, the new key_id and the name, then finishes with RESULT_OK
 * and the extras id, name and type, which FunctionAndServiceActivity.onActivityResult reads.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MasterCampManager;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 添加功能或服务
 */
public class FunctionAndServiceAddActivity extends HHBaseActivity implements View.OnClickListener {
    /**
     * Handler code for a successful add; it must differ from 100, which carries errors.
     */
    private static final int ADD = 0;
    private TextView sureTextView;
    private EditText contentEditText;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_function_and_service_add, null);
        contentEditText = (EditText) getViewByID(view, R.id.et_function_or_service_add);
        sureTextView = (TextView) getViewByID(view, R.id.tv_function_or_service_add);
        return view;
    }

    @Override
    public void initValues() {
        // "1" is function, "2" is activity service, and anything else is house service, where the
        // hint reuses the title string.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            setPageTitle(getString(R.string.support_function_add));
            contentEditText.setHint(getString(R.string.function_add_hint));
        } else if ("2".equals(getIntent().getStringExtra("type"))) {
            setPageTitle(getString(R.string.activity_service_add));
            contentEditText.setHint(getString(R.string.activity_service_add_hint));
        } else {
            setPageTitle(getString(R.string.house_service_add));
            contentEditText.setHint(getString(R.string.house_service_add));
        }
    }

    @Override
    public void initListeners() {
        sureTextView.setOnClickListener(this);
    }

    private void add() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        // Trimmed, so input made only of spaces counts as empty.
        final String content = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // The hint shown depends on type: "1" gets the function hint, while "2" and "3" share
            // the activity service hint. Other values show nothing but still return without a
            // request.
            switch (getIntent().getStringExtra("type")) {
                case "1":
                    HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.function_add_hint));
                    break;
                case "2":
                case "3":
                    HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.activity_service_add_hint));
                    break;
            }
            return;
        }
        // Server type "2" for functions and "1" for everything else, the same mapping delete uses
        // in FunctionAndServiceActivity.
        String type = "2";
        if ("1".equals(getIntent().getStringExtra("type"))) {
            type = "2";
        } else {
            type = "1";
        }
        final String AddType = type;
        new Thread(new Runnable() {

            @Override
            public void run() {
                String support = MasterCampManager.addMaster(AddType, getIntent().getStringExtra("module_type"), content, userId);
                int responceCode = JsonParse.getResponceCode(support);
                String msg = JsonParse.getParamInfo(support, "message");
                // The key_id inside the result object becomes the new item's id in the caller's
                // list.
                String id = JsonParse.getResult(support, "result", "key_id");
                // Only code 100 builds the success Bundle. Other codes are passed with the server
                // message to HandlerUtils.
                if (responceCode == 100) {
                    Message hanlderMsg = getNewHandlerMessage();
                    hanlderMsg.what = ADD;
                    Bundle bundle = new Bundle();
                    bundle.putString("hint", msg);
                    bundle.putString("id", id);
                    bundle.putString("name", content);
                    hanlderMsg.obj = bundle;
                    sendHandlerMessage(hanlderMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, msg);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_function_or_service_add:
                add();
                break;

            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed on every message, success or error.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case ADD:
                Bundle bundle = (Bundle) msg.obj;
                HHTipUtils.getInstance().showToast(getPageContext(), bundle.getString("hint"));
                Intent intent = new Intent();
                intent.putExtra("id", bundle.getString("id"));
                intent.putExtra("name", bundle.getString("name"));
                // Echoes the caller's type so the caller knows whether to add a function or a
                // service.
                intent.putExtra("type", getIntent().getStringExtra("type"));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 100:
                switch (msg.arg1) {
                    case -1:// 网络错误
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
