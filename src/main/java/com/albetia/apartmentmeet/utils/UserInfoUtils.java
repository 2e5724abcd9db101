/*
 * Keeps the signed-in user's profile, location and city choices as strings in one private
 * SharedPreferences file, while the user id itself lives in a content provider under the user URI.
 * isLogin and getUserId read the id through queryUserId, where "0" means nobody is logged in.
 * saveLoginUserInfo first writes that id through insertUserId, then copies every non-empty field
 * of the login model into preferences under the field's own name. resetUserInfo sets the provider
 * id back to "0" and blanks the session keys. Because the reflective saves use the model's
 * declared field names as keys, a constant such as NICK_NAME reads back a saved value only when it
 * equals that field name.
 */
package com.albetia.apartmentmeet.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.model.PersonalCenterModel;
import com.albetia.apartmentmeet.ui.AlbeTiaApplication;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class UserInfoUtils {

    /**
     * Name of the single preferences file that every method here reads and writes; renaming it
     * would leave all previously stored values unreachable.
     */
    private static final String CONFIG_NAME = "YuJian";

    public static final String CITY_ID = "main_city_id";//当前城市ID
    public static final String CITY_NAME = "main_city_name";//当前城市名字

    /**
     * These per-section keys are filled by saveAllCityId with the same id and name as CITY_ID and
     * CITY_NAME, so every section starts from the current city.
     */
    public static final String CITY_ID_LUXIAN = "city_id_luxian";
    public static final String CITY_NAME_LUXIAN = "city_name_luxian";
    public static final String CITY_ID_JIUDIAN = "city_id_jiudian";
    public static final String CITY_NAME_JIUDIAN = "city_name_jiudian";
    public static final String CITY_ID_MEISHI = "city_id_meishi";
    public static final String CITY_NAME_MEISHI = "city_name_meishi";
    public static final String CITY_ID_JINGQU = "city_id_jingqu";
    public static final String CITY_NAME_JINGQU = "city_name_jingqu";
    public static final String CITY_ID_ZHUANTI = "city_id_zhuanti";
    public static final String CITY_NAME_ZHUANTI = "city_name_zhuanti";
    public static final String CITY_ID_ZUCHE = "city_id_zuche";
    public static final String CITY_NAME_ZUCHE = "city_name_zuche";
    /**
     * Stored as strings; getHotelParam falls back to "" for a missing value while
     * getMianIndexParam falls back to "0".
     */
    public static final String LA = "la";
    public static final String LO = "lo";
    public static final String USER_ID = "user_id";
    public static final String HEAD_IMAGE = "head_image";
    public static final String NICK_NAME = "nick_name";
    public static final String WAIT_PAY_ORDER_COUNT = "wait_pay_order_count";
    public static final String WAIT_SEND_ORDER_COUNT = "wait_finish_order_count";
    public static final String WAIT_RECEIVED_ORDER_COUNT = "wait_received_order_count";
    public static final String WAIT_COMMENT_ORDER_COUNT = "wait_comment_order_count";
    public static final String USER_FEES = "user_fees";
    public static final String FANS_COUNT = "fans_count";
    public static final String FOLLOW_COUNT = "follow_count";
    public static final String COLLECT_COUNT = "collect_count";
    public static final String REWARD_TITLE_NAME = "reward_title_name";
    public static final String CHOOSE_VOICE_NAME = "choose_voice_name";
    public static final String VOICE_IS_OPEN = "voice_is_open";
    public static final String VIBRATE_IS_OPEN = "vibrate_is_open";
    public static final String IS_FIRST = "is_first";
    public static final String CLIENTID = "clientid";
    public static final String YUJIAN_NUM = "yujian_num";
    public static final String LOGIN_NAME = "login_name";
    public static final String ADDR="address_detail";
    public static final String SEX="sex";
    public static final String BIRTHDAY="birthday";
    public static final String USER_AGE="user_age";
    public static final String SIGNATURE="signature";
    public static final String PROVINCE_ID="province_id";
    public static final String PROVINCE_NAME="province_name";
    public static final String IS_AGENT = "is_agent";
    public static final String IS_OPERATOR = "is_operator";
    public static final String IS_MASTER = "is_master";
    public static final String IS_AUDIT = "is_audit";
    public static final String IS_SHOP_AUDIT = "is_shop_audit";
    public static final String QRCODE_ID = "qrcode_id";
    public static final String MODULE_IDS = "module_ids";
    public static final String RONG_ERROR = "rong_error";
    public static final String RONG_TOKEN = "user_rong_token";
    public static final String UNREAD_CHAT_COUNT = "unread_chat_count";
    public static final String RONG_UNREAD_COUNT = "rong_unread_count";
    private static final String NEED_DEAL_ORDER = "need_deal_order";
    private static final String NOT_READ_COUNT = "not_read_count";

    /**
     * Always opens the file through the application context from AlbeTiaApplication and ignores
     * the argument, so the result is the same whichever caller context is passed.
     */
    private static SharedPreferences getSharedPreferences(Context context){
        return AlbeTiaApplication.getMyApplicationContext().getSharedPreferences(CONFIG_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * Unlike the private helper, this uses the caller's context; for the app's own contexts the
     * same file name opens the same file.
     */
    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(CONFIG_NAME,
                Context.MODE_PRIVATE);
    }

    private static Editor getEditor(Context context){
        return getSharedPreferences(context).edit();
    }

    /**
     * True unless the provider id is "0", which queryUserId also returns when there is no row or
     * the id is empty; the USER_ID preference is not consulted.
     */
    public static boolean isLogin(Context context){
        return !"0".equals(getUserId(context));
    }

    public static String getUserId(Context context){
        return queryUserId(context);
    }

    /**
     * A missing key yields "", the same as a key that resetUserInfo(Context,String) has blanked.
     */
    public static String getUserInfo(Context context,String tag){
        return getSharedPreferences(context).getString(tag, "");
    }

    /**
     * Defaults differ by field: counters fall back to "0", text fields to "".
     */
    public static PersonalCenterModel getUserInfo(Context context){
        PersonalCenterModel model=new PersonalCenterModel();
        SharedPreferences sp= getSharedPreferences(context);
        model.setNick_name(sp.getString(NICK_NAME,""));
        model.setHead_img(sp.getString(HEAD_IMAGE,""));
        model.setIs_agent(sp.getString(IS_AGENT,"0"));
        model.setIs_operator(sp.getString(IS_OPERATOR,"0"));
        model.setFollow_count(sp.getString(FOLLOW_COUNT,"0"));
        model.setFans_count(sp.getString(FANS_COUNT,"0"));
        model.setWait_pay_order_count(sp.getString(WAIT_PAY_ORDER_COUNT,"0"));
        model.setWait_finish_order_count(sp.getString(WAIT_SEND_ORDER_COUNT,"0"));
        model.setWait_received_order_count(sp.getString(WAIT_RECEIVED_ORDER_COUNT,"0"));
        model.setWait_comment_order_count(sp.getString(WAIT_COMMENT_ORDER_COUNT,"0"));
        model.setUser_fees(sp.getString(USER_FEES,"0"));
        model.setCollect_count(sp.getString(COLLECT_COUNT,"0"));
        model.setReward_title_name(sp.getString(REWARD_TITLE_NAME,"0"));
        model.setYujian_num(sp.getString(YUJIAN_NUM,""));
        model.setLogin_name(sp.getString(LOGIN_NAME,""));
        model.setSex(sp.getString(SEX,""));
        model.setBirthday(sp.getString(BIRTHDAY,""));
        model.setUser_age(sp.getString(USER_AGE,""));
        model.setProvince_id(sp.getString(PROVINCE_ID,""));
        model.setProvince_name(sp.getString(PROVINCE_NAME,""));
        model.setIs_audit(sp.getString(IS_AUDIT,""));
        model.setIs_shop_audit(sp.getString(IS_SHOP_AUDIT,""));
        model.setNot_read_count(sp.getString(NOT_READ_COUNT,""));
        model.setNeed_deal_order(sp.getString(NEED_DEAL_ORDER,""));
        return model;
    }

    /**
     * commit() writes synchronously, so the calling thread waits for the disk write; its success
     * flag is ignored.
     */
    public static void saveUserInfo(Context context,String tag,String value){
        Editor editor=getEditor(context);
        editor.putString(tag,value);
        editor.commit();
    }

    /**
     * All fourteen values go into one editor and a single commit, so the current city and every
     * section city change together.
     */
    public static void saveAllCityId(Context context,String id,String name){
        Editor editor=getEditor(context);
        //当前城市id、当前城市名字
        editor.putString(CITY_ID,id);
        editor.putString(CITY_NAME,name);
        editor.putString(CITY_ID_LUXIAN,id);
        editor.putString(CITY_NAME_LUXIAN,name);
        editor.putString(CITY_ID_JIUDIAN,id);
        editor.putString(CITY_NAME_JIUDIAN,name);
        editor.putString(CITY_ID_MEISHI,id);
        editor.putString(CITY_NAME_MEISHI,name);
        editor.putString(CITY_ID_JINGQU,id);
        editor.putString(CITY_NAME_JINGQU,name);
        editor.putString(CITY_ID_ZHUANTI,id);
        editor.putString(CITY_NAME_ZHUANTI,name);
        editor.putString(CITY_ID_ZUCHE,id);
        editor.putString(CITY_NAME_ZUCHE,name);
        editor.commit();
    }

    //登录成功后保存用户信息
    public static void saveLoginUserInfo(Context context,LoginModel loginModel){

        // A null model is skipped entirely, leaving both the provider and the preferences
        // untouched.
        if(loginModel!=null){
            // The provider id is written before any preference, so even if the reflective copy
            // fails afterwards isLogin already returns true.
            insertUserId(context,loginModel.getUser_id());
            SharedPreferences sp = context.getSharedPreferences(CONFIG_NAME,
                    Context.MODE_PRIVATE);
            // getDeclaredFields lists only the fields LoginModel declares itself, not inherited
            // ones.
            Class cls = loginModel.getClass();
            Field[] fields = cls.getDeclaredFields();

            Editor editor = sp.edit();
            try{
                for (Field field : fields) {

                    field.setAccessible(true);
                    // Each value is stored as its toString() under the field name, and null or
                    // empty values are skipped so they cannot overwrite a value stored earlier.
                    // For example, user_id "42" becomes the pair "user_id" -> "42", while an empty
                    // nick_name keeps the previous nickname.
                    if(field.get(loginModel)!=null && !TextUtils.isEmpty(field.get(loginModel).toString())){
                        editor.putString(field.getName(), field.get(loginModel).toString());
                    }
                }
            }catch(Exception e){
                // An exception stops the loop at that field, but the finally block still commits
                // the puts made so far, so a partial set of fields can be saved.
                e.printStackTrace();
            }finally{
                editor.commit();
            }
        }
    }

    /**
     * Applies the same reflective copy as saveLoginUserInfo to the profile model, but leaves the
     * provider-held user id unchanged.
     */
    public static void saveUserInfo(Context context,PersonalCenterModel personalCenterModel){

        if(personalCenterModel!=null){
            SharedPreferences sp = context.getSharedPreferences(CONFIG_NAME,
                    Context.MODE_PRIVATE);
            Class cls = personalCenterModel.getClass();
            Field[] fields = cls.getDeclaredFields();

            Editor editor = sp.edit();
            try{
                for (Field field : fields) {

                    field.setAccessible(true);
                    if(field.get(personalCenterModel)!=null && !TextUtils.isEmpty(field.get(personalCenterModel).toString())){
                        editor.putString(field.getName(), field.get(personalCenterModel).toString());
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }finally{
                editor.commit();
            }
        }
    }

    /**
     * Writes "" instead of removing the key, so getUserInfo(Context) then reports "" even for
     * counters whose missing-value default is "0".
     */
    public static void resetUserInfo(Context context,String tag){
        Editor editor=getEditor(context);
        editor.putString(tag,"");
        editor.commit();
    }

    public static void resetUserInfo(Context context){
        // Writing "0" is what marks the user as logged out for queryUserId and isLogin. Profile
        // keys such as NICK_NAME are not cleared here.
        updateUserId(context,"0");
        Editor editor=context.getSharedPreferences(CONFIG_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString(USER_ID,"");
        editor.putString(RONG_ERROR,"");
        editor.putString(RONG_TOKEN,"");
        editor.putString(UNREAD_CHAT_COUNT,"");
        editor.commit();
    }

    /**
     * USER_ID comes from preferences here, not from the provider, so it can differ from getUserId.
     */
    public static Map<String,String> getHotelParam(Context context){
        Map<String,String> params=new HashMap<>();
        SharedPreferences sp= getSharedPreferences(context);
        params.put(USER_ID,sp.getString(USER_ID,""));
        params.put(LA,sp.getString(LA,""));
        params.put(LO,sp.getString(LO,""));
        return params;
    }

    public static Map<String,String>getMianIndexParam(Context context){
        Map<String,String> params=new HashMap<>();
        SharedPreferences sp= getSharedPreferences(context);
        // Uses the provider id, which is "0" when logged out; location and city also default to
        // "0".
        params.put(USER_ID, getUserId(context));
        params.put(LA,sp.getString(LA,"0"));
        params.put(LO,sp.getString(LO,"0"));
        params.put(CITY_ID,sp.getString(CITY_ID,"0"));
        return params;
    }

    public static void insertUserId(Context context, String userId) {
        // "0" is treated as having no row, so a new row is inserted. After a logout the existing
        // row holds "0", so the next login with "42" inserts a second row; queryUserId reads
        // through to the last row and returns "42".
        if ("0".equals(queryUserId(context))) {
            Uri uri = Uri.parse("content://com.albetia.apartmentmeet.provider/user");
            ContentValues values = new ContentValues();
            values.put("user_id", userId);
            Uri newUri = context.getContentResolver().insert(uri, values);
            // The second path segment of the returned URI is taken as the new row id and is used
            // only for logging.
            String rowId = newUri.getPathSegments().get(1);
            Log.i("wu", "a==" + rowId);
        } else {
            updateUserId(context, userId);
        }
    }

    public static String queryUserId(Context context) {
        String userID = "";
        Uri uri = Uri.parse("content://com.albetia.apartmentmeet.provider/user");
        Cursor cursor = context.getContentResolver().query(uri, null,
                null, null, null);
        if (cursor != null) {
            // Every row is read but only the user_id of the last row the cursor returns is kept.
            while (cursor.moveToNext()) {
                userID = cursor.getString(cursor
                        .getColumnIndex("user_id"));
            }
            cursor.close();
        }
        // A null or empty id collapses to "0", the logged-out sentinel that the other methods
        // compare against.
        if (TextUtils.isEmpty(userID)) {
            userID = "0";
        }
        return userID;
    }


    public static void updateUserId(Context context, String userId) {
        Uri uri = Uri.parse("content://com.albetia.apartmentmeet.provider/user");
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        // No selection is passed, so the provider alone decides which rows receive the new id.
        context.getContentResolver().update(uri, values, null, null);
    }

}
