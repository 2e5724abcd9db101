/*
 * onCreate registers the activity with HHActivityUtils and builds the three-part layout as the
 * content view. It then attaches an HHUiTopManager to the top part before running the subclass
 * hooks. onDestroy unregisters the activity and clears pending messages. Permission requests take
 * two steps: an explanation dialog comes first, and only its confirm button asks the system, under
 * REQUEST_PERMISSION. onRequestPermissionsResult then turns the answer into permissionsGranted or
 * permissionsDenied, the latter with the names that were refused.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHDialogUtils;
import com.albetia.hhbaseutils.HHPermissionUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHUiTopManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面的基类。页面由上到下为：头部（默认的头部见{@link HHUiTopManager}）、内容、底部。<br/>
 * 创建时依次调用initView（内容视图）、initValues、initListeners；
 * 通过getHandler发送的消息在主线程的processHandlerMsg中处理。
 */
public abstract class HHBaseActivity extends FragmentActivity {
    /**
     * Only results with this request code are handled in onRequestPermissionsResult; other codes
     * go to super only.
     */
    private static final int REQUEST_PERMISSION = 10010;
    private LinearLayout mParentLayout;
    private LinearLayout mTopLayout;
    private FrameLayout mContainerLayout;
    private LinearLayout mBottomLayout;
    private HHUiTopManager mTopManager;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        HHActivityUtils.getInstance().addActivity(this);
        // Created before initContent, so initValues and initListeners can already use getHandler
        // and sendHandlerMessage.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                processHandlerMsg(msg);
            }
        };
        mParentLayout = new LinearLayout(this);
        mParentLayout.setOrientation(LinearLayout.VERTICAL);
        mTopLayout = new LinearLayout(this);
        mTopLayout.setOrientation(LinearLayout.VERTICAL);
        mContainerLayout = new FrameLayout(this);
        mBottomLayout = new LinearLayout(this);
        mBottomLayout.setOrientation(LinearLayout.VERTICAL);
        mParentLayout.addView(mTopLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mParentLayout.addView(mContainerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        mParentLayout.addView(mBottomLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mParentLayout);
        // The content view and the top manager are in place before initContent, so getTopManager
        // and setPageTitle work inside initValues.
        mTopManager = new HHUiTopManager(this, mTopLayout);
        initContent();
    }

    /**
     * 创建内容
     */
    void initContent() {
        addPageView(initView());
        initValues();
        initListeners();
    }

    /**
     * 把内容视图放到内容布局的最下层
     */
    void addPageView(View view) {
        if (view != null) {
            // Index 0 keeps the content view beneath any other child of the container.
            mContainerLayout.addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and posted callback, so nothing reaches
        // processHandlerMsg once the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        HHActivityUtils.getInstance().removeActivity(this);
    }

    /**
     * 页面的内容视图
     */
    public abstract View initView();

    public abstract void initValues();

    public abstract void initListeners();

    /**
     * 处理getHandler收到的消息（主线程）
     */
    public abstract void processHandlerMsg(Message msg);

    public Context getPageContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public <T> T getViewByID(View view, int id) {
        return HHViewHelper.getViewByID(view, id);
    }

    public Handler getHandler() {
        return mHandler;
    }

    public Message getNewHandlerMessage() {
        return mHandler.obtainMessage();
    }

    public void sendHandlerMessage(Message msg) {
        mHandler.sendMessage(msg);
    }

    public void sendHandlerMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    public HHUiTopManager getTopManager() {
        return mTopManager;
    }

    public void setPageTitle(int titleID) {
        setPageTitle(getString(titleID));
    }

    public void setPageTitle(String title) {
        // The title goes through getAvalibleManager, so it lands on whichever header manager is
        // current.
        mTopManager.getAvalibleManager().setPageTitle(title);
    }

    /**
     * 整个页面的布局（头部、内容、底部）
     */
    public LinearLayout getBaseParentLayout() {
        return mParentLayout;
    }

    /**
     * 同{@link #getBaseParentLayout}
     */
    public View getBaseView() {
        return mParentLayout;
    }

    public LinearLayout getBaseTopLayout() {
        return mTopLayout;
    }

    /**
     * 放内容视图的布局
     */
    public FrameLayout getBaseContainerLayout() {
        return mContainerLayout;
    }

    public LinearLayout getBaseBottomLayout() {
        return mBottomLayout;
    }

    /**
     * 是否已有全部权限
     */
    protected boolean checkPermission(String[] permissions) {
        return HHPermissionUtils.isPermissionGrant(this, permissions);
    }

    /**
     * 先显示申请权限的说明tip，确定后申请权限，结果回调permissionsGranted或permissionsDenied
     */
    protected void requestPermission(String tip, final String[] permissions) {
        HHDialogUtils.Builder builder = new HHDialogUtils.Builder(this);
        builder.setMessage(tip);
        builder.setPositiveListener(new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // Only the confirm button asks the system; its answer arrives in
                // onRequestPermissionsResult under REQUEST_PERMISSION.
                ActivityCompat.requestPermissions(HHBaseActivity.this, permissions, REQUEST_PERMISSION);
            }
        });
        builder.setNegativeListener(new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // Cancelling reports the list from findDeniedPermissions to permissionsDenied
                // without asking the system, so this path never calls permissionsGranted.
                permissionsDenied(HHPermissionUtils.findDeniedPermissions(HHBaseActivity.this, permissions));
            }
        });
        builder.createOptionDialog().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        List<String> deniedList = new ArrayList<>();
        // permissions and grantResults are parallel arrays. For example, {CAMERA, RECORD_AUDIO}
        // with {GRANTED, DENIED} gives deniedList [RECORD_AUDIO] and leads to permissionsDenied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        // An interrupted request delivers empty arrays. The length check sends that case to
        // permissionsDenied with an empty list instead of to permissionsGranted.
        if (grantResults.length > 0 && deniedList.isEmpty()) {
            permissionsGranted();
        } else {
            permissionsDenied(deniedList);
        }
    }

    /**
     * 申请的权限全部获得
     */
    protected void permissionsGranted() {
    }

    /**
     * 申请的权限有被拒绝的
     */
    protected void permissionsDenied(List<String> permissions) {
    }

    /**
     * 权限被拒绝后的提示：取消时调用cancelListener，另一按钮打开本应用的系统设置
     */
    protected void showPermissionsDeniedDialog(String msg, HHDialogListener cancelListener) {
        HHDialogUtils.Builder builder = new HHDialogUtils.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeListener(cancelListener);
        // The right button is relabelled as settings, and the positive listener below gives it the
        // settings action.
        builder.setRightBottonText(getString(R.string.setting));
        builder.setPositiveListener(new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
                // The package URI opens the system settings on this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.createOptionDialog().show();
    }
}
