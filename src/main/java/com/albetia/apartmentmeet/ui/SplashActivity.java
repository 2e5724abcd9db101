/*
 * Shows a full-screen splash image, then opens MainActivity. The image is loaded from a path saved
 * in shared preferences, with a bundled drawable as the other source. getSatrtImg fetches a new
 * image path in the background and saves it for later launches. onStart checks the base
 * permissions; once they are granted, cache folders are created and MainActivity starts after a
 * 3-second wait. If permissions are denied, a dialog explains this and then closes the screen. A
 * crash report passed in the "error" extra is uploaded.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.constant.PermissionsConstant;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.utils.HHCrashHandler;
import com.albetia.hhbaseutils.HHFileUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.List;

/**
 * 闪屏页
 */
public class SplashActivity extends HHBaseActivity {

    /**
     * 闪屏页的超时时间
     */
    private static final int SLEEP_TIME = 3000;
    /**
     * 闪屏页显示的图片
     */

    private ImageView splashImageView;

    private static final boolean IS_USE_NET_IMG = true;// 是否使用网络图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features and flags to be set before the content is added, so
        // this comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.hh_activity_splash, null);
        splashImageView = view.findViewById(R.id.hh_img_splash);
        return view;
    }


    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {
    }


    @Override
    public void initValues() {
        // Clears the base activity's top bar so the image fills the screen.
        getBaseTopLayout().removeAllViews();
        int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
        int screenHeight = HHScreenUtils.getScreenHeight(getPageContext());

        // Integer division: 1080x2160 gives 2 and uses CENTER_CROP, while 1080x1920 gives 1 and
        // uses FIT_XY.
        int scale= screenHeight/screenWidth;
        if(scale>=2){
            splashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            splashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        // The path saved by getSatrtImg on an earlier run; on first launch the stored value is the
        // empty default.
        String imgPath=   getSharedPreferences(
                "preference_file", Context.MODE_PRIVATE).getString(
                "preference_splash_drawable_local_path", "");
        Log.i("wu","imgPath=="+imgPath);
        GlideImageUtils.getInstance().loadImage(getPageContext(),R.drawable.splash,imgPath,splashImageView);
        // The image is already requested above, so a newly fetched path only takes effect on a
        // later launch.
        getSatrtImg();
        String error= getIntent().getStringExtra("error");
        // An "error" extra holds crash details to upload.
        if(!TextUtils.isEmpty(error)){
            HHCrashHandler.getInstance().uploadAppError(getPageContext(), error);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen starts; if the permissions are missing the user is asked,
        // otherwise startup continues at once.
        if(!checkPermission(PermissionsConstant.PERMISSIONS_BASE)) {
            requestPermission(getString(R.string.permission_read_and_write_tip), PermissionsConstant.PERMISSIONS_BASE);
        }else{
            afterPermissionsSuccess();
        }
    }

    @Override
    protected void permissionsGranted() {
        super.permissionsGranted();
        // Re-checks the whole base permission set, so startup continues only when all of it is
        // granted.
        if(checkPermission(PermissionsConstant.PERMISSIONS_BASE)) {
            afterPermissionsSuccess();
        }
    }

    @Override
    protected void permissionsDenied(List<String> permissions) {
        super.permissionsDenied(permissions);
        // The dialog's button closes the splash screen, so the app does not continue without these
        // permissions.
        showPermissionsDeniedDialog(getString(R.string.permission_apply_read_and_write_tip), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void afterPermissionsSuccess() {
        // Creates the image, log and video cache folders if they are missing; this needs the
        // storage permission granted above.
        if (!HHFileUtils.isFileExist(ConstantParam.IMAGE_SAVE_CACHE)) {
            HHFileUtils.createDir(ConstantParam.IMAGE_SAVE_CACHE);
        }
        if (!HHFileUtils.isFileExist(ConstantParam.LOG_SAVE_CACHE)) {
            HHFileUtils.createDir(ConstantParam.LOG_SAVE_CACHE);
        }
        if (!HHFileUtils.isFileExist(ConstantParam.VIDEO_SAVE_CACHE)) {
            HHFileUtils.createDir(ConstantParam.VIDEO_SAVE_CACHE);
        }
        // Waits SLEEP_TIME (3000 ms) off the UI thread, then opens MainActivity and finishes; if
        // the wait is interrupted, nothing is started.
        new Thread() {
            public void run() {
                try {
                    sleep(SLEEP_TIME);
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
    }

    /**
     * 获取启动页
     */
    private void getSatrtImg(){
        new Thread(() -> {
            String json = WjhDataManager.getSplashImg();
            int code = JsonParse.getResponceCode(json);
            // source_img is read before the code is checked, but it is saved only when the code is
            // 100.
            String source_img = JsonParse.getResult(json,"result","source_img");
            if(code==100){//操作成功
                SharedPreferences sharedPreferences = getSharedPreferences("preference_file", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("preference_splash_drawable_local_path", source_img);
                // apply saves in the background without blocking this thread.
                editor.apply();
            }
        }).start();
    }
}
