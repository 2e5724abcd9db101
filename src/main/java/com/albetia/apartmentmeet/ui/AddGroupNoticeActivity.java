/*
 * Lets the user write a notice, with a title and content, for the group whose id arrives in the
 * group_id extra; the top bar's more button submits it. Both fields are trimmed and checked for
 * emptiness on the main thread, and then the request runs on a worker thread. A code of 100 sends
 * ADD_NOTICE with the server message, which is shown before the screen finishes. Any other code
 * goes through HandlerUtils as an error message, and the screen stays open for another try.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 添加群公告
 */

public class AddGroupNoticeActivity extends HHBaseActivity implements OnClickListener {

    /**
     * Handler what-value for a successful add; it must differ from 100, which processHandlerMsg
     * handles as the error case.
     */
    private static final int ADD_NOTICE = 0;

    private EditText titleEditText;
    private EditText contentEditText;

    private String group_id;
    /**
     * Both fields are filled on the main thread before the worker starts and then read by it, so
     * each submit sends the values just checked.
     */
    private String title;
    private String content;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_add_group_notice, null);
        titleEditText = getViewByID(view, R.id.edt_title);
        contentEditText = getViewByID(view, R.id.edt_content);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.add_group_notice_title);
        // getStringExtra gives null when the extra is missing; the value is passed on to the
        // request as it is.
        group_id = getIntent().getStringExtra("group_id");
        // The cast assumes the top bar uses the default manager, whose more button serves as the
        // submit action.
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        manager.getMoreTextView().setText(R.string.submit);
        manager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        // Only the more layout is wired to a listener, so initListeners is empty and onClick
        // expects the id hh_ll_top_more.
        manager.getMoreLayout().setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    /**
     * 添加公告
     */
    private void addGroupNotice() {
        title = titleEditText.getText().toString().trim();
        // The title is checked first; if both fields are empty, only the title hint appears.
        if (TextUtils.isEmpty(title)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_add_notice_title);
            return;
        }
        content = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_add_notice_content);
            return;
        }
        // Read before the thread starts, so the worker only uses captured values.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = TongXunLuShuJuGuanLi.addNotice(content, title, group_id, userId);
                int responceCode = JsonParse.getResponceCode(result);
                // The message key is read for both outcomes so it can go into either handler
                // message.
                String message = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    HandlerUtils.sendHandlerMessage(getHandler(), ADD_NOTICE, responceCode, message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_ll_top_more://请求网络添加公告
                addGroupNotice();
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case ADD_NOTICE:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Shows the server message first, then closes the screen without setting a result.
                finish();
                break;
            case 100://请求错误
                // An arg1 of -1 shows the generic network error; any other value shows the text
                // carried in obj.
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
