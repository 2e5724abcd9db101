/*
 * Connects an order screen to the background order requests. Each action shows a waiting dialog
 * and hands the request to a UserOrderModelImpl. On the main-thread callback it dismisses the
 * dialog, reports any failure, and then refreshes or finishes the view. The view is held only
 * through a WeakReference, so attachView must be called before any action; an action issued with
 * no view attached, or after the view is gone, does nothing and sends no request.
 */
package com.albetia.apartmentmeet.third.mvp.presenter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.mvp.BaseMVPCallBack;
import com.albetia.apartmentmeet.third.mvp.model.IUserOrderModel;
import com.albetia.apartmentmeet.third.mvp.model.UserOrderModelImpl;
import com.albetia.apartmentmeet.third.mvp.view.IUserOrderView;

import java.lang.ref.WeakReference;

public class UseOrderPresenterImpl implements IUseOrderPresenter {

    /**
     * Null until attachView is called; each action checks both the field and its referent before
     * doing anything.
     */
    protected WeakReference<IUserOrderView> mReference;

    /**
     * One model instance serves every call; it has no fields, so concurrent calls do not share
     * state.
     */
    private IUserOrderModel model = new UserOrderModelImpl();

    public void attachView(IUserOrderView view) {
        // Replaces any earlier view; callbacks of requests already in flight read mReference when
        // they run, so they report to this new view.
        this.mReference = new WeakReference<>(view);
    }

    public void detachView() {
        if (mReference != null) {
            // Clearing instead of nulling keeps the field non-null, so pending callbacks can still
            // call get() and simply see null.
            mReference.clear();
        }
    }

    @Override
    public void pEditOrderState(String orderId, String mark) {
        // Short form: sends an empty third argument and always refreshes instead of finishing.
        pEditOrderState(orderId, mark, "", false);
    }

    @Override
    public void pEditOrderState(String orderId, String mark, String result, final boolean finishActivity) {
        if (mReference != null && mReference.get() != null) {
            // The dialog is shown before the request starts and only dismissed in the callback, so
            // it stays up for the whole round trip.
            mReference.get().vShowProgressDialog(R.string.waiting);
            model.mEditOrderState(orderId, mark, result, new BaseMVPCallBack() {
                @Override
                public void responseResult(String result) {
                    // The reference is checked again here; if the view was detached or
                    // collected in the meantime, get() returns null and nothing is done.
                    IUserOrderView view = mReference.get();
                    if (view == null) return;
                    view.vDismissProgressDialog();
                    // Only code 100 finishes or refreshes the view.
                    if (showsFailure(view, result)) return;
                    if (finishActivity)
                        view.vFinishActivity();
                    else
                        view.vRefresh();
                }
            });
        }
    }

    @Override
    public void pEditOrderRefundState(String orderId, String mark, String result, final boolean finishActivity) {
        if (mReference != null && mReference.get() != null) {
            // Same flow as pEditOrderState; only the model call differs.
            mReference.get().vShowProgressDialog(R.string.waiting);
            model.mEditOrderRefundState(orderId, mark, result, new BaseMVPCallBack() {
                @Override
                public void responseResult(String result) {
                    IUserOrderView view = mReference.get();
                    if (view == null) return;
                    view.vDismissProgressDialog();
                    if (showsFailure(view, result)) return;
                    if (finishActivity)
                        view.vFinishActivity();
                    else
                        view.vRefresh();
                }
            });
        }
    }

    @Override
    public void pSendOrder(String orderId, String logisticsSn, String logisticsCompanyId) {
        if (mReference != null && mReference.get() != null) {
            // Shows the same waiting dialog before starting the shipping request.
            mReference.get().vShowProgressDialog(R.string.waiting);
            model.mSendOrder(orderId, logisticsSn, logisticsCompanyId, new BaseMVPCallBack() {
                @Override
                public void responseResult(String result) {
                    IUserOrderView view = mReference.get();
                    if (view == null) return;
                    view.vDismissProgressDialog();
                    if (showsFailure(view, result)) return;
                    // Shipping refreshes the view on code 100 and never finishes the screen.
                    view.vRefresh();
                }
            });
        }
    }

    /**
     * Shows the server's message for a refused change, or the network error for code -1, and tells
     * whether the change failed.
     */
    private static boolean showsFailure(IUserOrderView view, String result) {
        // Example: a code of 100 shows nothing and returns false; -1 shows the view's default
        // toast and returns true; any other code, say 200, shows the hint message parsed from the
        // response and returns true.
        int code = JsonParse.getResponceCode(result);
        if (code == -1)
            view.vShowToast();
        else if (code != 100)
            view.vShowToast(JsonParse.getHintMsg(result));
        return code != 100;
    }
}
