/*
 * Base splash screen that shows a full-screen image for a fixed time and then hands control to the
 * subclass. Setup runs in order: onCreate sets up the window, initView inflates the layout and
 * caches the image and container views, and initValues picks the image scale mode, creates the
 * cache directories, sets the image and starts the timer. Subclasses supply the image resource and
 * the finish action, and may override the local-file switch and the duration.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.hhbaseutils.HHConfigUtils;
import com.albetia.hhbaseutils.HHFileUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 公共启动页类
 */
public abstract class BaseSplashActivity extends HHBaseActivity {
    private Animation mAnimation;
    private Timer timer;
    private RelativeLayout mSplashLayout;
    private ImageView mSplashImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so these calls run
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.hh_activity_splash, null);
        // Both cached views are used later by initValues, setSplashImage and getSplashLayout, so
        // initView must run first.
        mSplashImageView = HHViewHelper.getViewByID(view, R.id.hh_img_splash);
        mSplashLayout = HHViewHelper.getViewByID(view, R.id.hh_rl_splash);
        return view;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initValues() {
        int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
        int screenHeight = HHScreenUtils.getScreenHeight(getPageContext());
        // Integer division: on a 1080x2340 screen times is 2, which selects CENTER_CROP; on a
        // 1080x1920 screen it is 1, which selects FIT_XY and stretches the image.
        int times = screenHeight / screenWidth;
        if(times >= 2){
            mSplashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            mSplashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Each cache directory is created only when missing, so repeat launches leave existing
        // folders untouched.
        if (!HHFileUtils.isFileExist(ConstantParam.IMAGE_SAVE_CACHE)) {
            HHFileUtils.createDir(ConstantParam.IMAGE_SAVE_CACHE);
        }
        if (!HHFileUtils.isFileExist(ConstantParam.LOG_SAVE_CACHE)) {
            HHFileUtils.createDir(ConstantParam.LOG_SAVE_CACHE);
        }
        if (!HHFileUtils.isFileExist(ConstantParam.VIDEO_SAVE_CACHE)) {
            HHFileUtils.createDir(ConstantParam.VIDEO_SAVE_CACHE);
        }
        timer = new Timer();
        setSplashImage();
        // The task first runs after getSplashLastTime milliseconds and then cancels its own timer,
        // so the one-second period never brings a second run; onSplashImageFinish runs on the
        // timer's background thread, not the UI thread.
        timer.schedule(new TimerTask() {
            @Override public void run() {
                onSplashImageFinish();
                timer.cancel();
                timer = null;
            }
        }, getSplashLastTime(), 1000);
    }

    /**
     * 获取SharedPreferences
     */
    private SharedPreferences getSharedPreferences(){
        return getSharedPreferences("preference_file", Context.MODE_PRIVATE);
    }

    /**
     * 设置启动页图片
     */
    private void setSplashImage() {
        if (isUseLocalFile()) {
            // An empty or missing stored path falls back to the bundled resource and writes an
            // empty value back under the same key.
            String path = getSharedPreferences().getString("preference_splash_drawable_local_path","");
            if(TextUtils.isEmpty(path)){
                HHConfigUtils.setConfigInfo(this,"preference_file","preference_splash_drawable_local_path","");
                mSplashImageView.setImageResource(getSplashImageID());
            }else{
                // Glide loads the stored path into the image view asynchronously.
                Glide.with(this).load(path).into(mSplashImageView);
            }
        } else {
            mSplashImageView.setImageResource(getSplashImageID());
        }
    }

    /**
     * 获取是否使用本地图片
     */
    protected boolean isUseLocalFile() {
        // Defaults to false, so only subclasses that override this read the saved image path.
        return false;
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    /**
     * 获取启动页组对象，方便动画设置
     */
    protected final RelativeLayout getSplashLayout() {
        // Final getter for subclasses that want to animate the whole splash container.
        return mSplashLayout;
    }

    /**
     * 返回启动页图片对象的ID
     * @return 图片对象ID
     */
    protected abstract int getSplashImageID();

    /**
     * 获取启动页持续的时间
     * @return 毫秒数（默认1500毫秒）
     */
    protected int getSplashLastTime() {
        // Used as the timer delay in initValues.
        return 1500;
    }

    /**
     * 启动页图片显示结束
     */
    protected abstract void onSplashImageFinish();
}
