/*
 * Starts a WeChat payment from an order that the server has already prepared. The first
 * getInstance call creates the shared API handle and a single pay request; getInstance must run
 * before pay, because both are set only there. pay shows a toast when the installed WeChat reports
 * too low an API level; otherwise it copies the order fields into the shared request and sends it.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WxRechargeModel;
import com.albetia.hhbaseutils.HHTipUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayTools {

    private static IWXAPI api;
    private static WXPayTools tools;
    static PayReq req;

    private WXPayTools(){

    }
    public static WXPayTools getInstance(Context context){
        // Only the first call creates the handle, so the context given then is the one the API
        // keeps, and contexts passed later are ignored.
        if(tools==null){
            tools=new WXPayTools();
            api = WXAPIFactory.createWXAPI(context, null);
            api.registerApp("YOUR_WX_APP_ID");
            req=new PayReq();
        }
        return tools;
    }

    public void pay(Context context,WxRechargeModel wxModel){
        // minimum WeChat SDK level that supports payment
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if(!isPaySupported){
            HHTipUtils.getInstance().showToast(context, R.string.wx_pay_not_support);
        }else{
            genPayReq(wxModel);
        }
    }

    private void genPayReq(WxRechargeModel wxModel) {
        // The single shared req is overwritten on each call, and every value, including the sign,
        // is copied as given with no computation here.
        req.appId = wxModel.getAppid();
        req.partnerId = wxModel.getPartnerid();
        req.prepayId = wxModel.getPrepayid();
        req.packageValue = wxModel.getPackageValue();
        req.nonceStr = wxModel.getNoncestr();
        req.timeStamp = wxModel.getTimestamp();
        req.sign = wxModel.getSign();
        sendPayReq();
    }

    private void sendPayReq() {

        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(req);
    }
}
