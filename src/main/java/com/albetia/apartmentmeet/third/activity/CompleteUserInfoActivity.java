/*
 * Finishes a new account's profile after login: the user must upload a head image and enter a
 * nickname before moving on to MainActivity. The LoginModel passed in the "model" extra is shared
 * state. Worker threads write the uploaded image URL and the nickname into it, and the handler
 * reads it back to update the view and to save the login info. The image follows a fixed chain:
 * tapping the head picks an image, onImageSelectFinish crops it to a file named in headPath, the
 * crop result arrives in onActivityResult, and editUserHeadImage uploads that file. The nickname
 * step reads the head image that the upload stored in the model.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;

/**
 * 用户信息完善页
 */
public class CompleteUserInfoActivity extends HHBaseImageActivity implements
        View.OnClickListener {
    private ImageView headImageView;
    private TextView backTextView;
    private EditText nickNameEditText;
    private TextView sureTextView;
    /**
     * Login data received from the caller. It is updated in place after each successful upload and
     * later persisted by UserInfoUtils.
     */
    private LoginModel model;
    /**
     * Path of the cropped file. It is set in onImageSelectFinish and read by the upload thread
     * once the crop result arrives.
     */
    private String headPath;
    private static final int MSG_WHAT_UPLOAD_HEAD_IMG = 1;
    private static final int MSG_WHAT_UPLOAD_NICK_NAME = 2;

    @Override
    public boolean initOnCreate() {
        // Marks the page as loaded at once, because the content comes from the intent rather than
        // from a network load; onPageLoad is left empty for the same reason.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(),
                R.layout.third_activity_complete_user_info, null);
        headImageView = getViewByID(view, R.id.img_cui_head);
        backTextView = getViewByID(view, R.id.tv_cui_back);
        nickNameEditText = getViewByID(view, R.id.et_cui_nick_name);
        sureTextView = getViewByID(view, R.id.tv_cui_sure);
        return view;
    }

    @Override
    public void initValues() {
        // Clears the shared top bar, so the layout's own back text is the only way out of the
        // page.
        getBaseTopLayout().removeAllViews();
        model = (LoginModel) getIntent().getSerializableExtra("model");
        // Shows any existing head image with a placeholder, so users who already have one can go
        // straight to the nickname step.
        if (!TextUtils.isEmpty(model.getHead_image())) {
            CommonUtils.setGildeCircleImage(R.drawable.third_upload_head,
                    model.getHead_image(), headImageView);
        }
        if (!TextUtils.isEmpty(model.getNick_name())) {
            nickNameEditText.setText(model.getNick_name());
            nickNameEditText.requestFocus();
        }
    }

    @Override
    public void initListeners() {
        backTextView.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    private void editUserHeadImage() {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),
                R.string.updating);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "1" call sends an empty nickname and the cropped file; the nickname call
                // below uses "2" with an empty path.
                String json = ZsjDataManager.editUserInfo(model.getUser_id(),
                        "1", "", headPath);
                int responceCode = JsonParse.getResponceCode(json);
                String responceMsg = JsonParse.getHintMsg(json);
                if (responceCode == 100) {
                    // Takes the new image address from result.head_image and stores it in the
                    // model. That makes the empty-image check in updateNickName pass, and the
                    // handler uses it to show the image.
                    String head = JsonParse.getResult(json, "result",
                            "head_image");
                    HHLog.i("Lyb", "head==" + head);
                    model.setHead_image(head);
                    Message msg = getNewHandlerMessage();
                    msg.what = MSG_WHAT_UPLOAD_HEAD_IMG;
                    HHLog.i("Lyb", "head_image==" + head);
                    msg.obj = responceMsg;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode,
                            responceMsg);
                }
            }
        }).start();
    }

    private void updateNickName() {
        // Blocks the nickname step until the model holds a head image, whether it came in with the
        // intent or from an upload.
        if (TextUtils.isEmpty(model.getHead_image())) {
            HHTipUtils.getInstance().showToast(getPageContext(),
                    R.string.upload_head_hint);
            return;
        }
        final String nickName = nickNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            HHTipUtils.getInstance().showToast(getPageContext(),
                    R.string.person_info_input_nickname);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),
                R.string.updating);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.editUserInfo(model.getUser_id(),
                        "2", nickName, "");
                int responceCode = JsonParse.getResponceCode(json);
                String responceMsg = JsonParse.getHintMsg(json);
                if (responceCode == 100) {
                    // The model is updated only after the server accepts the nickname, so a failed
                    // save leaves the previous name in place.
                    model.setNick_name(nickName);
                    Message msg = getNewHandlerMessage();
                    msg.what = MSG_WHAT_UPLOAD_NICK_NAME;
                    msg.obj = responceMsg;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode,
                            responceMsg);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled crop leaves the current head image
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片裁剪完成
                case 1002:
                    editUserHeadImage();
                    break;
            }
        }
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            // A new cache file name is built from the current time in milliseconds for each pick,
            // and only the first selected image is used.
            headPath = ConstantParam.IMAGE_SAVE_CACHE
                    + System.currentTimeMillis() + ".jpg";
            // Crops to a 1:1 square with 300 as the last argument. The result comes back through
            // onActivityResult as code 1002, which starts the upload.
            HHSystemUtils.cropImage(this, list.get(0), headPath, 1, 1, 300);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cui_head:
                // Requests a single image from the HHBaseImageActivity picker.
                getImage(1);
                break;
            case R.id.tv_cui_back:
                // Hides the keyboard before leaving so it does not stay open over the next screen.
                HHSystemUtils.hideSystemKeyBoard(getPageContext(), v);
                finish();
                break;
            case R.id.tv_cui_sure:
                updateNickName();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_UPLOAD_HEAD_IMG:
                HHTipUtils.getInstance().showToast(getPageContext(),
                        (String) msg.obj);
                // Loads the new address from the model, with default_head shown while it loads or
                // if it fails.
                CommonUtils.setGildeCircleImage(R.drawable.default_head,
                        model.getHead_image(), headImageView);
                break;
            case MSG_WHAT_UPLOAD_NICK_NAME:
                HHTipUtils.getInstance().showToast(getPageContext(),
                        (String) msg.obj);
                // 数据刷新
                if (getIntent().getStringExtra("loginType").equals("1")) {
                    UserInfoUtils.saveLoginUserInfo(getPageContext(), model);
                } else {
                    UserInfoUtils.resetUserInfo(getPageContext(), "login_name");
                    UserInfoUtils.resetUserInfo(getPageContext(), "yujian_num");
                    UserInfoUtils.saveLoginUserInfo(getPageContext(), model);
                }
                UserInfoUtils
                        .saveUserInfo(getPageContext(), "rong_error", "000");
                UserInfoUtils.saveUserInfo(getPageContext(), "main_city_id", "0");
                setResult(RESULT_OK);
                // Opens MainActivity and then finishes, so pressing back from the main screen does
                // not return to this form.
                startActivity(new Intent(getPageContext(), MainActivity.class));
                finish();
                break;
            case 100:
                // Only an arg1 of -1 shows the generic network error; other failures show the text
                // carried in obj.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(),
                            (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(),
                            R.string.hh_net_error);
                }
                break;
            default:
                break;
        }
    }

}
