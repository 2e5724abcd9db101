/*
 * Adds the two outcomes an order presenter asks for after a successful change: close the screen or
 * reload it.
 */
package com.albetia.apartmentmeet.third.mvp.view;

import com.albetia.apartmentmeet.third.mvp.BaseMVPView;

public interface IUserOrderView extends BaseMVPView {

    public void vFinishActivity();

    public void vRefresh();
}
