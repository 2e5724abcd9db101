/*
 * Lets a presenter show toasts and a progress dialog on its view without knowing the view's
 * concrete type.
 */
package com.albetia.apartmentmeet.third.mvp;

import android.support.annotation.StringRes;

public interface BaseMVPView {

    void vShowToast(@StringRes int resId);
    void vShowToast(String msg);
    void vShowToast();
    void vShowProgressDialog(@StringRes int resId);
    void vDismissProgressDialog();

}
