/*
 * Loads the user's profile on a worker thread into a PersonalCenterModel and shows its head image,
 * nickname, Meet ID, signature and labels as tappable rows. Tapping the head picks one image and
 * uploads it. Tapping a text row opens EditNicknameActivity, and the text it returns is written
 * into the model and redrawn without a server call. Editing labels reloads the whole profile. The
 * model field is set only by the GET_USER_INFO handler, and the click and redraw code read it.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.PersonalCenterModel;
import com.albetia.apartmentmeet.third.activity.UserCenterPersonLabelActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;

/**
 * The user's own profile: head image, nickname, Meet ID, signature and labels, each editable.
 * Text fields are edited in EditNicknameActivity with its edituserinfo mark ("2", "3", "5").
 */
public class PersonInfoActivity extends HHBaseImageActivity implements View.OnClickListener {
    /**
     * GET_USER_INFO and UPLOAD_HEAD are handler message whats. Request codes are a separate set:
     * EDIT_LABEL for labels, and 2, 3 and 5 from the edit marks.
     */
    private static final int GET_USER_INFO = 0;
    private static final int UPLOAD_HEAD = 1;
    private static final int EDIT_LABEL = 6;
    private ImageView headImageView;
    private TextView nicknameTextView;
    private TextView yujianNumTextView;
    private TextView signatureTextView;
    private TextView labelTextView;
    /**
     * Null until the first profile load succeeds.
     */
    private PersonalCenterModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.ge_ren_zhu_ye);
        return false;
    }

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(getPageContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = HHDensityUtils.dip2px(getPageContext(), 15);
        layout.setPadding(padding, padding, padding, padding);
        headImageView = new ImageView(getPageContext());
        int size = HHDensityUtils.dip2px(getPageContext(), 60);
        layout.addView(headImageView, new LinearLayout.LayoutParams(size, size));
        nicknameTextView = addRow(layout, padding, R.string.person_info_input_nickname);
        yujianNumTextView = addRow(layout, padding, R.string.person_info_input_yujian_num);
        signatureTextView = addRow(layout, padding, R.string.person_info_input_signatrue);
        labelTextView = addRow(layout, padding, R.string.select_lable);
        return layout;
    }

    /**
     * Every row gets the click listener here, so initListeners only has to add the head image.
     */
    private TextView addRow(LinearLayout layout, int padding, int hintId) {
        TextView textView = new TextView(getPageContext());
        textView.setPadding(0, padding, 0, padding);
        textView.setHint(hintId);
        textView.setOnClickListener(this);
        layout.addView(textView);
        return textView;
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        headImageView.setOnClickListener(this);
    }

    @Override
    public void onPageLoad() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // obj carries the parsed model; the handler treats null as a failed load.
                String result = ZsjDataManager.getUserInfo(userId);
                Message msg = getNewHandlerMessage();
                msg.what = GET_USER_INFO;
                msg.obj = HHModelUtils.getModel("code", "result", PersonalCenterModel.class, result, true);
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // getImage(1) asks for one image, so only the first path is uploaded.
        final String path = list.get(0);
        final String userId = UserInfoUtils.getUserId(getPageContext());
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.updating);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Mark "1" with empty text sends the image path; marks 2, 3 and 5 are used for the
                // text fields.
                String result = ZsjDataManager.editUserInfo(userId, "1", "", path);
                Message msg = getNewHandlerMessage();
                msg.what = UPLOAD_HEAD;
                msg.arg1 = JsonParse.getResponceCode(result);
                // On code 100, obj is the new head_image value from the result; otherwise it is
                // the server's message.
                msg.obj = msg.arg1 == 100 ? JsonParse.getResult(result, "result", "head_image") : JsonParse.getParamInfo(result, "message");
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v == headImageView) {
            getImage(1);
        } else if (v == nicknameTextView) {
            // Each text row passes its mark and current value; the mark selects which field the
            // edit page changes.
            editText("2", model.getNick_name());
        } else if (v == yujianNumTextView) {
            editText("3", model.getYujian_num());
        } else if (v == signatureTextView) {
            editText("5", model.getSignature());
        } else if (v == labelTextView) {
            // The label page gets the head image and nickname from the loaded model.
            Intent intent = new Intent(getPageContext(), UserCenterPersonLabelActivity.class);
            intent.putExtra("head_img", model.getHead_img());
            intent.putExtra("nick", model.getNick_name());
            startActivityForResult(intent, EDIT_LABEL);
        }
    }

    private void editText(String mark, String content) {
        Intent intent = new Intent(getPageContext(), EditNicknameActivity.class);
        intent.putExtra("mark", mark);
        intent.putExtra("content", content);
        // The mark doubles as the request code: "2" becomes 2, which onActivityResult maps back to
        // the nickname.
        startActivityForResult(intent, Integer.parseInt(mark));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == EDIT_LABEL) {
            // The label text is not returned, so the whole profile is fetched again.
            onPageLoad();
            return;
        }
        if (data == null) {
            return;
        }
        // Text edits return the new value as "content"; it is stored locally and nothing is
        // reloaded.
        String content = data.getStringExtra("content");
        switch (requestCode) {
            case 2:
                model.setNick_name(content);
                break;
            case 3:
                model.setYujian_num(content);
                break;
            case 5:
                model.setSignature(content);
                break;
        }
        showInfo();
    }

    private void showInfo() {
        // Draws the head as a circle, falling back to default_head.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), headImageView);
        nicknameTextView.setText(model.getNick_name());
        // The Meet ID is shown after its label text.
        yujianNumTextView.setText(getString(R.string.yu_jian_hao) + model.getYujian_num());
        signatureTextView.setText(model.getSignature());
        labelTextView.setText(model.getUser_lable_str());
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed for every message, including profile loads that showed no dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_USER_INFO:
                if (msg.obj == null) {
                    // Marks the page load as failed; the model keeps its previous value.
                    changeLoadState(HHLoadState.FAILED);
                    return;
                }
                model = (PersonalCenterModel) msg.obj;
                changeLoadState(HHLoadState.SUCCESS);
                showInfo();
                break;
            case UPLOAD_HEAD:
                if (msg.arg1 == 100) {
                    // The new head address goes into the model and into the saved user info under
                    // HEAD_IMAGE, so it stays current after this page closes.
                    model.setHead_img((String) msg.obj);
                    UserInfoUtils.saveUserInfo(getPageContext(), UserInfoUtils.HEAD_IMAGE, (String) msg.obj);
                    showInfo();
                } else if (msg.arg1 == -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), String.valueOf(msg.obj));
                }
                break;
        }
    }
}
