/*
 * Handles the first step of identity entry, where the user supplies a real name and ID card number
 * and then moves on to EnterStepSecondActivity. The fields are filled either from an earlier
 * submission stored on the server or from a photo of the card read by the OCR SDK. On page load,
 * getIdCardsInfo fetches stored data on a worker thread, and its response code decides the
 * isFirstUpload flag that uploadIDCard later sends. initValues starts OCR token setup and the
 * native camera helper, and until the token callback sets hasGotToken, tapping the number field
 * only shows a toast. Worker results return through processHandlerMsg, and onDestroy releases the
 * OCR objects.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.WjhEnterStepFirstModel;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.FileUtil;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.io.File;

public class EnterStepFirstActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Handler codes: UPLOAD_ID_CARD marks a successful upload, and GET_ID_CARD_INFO carries the
     * fetch result with the response code in arg1.
     */
    private static final int UPLOAD_ID_CARD = 0x00;
    private static final int GET_ID_CARD_INFO = 1;
    private TextView realNameTextView;// 真实姓名
    private TextView idCardNumberTextView;// 身份证号码
    private TextView sureTextView;// 确定
    private String isFirstUpload = "1";// 是否首次审核上传身份信息,1首次;0非首次
    /**
     * Overwritten in initOnCreate from the launching intent, so it can be null. Only the value "2"
     * makes showNoPassReasonDialog show anything.
     */
    private String isShopAudit = "0";
    /**
     * Rejection text for the dialog; it falls back to a fixed placeholder when the server sends
     * none.
     */
    private String master_no_pass_reason = "";
    /**
     * Written by the fetch worker thread and read by setPageInfo and showNoPassReasonDialog only
     * after the handler sees code 100.
     */
    private WjhEnterStepFirstModel model;
    /**
     * Set true only by a successful OCR token callback; checkTokenStatus keeps the camera closed
     * until then.
     */
    private boolean hasGotToken = false;
    /**
     * Camera request code. It has the same value as UPLOAD_ID_CARD, but the two are used in
     * separate channels.
     */
    private static final int REQUEST_CODE_CAMERA = 0;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.upload_id_card);
        // "2".equals in showNoPassReasonDialog tolerates a missing extra.
        isShopAudit = getIntent().getStringExtra("isShopAudit");
        return false;
    }

    @Override
    public void onPageLoad() {
        // Every page load queries the server again for a stored submission.
        getIdCardsInfo();

    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_upload_id_card, null);
        realNameTextView = getViewByID(view, R.id.tv_upload_id_card_real_name);
        idCardNumberTextView = getViewByID(view, R.id.et_upload_id_card_num);
        sureTextView = getViewByID(view, R.id.tv_uic_sure);
        return view;
    }

    @Override
    public void initValues() {
        // Token setup is asynchronous, so hasGotToken stays false for a while after start-up and
        // camera taps are refused until it arrives.
        initAccessTokenLicenseFile();
        // Initialises the camera's native helper with the OCR license; onDestroy releases it.
        // Errors 10, 11 and 12 map to string resources, and any other error shows the bare number.
        CameraNativeHelper.init(EnterStepFirstActivity.this, OCR.getInstance(EnterStepFirstActivity.this).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        final String msg;
                        switch (errorCode) {
                            case 10:
                                msg = getString(R.string.hint_so_fail);
                                break;
                            case 11:
                                msg = getString(R.string.hint_token_error);
                                break;
                            case 12:
                                msg = getString(R.string.hint_control);
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                                break;
                        }
                        // The toast is posted with runOnUiThread rather than shown directly from
                        // the callback.
                        runOnUiThread(() -> HHTipUtils.getInstance().showToast(getPageContext(), msg));
                    }
                });
    }

    @Override
    public void initListeners() {
        idCardNumberTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Release failures are swallowed so that super.onDestroy still runs.
        try {
            OCR.getInstance(EnterStepFirstActivity.this).release();
            CameraNativeHelper.release();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    private void getIdCardsInfo() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonString = ThirdDataManager.getFirstStepIdCardInfo(userId);
                // model is written here on the worker thread, before the message is sent.
                model = HHModelUtils.getModel("code", "result", WjhEnterStepFirstModel.class, jsonString, true);
                int responceCode = JsonParse.getResponceCode(jsonString);
                Message message = getNewHandlerMessage();
                message.what = GET_ID_CARD_INFO;
                // processHandlerMsg picks the load state from this code: -1, 100 and 101 are
                // handled, and any other code shows the no-data state.
                message.arg1 = responceCode;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 上传身份证信息
     */
    private void uploadIDCard() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String realName = realNameTextView.getText().toString().trim();
        // Both fields must be non-empty after trimming. A missing value shows its own toast and
        // stops before any network work starts.
        if (TextUtils.isEmpty(realName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.scan_your_real_name);
            return;
        }
        final String idCard = idCardNumberTextView.getText().toString().trim();
        if (TextUtils.isEmpty(idCard)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.scan_your_id_card_num);
            return;
        }
        // The dialog stays up until processHandlerMsg dismisses it.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.uploading, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isFirstUpload reflects the last fetch: it is "0" after a code-100 fetch, and "1"
                // after code 101 or if the fetch never succeeded.
                String jsonString = ZsjDataManager.uploadIdCardCert(isFirstUpload, userId, realName, idCard);
                int responceCode = JsonParse.getResponceCode(jsonString);
                // The server's message field is used as the toast text on both the success and the
                // error path.
                String message = JsonParse.getParamInfo(jsonString, "message");
                if (responceCode == 100) {
                    Message newHandlerMessage = getNewHandlerMessage();
                    newHandlerMessage.what = UPLOAD_ID_CARD;
                    newHandlerMessage.arg1 = responceCode;
                    newHandlerMessage.obj = message;
                    sendHandlerMessage(newHandlerMessage);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();

    }

    private void setPageInfo() {
        // Called only after a code-100 fetch, when model has been filled.
        realNameTextView.setText(model.getReal_name());
        idCardNumberTextView.setText(model.getId_card());
    }

    /**
     * 显示未通过原因
     */
    private void showNoPassReasonDialog() {
        if ("2".equals(isShopAudit)) {

            // Only the shop rejection reason is read, and it is appended directly after the
            // no_pass_reason string. Both dialog buttons just close the dialog.
            master_no_pass_reason = model.getShop_no_pass_reason();
            if (TextUtils.isEmpty(master_no_pass_reason)) {
                master_no_pass_reason = "无";
            }
            String noPassFormat = getPageContext().getString(R.string.no_pass_reason);
            String noPassFit = noPassFormat + master_no_pass_reason;
            DialogUtils.showOptionDialog(getPageContext(), noPassFit, new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }, new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View v) {
                    dialog.dismiss();
                }
            }, true);
        }
    }

    /**
     * 判断token是否获取成功
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.ocr_token_no_find);
        }
        // On false a toast has already been shown, and the caller aborts.
        return hasGotToken;
    }

    /**
     * 以license文件方式初始化
     */
    private void initAccessTokenLicenseFile() {
        OCR.getInstance(getPageContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                // After a failure the flag stays false, so later taps on the number field only
                // show the token toast.
                error.printStackTrace();
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.ocr_init_linece);
            }
        }, getPageContext());
    }

    /**
     * Runs OCR on the saved photo for the given side, "front" or "back", with direction detection
     * on. A non-null result overwrites both text fields with the recognised number and name.
     */
    private void recIDCard(String idCardSide, String filePath) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        // Both callbacks below dismiss the progress dialog shown above.
        OCR.getInstance(EnterStepFirstActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                HHTipUtils.getInstance().dismissProgressDialog();
                if (result != null) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.ocr_success);
                    idCardNumberTextView.setText(result.getIdNumber() + "");
                    realNameTextView.setText(result.getName() + "");
                }
            }

            @Override
            public void onError(OCRError error) {
                HHTipUtils.getInstance().dismissProgressDialog();
                // Known SDK error codes map to string resources, and three card-related codes
                // share one message. Any other code shows the SDK's own message text.
                switch (error.getErrorCode()) {
                    case 110:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.token_time_out);
                        break;
                    case 283602:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.time_error);
                        break;
                    case 283505:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.server_returns);
                        break;
                    case 283504:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                        break;
                    case 216630:
                    case 216633:
                    case 216634:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.ocr_idcard_error);
                        break;
                    case 216500:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.unknown_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), error.getMessage());
                        break;
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored before data is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            String contentType = data.getStringExtra("contentType");
            // The path is rebuilt with the same FileUtil.getSaveFile call used when launching the
            // camera, so both sides agree on the file without passing it back.
            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            // The returned contentType picks the card side; any other value, or none, does
            // nothing.
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_upload_id_card_num:
                // Tapping the ID number field opens the camera instead of editing the text, but
                // only once the OCR token is ready.
                if (!checkTokenStatus()) {
                    return;
                }
                Intent intent = new Intent(getPageContext(), CameraActivity.class);
                // The camera writes the photo to this path, which onActivityResult reads back.
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getPageContext()).getAbsolutePath());
                intent.putExtra("nativeEnable",
                        true);
                // nativeEnableManual设置了之后CameraActivity中不再自动初始化和释放模型
                // 请手动使用CameraNativeHelper初始化和释放模型
                intent.putExtra("nativeEnableManual",
                        true);
                intent.putExtra("contentType",
                        "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
                break;
            case R.id.tv_uic_sure:
                uploadIDCard();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {

        // Each message closes the progress dialog first, even for the fetch result where none may
        // be showing.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case UPLOAD_ID_CARD:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // After a successful upload the server message is toasted and the second step
                // opens.
                Intent intent = new Intent(getPageContext(), EnterStepSecondActivity.class);
                startActivity(intent);
                break;
            case GET_ID_CARD_INFO:
                // -1 marks the load as failed. 100 fills the fields from model, makes the next
                // upload a repeat one, and may show the rejection dialog. 101 keeps the upload
                // marked as first. Any other code shows no data.
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        isFirstUpload = "0";
                        showNoPassReasonDialog();
                        setPageInfo();
                        break;
                    case 101:
                        changeLoadState(HHLoadState.SUCCESS);
                        isFirstUpload = "1";
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            // Shows the obj text, or the generic network error string when arg1 is -1.
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }
}
