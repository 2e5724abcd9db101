/*
 * Turns accelerometer readings into shake callbacks. Samples are taken at least 70 ms apart; the
 * change between successive samples, divided by the elapsed ms and scaled by 10000, is compared
 * with 2000. Listening starts in the constructor, stop unregisters and start registers again.
 * While shaking continues, onShake can fire on every sample above the threshold.
 */
package com.albetia.apartmentmeet.imp;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：监听加速度传感器，晃动足够快时回调onShake。创建后即开始监听
 */
public class ShakeListener implements SensorEventListener {
    /**
     * 两次检测的最小间隔（毫秒）
     */
    private static final int UPDATE_INTERVAL = 70;
    /**
     * 触发摇一摇的速度阈值
     */
    private static final int SPEED_THRESHOLD = 2000;
    private final SensorManager mSensorManager;
    private OnShakeListenerCallBack mListener;
    /**
     * The previous accepted sample, replaced on every accepted event whether or not a shake fires.
     */
    private float mLastX, mLastY, mLastZ;
    private long mLastUpdateTime;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer nothing registers and onShake never fires.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        mSensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListenerCallBack listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - mLastUpdateTime;
        // Events closer than 70 ms to the last accepted one are dropped without touching the
        // stored sample. The first event measures from 0, so interval is the whole current time in
        // ms and speed comes out near 0.
        if (interval < UPDATE_INTERVAL) {
            return;
        }
        mLastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - mLastX;
        float deltaY = y - mLastY;
        float deltaZ = z - mLastZ;
        mLastX = x;
        mLastY = y;
        mLastZ = z;
        // Example: a change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 = 500, so no shake. A
        // change of length 20 over 80 ms gives 2500, which fires.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / interval * 10000;
        // Without a listener only the callback is skipped; the stored sample still moves on.
        if (speed >= SPEED_THRESHOLD && mListener != null) {
            mListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListenerCallBack {
        void onShake();
    }
}
