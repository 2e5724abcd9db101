/*
 * Screen for editing one text value of a group chat, reusing the nickname-edit layout. The caller
 * supplies the title, current content, groupId and type extras. On save, the trimmed text goes to
 * editGroupInfo on a worker thread, and the parsed response code and message return through the
 * handler. On success the new text goes back to the caller under the "content" extra.
 */
package com.albetia.apartmentmeet.ui.fourchat;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LybDataManager;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * Edits one text field of a group; the "type" extra is the editgroupinfo mark ("5" = notice).
 */
public class ChatEditContentActivity extends HHBaseActivity implements View.OnClickListener {
    private EditText contentEditText;
    private TextView saveTextView;
    /**
     * The trimmed text is kept in a field so processHandlerMsg returns exactly what was sent.
     */
    private String content;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_person_info_edit, null);
        contentEditText = getViewByID(view, R.id.et_person_info_nickname);
        saveTextView = getViewByID(view, R.id.tv_person_info_edit_nickname);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(getIntent().getStringExtra("title"));
        contentEditText.setText(getIntent().getStringExtra("content"));
        // The hint is always the notice prompt, whatever field the type extra selects.
        contentEditText.setHint(R.string.please_input_add_notice_content);
    }

    @Override
    public void initListeners() {
        saveTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Save is the only view with this listener, so onClick does not check which view fired.
        content = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_add_notice_content);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.updating);
        // groupId and type come straight from the launching Intent; they are read on the main
        // thread and captured for the worker.
        final String groupId = getIntent().getStringExtra("groupId");
        final String type = getIntent().getStringExtra("type");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = LybDataManager.editGroupInfo(groupId, content, type);
                Message msg = getNewHandlerMessage();
                msg.arg1 = JsonParse.getResponceCode(result);
                msg.obj = JsonParse.getParamInfo(result, "message");
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        // -1 is shown as a network error. Every other code shows the server message, and only 100
        // closes the screen with RESULT_OK and the new text.
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            return;
        }
        HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
        if (msg.arg1 == 100) {
            Intent intent = new Intent();
            intent.putExtra("content", content);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
