/*
 * Shows a help page in a WebView and submits an organisation certification request for the
 * group_id passed in the intent. If a rejection reason is supplied, it is shown as well.
 * onPageLoad starts a worker that fetches the page URL into loadingUrl and posts GET_LOADING_URL,
 * and processHandlerMsg turns that response code into a SUCCESS or FAILED load state. The confirm
 * button runs applyCertify, which requires the checkbox to be ticked and then posts to the server
 * on a worker. On code 100 it sends APPLY_CERTIFY with the server message, so the handler can
 * toast it and close the page.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 申请组织认证/重新提交组织
 */
public class WjhApplyGroupCertifyActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * GET_LOADING_URL and APPLY_CERTIFY are message types; 100 is also matched as a message type
     * in processHandlerMsg, so neither constant may take that value.
     */
    private static final int GET_LOADING_URL = 1;
    private static final int APPLY_CERTIFY = 0;
    private TextView notPassReasonTextView;
    private WebView webView;
    private CheckBox checkBox;
    private TextView sureTextView;
    private String loadingUrl;


    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.agc_apply_group_certify);
        return false;
    }

    @Override
    public void onPageLoad() {
        getLoadingUrl();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.wjh_activity_apply_group_certify, null);
        notPassReasonTextView = getViewByID(view, R.id.tv_agc_not_pass_reason);
        webView = getViewByID(view, R.id.wv_agc);
        checkBox = getViewByID(view, R.id.cb_agc);
        sureTextView = getViewByID(view, R.id.tv_agc_sure);
        return view;
    }

    @Override
    public void initValues() {
        String notPassReason = getIntent().getStringExtra("cert_no_pass_reason");
        // The reason row appears only for a non-empty cert_no_pass_reason extra; a null or empty
        // extra hides it with GONE.
        if (!TextUtils.isEmpty(notPassReason)) {
            notPassReasonTextView.setVisibility(View.VISIBLE);
            notPassReasonTextView.setText(notPassReason);
        } else {
            notPassReasonTextView.setVisibility(View.GONE);
        }
        // Fades from fully transparent to opaque over 800 ms, and setFillAfter keeps the opaque
        // end state once the animation stops.
        final AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(800);
        animation.setFillAfter(true);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Loads the URL stored by getLoadingUrl's worker; the view stays INVISIBLE until
        // onPageFinished reveals it with the fade.
        webView.loadUrl(loadingUrl);
        webView.setVisibility(View.INVISIBLE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link followed inside the page loads in this same WebView, and returning
                // true tells the WebView the load was handled here.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                webView.setAnimation(animation);
                animation.start();
            }
        });
    }

    @Override
    public void initListeners() {
        sureTextView.setOnClickListener(this);
    }

    private void getLoadingUrl() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String loadingJson = ZsjDataManager.getUserHelperUrl("5");
                int responceCode = JsonParse.getResponceCode(loadingJson);
                Message msg = getNewHandlerMessage();
                msg.what = GET_LOADING_URL;
                msg.arg1 = responceCode;
                // loadingUrl is written before the message is sent, and only when the code is 100;
                // otherwise it keeps its previous value.
                if (responceCode == 100) {
                    loadingUrl = JsonParse.getResult(loadingJson,"result","detail_url");
                }
                sendHandlerMessage(msg);
            }
        }).start();
    }

    private void applyCertify() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String groupId = getIntent().getStringExtra("group_id");
        boolean aBoolean = checkBox.isChecked();
        // An unticked checkbox stops here with a hint toast, and no request is sent.
        if (!aBoolean) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.agc_red_apply_certify_hint);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.agc_applying);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String applyJson = WjhDataManager.applyGroupCertify(groupId, userId);
                int responceCode=JsonParse.getResponceCode(applyJson);
                String message1=JsonParse.getParamInfo(applyJson,"message");
                // Only code 100 becomes an APPLY_CERTIFY message; any other code, -1 included,
                // goes through HandlerUtils.sendHandlerErrorMsg with the server message.
                if(responceCode==100){
                Message msg=getNewHandlerMessage();
                msg.what=APPLY_CERTIFY;
                msg.arg1=responceCode;
                msg.obj=message1;
                sendHandlerMessage(msg);
                }else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(),responceCode,message1);
                }

            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_agc_sure:
                applyCertify();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissing here also closes the applying dialog on the error path.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case APPLY_CERTIFY:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                finish();
                break;
            case GET_LOADING_URL:
                // Any code other than 100, -1 included, marks the page load as failed.
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
            case 100:
                // For a message of type 100, an arg1 of -1 shows the generic network error;
                // otherwise obj is shown as the server's message string.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;


        }

    }


}
