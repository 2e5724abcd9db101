/*
 * Application subclass that sets up process-wide services once when the app starts.
 * attachBaseContext enables multidex before onCreate runs. onCreate then styles the shared top
 * bar, starts the map SDK and a one-off location request whose result is saved through
 * UserInfoUtils, and sets up RongIM with its custom message types and providers. After that it
 * starts push, the crash handler, the load-view settings and the Weibo SDK. The static context is
 * filled in onCreate, and getLoadViewInfo supplies the base class with one view description per
 * load state.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.AddFirendMessage;
import com.albetia.apartmentmeet.model.RedPacketMessage;
import com.albetia.apartmentmeet.model.TransferAccountMessage;
import com.albetia.apartmentmeet.model.VideoMessage;
import com.albetia.apartmentmeet.model.YuJianFenXiangMessage;
import com.albetia.apartmentmeet.utils.HHCrashHandler;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.getui.GeTuiIntentService;
import com.albetia.apartmentmeet.utils.getui.GeTuiPushService;
import com.albetia.hhbaseutils.HHLocationUtils;
import com.albetia.hhbaseutils.manager.HHUiTopManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHLoadViewInfo;
import com.albetia.hhbaseutils.ui.HHApplication;
import com.igexin.sdk.PushManager;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbeTiaApplication extends HHApplication {

    /**
     * Set in onCreate and returned by getMyApplicationContext, so static callers get null until
     * onCreate has run.
     */
    private static Context context;

    /**
     * Comma-separated permission scope that onCreate passes to the Weibo AuthInfo.
     */
    public static final String SCOPE = //应用申请的高级权限  
            "email," +
                    "direct_messages_read," +
                    "direct_messages_write," +
                    "friendships_groups_read," +
                    "friendships_groups_write," +
                    "statuses_to_me_read," +
                    "follow_app_official_microblog," +
                    "invitation_write";
    public static boolean mNetWorkState;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate, or any code that needs them, executes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the application context rather than an activity, so holding it statically keeps
        // no screen alive.
        context = getApplicationContext();
        //设置标题的字号和颜色
        HHUiTopManager.mTopViewInfo.titleSize = 18;
        HHUiTopManager.mTopViewInfo.topLineColor = ContextCompat.getColor(this, R.color.background);
        //设置上部标题横线的高度
        HHUiTopManager.mTopViewInfo.topLineHeight = 0;
        HHUiTopManager.mTopViewInfo.titleTextColor = ContextCompat.getColor(this, R.color.black_text);

        HHUiTopManager.mTopViewInfo.backLeftDrawable = R.drawable.base_back_black;

        // The map SDK is initialized before the location request below is made.
        SDKInitializer.initialize(getApplicationContext());

        HHLocationUtils.getInstance(getApplicationContext(), 500)
                .requestLocation(new HHLocationUtils.LocationListener() {

                    @Override
                    public void onGetLocation(BDLocation bdLocation) {

                        // Values are saved only when getLocationResult accepts the fix; on
                        // failure, whatever was saved earlier stays in place.
                        if (HHLocationUtils.getLocationResult(bdLocation)) {
                            double lat = bdLocation.getLatitude();
                            double lon = bdLocation.getLongitude();
                            // Coordinates are stored as strings through concatenation, so a
                            // latitude of 30.5 is saved as "30.5" under the key "la".
                            UserInfoUtils.saveUserInfo(getApplicationContext(), "la", lat + "");
                            UserInfoUtils.saveUserInfo(getApplicationContext(), "lo", lon + "");
                            UserInfoUtils.saveUserInfo(getApplicationContext(), "address_detail", bdLocation.getAddrStr());
                        }
                    }
                });

        // RongIM is initialized before the message types and templates are registered, and before
        // setMyExtensionModule reads the extension modules.
        RongIM.init(this);

        RongIM.registerMessageType(TransferAccountMessage.class);
        RongIM.registerMessageType(RedPacketMessage.class);
        RongIM.registerMessageType(AddFirendMessage.class);
        RongIM.registerMessageType(YuJianFenXiangMessage.class);
        RongIM.registerMessageType(VideoMessage.class);
        // One provider each for the shared, red-packet, transfer and video messages registered
        // above; AddFirendMessage is registered without a provider here.
        RongIM.registerMessageTemplate(new FenXiangProvider());
        RongIM.registerMessageTemplate(new HongBaoProvider());
        RongIM.registerMessageTemplate(new ZhuanZhangProvider());
        RongIM.registerMessageTemplate(new VideoProvider());
        setMyExtensionModule();

        // Push is initialized first, then the intent service that receives its events is
        // registered on the same PushManager instance.
        PushManager.getInstance().initialize(this.getApplicationContext(), GeTuiPushService.class);

        // 注册 GeTui IntentService
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

        HHCrashHandler.getInstance().init(getApplicationContext(), true, SplashActivity.class);

        getHHApplicationInfo().setAppLoadViewInfo();

        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", SCOPE));

    }

    @Override
    protected int getAppAcentColor() {
        return ContextCompat.getColor(this, R.color.main_base_color);
    }

    /**
     * Builds a fresh map on every call with one entry for each of four states. LOADING shows an
     * animation with empty text, NODATA and FAILED show a string with drawable 0, and SUCCESS has
     * empty text and drawable 0.
     */
    @Override
    protected Map<HHLoadState, HHLoadViewInfo> getLoadViewInfo() {
        Map<HHLoadState, HHLoadViewInfo> map = new HashMap<>();
        HHLoadViewInfo loadingInfo = new HHLoadViewInfo("", R.drawable.hh_loadding_anim);
        HHLoadViewInfo noDateInfo = new HHLoadViewInfo(getString(R.string.hh_no_data), 0);
        HHLoadViewInfo failedInfo = new HHLoadViewInfo(getString(R.string.hh_load_failed), 0);
        map.put(HHLoadState.LOADING, loadingInfo);
        map.put(HHLoadState.NODATA, noDateInfo);
        map.put(HHLoadState.FAILED, failedInfo);
        map.put(HHLoadState.SUCCESS, new HHLoadViewInfo("", 0));
        return map;
    }

    public static Context getMyApplicationContext() {
        return context;
    }

    /**
     * Swaps the first DefaultExtensionModule for a SampleExtensionModule. If the list is null or
     * holds no default module, nothing is registered, so the sample module only ever appears as a
     * replacement.
     */
    public void setMyExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new SampleExtensionModule());
            }
        }
    }
}
