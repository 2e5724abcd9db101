/*
 * Posts and cancels status-bar notifications identified by an int id. addNotification builds an
 * auto-cancelling notification with the app logo and attaches a click target that getIntent
 * chooses from the type string, when there is one. setAlarmParams then picks sound and vibration
 * from the current ringer mode before the notification is posted. Posting again with the same id
 * replaces the earlier notification.
 */
package com.albetia.apartmentmeet.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.text.TextUtils;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.ui.FriendGroupActivity;
import com.albetia.apartmentmeet.ui.OnlyOneLoginActivity;

/**
 * Filename:NotificationUtils
 * Description: 通知工具类
 */

public class NotificationUtils {


    /**
     * 添加通知
     *
     * @param context 上下文
     * @param title   标题
     * @param desc    描述
     * @param type    类型
     * @param id      id
     */
    public static void addNotification(Context context, String title, String desc, String type, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification.Builder(context).setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(desc)
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
                .setWhen(System.currentTimeMillis())
                .getNotification();
        Intent intent = getIntent(context, type);
        // 没有对应页面时不设置点击跳转
        if (intent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means intents for the same activity share
            // one PendingIntent, whose extras are updated to the latest ones.
            notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        manager.notify(id, setAlarmParams(context, notification));
    }

    /**
     * 移除通知
     *
     * @param context 上下文
     * @param id      id
     */
    public static void removeNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by the same id that was passed to addNotification.
        manager.cancel(id);
    }

    /**
     * 根据键值获取通知跳转的Intent
     * 通知类型 1：OnlyOneLoginActivity  2：FriendGroupActivity
     *
     * @param context 上下文
     * @param key     键
     * @return Intent
     */
    private static Intent getIntent(Context context, String key) {
        Intent intent = null;
        // A null or empty type gives no intent, and any type that does not map to 1 or 2 also
        // leaves intent null.
        if (!TextUtils.isEmpty(key)) {
            switch (TurnsUtils.getInt(key, 0)) {
                case 0:

                    break;
                case 1:
                    intent = new Intent(context, OnlyOneLoginActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, FriendGroupActivity.class);
                    intent.putExtra("key", "");
                    break;
            }
            if (intent != null) {
                // NEW_TASK is required to start an activity from a context that is not an
                // activity; CLEAR_TOP removes activities stacked above an existing instance of the
                // target.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        return intent;
    }

    /**
     * 根据手机的模式设置通知的铃声和震动模式
     *
     * @param context      上下文
     * @param notification 通知
     * @return Notification
     */
    private static Notification setAlarmParams(Context context, Notification notification) {
        AudioManager audioManger = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Ringer modes not listed below keep the builder's settings.
        switch (audioManger.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT://静音
                notification.sound = null;
                notification.vibrate = null;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                // In vibrate mode the default vibration is added and sound is cleared.
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.sound = null;
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                break;
        }
        return notification;
    }
}
