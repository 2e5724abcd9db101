/*
 * Runs each order request on a new thread and hands the response string back on the main thread.
 * Each method creates a Handler on the main looper, starts a thread that calls a blocking
 * ThirdDataManager method, and then posts the callback to that handler, so the callback may touch
 * views. Calls are neither queued nor cancelled: two calls start two threads, and each callback is
 * posted once its request returns.
 */
package com.albetia.apartmentmeet.third.mvp.model;

import android.os.Handler;
import android.os.Looper;

import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.mvp.BaseMVPCallBack;

public class UserOrderModelImpl implements IUserOrderModel {

    @Override
    public void mEditOrderState(final String orderId, final String mark, final String reason, final BaseMVPCallBack callBack) {
        // Bound to the main looper rather than the calling thread's, so the callback lands on the
        // UI thread wherever this method is called from.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The blocking request runs here, off the main thread; its result is captured as
                // final so the posted Runnable can read it.
                final String result = ThirdDataManager.editOrderState(orderId, mark, reason);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.responseResult(result);
                    }
                });
            }
        }.start();
    }

    @Override
    public void mEditOrderRefundState(final String orderId, final String mark, final String reason, final BaseMVPCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Same pattern as mEditOrderState, but it calls the refund-state request.
                final String result = ThirdDataManager.editRefundState(orderId, mark, reason);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.responseResult(result);
                    }
                });
            }
        }.start();
    }

    @Override
    public void mSendOrder(final String orderId, final String logisticsSn, final String logisticsCompanyId, final BaseMVPCallBack callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Same pattern again, but it sends the order with its logistics number and company
                // id.
                final String result = ThirdDataManager.orderSend(orderId, logisticsSn, logisticsCompanyId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.responseResult(result);
                    }
                });
            }
        }.start();
    }
}
