/*
 * Shows the current user's real-name certification record read-only. A background thread fetches
 * the record through ZsjDataManager.realNameCertDetail and posts a message. processHandlerMsg
 * branches on that message's what value: it either fills the name, ID number, phone and photo
 * views or switches the page load state. The model field is written on the worker thread and read
 * later by setDate and by the photo click handler.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.RealNameCertDetailModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证详情页面
 */
public class RealNameCertDetailsActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Message what value for a successful detail fetch; the worker sets it only when the response
     * code is 100.
     */
    private static final int GET_CERT_DETAILS = 0;

    private TextView realNameTextView;
    private TextView IDNumTextView;
    private TextView phoneTextView;
    private TextView reasonTextView;
    private ImageView photoImageView;

    /**
     * Starts null and is assigned only when a fetch returns code 100; both setDate and onClick
     * read it.
     */
    private RealNameCertDetailModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.real_name_certification_info);
        return false;
    }

    @Override
    public void onPageLoad() {
        getRealNameCertDetail();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_real_name_certi_details, null);
        realNameTextView = (TextView) getViewByID(view, R.id.tv_real_name_certi_details_name);
        IDNumTextView = (TextView) getViewByID(view, R.id.tv_real_name_certi_details_id_num);
        phoneTextView = (TextView) getViewByID(view, R.id.tv_real_name_certi_details_phone);
        photoImageView = (ImageView) getViewByID(view, R.id.iv_real_name_certi_details_photo);
        /** 设置线性布局 */
        int with2 = HHScreenUtils.getScreenWidth(getPageContext()) * 2 / 3;
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(with2, with2 * 3 / 5);
        params2.gravity = Gravity.CENTER;
        photoImageView.setLayoutParams(params2);
        return view;
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        photoImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_real_name_certi_details_photo:
                // The model is wrapped in a one-item list and shown starting at index 0.
                List list = new ArrayList<>();
                list.add(model);
                CommonUtils.lookBigImg(getPageContext(), list, 0);
                break;
        }
    }

    /**
     * 获取实名认证信息
     */
    private void getRealNameCertDetail() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String retrunJson = ZsjDataManager.realNameCertDetail(UserInfoUtils.getUserId(getPageContext()));
                // Only code 100 parses the body and posts GET_CERT_DETAILS with the code in arg1.
                // Every other code goes to HandlerUtils.sendHandlerErrorMsg together with the
                // response's message field.
                int code = JsonParse.getResponceCode(retrunJson);
                switch (code) {
                    case 100:
                        model = HHModelUtils.getModel("code", "result", RealNameCertDetailModel.class, retrunJson, true);
                        /** 发消息 */
                        Message newHandlerMessage = getNewHandlerMessage();
                        newHandlerMessage.what = GET_CERT_DETAILS;
                        newHandlerMessage.arg1 = code;
                        sendHandlerMessage(newHandlerMessage);
                        break;
                    default:
                        /** 发送错误代码 */
                        HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(retrunJson, "message"));
                        break;
                }
            }
        }).start();

    }

    /**
     * 设置数据
     */
    private void setDate() {
        realNameTextView.setText(model.getReal_name());
        IDNumTextView.setText(model.getId_card());
        phoneTextView.setText(model.getUser_tel());
        // Loads the large ID-holding image, with R.drawable.uid_upload passed alongside it.
        CommonUtils.setGildeImage(R.drawable.uid_upload, model.getHold_id_card_big_img(), photoImageView);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        /** 消除进度 */
        HHTipUtils.getInstance().dismissProgressDialog();

        switch (msg.what) {
            case GET_CERT_DETAILS:
                changeLoadState(HHLoadState.SUCCESS);
                setDate();
                break;
            default:
                /** 此处处理错误提示 */
                switch (msg.what) {
                    case 100:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
        }
    }
}
