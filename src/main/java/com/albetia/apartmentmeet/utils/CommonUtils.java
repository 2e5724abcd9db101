/*
 * Static helpers shared across the app's screens: Glide image loading into ImageViews, EditText
 * input rules and emoticon insertion, share sheets and RongIM share messages, chat and profile
 * navigation, external map launching, GIF detection, a QR link, publish gating and a video
 * thumbnail. The class keeps no fields; its persistent state lives in UserInfoUtils under keys
 * such as la, lo, rong_error, the city_id_* and city_name_* pairs, is_master and is_shop_audit,
 * which these methods read and partly write. The share flow runs share, then getShareItemInfo to
 * build the sheet, then on item 5 or 6 a startActivityForResult back to the calling Activity with
 * its requestCode. shareToMeetFriend and shareDiaryToMeetFriend send content as a
 * YuJianFenXiangMessage. Several methods cast the Context to Activity or HHShareActivity, so they
 * must be called from such a screen.
 */
package com.albetia.apartmentmeet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.OnItemClickListenerForPop;
import com.albetia.apartmentmeet.imp.ShareToMeetFriendCallBack;
import com.albetia.apartmentmeet.model.WjhCanUseMapModel;
import com.albetia.apartmentmeet.model.YuJianFenXiangMessage;
import com.albetia.apartmentmeet.ui.AddPublicMsgGroupActivity;
import com.albetia.apartmentmeet.ui.ConversationActivity;
import com.albetia.apartmentmeet.ui.HaoYouActivity;
import com.albetia.apartmentmeet.ui.AlbeTiaApplication;
import com.albetia.apartmentmeet.ui.ImageBrowerActivity;
import com.albetia.apartmentmeet.ui.MyJoinChatRoomActivity;
import com.albetia.apartmentmeet.ui.PersonInfoActivity;
import com.albetia.apartmentmeet.ui.PublishActivityActivity;
import com.albetia.apartmentmeet.ui.PublishHotelActivity;
import com.albetia.apartmentmeet.ui.VedioActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.glide.CropCircleTransformation;
import com.albetia.apartmentmeet.utils.glide.RoundedCornersTransformation;
import com.albetia.apartmentmeet.view.ShowPopupWindow;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHAppUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHEncryptUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.albetia.hhbaseutils.model.HHShareItemInfo;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.cydario.calendar.entity.Date;
import com.cydario.calendar.util.DateUtil;
import com.tencent.open.utils.Global;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 常用工具类
 */
public class CommonUtils {

    /**
     * 图片预览
     *
     * @param context  上下文
     * @param imgList  图片列表，需实现HHSmallBigImageImp接口
     * @param position 当前显示的图片位置
     */
    public static void lookBigImg(Context context, List<? extends HHSmallBigImageImp> imgList, int position) {
        // Opens ImageBrowerActivity with the list, the start position and the list size as extras,
        // using R.drawable.default_img as the fallback image, and sets flag_load_image_not_wifi to
        // true. FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        Intent intent = new Intent(context, ImageBrowerActivity.class);
        // The unchecked cast requires callers to pass an ArrayList; any other List implementation
        // throws ClassCastException here, before anything is started.
        ArrayList<HHSmallBigImageImp> tempList = (ArrayList<HHSmallBigImageImp>) imgList;
        intent.putExtra("flag_default_image_id", R.drawable.default_img);
        intent.putExtra("flag_image_list", tempList);
        intent.putExtra("flag_image_position", position);
        intent.putExtra("flag_image_length", tempList.size());
        intent.putExtra("flag_load_image_not_wifi", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 加载图片
     *
     * @param defId     默认图片
     * @param image_url 图片URL
     * @param imgView   图片View
     */
    public static void setGildeImage(int defId, String image_url, ImageView imgView) {
        // The request goes through the application context, so it is not tied to any Activity's
        // lifecycle. The same defId is both the placeholder while loading and the error image, and
        // centerCrop fills the view. Any exception from building or starting the request is
        // swallowed, and the view keeps whatever it showed.
        try {
            // 创建RequestOptions对象
            RequestOptions options = new RequestOptions()
                    .error(defId)
                    .centerCrop()
                    .placeholder(defId);
            Glide.with(AlbeTiaApplication.getMyApplicationContext()).load(image_url).apply(options).into(imgView);
        } catch (Exception e) {

        }
    }

    /**
     * 加载图片
     *
     * @param defId     默认图片
     * @param image_url 图片URL
     * @param imgView   图片View
     */
    public static void setGildeImage(int defId, String image_url, ImageView imgView, int width, int height) {
        try {
            // 创建RequestOptions对象
            RequestOptions options = new RequestOptions()
                    .error(defId)
                    .centerCrop()
                    .placeholder(defId);
            Glide.with(AlbeTiaApplication.getMyApplicationContext()).load(image_url).apply(options).into(imgView);
        } catch (Exception e) {

        }
    }

    /**
     * 加载图片
     *
     * @param context   上下文
     * @param image_url 图片URL
     * @param imgView   图片View
     */
    public static void loadImage(Context context, final String image_url,
                                 ImageView imgView) {
        try {
            // Glide is only called on the main thread; from any other thread this method does
            // nothing and the view is left unchanged. Unlike the setGilde* helpers, it binds the
            // request to the given context, applies no centerCrop so the view's own scale type
            // applies, and prints caught exceptions instead of discarding them.
            if (Util.isOnMainThread()) {
                // 创建RequestOptions对象
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.default_img)
                        .placeholder(R.drawable.default_img);
                Glide.with(context).load(image_url).apply(options).into(imgView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆角图片
     *
     * @param defId            默认图片
     * @param image_url        图片URL
     * @param borderDp         圆角半径
     * @param imgView          图片View
     */
    public static void setGildeRoundImage(int defId, String image_url, int borderDp, ImageView imgView) {
        // Rounds all four corners by delegating with CornerType.ALL.
        setGildeRoundImage(defId, image_url, borderDp, imgView, RoundedCornersTransformation.CornerType.ALL);
    }

    /**
     * 加载圆角图片
     *
     * @param defId            默认图片
     * @param image_url        图片URL
     * @param borderDp         圆角半径
     * @param imgView          图片View
     * @param roundingCornerId 圆角Id
     */
    public static void setGildeRoundImage(int defId, String image_url, int borderDp, ImageView imgView, RoundedCornersTransformation.CornerType roundingCornerId) {
        Context context = AlbeTiaApplication.getMyApplicationContext();
        //圆角半径
        int dpRadius = HHDensityUtils.dip2px(context, borderDp);
        try {
            // 创建RequestOptions对象
            RequestOptions defOptions = new RequestOptions().error(defId);
            // 创建圆角对象
            RequestOptions options = RequestOptions.bitmapTransform(
                    new RoundedCornersTransformation(context, dpRadius, 0, roundingCornerId))
                    .placeholder(defId);
            Glide.with(context).load(image_url).apply(options).into(imgView);
        } catch (Exception e) {

        }
    }

    /**
     * 加载圆形图片
     *
     * @param defId
     * @param image_url
     * @param imgView
     */
    public static void setGildeCircleImage(int defId, String image_url, ImageView imgView) {
        // The image is cropped to a circle by CropCircleTransformation, applied as a bitmap
        // transform. defId is the placeholder, and any exception is swallowed.
        try {
            // 创建RequestOptions对象
            RequestOptions defOptions = new RequestOptions().error(defId);
            // 创建圆形对象
            RequestOptions circleOptions = RequestOptions.bitmapTransform(
                    new CropCircleTransformation(AlbeTiaApplication.getMyApplicationContext())).placeholder(defId);
            Glide.with(AlbeTiaApplication.getMyApplicationContext()).load(image_url).apply(circleOptions).into(imgView);
        } catch (Exception e) {

        }
    }

    /**
     * 加载圆形图片
     *
     * @param defId
     * @param image_url
     * @param imgView
     * @param size
     */
    public static void setGildeCircleImage(int defId, String image_url, ImageView imgView, int size) {
        // override(size, size) asks Glide for a square size-by-size pixel target before the circle
        // crop, instead of sizing the load to the view.
        try {
            // 创建RequestOptions对象
            RequestOptions defOptions = new RequestOptions().error(defId);
            // 创建圆形对象
            RequestOptions circleOptions = RequestOptions.bitmapTransform(
                    new CropCircleTransformation(AlbeTiaApplication.getMyApplicationContext()))
                    .override(size, size)
                    .placeholder(defId);
            Glide.with(AlbeTiaApplication.getMyApplicationContext()).load(image_url).apply(circleOptions).into(imgView);
        } catch (Exception e) {

        }
    }

    /**
     * 获取当前登录用户的纬度
     *
     * @param context
     * @return
     */
    public static String getLa(Context context) {
        // Reads the stored latitude under key "la". A null or empty value becomes "0", so callers
        // always get a non-empty string.
        String la = UserInfoUtils.getUserInfo(context, "la");
        if (TextUtils.isEmpty(la)) {
            la = "0";
        }
        return la;
    }

    /**
     * 获取当前登录用户的经度
     *
     * @param context
     * @return
     */
    public static String getLo(Context context) {
        // Same fallback to "0" for the longitude stored under key "lo".
        String lo = UserInfoUtils.getUserInfo(context, "lo");
        if (TextUtils.isEmpty(lo)) {
            lo = "0";
        }
        return lo;
    }

    /**
     * 功能:设置 EditView 输入小数类型
     *
     * @param decimalNum 小数位数
     */
    public static void decimalNumber(final EditText et, final int decimalNum) {
        // Integer.MAX_VALUE as the total length makes the length cap unreachable in practice,
        // leaving only the decimal-places rule.
        decimalNumber(et, decimalNum, Integer.MAX_VALUE);
    }

    public static void decimalNumber(final EditText et, final int decimalNum, final int totalNum) {
        // setFilters replaces any filters already on the EditText with this single filter; a later
        // setFilters call, such as one adding a max-length filter, would likewise drop this one.
        et.setFilters(new InputFilter[]{new InputFilter() {
            // Under InputFilter's contract, returning null keeps the typed source, returning ""
            // refuses it, and other text replaces it. Three rules apply in order. A lone "." typed
            // into an empty field becomes "0.". Once the existing text has totalNum or more
            // characters, every insertion is refused. When the text already has decimalNum digits
            // after the point, input placed after the point is refused. Deletions still go
            // through, because their source is already empty.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Log.i("dev_a", "start==" + start + "==end==" + end + "==dstart==" + dstart + "==dend" + dend);
                if (dest.length() == 0 && source.equals(".")) {
                    return "0.";
                }
                String dValue = dest.toString();
                if (dValue.length() >= totalNum) {
                    return "";
                }
                // Example with decimalNum 2: dest "3.14" splits into "3" and "14". Typing at
                // dstart 4 finds the point at index 1, which is less than 4, so the input is
                // refused. Typing at dstart 0 is kept, so the integer part can still grow. "3."
                // splits into a single element because trailing empty strings are dropped, so no
                // decimal check runs yet.
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    // The point's position is taken from the EditText's current trimmed text;
                    // comparing it with dstart decides whether the edit lands before or after the
                    // point.
                    int cursorPosition = et.getText().toString().trim().indexOf(".");
                    if (dotValue.length() == decimalNum && cursorPosition < dstart) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }


    /**
     * 设置表情内容到输入框
     */
    public static void setContentToEditText(EditText mEditText, SpannableString str) {
        // Math.max clamps a missing selection (-1) to 0. When the cursor sits at the end, where
        // index equals the length, the text is appended; otherwise it is inserted at the cursor.
        int index = Math.max(mEditText.getSelectionStart(), 0);
        Editable editable = mEditText.getEditableText();
        if (index < 0 || index >= editable.length()) {
            mEditText.append(str);
        } else {
            editable.insert(index, str);
        }
        // After the insert, the whole text is passed to EmotionUtils.replaceEmotion, not only the
        // new piece.
        EmotionUtils.replaceEmotion(mEditText, editable.toString(), true);

        // The cursor moves just past the inserted text. With "ab", the cursor at 1 and a
        // 3-character insert, the text becomes "a" + insert + "b" and the selection goes to 4.
        int editIndex = index + str.length();
        mEditText.setSelection(editIndex);
    }

    /**
     * 设置表情(表情文字)到输入框
     */
    public static void setContentToEditText(EditText mEditText, String str) {
        // Plain-string version with the same insert-at-cursor, emoticon refresh and cursor
        // placement as the SpannableString overload above.
        int index = Math.max(mEditText.getSelectionStart(), 0);
        Editable editable = mEditText.getEditableText();
        if (index < 0 || index >= editable.length()) {
            mEditText.append(str);
        } else {
            editable.insert(index, str);
        }
        EmotionUtils.replaceEmotion(mEditText, editable.toString(), true);

        int editIndex = index + str.length();
        mEditText.setSelection(editIndex);
    }


    /**
     * 比较两个date
     *
     * @return
     */
    public static boolean isDate1Bigger(Date c1Date, Date c2Date) {
        // Each Date's year, month and day are formatted by DateUtil into yyyy-MM-dd text and
        // parsed back with the same pattern, so only the calendar day counts. The result is true
        // only when c1Date is strictly later; equal days give false.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = null;
        java.util.Date date2 = null;
        try {
            date = s.parse(DateUtil.formatDate(c1Date.getYear(), c1Date.getMonth(), c1Date.getDayOfMonth(), "yyyy-MM-dd"));
            date2 = s.parse(DateUtil.formatDate(c2Date.getYear(), c2Date.getMonth(), c2Date.getDayOfMonth(), "yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime() > date2.getTime();
    }


    /**
     * Convenience overload that never adds the chat-room entry.
     */
    public static HashMap<Integer, HHShareItemInfo> getShareItemInfo(boolean showAppointMeet) {
        return getShareItemInfo(showAppointMeet,false);
    }

    /**
     * 获取所有可用的分享方式HashMap及对应Icon
     *
     * @return 可用的分享方式HashMap及对应Icon
     */
    public static HashMap<Integer, HHShareItemInfo> getShareItemInfo(boolean hasAppointMeet,boolean hasChatRoom) {
        // Keys 0, 1, 2 and 3 are always present. Key 5 is added when hasAppointMeet is true, and
        // key 6 when hasChatRoom is true; key 4 is never used. Each item's fourth constructor
        // argument repeats its map key. share compares clicked values against 5 and 6, the keys
        // given here to the appoint-meet and chat-room entries.
        HashMap<Integer, HHShareItemInfo> bitmapHashMap = new HashMap<>();
        HHShareItemInfo qqModel = new HHShareItemInfo(R.drawable.c_share_qq, R.string.share_qq, 0, 2);
        HHShareItemInfo wxFriendModel = new HHShareItemInfo(R.drawable.c_share_wx, R.string.share_wx, 1, 0);
        HHShareItemInfo wxTimelineModel = new HHShareItemInfo(R.drawable.c_share_friend_circle, R.string.share_wx_timeline, 2, 1);
        HHShareItemInfo sinaModel = new HHShareItemInfo(R.drawable.c_share_sina, R.string.share_sina, 3, 3);
        bitmapHashMap.put(2, qqModel);
        bitmapHashMap.put(0, wxFriendModel);
        bitmapHashMap.put(1, wxTimelineModel);
        bitmapHashMap.put(3, sinaModel);
        if (hasAppointMeet) {
            HHShareItemInfo shareAppointModel = new HHShareItemInfo(R.drawable.c_share_appoint_meet, R.string.c_share_appoint_meet, 4, 5);
            bitmapHashMap.put(5, shareAppointModel);
        }
        if(hasChatRoom){
            HHShareItemInfo shareChatRoom = new HHShareItemInfo(R.drawable.c_share_chat_room, R.string.c_share_chat_room, 5, 6);
            bitmapHashMap.put(6, shareChatRoom);
        }
        return bitmapHashMap;
    }

    /**
     * 分享
     *
     * @param context    上下文
     * @param title      标题
     * @param content    内容
     * @param targetUrl  目标Url
     * @param imageUrl   imageUrl
     * @param requestCode
     */
    public static void share(final Context context, String title, String content, String targetUrl, String imageUrl , final int requestCode,boolean hasChatRoom) {

        // 创建分享Model
        HHShareModel shareModel = new HHShareModel();
        shareModel.setTitle(title);
        shareModel.setDescription(content);
        // The bundled share_logo drawable is decoded as the thumbnail. If decoding returns null,
        // the model simply has no thumbnail; title, description, image URL and link are set either
        // way.
        final Bitmap shareLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
        if (shareLogoBitmap != null) {
            shareModel.setThumpBitmap(shareLogoBitmap);
        }
        shareModel.setImageUrl(imageUrl);
        shareModel.setLinkUrl(targetUrl);
        // 获取底部分享条目信息
        HashMap<Integer, HHShareItemInfo> shareItemModelHashMap = CommonUtils.getShareItemInfo(true,hasChatRoom);
        // 显示底部分享窗口
        ((HHShareActivity) context).showShareWindow(shareModel, shareItemModelHashMap, new HHShareActivity.OnShareItemClickListener() {
            @Override
            public void onShareItemClicked(int shareItem) {
                //点击预见好友
                if (shareItem == 5) {
                    shareMeetFriendIntent(context, requestCode);
                }

                //群聊通道
                if(shareItem==6){
                    shareChatRoomIntent(context,requestCode);
                }
            }
        });
    }


    /**
     * 分享
     *
     * @param context    上下文
     * @param title      标题
     * @param content    内容
     * @param targetUrl  目标Url
     * @param imageUrl   imageUrl
     */
    public static void share(final Context context, String title, String content, String targetUrl, String imageUrl,final int requestCode) {
        // 创建分享Model
        HHShareModel shareModel = new HHShareModel();
        // Builds the same share model as the seven-argument overload, but the chat-room entry is
        // never offered and only item 5 is acted on.
        shareModel.setTitle(title);
        shareModel.setDescription(content);
        final Bitmap shareLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
        if (shareLogoBitmap != null) {
            shareModel.setThumpBitmap(shareLogoBitmap);
        }
        shareModel.setImageUrl(imageUrl);
        shareModel.setLinkUrl(targetUrl);
        // 获取底部分享条目信息
        HashMap<Integer, HHShareItemInfo> shareItemModelHashMap = CommonUtils.getShareItemInfo(true,false);
        // 显示底部分享窗口
        ((HHShareActivity) context).showShareWindow(shareModel, shareItemModelHashMap, new HHShareActivity.OnShareItemClickListener() {
            @Override
            public void onShareItemClicked(int shareItem) {
                //点击预见好友
                if (shareItem == 5) {
                    shareMeetFriendIntent(context, requestCode);
                }
            }
        });
    }

    /**
     * 跳转到预见好友列表,从哪跳转回哪,带请求码
     * @param context
     * @param requestCode
     */
    private static void shareMeetFriendIntent(Context context,int requestCode) {
        // Starts HaoYouActivity for result with share set to true and data_type set to "1". The
        // cast means context must be an Activity. Any result is delivered to that Activity's
        // onActivityResult under requestCode.
        Intent intent = new Intent(context, HaoYouActivity.class);
        intent.putExtra("share", true);
        intent.putExtra("data_type", "1");
        //表示全部标签
        intent.putExtra("key", "");
        ((Activity)context).startActivityForResult(intent,requestCode);
    }


    /**
     * 跳转到聊天室列表,从哪跳转回哪,带请求码
     * @param context
     * @param requestCode
     */
    private static void shareChatRoomIntent(Context context,int requestCode) {
        // Opens MyJoinChatRoomActivity for result with no extras; like the friend list, it needs
        // an Activity context for the cast.
        Intent intent = new Intent(context, MyJoinChatRoomActivity.class);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }


    /**
     * 分享给好友(随心说分享)
     * @param context
     * @param title
     * @param content
     * @param targetUrl
     * @param imageUrl
     * @param extra
     * @param targetId
     * @param conversationType
     */
    public static void shareDiaryToMeetFriend(final Context context, String title, String content, String targetUrl, String imageUrl, String extra, String targetId, final Conversation.ConversationType conversationType){
        // 创建好友消息
        YuJianFenXiangMessage yuJianFenXiangMessage = YuJianFenXiangMessage.obtain(title, content, targetUrl, extra, imageUrl);
        // Wraps the YuJianFenXiangMessage content in a message addressed to targetId with the
        // given conversation type, so the same share can go to a private chat or to another
        // conversation type.
        Message message = Message.obtain(targetId, conversationType, yuJianFenXiangMessage);

        // 发送分享消息
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                HHTipUtils.getInstance().dismissProgressDialog();
                if(conversationType.equals(Conversation.ConversationType.PRIVATE)){
                    HHTipUtils.getInstance().showToast(context, R.string.hh_share_success);
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                HHTipUtils.getInstance().dismissProgressDialog();
                if(conversationType.equals(Conversation.ConversationType.PRIVATE)){
                    HHTipUtils.getInstance().showToast(context, R.string.hh_share_failed);
                }
            }
        });
    }


    /**
     * 分享给好友
     * @param context
     * @param title
     * @param content
     * @param targetUrl
     * @param imageUrl
     * @param extra
     * @param targetId
     */
    public static void shareToMeetFriend(final Context context, String title, String content, String targetUrl, String imageUrl, String extra, String targetId) {
        // 创建好友消息
        YuJianFenXiangMessage yuJianFenXiangMessage = YuJianFenXiangMessage.obtain(title, content, targetUrl, extra, imageUrl);
        // The conversation type is fixed to PRIVATE. Otherwise this builds the same message as
        // shareDiaryToMeetFriend, with a toast on both success and failure.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, yuJianFenXiangMessage);

        // 发送分享消息
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                HHTipUtils.getInstance().dismissProgressDialog();
                HHTipUtils.getInstance().showToast(context, R.string.hh_share_success);
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                HHTipUtils.getInstance().dismissProgressDialog();
                HHTipUtils.getInstance().showToast(context, R.string.hh_share_failed);
            }
        });
    }


    /**
     * 分享给好友，带操作
     *
     * @param context
     * @param title
     * @param content
     * @param targetUrl
     * @param imageUrl
     * @param extra
     * @param targetId
     * @param listener
     */
    public static void shareToMeetFriend(final Context context, String title, String content, String targetUrl, String imageUrl, String extra, String targetId, final ShareToMeetFriendCallBack listener) {
        // 创建好友消息
        YuJianFenXiangMessage yuJianFenXiangMessage = YuJianFenXiangMessage.obtain(title, content, targetUrl, extra, imageUrl);
        // Same private send as the overload above. The listener is told only about success; a
        // failure shows only the toast.
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, yuJianFenXiangMessage);

        // 发送分享消息
        RongIM.getInstance().sendMessage(message, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                HHTipUtils.getInstance().dismissProgressDialog();
                HHTipUtils.getInstance().showToast(context, R.string.hh_share_success);
                // A null listener is allowed and simply skipped.
                if (listener!=null){
                    listener.shareSuccess();
                }
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                HHTipUtils.getInstance().dismissProgressDialog();
                HHTipUtils.getInstance().showToast(context, R.string.hh_share_failed);
            }
        });

    }


    /**
     * 作用:显示系统键盘
     */
    public static void showSystemKeyBoard(final Context context) {
        // Each call creates a new Timer. The keyboard toggle runs once after 500 ms on that
        // Timer's background thread, not on the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                HHSystemUtils.toogleKeyboard(context);
            }
        }, 500);
    }

    /**
     * 销毁聊天页面
     */
    public static void destroyChat(String targetId) {
        // Walks every alive activity reported by HHActivityUtils and finishes each
        // ConversationActivity whose intent data has a targetId query parameter equal to the given
        // id; if several match, all are finished. targetId must not be null, and each
        // ConversationActivity needs intent data, because getData() is dereferenced directly.
        for (Activity activity : HHActivityUtils.getInstance().getAliveActivity()) {
            if (activity instanceof ConversationActivity) {
                ConversationActivity ca = (ConversationActivity) activity;
                String youName = ca.getIntent().getData().getQueryParameter("targetId");
                if (targetId.equals(youName)) {
                    ca.finish();
                }
            }
        }
    }


    /**
     * @param context 上下文
     */
    public static void startChat(Context context, Conversation.ConversationType type, String targetId, String titleName) {
        // A targetId of "0" is ignored, and no chat opens.
        if ("0".equals(targetId)) {
            return;
        }

        final String key = "rong_error";
        // The stored rong_error value picks the path. An empty value lets the chat start. "000"
        // shows the connecting-to-server message. Any other value is formatted into the
        // failed-to-connect message.
        String rong_error = UserInfoUtils.getUserInfo(context, key);
        if (TextUtils.isEmpty(rong_error)) {
            // Any open chat page for the same target is finished first, so starting a chat again
            // leaves one page for that target. Only PRIVATE goes to startConversation; every other
            // type is opened through startGroupChat.
            destroyChat(targetId);
            if (type.equals(Conversation.ConversationType.PRIVATE)) {
                RongIM.getInstance().startConversation(context, type, targetId, titleName);
            } else {
                RongIM.getInstance().startGroupChat(context, targetId, titleName);
            }
        } else {
            String msg;
            if (rong_error.equals("000")) {
                msg = context.getString(R.string.connecting_chat_server);
            } else {
                msg = String.format(context.getString(R.string.failed_to_connect_to_the_chat_server), rong_error);
            }
            HHTipUtils.getInstance().showToast(context, msg);
        }
    }

    /**
     * @param context 上下文
     */
    public static void startFriendInfo(Context context, String friendId, String titleName, String group_id, boolean fromShake) {
        // The user's own id leads to PersonInfoActivity with no extras. Any other id opens
        // PersonalIndexActivity, with friendId put under both "puser_id" and "id". friendId must
        // not be null, because equals is called on it.
        String userId = UserInfoUtils.getUserId(context);
        Intent intent = new Intent();
        if (friendId.equals(userId)) {
            intent.setClass(context, PersonInfoActivity.class);
        } else {
            intent.setClass(context, PersonalIndexActivity.class);
            intent.putExtra("puser_id", friendId);
            intent.putExtra("id", friendId);
            intent.putExtra("title", titleName);
            intent.putExtra("group_id", group_id);
            intent.putExtra("from_shake", fromShake);
        }
        context.startActivity(intent);
    }

    /****************首页酒店租车获取城市id和城市name开始****************************/
    /**
     * 获取id
     *
     * @param context
     * @param flag    1=酒店 5=租车
     * @return
     */
    public static String getCityIdByType(Context context, String flag) {
        // Flag "1" reads city_id_jiudian and flag "5" reads city_id_zuche. Any other flag returns
        // the initial empty string, and a null flag throws NullPointerException from the string
        // switch.
        String cityId = "";
        //判断是酒店还是租车
        switch (flag) {
            case "1":
                cityId = UserInfoUtils.getUserInfo(context, "city_id_jiudian");
                break;
            case "5":
                cityId = UserInfoUtils.getUserInfo(context, "city_id_zuche");
                break;
        }
        return cityId;
    }

    /**
     * 存储下城市Id
     *
     * @param context
     * @param flag
     * @param cityId
     */
    public static void saveCityIdByType(Context context, String flag, String cityId) {
        //判断是酒店还是租车
        switch (flag) {
            // Writes under the same keys that getCityIdByType reads, so a value saved under a flag
            // reads back with that flag. Any other flag stores nothing.
            case "1":
                UserInfoUtils.saveUserInfo(context, "city_id_jiudian", cityId);
                break;
            case "5":
                UserInfoUtils.saveUserInfo(context, "city_id_zuche", cityId);
                break;
        }
    }


    /**
     * 获取城市名称
     *
     * @param context
     * @param flag
     * @return
     */
    public static String getCityNameByType(Context context, String flag) {
        // Name counterpart of getCityIdByType, using the keys city_name_jiudian and
        // city_name_zuche, with the same empty-string default for unknown flags.
        String cityName = "";
        //判断是酒店还是租车
        switch (flag) {
            case "1":
                cityName = UserInfoUtils.getUserInfo(context, "city_name_jiudian");
                break;
            case "5":
                cityName = UserInfoUtils.getUserInfo(context, "city_name_zuche");
                break;
        }
        return cityName;
    }


    /**
     * 存储下城市名称
     *
     * @param context
     * @param flag
     * @param cityName
     */
    public static void saveCityNameByType(Context context, String flag, String cityName) {
        //判断是酒店还是租车
        switch (flag) {
            // Pairs with getCityNameByType; unknown flags do nothing.
            case "1":
                UserInfoUtils.saveUserInfo(context, "city_name_jiudian", cityName);
                break;
            case "5":
                UserInfoUtils.saveUserInfo(context, "city_name_zuche", cityName);
                break;
        }
    }
    /****************首页酒店租车获取城市id和城市name结束****************************/


    /**********************************调起外部地图软件开始*******************************************/
    /**
     * 调起手机上安装的地图软件
     *
     * @param context
     * @param toLa    终点纬度
     * @param toLo    终点经度
     * @param toName  终点名称
     */
    public static void showCanUseMapSoft(Context context, String toLa, String toLo, String toName) {
        // The list collects only the map apps whose package is installed, in a fixed order, each
        // tagged with a mapId from "0" to "3". The click handler looks up list.get(position), so
        // positions reported by ShowPopupWindow are treated as indexes into this list.
        List<WjhCanUseMapModel> list = new ArrayList<>();
        //百度地图
        if (HHAppUtils.isAppInstall(context, "com.baidu.BaiduMap")) {
            WjhCanUseMapModel baiduModel = new WjhCanUseMapModel();
            baiduModel.setMapId("0");
            baiduModel.setMapName(context.getString(R.string.baidu_map));
            list.add(baiduModel);

        }

        if (HHAppUtils.isAppInstall(context, "com.google.android.apps.maps")) {
            WjhCanUseMapModel googleModel = new WjhCanUseMapModel();
            googleModel.setMapId("1");
            googleModel.setMapName(context.getString(R.string.google_map));
            list.add(googleModel);
        }

        //高德地图
        if (HHAppUtils.isAppInstall(context, "com.autonavi.minimap")) {
            WjhCanUseMapModel gaodeModel = new WjhCanUseMapModel();
            gaodeModel.setMapId("2");
            gaodeModel.setMapName(context.getString(R.string.auto_navi_ap));
            list.add(gaodeModel);

        }

        //腾讯地图
        if (HHAppUtils.isAppInstall(context, "com.tencent.map")) {
            WjhCanUseMapModel tencentModel = new WjhCanUseMapModel();
            tencentModel.setMapId("3");
            tencentModel.setMapName(context.getString(R.string.tencent_navi_ap));
            list.add(tencentModel);
        }

        //弹出选择框
        if (list.size() == 0) {
            HHTipUtils.getInstance().showToast(context, R.string.no_map_can_use);
            return;
        }
        ShowPopupWindow popupWindow = new ShowPopupWindow(context, list, new OnItemClickListenerForPop() {
            @Override
            public void onItemClicked(int position) {
                // The mapId is turned into an int flag from 0 to 3. An unknown id leaves flag at
                // -1, which matches no case, so nothing is launched.
                String mapId = list.get(position).getMapId();
                int flag = -1;
                switch (mapId) {
                    case "0": // 百度地图
                        flag = 0;
                        break;
                    case "1": //谷歌地图
                        flag = 1;
                        break;
                    case "2": // 高德地图
                        flag = 2;
                        break;
                    case "3": // 腾讯地图
                        flag = 3;
                        break;
                }

                switch (flag) {
                    case 0:
                        // Each case builds its URI by concatenating toLa, toLo and toName as
                        // given. Any launch failure, such as no activity handling the URI, is
                        // caught and printed, so the click then has no visible effect.
                        try {
                            Intent intent = new Intent();
                            // This case passes the package name from Global.getPackageName() as
                            // the src parameter and requests driving mode.
                            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + toLa + "," + toLo + "|name:" + toName + "&mode=driving&src=" + Global.getPackageName()));
                            context.startActivity(intent); //启动调用
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1: // 谷歌地图
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" + toLa + "," + toLo + "(" + toName + ")"));
                            intent.addFlags(0);
                            // setClassName pins the intent to one activity of the package checked
                            // earlier, so the http URL goes to that app rather than being offered
                            // to other handlers.
                            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                            context.startActivity(intent); //启动调用
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2: // 高德地图
                        try {
                            // The destination goes in dlat, dlon and dname, and sourceApplication,
                            // dev and t are passed as fixed values.
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://route?sourceApplication=华信&" + "dlat=" + toLa + "&dlon=" + toLo + "&dname=" + toName + "&dev=0" + "&t=1"));
                            context.startActivity(intent2); //启动调用
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3: // 腾讯地图
                        try {
                            // Builds a drive route plan to tocoord "latitude,longitude", named by
                            // toName.
                            String url = "qqmap://map/routeplan?type=drive" +
                                    "&tocoord=" + toLa + "," + toLo +
                                    "&to=" + "" + toName;
                            Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(intent3); //启动调用
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // The cast requires an Activity context. The popup is anchored to its decor view at the
        // bottom, centred horizontally, with no offset.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /*********************************调起外部地图软件结束******************************************/


    /***************************************判断是否是GIF开始************************************/
    /**
     * @Description 根据文件路径，判断文件格式是否为gif
     * @param filePath 文件路径
     * @return true gif格式 false 其他格式
     */
    public static boolean isGif(String filePath){
        // Reads the first four bytes of the file and compares their upper-case hex form with a
        // fixed signature. A file shorter than four bytes leaves the unread bytes at 0. Any
        // exception, such as a missing file, gives false. The stream is closed in finally, and a
        // close failure is ignored.
        boolean isGif = false;
        FileInputStream streamReader = null;
        try {
            streamReader = new FileInputStream(filePath);
            byte [] b = new byte[4];
            //读取头文件
            streamReader.read(b, 0, b.length);
            String type = bytesToHexString(b);

            Log.i("dev_b", "value:"+type);
            if(type.equals("47494638")){
                isGif = true;
            }
        } catch (Exception e) {
            Log.i("dev_b", "error:"+e.getMessage());
        }finally{
            if(streamReader != null){
                try {
                    streamReader.close();
                } catch (IOException e) {
                }
            }
        }
        return isGif;
    }

    /**
     * @param src byte数组
     * @return 十六进制大写字符串，数组为空时返回null
     */
    private static String bytesToHexString(byte[] src) {
        // Each byte is masked with 0xFF so negative values become 0 to 255, then written as
        // upper-case hex padded to two digits. Byte -1 gives "FF"; byte 10 gives "A", padded to
        // "0A". Null or empty input returns null.
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
    /*****************************************判断是否是GIF结束*********************************/

    /**
     * 拼接二维码url
     *
     * @param context
     * @return
     */
    public static String getQrCodeUrl(Context context, String userId) {
        //二维码内容拼接
        StringBuilder qrBuider = new StringBuilder();
        // qid carries the given userId Base64-encoded and appended as is. uid carries the
        // logged-in user's id Base64-encoded and then passed through URLEncoder's one-argument
        // form, which uses the platform default charset.
        qrBuider.append("http://qr.apphost.example/download.html");
        qrBuider.append("?qid=").append(HHEncryptUtils.encodeBase64(userId));
        qrBuider.append("&uid=").append(URLEncoder.encode(HHEncryptUtils.encodeBase64(UserInfoUtils.getUserId(context))));
        return qrBuider.toString();
    }


    /**
     * 页面推荐跳转发布(1会话,2心愿,3民宿),根据传入的值跳转发布
     * @param context
     * @param flag
     */
    public static void recommendPublish(Context context,String flag) {
        //判断发布的是会话、心愿还是民宿
        switch (flag) {
            // Flags "1" and "2" both require the stored is_master value to be exactly "1", and
            // flag "3" requires is_shop_audit to be exactly "3". A missing value fails the check
            // and shows the matching limit toast. Any other flag does nothing, and a null flag
            // throws from the switch.
            case "1"://发布会话
                if ("1".equals(UserInfoUtils.getUserInfo(context, "is_master"))) {
                    final Intent intent = new Intent(context, AddPublicMsgGroupActivity.class);
                    intent.putExtra("edit", "0");
                    context.startActivity(intent);
                } else {
                    HHTipUtils.getInstance().showToast(context, context.getString(R.string.publish_chat_limit));
                }
                break;
            case "2"://发布心愿
                if ("1".equals(UserInfoUtils.getUserInfo(context, "is_master"))) {
                    Intent wishIntent = new Intent(context, PublishActivityActivity.class);
                    context.startActivity(wishIntent);
                } else {
                    HHTipUtils.getInstance().showToast(context, context.getString(R.string.publish_wish_limit));
                }
                break;
            case "3"://发布客栈
                if ("3".equals(UserInfoUtils.getUserInfo(context, "is_shop_audit"))) {
                    Intent hotelIntent = new Intent(context, PublishHotelActivity.class);
                    context.startActivity(hotelIntent);
                } else {
                    HHTipUtils.getInstance().showToast(context, context.getString(R.string.publish_hotel_limit));
                }
                break;
        }
    }


    public static void startVedio(Context context, String url,String title,String img){
        // Passes url, title and img to VedioActivity as plain string extras.
        Intent intent = new Intent();
        intent.setClass(context, VedioActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("img",img);
        context.startActivity(intent);
    }

    /**
     * 获取视频专辑封面
     * @param filePath
     * @param width
     * @param height
     * @return  参数为dp   实现了根据 dp 去获得 px
     */
    public static Bitmap createVideoThumbnail(Context context,String filePath, int width, int height) {
        // width and height arrive in dp and are converted to pixels first, so the returned
        // bitmap's size is in pixels for this screen.
        width= HHDensityUtils.dip2px(context,width);
        height= HHDensityUtils.dip2px(context,height);
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // An empty path, or a path to a file that does not exist, returns null.
        if(TextUtils.isEmpty(filePath)){
            return null;
        }
        File videoFile = new File(filePath);
        if(!videoFile.exists()){return null;}
        try {
            retriever.setDataSource(filePath);
            // A negative time lets MediaMetadataRetriever return any frame it considers
            // representative. A failure here leaves bitmap null.
            bitmap=retriever.getFrameAtTime(-1);
        } catch (Exception e) {}
        try {
            // Release is attempted even after a failure, and an error from it is ignored.
            retriever.release();
        } catch (Exception ex) {
        }
        // If no frame was obtained, the method returns null before scaling, since
        // createScaledBitmap cannot take a null source.
        if( null==bitmap){
            return null;
        }
        // The frame is stretched to exactly width by height pixels with filtering. The source
        // aspect ratio is not kept, so a caller wanting an undistorted thumbnail must pass a size
        // with the video's ratio.
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return bitmap;
    }

}
