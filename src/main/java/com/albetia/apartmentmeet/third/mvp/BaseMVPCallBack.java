/*
 * Receives the raw response string of a finished request through a single callback method.
 */
package com.albetia.apartmentmeet.third.mvp;

public interface BaseMVPCallBack {

    void responseResult(String result);
}
