/*
 * Runs two background requests in a chain before the page is shown: applicant info first, then, if
 * it succeeded, a help-page URL. processHandlerMsg starts the second request and marks the page
 * SUCCESS only when both return code 100; either failure marks it FAILED. initValues dereferences
 * model and loads path, so it depends on both requests having filled them. Starting the opening
 * flow requires the agreement checkbox to be ticked.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.vip.ApplyVipInfoModel;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.ui.WebViewHelperActivity;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 用户开通VIP页面
 */
public class UserOpenVipActivity extends HHBaseDataActivity implements OnClickListener {

    /**
     * what codes that tell the two request results apart in processHandlerMsg; each message
     * carries the response code in arg1.
     */
    private static final int GET_APPLY_VIP_INFO = 0; // 获取申请VIP相关信息
    private static final int MSG_WHAT_GET_HEPTER = 1; // 获取帮助地址

    private RelativeLayout topRelativeLayout;
    private ImageView backImageView, headImgImageView;
    private TextView nicknameTextView, rewardTitleNameTextView, sureOpenTextView, agreementTextView;
    private WebView webView;
    private CheckBox checkBox;
    /**
     * model is null until the info request returns 100, and path is null until the help request
     * returns 100; both are written from worker threads.
     */
    private ApplyVipInfoModel model;
    private String path;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_merchant_enter);
        return false;
    }

    @Override
    public void onPageLoad() {
        // Starts the request chain; the help-URL request is issued only from processHandlerMsg
        // after this one succeeds.
        getApplyVipInfo();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_user_open_vip, null);
        topRelativeLayout = getViewByID(view, R.id.rl_uov_top);
        backImageView = getViewByID(view, R.id.iv_uov_back);
        headImgImageView = getViewByID(view, R.id.iv_uov_head_img);
        nicknameTextView = getViewByID(view, R.id.tv_uov_nickname);
        rewardTitleNameTextView = getViewByID(view, R.id.tv_uov_reward_title_name);
        webView = getViewByID(view, R.id.wv_uov);
        checkBox = getViewByID(view, R.id.cb_uov);
        agreementTextView = getViewByID(view, R.id.tv_uov_agreement);
        sureOpenTextView = getViewByID(view, R.id.tv_uov_sure_open);
        return view;
    }

    @Override
    public void initValues() {
        ImmersionBar.with(this).init();
        // The base top bar is emptied and the page's own bar is used instead. It is 48dp tall with
        // a top margin of the status-bar height, e.g. 72px, so it sits below the status bar that
        // ImmersionBar lets content draw under.
        getBaseTopLayout().removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(getPageContext(), 48));
        params.topMargin = HHScreenUtils.getStatusBarHeight(getPageContext());
        topRelativeLayout.setLayoutParams(params);
        // default_head is the placeholder, and model must already be non-null, since this line
        // reads it without a check.
        GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head, model.getHead_img(), headImgImageView);
        nicknameTextView.setText(model.getNick_name());
        // The reward title shows only when non-empty; when hidden it keeps its click listener but
        // cannot be tapped.
        if (!TextUtils.isEmpty(model.getReward_title_name())) {
            rewardTitleNameTextView.setVisibility(View.VISIBLE);
            rewardTitleNameTextView.setText(model.getReward_title_name());
        } else {
            rewardTitleNameTextView.setVisibility(View.GONE);
        }

        // The URL comes from the second request, so the web view shows the help page that
        // getHelperPath fetched.
        webView.loadUrl(path);
    }

    @Override
    public void initListeners() {
        backImageView.setOnClickListener(this);
        rewardTitleNameTextView.setOnClickListener(this);
        sureOpenTextView.setOnClickListener(this);
        agreementTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_uov_back:
                finish();
                break;
            case R.id.tv_uov_reward_title_name:// 排行
                startActivity(new Intent(getPageContext(), WjhShakeRedBagRankListActivity.class));
                break;
            case R.id.tv_uov_sure_open:
                // The checkbox gates the flow: unticked only shows the agreement hint and stays on
                // this page.
                if (checkBox.isChecked()) {// 开通
                    startActivity(new Intent(getPageContext(), EnterStepFirstActivity.class));
                } else {// 提示
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_join_agreement_hint);
                }
                break;
            case R.id.tv_uov_agreement:// 服务协议
                Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent.putExtra("title", getString(R.string.enter_protocol));
                intent.putExtra("helper_id", "6");
                startActivity(intent);
                break;

        }
    }

    /**
     * 获取申请VIP相关信息
     */
    private void getApplyVipInfo() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread; model is assigned before the message is sent, so the
                // handler sees it on success.
                String json = ZsjDataManager.getApplyVipInfo(userId);
                int code = JsonParse.getResponceCode(json);
                if (100 == code) {
                    model = HHModelUtils.getModel(ApplyVipInfoModel.class, json);
                }
                // The message is sent whatever the code, so processHandlerMsg alone decides
                // between success and failure.
                Message message = getNewHandlerMessage();
                message.what = GET_APPLY_VIP_INFO;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 获取帮助地址
     */
    private void getHelperPath() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is called with help id "9"; path stays unchanged when the code is
                // not 100.
                String json = ZsjDataManager.getUserHelperUrl("9");
                int code = JsonParse.getResponceCode(json);
                if (code == 100) {
                    path = JsonParse.getResult(json, "result", "detail_url");
                }
                Message message = getNewHandlerMessage();
                message.what = MSG_WHAT_GET_HEPTER;
                message.arg1 = code;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_APPLY_VIP_INFO:
                // Code 100 chains straight into the help-URL request without changing the load
                // state; any other code fails the page.
                switch (msg.arg1) {
                    case 100:
                        getHelperPath();
                        break;
                    default:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
            case MSG_WHAT_GET_HEPTER:
                switch (msg.arg1) {
                    case 100:
                        // The page is marked loaded only here, after both requests have returned
                        // 100.
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;

        }
    }
}
