/*
 * Lists the presenter actions for order screens: changing an order or refund state, optionally
 * closing the screen afterwards, and shipping an order with logistics details.
 */
package com.albetia.apartmentmeet.third.mvp.presenter;

public interface IUseOrderPresenter {

    void pEditOrderState(String orderId, String mark);

    void pEditOrderState(String orderId, String mark, String result, boolean finishActivity);

    void pEditOrderRefundState(String orderId, String mark, String result, boolean finishActivity);

    void pSendOrder(String orderId, String logisticsSn, String logisticsCompanyId);

}
