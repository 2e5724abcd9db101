/*
 * Activity that receives WeChat's reply to a share request, turns it into one of the three
 * broadcasts HHShareActivity listens for, and then closes itself. It builds its WeChat client from
 * the weixin ID in assets/share.json. It hands the launching intent, or any later one, to that
 * client, which calls back onResp.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHStreamUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信回调页面的基类：把微信分享的结果以广播（action_share_success、action_share_failed、action_share_cancel）发出后关闭。
 * 微信的应用ID在assets/share.json的weixin中。
 */
public class HHWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String tag = "HHWXEntryActivity";
    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appID = "";
        // A failure to read the file is only logged; the activity still goes on to handle the
        // intent.
        try {
            appID = new JSONObject(HHStreamUtils.convertStreamToString(getAssets().open("share.json"))).optString("weixin");
        } catch (Exception e) {
            HHLog.i(tag, "read share.json", e);
        }
        mWXApi = WXAPIFactory.createWXAPI(this, appID, false);
        mWXApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled.
        setIntent(intent);
        mWXApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only send-message responses are broadcast: ERR_OK maps to success, a user cancel maps to
        // cancel, and every other code maps to failure. Every response, of any type, closes the
        // activity.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            String action;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    action = "action_share_success";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    action = "action_share_cancel";
                    break;
                default:
                    action = "action_share_failed";
                    break;
            }
            sendBroadcast(new Intent(action));
        }
        finish();
    }
}
