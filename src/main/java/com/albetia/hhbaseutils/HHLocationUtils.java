/*
 * Wraps a location client configured once for high accuracy, with address lookup and GPS on,
 * behind a singleton. requestLocation stores the listener and starts the client if needed; the
 * registered callback stops the client on the first result and forwards it. Each further fix
 * therefore needs another requestLocation call. getLocationResult tells whether a delivered result
 * counts as a success.
 */
package com.albetia.hhbaseutils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：每次请求得到一次定位结果
 */
public class HHLocationUtils {
    private static final String tag = "HHLocationUtils";
    /**
     * These three location types are the ones getLocationResult accepts as success.
     */
    private static final int TYPE_GPS = 61;
    private static final int TYPE_OFFLINE = 66;
    private static final int TYPE_NETWORK = 161;
    private static HHLocationUtils mInstance;
    private LocationClient mLocationClient;
    private LocationListener mListener;

    private HHLocationUtils(Context context, int scanSpan) {
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        // Stopping before forwarding turns a periodic scan span into a single result; the next
        // requestLocation starts the client again.
        mLocationClient.registerLocationListener((BDLocationListener) location -> {
            mLocationClient.stop();
            if (mListener != null) {
                mListener.onGetLocation(location);
            }
        });
    }

    /**
     * @param scanSpan 定位的间隔（毫秒），只在第一次创建时使用
     */
    public static synchronized HHLocationUtils getInstance(Context context, int scanSpan) {
        if (mInstance == null) {
            mInstance = new HHLocationUtils(context, scanSpan);
        }
        return mInstance;
    }

    /**
     * 请求一次定位，结果回调给listener（只保留最后一次请求的listener）
     */
    public void requestLocation(LocationListener listener) {
        // Replaces any earlier listener, so a request still pending reports to this one.
        mListener = listener;
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        // The return value of requestLocation is only logged, not acted on.
        HHLog.i(tag, "requestLocation:" + mLocationClient.requestLocation());
    }

    /**
     * 是否定位成功（GPS、网络或离线定位）
     */
    public static boolean getLocationResult(BDLocation location) {
        if (location == null) {
            return false;
        }
        int type = location.getLocType();
        return type == TYPE_GPS || type == TYPE_NETWORK || type == TYPE_OFFLINE;
    }

    public interface LocationListener {
        void onGetLocation(BDLocation location);
    }
}
