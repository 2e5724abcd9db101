/*
 * Shows one authorization request and lets the user confirm it. On page load, getPageDetail
 * fetches the request for the current user on a worker thread, parses it into the shared model
 * field and posts GET_DATA with the response code. processHandlerMsg then sets the load state and,
 * on code 100, fills the views through setData. Tapping the confirm text runs sureAuthorize, which
 * sends state "1" with the model's merchant user id; a success posts ADD_AUTHORIZE, which shows a
 * toast, returns RESULT_OK and closes the page.
 */
package com.albetia.apartmentmeet.third.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.AuthorizeDetailModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 授权确认页面
 */
public class AuthorizeDetailActivity extends HHBaseDataActivity {
    /**
     * Message what values for the two requests; both differ from 100, which processHandlerMsg
     * handles as a separate case.
     */
    private static final int GET_DATA = 0;
    private static final int ADD_AUTHORIZE = 1;
    private TextView nameTextView;
    private TextView timeTextView;
    private TextView contentTextView;
    private TextView rewardTextView;
    private TextView noteTextView;
    private TextView sureTextView;
    /**
     * Written on the worker thread in getPageDetail and read on the main thread by setData and
     * sureAuthorize.
     */
    private AuthorizeDetailModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.anthorize_msg_detail);
        return false;
    }

    @Override
    public void onPageLoad() {
        getPageDetail();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_authorize_detail, null);
        nameTextView = getViewByID(view, R.id.tv_authorize_detail_name);
        timeTextView = getViewByID(view, R.id.tv_authorize_detail_time);
        contentTextView = getViewByID(view, R.id.tv_authorize_detail_content);
        rewardTextView = getViewByID(view, R.id.tv_authorize_detail_reward);
        noteTextView = getViewByID(view, R.id.tv_authorize_detail_note);
        sureTextView = getViewByID(view, R.id.tv_authorize_detail_sure);
        return view;
    }

    @Override
    public void initValues() {

    }

    @Override
    public void initListeners() {
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureAuthorize();
            }
        });
    }

    /**
     * 获取授权页面详情
     */
    private void getPageDetail() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String userId = UserInfoUtils.getUserId(getPageContext());
                String doPost = IndexDataManager.getAuthorizeDetail(userId);
                int responceCode = JsonParse.getResponceCode(doPost);
               // The model is assigned whatever the response code is, so after a failed load it
               // holds whatever getModel returns for that body.
               model= HHModelUtils.getModel(AuthorizeDetailModel.class, doPost);
                // The response code travels as arg1, which processHandlerMsg switches on, and the
                // hint message as obj.
                HandlerUtils.sendHandlerMessage(getHandler(), GET_DATA, responceCode, JsonParse.getHintMsg(doPost));
            }
        }.start();
    }

    /**
     * 确认授权
     */
    private void sureAuthorize() {
        // Copied into a final local so the anonymous worker thread can read it, and checked before
        // any dialog or request is started.
        final AuthorizeDetailModel detail = model;
        if (detail == null) return;
        // The dialog is dismissed at the top of processHandlerMsg once the result is posted back.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
        new Thread() {
            @Override
            public void run() {
                super.run();
                String userId = UserInfoUtils.getUserId(getPageContext());
                // detail is the model loaded by GET_DATA; the confirm button stays clickable when
                // that left it null, and a tap then does nothing.
                String doPost = ThirdDataManager.editAuthorizeState(userId, detail.getMerchant_user_id(), "1");
                int responceCode = JsonParse.getResponceCode(doPost);
                String hintMsg = JsonParse.getHintMsg(doPost);
                // Only code 100 counts as success and leads to ADD_AUTHORIZE; every other code
                // takes the error-message path and the page stays open.
                if (100 == responceCode)
                    HandlerUtils.sendHandlerMessage(getHandler(), ADD_AUTHORIZE, responceCode, hintMsg);
                else
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, hintMsg);
            }
        }.start();
    }

    /**
     * 设置页面填充数据
     */
    private void setData() {
        // Guards against a model that failed to parse even though GET_DATA reported code 100.
        if (model == null) return;
        nameTextView.setText(getString(R.string.anthorize_user) + model.getNick_name());
        // The content line appends anthorize_content_hint formatted with the shop name as its
        // argument.
        contentTextView.setText(getString(R.string.anthorize_content) + String.format(getString(R.string.anthorize_content_hint), model.getShop_name()));
        rewardTextView.setText(getString(R.string.anthorize_reward) + getString(R.string.every_single)+model.getReward_ratio());
        noteTextView.setText(String.format(getString(R.string.note_hint_text), model.getShop_name()));
        timeTextView.setText(model.getAdd_time());
        // Authorization states "2" and "3" hide the confirm button; any other state, including a
        // null one, shows it.
        if ("2".equals(model.getAuthorize_state()) || "3".equals(model.getAuthorize_state()))
            sureTextView.setVisibility(View.GONE);
        else
            sureTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed for every message, including GET_DATA, where no dialog was shown.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case 100:
                // An arg1 of -1 shows the generic network error instead of the server hint.
                if (msg.arg1 == -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }
                break;
            case GET_DATA:
                switch (msg.arg1) {
                    case -1:
                    // -1 and 100001 mark the load as failed, 100 is success, and any other code is
                    // treated as an empty result.
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setData();
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case ADD_AUTHORIZE:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // RESULT_OK lets the calling page know the authorization was confirmed before this
                // page finishes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
