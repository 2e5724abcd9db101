/*
 * Empty Service whose onBind returns null, so it cannot be bound and adds no behavior of its own.
 */
package com.albetia.apartmentmeet.utils.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推的推送服务，由PushManager.initialize注册
 */
public class GeTuiPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
