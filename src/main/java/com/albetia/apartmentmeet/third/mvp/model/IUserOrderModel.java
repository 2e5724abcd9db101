/*
 * Declares three order requests, two state edits and a shipping send, each answering later through
 * a BaseMVPCallBack with the raw response string.
 */
package com.albetia.apartmentmeet.third.mvp.model;

import com.albetia.apartmentmeet.third.mvp.BaseMVPCallBack;

public interface IUserOrderModel {

    void mEditOrderState(String orderId,String mark,String result,BaseMVPCallBack callBack);

    void mEditOrderRefundState(String orderId,String mark,String result,BaseMVPCallBack callBack);

    void mSendOrder(String orderId,String logisticsSn,String logisticsCompanyId,BaseMVPCallBack callBack);
}
