/*
 * Lets the user submit or resubmit real-name certification. On load it fetches any existing record
 * to prefill the form and to decide whether a photo is mandatory. The ID photo comes from the
 * inherited image selector, a verification code is requested for the entered phone, and the
 * top-bar submit sends everything to ZsjDataManager.realNameCert. Each network call runs on its
 * own thread and posts a message whose what is one of three constants, with the response code in
 * arg1 and, when that code is not -1, the server message in obj. processHandlerMsg turns these
 * into toasts, load states and form updates, and the isFirst flag carries the fetch result over to
 * the submit.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.RealNameCertDetailModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.ShowTimerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;

/**
 * 实名认证页面
 */
public class RealNameCertificationActivity extends HHBaseImageActivity implements View.OnClickListener {

    /**
     * processHandlerMsg branches on these what values, and inside each branch treats the codes -1
     * and 100 in arg1 specially.
     */
    private static final int GET_VERIFY_CODE = 0;
    private static final int CERTIFICATION = 1;
    private static final int GET_CERT_DETAILS = 2;

    private TextView reasonTextView;
    private EditText realNameEditText;
    private EditText idCardOrPassportEditText;
    private EditText phoneEditText;
    private TextView getVerifyCodeTextView;
    private EditText verifyCodeEditText;
    private ImageView certificationImageView;
    private TextView moreBaseTextView;

    /**
     * Holds the last trimmed phone entry; both getVerifyCode and realNameCertification rewrite it
     * before their threads read it.
     */
    private String phone = "";
    /**
     * Local path of the chosen ID photo; it stays empty until onImageSelectFinish receives an
     * image.
     */
    private String photoPath = "";
    /**
     * Sent with the submission. It becomes "0" only when the detail fetch returns 100, and only
     * "1" makes the photo mandatory.
     */
    private String isFirst = "1";    // 1----首次提交， 0已经提交过

    private RealNameCertDetailModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.real_name_certification);
        return false;
    }

    @Override
    public void onPageLoad() {
        getRealNameCertDetail();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_real_name_certification, null);
        reasonTextView = (TextView) getViewByID(view, R.id.tv_rncerti_reason);
        realNameEditText = (EditText) getViewByID(view, R.id.et_real_name_certification_name);
        idCardOrPassportEditText = (EditText) getViewByID(view, R.id.et_real_name_certification_id_number);
        phoneEditText = (EditText) getViewByID(view, R.id.et_real_name_certification_phone);
        getVerifyCodeTextView = (TextView) getViewByID(view, R.id.tv_real_name_certification_get_verify_code);
        verifyCodeEditText = (EditText) getViewByID(view, R.id.et_real_name_certification_verify_code);
        certificationImageView = (ImageView) getViewByID(view, R.id.iv_certification_add_photo);
        return view;
    }

    @Override
    public void initValues() {
        // The cast assumes the top manager is the default one. Its more text becomes the submit
        // button, sized 14 sp, with 10 dp of padding on every side converted to pixels.
        HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        moreBaseTextView = defaultTopViewManager.getMoreTextView();
        moreBaseTextView.setText(R.string.submit);
        moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        moreBaseTextView.setTextSize(14);
        int p = HHDensityUtils.dip2px(getPageContext(), 10);
        moreBaseTextView.setPadding(p, p, p, p);
        // The listener is set on the more layout rather than on the text view; onClick starts the
        // submission for id hh_ll_top_more.
        defaultTopViewManager.getMoreLayout().setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        getVerifyCodeTextView.setOnClickListener(this);
        certificationImageView.setOnClickListener(this);
    }

    /**
     * 获取认证详情
     */
    private void getRealNameCertDetail() {
        final String userId = UserInfoUtils.getUserId(getPageContext());

        new Thread(new Runnable() {
            @Override
            public void run() {
                String retrunJson = ZsjDataManager.realNameCertDetail(userId);
                // The model is parsed whatever the code, and the message is always posted, so
                // processHandlerMsg decides from arg1 whether to prefill.
                model = HHModelUtils.getModel("code", "result", RealNameCertDetailModel.class, retrunJson, true);

                int code = JsonParse.getResponceCode(retrunJson);
                Message msg = getNewHandlerMessage();
                msg.what = GET_CERT_DETAILS;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        phone = phoneEditText.getText().toString().trim();
        // The phone is checked for emptiness first and then for mobile format; each failure stops
        // with a toast.
        if (TextUtils.isEmpty(phone)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
            return;
        }
        if (!HHFormatUtils.isMobile(phone)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
            return;
        }
        // The button is disabled before the request so repeated taps cannot start parallel
        // requests; processHandlerMsg enables it again for every GET_VERIFY_CODE result.
        getVerifyCodeTextView.setEnabled(false);
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting_verification_code);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.getVerificationCode("0",phone);
                int code = JsonParse.getResponceCode(result);
                Message msg = new Message();
                msg.what = GET_VERIFY_CODE;
                msg.arg1 = code;
                // The message text is attached only when the code is not -1, and processHandlerMsg
                // reads obj only outside the -1 case.
                if (code != -1) {
                    msg.obj = JsonParse.getParamInfo(result, "message");
                }
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 实名认证
     */
    private void realNameCertification() {
        // Fields are checked in screen order: name, ID or passport number, phone (empty, then
        // format), verification code and finally the photo. The first failure shows its toast and
        // returns without sending any request.
        final String realName = realNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_real_name);
            return;
        }
        final String IDNumber = idCardOrPassportEditText.getText().toString().trim();
        if (TextUtils.isEmpty(IDNumber)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_id_card_or_passport_number);
            return;
        }
        phone = phoneEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone);
            return;
        }
        if (!HHFormatUtils.isMobile(phone)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_correct_phone);
            return;
        }
        final String verificationCode = verifyCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
            return;
        }
        // A photo is required only on a first submission; with isFirst "0" an empty photoPath is
        // passed through as it is.
        if ("1".equals(isFirst) && TextUtils.isEmpty(photoPath)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_upload_id_card_or_passport_photo);
            return;
        }
        final String userId = UserInfoUtils.getUserId(getPageContext());
        // The dialog stays up until processHandlerMsg handles the CERTIFICATION result, because
        // that method dismisses it first thing.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.uploading, false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // realName, IDNumber and verificationCode were captured on the UI thread, while
                // phone, isFirst and photoPath are fields read when this call runs.
                String result = ZsjDataManager.realNameCert(userId, realName,
                        IDNumber, phone, verificationCode, isFirst, photoPath);
                int code = JsonParse.getResponceCode(result);
                Message msg = new Message();
                msg.what = CERTIFICATION;
                msg.arg1 = code;
                if (code != -1) {
                    msg.obj = JsonParse.getParamInfo(result, "message");
                }
                sendHandlerMessage(msg);
            }
        }).start();

    }

    /**
     * 设置数据
     */
    private void setData() {
        // An Is_audit of "2" shows the rejection reason after the R.string.no_pass_reason prefix;
        // any other value, including null, hides the line.
        if ("2".equals(model.getIs_audit())) {
            reasonTextView.setVisibility(View.VISIBLE);
            String reson = getPageContext().getString(R.string.no_pass_reason) + model.getNo_pass_reason();
            reasonTextView.setText(reson);
        } else {
            reasonTextView.setVisibility(View.GONE);
        }
        realNameEditText.setText(model.getReal_name());
        idCardOrPassportEditText.setText(model.getId_card());
        phoneEditText.setText(model.getUser_tel());
        // Loads the thumbnail rather than the large image, with R.drawable.uid_upload passed
        // alongside it.
        CommonUtils.setGildeImage(R.drawable.uid_upload, model.getHold_id_card_thumb_img(), certificationImageView);
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> imageList) {
        // Only the first selected image is kept; a null or empty list leaves the earlier photoPath
        // in place and redraws it.
        if (imageList != null && imageList.size() > 0) {
            photoPath = imageList.get(0);
        }
        CommonUtils.setGildeImage(R.drawable.uid_upload, photoPath, certificationImageView);
    }

    @Override
    public void onClick(View v) {
        // Handles three click sources: the top-bar submit, the verification-code button and the
        // photo box; other ids are ignored.
        switch (v.getId()) {
            case R.id.hh_ll_top_more:
                /** 实名认证 */
                realNameCertification();
                break;
            case R.id.tv_real_name_certification_get_verify_code:
                /** 获取验证码 */
                getVerifyCode();
                break;
            case R.id.iv_certification_add_photo:
                /** 添加图片 */
                getImage(1);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        /** 消除进度 */
        HHTipUtils.getInstance().dismissProgressDialog();

        switch (msg.what) {
            case GET_VERIFY_CODE:
                /** 获取验证码 */
                getVerifyCodeTextView.setEnabled(true);
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        // On 100 the server message is shown, and the button together with 60 is
                        // handed to ShowTimerUtils.showTimer.
                        ShowTimerUtils.getInstence().showTimer(getVerifyCodeTextView, 60, getPageContext());
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        break;
                }
                break;
            case CERTIFICATION:
                /** 实名认证 */
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        // On success RESULT_OK goes back to the caller and the page closes; other
                        // codes leave the form open for another try.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        break;
                }
                break;
            case GET_CERT_DETAILS:
                /** 获取认证信息 */
                switch (msg.arg1) {
                    // -1 sets FAILED. 100 prefills the form from the record and marks later
                    // submissions as resubmissions. Any other code still shows the page as
                    // SUCCESS, with an empty form and a required photo.
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setData();
                        isFirst = "0";
                        break;
                    default:
                        changeLoadState(HHLoadState.SUCCESS);
                        isFirst = "1";
                        break;
                }
                break;
        }
    }
}
