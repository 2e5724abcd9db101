/*
 * Lets the user score an order from 1 to 5 stars and write a comment, then sends both with the
 * order id and type from the intent extras. The top bar's more button acts as submit. The request
 * runs on a worker thread and passes the response code and the server message back through the
 * handler. Code 100 closes the page with RESULT_OK.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.ArrayList;

/**
 * Comments on a finished order ("order_id", "order_type" extras): a 1-5 score and a text.
 */
public class CommentActivity extends HHBaseActivity implements View.OnClickListener {
    private RatingBar scoreRatingBar;
    private EditText contentEditText;

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(getPageContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = HHDensityUtils.dip2px(getPageContext(), 15);
        layout.setPadding(padding, padding, padding, padding);
        scoreRatingBar = new RatingBar(getPageContext());
        // Five stars in whole steps, starting full, so an untouched bar sends a score of 5.
        scoreRatingBar.setNumStars(5);
        scoreRatingBar.setStepSize(1);
        scoreRatingBar.setRating(5);
        layout.addView(scoreRatingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentEditText = new EditText(getPageContext());
        contentEditText.setHint(R.string.mvd_input_comment_content);
        contentEditText.setMinLines(4);
        layout.addView(contentEditText);
        return layout;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.third_comment);
        // Casts the top manager to the default kind so its more text can serve as the submit
        // button.
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        manager.getMoreTextView().setText(R.string.submit);
        manager.getMoreLayout().setOnClickListener(this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so text made only of spaces counts as empty and blocks the request.
        final String content = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.mvd_input_comment_content);
            return;
        }
        // The rating is cut to an int and raised to at least 1: a bar dragged to 0 still sends
        // "1", and 4.0 sends "4".
        final String score = String.valueOf(Math.max(1, (int) scoreRatingBar.getRating()));
        final String userId = UserInfoUtils.getUserId(getPageContext());
        // Extras are read at submit time; getStringExtra returns null when the caller did not pass
        // them.
        final String orderId = getIntent().getStringExtra("order_id");
        final String orderType = getIntent().getStringExtra("order_type");
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
        // The network call runs off the main thread, so the values it needs are captured as finals
        // first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.addComment(userId, orderId, orderType, score, content, new ArrayList<String>());
                Message msg = getNewHandlerMessage();
                // The handler reads arg1 as the response code and obj as the server's message.
                msg.arg1 = JsonParse.getResponceCode(result);
                msg.obj = JsonParse.getParamInfo(result, "message");
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        // -1 stands for a failed request; the server message is not shown in that case.
        if (msg.arg1 == -1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
            return;
        }
        HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
        // Only code 100 closes the page; any other code keeps the text so the user can retry.
        if (msg.arg1 == 100) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
