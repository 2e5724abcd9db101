// Stand-in for Baidu location's abstract listener: a BDLocationListener with the hot-spot callback, which is never raised here.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    public void onConnectHotSpotMessage(String msg, int code) {
    }
}
