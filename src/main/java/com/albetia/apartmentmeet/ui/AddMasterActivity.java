/*
 * Adds a new master entry by name and returns its name and new id to the caller. The submit button
 * checks the trimmed name, and then a worker thread sends it. On code 100, the name and the key_id
 * from the response's result object are stored in fields and ADD_MASTER is sent; the handler then
 * puts both into the result intent with RESULT_OK and finishes. Other codes go through
 * HandlerUtils as an error message, and the screen stays open.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MasterCampManager;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class AddMasterActivity extends HHBaseActivity implements OnClickListener {

    /**
     * What-value for success; it is kept apart from 100, the error case in processHandlerMsg.
     */
    private static final int ADD_MASTER = 6;

    private EditText nameEditText;
    private TextView submitTextView;

    /**
     * Both fields are written on the worker thread before the handler message is sent, so
     * processHandlerMsg reads them already set.
     */
    private String master_name;
    private String master_id;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_add_master, null);
        nameEditText = getViewByID(view, R.id.et_add_master_name);
        submitTextView = getViewByID(view, R.id.tv_add_master_submit);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.add_master_type);
    }

    @Override
    public void initListeners() {
        submitTextView.setOnClickListener(this);
    }

    private void addMaster(final String master_name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the fixed arguments 3 and 0 with every new master; the user id is read
                // inside the worker.
                String result = MasterCampManager.addMaster("3", "0", master_name, UserInfoUtils.getUserId(getPageContext()));
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getHintMsg(result);
                if (responceCode == 100) {
                    AddMasterActivity.this.master_name = nameEditText.getText().toString().trim();
                    // key_id is read from the response's result object and becomes the master_id
                    // extra.
                    AddMasterActivity.this.master_id = JsonParse.getResult(result, "result", "key_id");
                    Message msg = getNewHandlerMessage();
                    msg.what = ADD_MASTER;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_master_submit:
                // Empty or whitespace-only input shows a hint and sends nothing.
                if (!TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
                    addMaster(nameEditText.getText().toString().trim());
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.fc_input_say_content));
                }
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case ADD_MASTER:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                Intent intent = new Intent();
                intent.putExtra("master_name", master_name);
                intent.putExtra("master_id", master_id);
                // RESULT_OK with master_name and master_id is the only result this screen sets;
                // leaving any other way sets none.
                setResult(RESULT_OK, intent);
                finish();
                break;
            case 100://请求错误
                // An arg1 of -1 shows the generic network error; any other value shows the hint
                // message carried in obj.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            default:
                break;
        }
    }
}
