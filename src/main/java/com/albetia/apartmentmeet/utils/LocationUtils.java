/*
 * Wraps the Baidu LocationClient as a lazily created, process-wide singleton that performs
 * one-shot location requests. The first getInstance call builds the client from the application
 * context and fixes its options. requestLocation stores the caller's listener, starts the client
 * if needed and asks for a fix. The inner listener stops the client on every result and forwards
 * either the location or a failure to the stored listener.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.albetia.hhbaseutils.HHLog;

/**
 * Filename:LocationUtils
 * Description: 定位工具类
 */

public class LocationUtils {

    private LocationClient mLocationClient;
    /**
     * Only the listener from the latest requestLocation call receives results.
     */
    private LocationListener mListener;
    private static LocationUtils mHHLocationUtils;
    private static final String tag = "LocationUtils";
    /**
     * Read only once, when the singleton's options are built; setting it after the first
     * getInstance has no effect.
     */
    private static int mTime;
    private static boolean mIsNeedPoi;

    /**
     * 获取LocationUtils的实例
     *
     * @param context 上下文
     * @return LocationUtils 定位工具类
     */
    public static LocationUtils getInstance(Context context) {
        // Double-checked locking, so that concurrent first calls create and initialise a single
        // instance.
        if (mHHLocationUtils == null) {
            synchronized (LocationUtils.class) {
                if (mHHLocationUtils == null) {
                    mHHLocationUtils = new LocationUtils();
                    mHHLocationUtils.init(context);
                }
            }
        }

        return mHHLocationUtils;
    }

    /**
     * 定位定时请求的实例
     *
     * @param context
     * @param time
     * @return
     */
    public static LocationUtils getInstance(Context context, int time) {
        // Takes effect only when this is the first getInstance call, since options are applied
        // once at creation.
        mTime = time;
        return getInstance(context);
    }

    /**
     * 是否需要POI信息的实例
     *
     * @param context
     * @param isNeedPoi
     * @return
     */
    public static LocationUtils getInstance(Context context, boolean isNeedPoi) {
        // Like the time overload, this only matters if it is the call that first creates the
        // instance.
        mIsNeedPoi = isNeedPoi;
        return getInstance(context);
    }

    /**
     * 私有化构造方法，单例模式
     */
    private LocationUtils() {
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        // Uses the application context so the long-lived singleton does not hold on to an
        // activity.
        mLocationClient = new LocationClient(context.getApplicationContext());
        initLocationOption();
    }

    /**
     * LocationClientOption的实例
     */
    private void initLocationOption() {

        LocationClientOption option = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");
        // mTime is 0 unless the time overload of getInstance created the instance.
        option.setScanSpan(mTime);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(mIsNeedPoi);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationPoiList(true);
        option.setOpenGps(true);

        mLocationClient.setLocOption(option);

    }

    public void requestLocation(LocationListener listener) {
        mListener = listener;
        // 开启定位
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        // 发起定位请求
        int result = mLocationClient.requestLocation();
        HHLog.i(tag, "requestLocation:request code is " + result);
    }


    /**
     * 定位结果的监听器
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping here means each request yields one callback.
            mLocationClient.stop();
            // A null location goes to onLocationFa; any non-null location goes to onLocationSu,
            // whatever its loc type.
            if (location != null) {
                HHLog.i(tag, "location:" + location.getLocType());
                if (mListener != null) {
                    mListener.onLocationSu(location);
                }
            } else {
                if (mListener != null) {
                    mListener.onLocationFa();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            HHLog.i(tag, "onConnectHotSpotMessage:stop message is :" + s);
        }
    }

    /**
     * 定位的状态监听器
     */
    public interface LocationListener {
        void onLocationSu(BDLocation location);

        void onLocationFa();
    }

}
