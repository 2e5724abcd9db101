/*
 * Shows a group's QR card: avatar, group name, group label and a QR image encoded from a URL the
 * server returns. It also has a button that saves a snapshot of the whole window as a JPEG.
 * onPageLoad starts a thread that requests the card using the "id" intent extra and stores the
 * parsed model. The thread then posts GET_MY_QR_CODE, and processHandlerMsg reports SUCCESS.
 * initValues fills the views from that model, so the fetch must have completed first. The page
 * title comes from the "title" extra.
 */
package com.albetia.apartmentmeet.ui;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.GroupCodeModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.EncodingHandler;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFileUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.net.URLDecoder;

/**
 * 群二维码
 */
public class GroupCodeActivity extends HHBaseDataActivity implements View.OnClickListener {

    private TextView nicknameTextView;//昵称
    private TextView provinceNameTextView;//省份名称
    private TextView saveTextView;//保存二维码按钮
    private ImageView headImgImageView;//头像
    private ImageView qrCodeImageView;//二维码
    /**
     * Written on the worker thread; initValues reads it without a null check.
     */
    private GroupCodeModel model;
    /**
     * Handler what for a successful fetch; message 100 is the error path.
     */
    private static final int GET_MY_QR_CODE = 0;
    private TextView tiText;

    @Override
    public void onPageLoad() {
        getMyQRCodeUrl();
    }

    @Override
    public boolean initOnCreate() {
        setPageTitle(getIntent().getStringExtra("title"));
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_qun_qr_code, null);
        headImgImageView = getViewByID(view, R.id.iv_my_qr_code_head_img);
        nicknameTextView = getViewByID(view, R.id.tv_my_qr_code_nickname);
        provinceNameTextView = getViewByID(view, R.id.tv_my_qr_code_province_name);
        tiText = getViewByID(view, R.id.tv_er_wei_ma_ti);
        qrCodeImageView = getViewByID(view, R.id.iv_my_qr_code);
        saveTextView = getViewByID(view, R.id.tv_er_wei_ma_save);
        return view;
    }

    @Override
    public void initValues() {
        // Zero line height hides the top bar's divider; the cast requires the available top
        // manager to be an HHDefaultTopViewManager.
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        avalibleManager.setLineHeight(0);

        tiText.setText(getString(R.string.sao_miao_jia_ru));
        // default_head is the placeholder shown while the thumbnail loads, or if it fails.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getThumb_img(), headImgImageView);

        nicknameTextView.setText(model.getGroup_name());
        provinceNameTextView.setText(model.getGroup_label());
        try {
            // If the URL is empty, only a toast appears and the QR view stays blank.
            if (!TextUtils.isEmpty(model.getQr_code_url())) {
                // The stored URL is URL-decoded before encoding, and the 160 dp side is converted
                // to pixels for the current screen density.
                Bitmap bitmap = EncodingHandler.createQRCode(URLDecoder.decode(model.getQr_code_url()),
                        HHDensityUtils.dip2px(getPageContext(), 160));
                qrCodeImageView.setImageBitmap(bitmap);
            } else {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.code_data_is_empty);
            }

        } catch (WriterException e) {
            // If encoding fails, only the stack trace is printed and no image is set.
            e.printStackTrace();
        }
    }

    @Override
    public void initListeners() {
        saveTextView.setOnClickListener(this);
    }


    /**
     * 获取群二维码信息
     */
    private void getMyQRCodeUrl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request uses the group id passed in the "id" extra.
                String json = ZsjDataManager.msggroupercodeinfo(getIntent().getStringExtra("id"));
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (code == 100) {// 如果请求数据成功，则对返回的数据进行解析
                    model = HHModelUtils.getModel("code", "result", GroupCodeModel.class, json, true);
                    Message handlerMsg = getNewHandlerMessage();
                    handlerMsg.what = GET_MY_QR_CODE;
                    handlerMsg.obj = message;
                    sendHandlerMessage(handlerMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }

            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_MY_QR_CODE:
                changeLoadState(HHLoadState.SUCCESS);
                break;
            case 100:
                changeLoadState(HHLoadState.FAILED);
                // An arg1 of -1 shows the generic network error text; any other value shows the
                // server text carried in msg.obj.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            default:
                changeLoadState(HHLoadState.NODATA);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_er_wei_ma_save:
                // The decor view is captured, so the saved image is the whole visible window, not
                // just the QR code.
                View view = getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                // A millisecond timestamp under the IMAGE_SAVE_CACHE path gives each save its own
                // file name.
                String fileName = ConstantParam.IMAGE_SAVE_CACHE
                        + System.currentTimeMillis() + ".jpg";
                // Quality is 100. The toast and the album refresh happen only when saveBitmap
                // reports success.
                if (HHFileUtils.saveBitmap(getPageContext(), bitmap, fileName, 100)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.save_to) + fileName);
                    // Registers the new file so the image appears in the system album.
                    HHSystemUtils.updateImageForAlbum(this, fileName);
                }
                break;
        }
    }
}
