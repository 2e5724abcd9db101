/*
 * Handles push-service callbacks: it stores the client id, and turns each payload into a PushModel
 * that either opens a hotel order screen at once or posts a notification. The context and model
 * fields are shared state that every later step reads. Each callback overwrites context, and
 * onReceiveMessageData must set both fields before sendNotify, getIntent or setAlarmParams run.
 * getIntent maps the numeric type to a detail screen. setAlarmParams picks sound and vibration
 * from the ringer mode and the saved voice and vibrate settings.
 */
package com.albetia.apartmentmeet.utils.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.ui.CarRentalOrderDetailActivity;
import com.albetia.apartmentmeet.ui.CateOrderDetailActivity;
import com.albetia.apartmentmeet.ui.FriendCircleRewardListActivity;
import com.albetia.apartmentmeet.ui.GoodsOrderDetailActivity;
import com.albetia.apartmentmeet.ui.HotelOrderDetailActivity;
import com.albetia.apartmentmeet.ui.RouteOrderDetailActivity;
import com.albetia.apartmentmeet.ui.SpotsOrderDetailActivity;
import com.albetia.apartmentmeet.ui.WjhSystemMsgDetailActivity;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService {

    /**
     * Holds the Context from the latest callback; sendNotify and getIntent build intents and look
     * up services through it instead of taking a parameter.
     */
    private Context context;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        this.context = context;
    }

    /**
     * Holds the latest parsed payload; sendNotify and getIntent read it, so a second message
     * replaces the data the next notification is built from.
     */
    private PushModel model;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        this.context = context;
        byte[] pByte = msg.getPayload();
        if (pByte != null) {// 判断传值是否为空。
            // Decodes the payload bytes with the platform default charset before parsing.
            String datas = new String(pByte);
            Log.i("wu", "data==" + datas);
            try {
                // Any parse or later failure in this block is caught below, logged and dropped, so
                // a bad payload posts nothing.
                this.model = HHModelUtils.setModelValues(PushModel.class, datas, false);
                if (model != null) {
                    String type = model.getType();
                    if (!TextUtils.isEmpty(type)) {
                        // The same numeric type is parsed again in getIntent; here it only selects
                        // which types open a screen directly.
                        int st = TurnsUtils.getInt(type, 0);
                        // When is_comment is "1" no notification is posted: types 1, 3, 5, 7 and 9
                        // all open the hotel order detail with type "1", and every other type is
                        // dropped.
                        if ("1".equals(model.getIs_comment())) {
                            switch (st) {
                                case 1:
                                case 3:
                                case 5:
                                case 7:
                                case 9:
                                    Intent intent = new Intent(this.context, HotelOrderDetailActivity.class);
                                    intent.putExtra("order_id", model.getLogid());
                                    intent.putExtra("type", "1");
                                    // Needed because the activity is started from a service rather
                                    // than from an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    break;
                            }
                        } else {
                            // Every message whose is_comment is not "1" (including null) goes to
                            // the notification path, whatever its type.
                            sendNotify();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("wu", "e==" + e.getMessage());
            }
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        this.context = context;
        Log.i("wu", "cid=1= " + clientid);
        // Stores the push client id in user info under "clientid", overwriting any earlier value.
        UserInfoUtils.saveUserInfo(context, "clientid", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        this.context = context;
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        this.context = context;
    }

    /**
     * 在弹出系统通知栏
     */
    private void sendNotify() {
        NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Title and text come straight from the payload; auto-cancel removes the notification once
        // it is tapped.
        Notification notification = new Notification.Builder(this.context)
                .setAutoCancel(true)
                .setContentTitle(model.getTitle())
                .setContentText(model.getContent())
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.logo))
                .setWhen(System.currentTimeMillis())
                .getNotification();
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by those of the newest message.
        PendingIntent pi = PendingIntent.getActivity(this.context, 0, getIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pi;
        // The fixed id 1 makes each new push replace the shown notification instead of adding
        // another; sound and vibration are applied just before posting.
        nm.notify(1, setAlarmParams(this.context, notification));
    }

    /**
     * Returns null when type is empty or parses to a number outside 0 to 14. Within a category,
     * the odd-numbered case passes type "1" and the even one type "2", except 0, 13 and 14. Hotel,
     * route and spots screens read "order_id"; food, car rental and goods screens read "orderId".
     */
    private Intent getIntent() {
        String type = model.getType();
        if (TextUtils.isEmpty(type)) return null;
        int st = TurnsUtils.getInt(type, 0);
        Intent intent = null;
        switch (st) {
            case 0://系统推送通知
                intent = new Intent(this.context, WjhSystemMsgDetailActivity.class);
                // Only type 0 uses the payload's id; all the order types pass logid.
                intent.putExtra("system_id", model.getId());//系统通知
                break;

            case 1://订单列表--酒店--行程
                intent = new Intent(this.context, HotelOrderDetailActivity.class);
                intent.putExtra("order_id", model.getLogid());
                intent.putExtra("type", "1");// 1评论 2回复
                break;
            case 2://维权--酒店--行程
                intent = new Intent(this.context, HotelOrderDetailActivity.class);
                intent.putExtra("order_id", model.getLogid());
                intent.putExtra("type", "2");// 1评论 2回复
                break;

            //美食完成
            case 3: // 待评论
                intent = new Intent(this.context, CateOrderDetailActivity.class);
                intent.putExtra("orderId", model.getLogid());
                intent.putExtra("type", "1");//1去评论 2行程 3再来一单
                break;
            case 4: // 已评论
                intent = new Intent(this.context, CateOrderDetailActivity.class);
                intent.putExtra("orderId", model.getLogid());
                intent.putExtra("type", "2");//1去评论 2行程 3再来一单
                break;

            //线路
            case 5://订单列表--线路--评论
                intent = new Intent(this.context, RouteOrderDetailActivity.class);
                intent.putExtra("order_id", model.getLogid());
                intent.putExtra("type", "1");//1去评论 2行程
                break;
            case 6://维权--线路--评论
                intent = new Intent(this.context, RouteOrderDetailActivity.class);
                intent.putExtra("order_id", model.getLogid());
                intent.putExtra("type", "2");//1去评论 2行程
                break;

            //景点
            case 7://订单列表--景点--评论
                intent = new Intent(this.context, SpotsOrderDetailActivity.class);
                intent.putExtra("order_id", model.getLogid());
                intent.putExtra("type", "1");//1去评论 2行程
                break;
            case 8://维权--景点--评论
                intent = new Intent(this.context, SpotsOrderDetailActivity.class);
                intent.putExtra("order_id", model.getLogid());
                intent.putExtra("type", "2");//1去评论 2行程
                break;


            case 9: // 待评论
                intent = new Intent(this.context, CarRentalOrderDetailActivity.class);
                intent.putExtra("orderId", model.getLogid());
                intent.putExtra("type", "1");//1去评论 2行程
                break;
            case 10: // 已评论
                intent = new Intent(this.context, CarRentalOrderDetailActivity.class);
                intent.putExtra("orderId", model.getLogid());
                intent.putExtra("type", "2");//1去评论 2行程
                break;

            case 11: // 待评论
                intent = new Intent(this.context, GoodsOrderDetailActivity.class);
                intent.putExtra("orderId", model.getLogid());
                intent.putExtra("type", "1");//1去评论 2再来一单
                break;
            case 12: // 已评论
                intent = new Intent(this.context, GoodsOrderDetailActivity.class);
                intent.putExtra("orderId", model.getLogid());
                intent.putExtra("type", "2");//1去评论 2再来一单
                break;

            // Example: type "13" gives key_id "0", mark "1" and the stored user id; none of the
            // payload's ids are used.
            case 13://朋友圈--打赏列表
                intent = new Intent(this.context, FriendCircleRewardListActivity.class);
                // Types 13 and 14 differ only in that 13 also passes mark "1". Both ignore the
                // payload ids and use the logged-in user's id.
                intent.putExtra("key_id", "0");
                intent.putExtra("mark", "1");
                intent.putExtra("user_id", UserInfoUtils.getUserId(this.context));
                break;
            case 14://朋友圈--打赏列表
                intent = new Intent(this.context, FriendCircleRewardListActivity.class);
                intent.putExtra("key_id", "0");
                intent.putExtra("user_id", UserInfoUtils.getUserId(this.context));
                break;
        }
        return intent;
    }

    /**
     * 根据当前音频环境设置声音
     *
     * @param context
     * @param builder
     */
    private Notification setAlarmParams(Context context, Notification builder) {
        AudioManager systemService = (AudioManager) context.getSystemService(AUDIO_SERVICE);
        String voiceOpen = UserInfoUtils.getUserInfo(context, "voice_is_open");
        String vibrateOpen = UserInfoUtils.getUserInfo(context, "vibrate_is_open");

        if (TextUtils.isEmpty(voiceOpen)) {
            voiceOpen = "1";
        }
        if (TextUtils.isEmpty(vibrateOpen)) {
            vibrateOpen = "1";
        }
        // Example: normal mode with voice "1" and vibrate "0" sets only the chosen sound and
        // clears the vibrate pattern.
        switch (systemService.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL://正常模式
                // Both on: the default vibration is added, then the chosen sound is used if a URI
                // was found.
                if (voiceOpen.equals("1") && vibrateOpen.equals("1")) {//声音和震动都打开的情况
                    builder.defaults |= Notification.DEFAULT_VIBRATE;
                    String choose_voice_name = UserInfoUtils.getUserInfo(context, "choose_voice_name");
                    Uri defaultUri = getUriByTitle(context, choose_voice_name);
                    // On a null URI no sound is set and vibration is added instead.
                    if (defaultUri == null) {
                        builder.defaults |= Notification.DEFAULT_VIBRATE;
                    } else {
                        builder.sound = defaultUri;
                    }

                } else if (voiceOpen.equals("0") && vibrateOpen.equals("1")) {//声音关闭，震动打开的情况
                    builder.defaults |= Notification.DEFAULT_VIBRATE;
                    builder.sound = null;
                } else if (voiceOpen.equals("1") && vibrateOpen.equals("0")) {//声音打开，震动关闭的情况
                    String choose_voice_name = UserInfoUtils.getUserInfo(context, "choose_voice_name");
                    //获取指定tag的音频文件的Uri查询当前音频服务的位置和 真实路径
                    Uri defaultUri = getUriByTitle(context, choose_voice_name);
                    //查询出来不为空给他赋值，超出范围为空给他默认值
                    if (defaultUri == null) {
                        builder.defaults |= Notification.DEFAULT_VIBRATE;
                    } else {
                        builder.sound = defaultUri;
                    }
                    builder.vibrate = null;
                } else {//声音和震动都关闭
                    builder.sound = null;
                    builder.vibrate = null;
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE://震动模式
                // Vibrate mode never plays a sound, even if the voice setting is on.
                if (vibrateOpen.equals("1")) {//震动打开
                    builder.defaults |= Notification.DEFAULT_VIBRATE;
                    builder.sound = null;
                } else {//震动关闭
                    builder.sound = null;
                    builder.vibrate = null;
                }
                break;
            case AudioManager.RINGER_MODE_SILENT://无声模式
                builder.sound = null;
                builder.vibrate = null;
                break;
        }
        return builder;
    }

    /**
     * 获取到指定名称文件的uri
     *
     * @param context
     * @param name
     * @return
     */
    private Uri getUriByTitle(Context context, String name) {
        // A name equal to the follow_system string selects the system default notification sound.
        // Any other name is matched against notification ringtone titles, and the first exact
        // match wins. If nothing matches, the default notification URI is returned. The name must
        // not be null when any notification ringtone exists, because it is compared with equals.
        String follow_system = context.getString(R.string.follow_system);
        if (follow_system.equals(name)) {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        } else {
            //创建铃声管理公机
            RingtoneManager ringtoneManager = new RingtoneManager(context);
            //设置显示哪些类型的铃声
            ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
            //获取Cursor遍历铃声类型
            Cursor cursor = ringtoneManager.getCursor();
            //获取所有指定类型铃声列表的数量
            int count = cursor.getCount();
            //遍历所有的铃声
            for (int position = 0; position < count; position++) {//获取所有的铃声按照他们的title来判断，注意title是需要设计师在放入资源文件中切记只支持英文，不支持中文
                //获取铃声管理公机内指定position位置的ringtone公机
                Ringtone ringtone = ringtoneManager.getRingtone(position);
                //获取title内容
                String title = ringtone.getTitle(context);
                //判断资源文件中哪一个是用户选择的那个
                if (name.equals(title)) {
                    //获取铃声管理公机内指定position位置的铃声公机的uri
                    return ringtoneManager.getRingtoneUri(position);
                }
            }
        }
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }
}
