/*
 * Shows the user's QR code card: on page load a worker thread fetches the profile and QR model,
 * and the handler then fills the avatar, name, region, background and code image. The top bar's
 * more button opens a dialog that restores the default style or picks a custom background. Both
 * choices go through updateUserCode, whose thread stores the new flag and background URL before
 * posting UPDATE_CODE. Results cross back to the main thread only through processHandlerMsg, which
 * reads the fields the threads wrote. The save button snapshots the whole window to a JPEG and
 * adds it to the album.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MasterCampManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.MyQRCodeModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFileUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.zxing.utils.LogoConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 我的二维码
 */
public class MyQRCodeActivity extends HHBaseImageActivity implements View.OnClickListener {

    /**
     * Message codes for processHandlerMsg; GET_MY_QR_CODE and MIX_BITMAP both equal 0 and 1
     * respectively, UPDATE_CODE equals 2.
     */
    private static final int GET_MY_QR_CODE = 0;//获取我的二维码url
    private static final int MIX_BITMAP= 0x001;//2个图片混合
    private static final int UPDATE_CODE = 0x002;//更新二维码信息

    private ImageView headImgImageView, bgImageView, qrCodeImageView;
    private TextView nicknameTextView, provinceNameTextView, cityNameTextView,saveTextView;
    private MyQRCodeModel model;

    /**
     * Decides whether the dialog offers "set default"; it is set from the model after loading and
     * again after each update.
     */
    private String contentIsDefault = "0";//是否使用默认样式，"1"为默认
    private String bgPath = "";//背景路径

    /**
     * Written by the update thread before UPDATE_CODE is posted and read by the handler when it
     * arrives.
     */
    private String isDefault, bgImage;

    @Override
    public boolean initOnCreate() {

        setPageTitle(R.string.my_QR_code);
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        manager.getMoreTextView().setBackgroundResource(R.drawable.my_qr_code_change);
        manager.getMoreLayout().setOnClickListener(this);
        return false;
    }

    @Override
    public void onPageLoad() {
        getMyQRCodeUrl();
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        manager.setLineHeight(0);
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_my_qr_code, null);
        headImgImageView = (ImageView) getViewByID(view, R.id.iv_my_qr_code_head_img);
        nicknameTextView = (TextView) getViewByID(view, R.id.tv_my_qr_code_nickname);
        saveTextView = (TextView) getViewByID(view, R.id.tv_er_wei_ma_save);
        provinceNameTextView = (TextView) getViewByID(view, R.id.tv_my_qr_code_province_name);
        bgImageView = (ImageView) getViewByID(view, R.id.img_my_qr_code_bg);
        cityNameTextView = (TextView) getViewByID(view, R.id.tv_my_qr_code_city_name);
        qrCodeImageView = (ImageView) getViewByID(view, R.id.iv_my_qr_code);

        return view;
    }

    @Override
    public void initValues() {
        saveTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initListeners() {

        saveTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // This is the top bar layout that initOnCreate registered with this listener.
            case R.id.hh_ll_top_more:
                //更换二维码
                showUpdateDialog(getPageContext(), contentIsDefault);
                break;
            case R.id.tv_er_wei_ma_save:
                // The decor view's drawing cache covers the whole window, so the saved image
                // includes the title bar as well as the card.
                View s = getWindow().getDecorView();
                s.setDrawingCacheEnabled(true);
                s.buildDrawingCache();
                Bitmap v_bitmap = Bitmap.createBitmap(s.getDrawingCache());
                // The name uses the current time in milliseconds, so each save creates a new file.
                String local_path = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
                // Quality is 100; the toast and album refresh happen only if saving succeeds, and
                // a failed save shows nothing.
                if (HHFileUtils.saveBitmap(getPageContext(), v_bitmap, local_path, 100)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.save_to) + local_path);
                    //刷新保存图片目录
                    HHSystemUtils.updateImageForAlbum(this, local_path);
                }
                break;
        }
    }

    private void showUpdateDialog(Context context, String isDefault) {
        final Dialog dialog = new Dialog(context, R.style.albetia_dialog_operation);
        View view = View.inflate(context, R.layout.dialog_my_code, null);
        dialog.setContentView(view);
        final TextView setDefaultTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_my_code_setdefault);
        TextView customTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_dialog_my_code_custom);
        //隐藏没用的控件
        if ("1".equals(isDefault)) {
            setDefaultTextView.setVisibility(View.GONE);
        } else {
            setDefaultTextView.setVisibility(View.VISIBLE);
        }

        //设置监听器
        setDefaultTextView.setOnClickListener(new View.OnClickListener() {
            // Restoring sends is_default "1", an empty image and type "0".
            @Override
            public void onClick(View v) {
                //恢复默认二维码样式
                updateUserCode("1", "", "0");
                dialog.dismiss();
            }
        });
        customTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen image path arrives in onImageSelectFinish, which sends it as a custom
                // background.
                getImage(1);
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is the screen width minus 56dp; on a 1080px screen at density 3 that is 1080 -
        // 168 = 912px.
        params.width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 56);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialog.show();
    }

    /**
     * 获取我的二维码url
     */
    private void getMyQRCodeUrl() {

        // model is assigned on this thread before the message is posted, so the handler reads a
        // value that is already set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserInfoUtils.getUserId(getPageContext());
                String result = ZsjDataManager.myQRcodeUrl(userId);
                int resultCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                model = HHModelUtils.getModel("code", "result", MyQRCodeModel.class, result, true);
                // arg1 carries the response code, which the GET_MY_QR_CODE case maps to a load
                // state.
                HandlerUtils.sendHandlerMessage(getHandler(), GET_MY_QR_CODE, resultCode, message);
            }
        }).start();
    }

    /**
     * 更新二维码信息
     */
    private void updateUserCode(final String isDefault, final String bigImage, final String type) {
        // Not cancelable; it is dismissed at the start of processHandlerMsg whatever message
        // arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.hh_loading,false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserInfoUtils.getUserId(getPageContext());

                String result = MasterCampManager.updateUserCode(userId, isDefault, bigImage, type);
                int code = JsonParse.getResponceCode(result);
                String msg = JsonParse.getHintMsg(result);
                // On code 100, is_default and big_img are read from "result" before UPDATE_CODE is
                // posted; any other code goes to the error path.
                if (code == 100) {
                    MyQRCodeActivity.this.isDefault = JsonParse.getResult(result, "result", "is_default");
                    bgImage = JsonParse.getResult(result, "result", "big_img");

                    HandlerUtils.sendHandlerMessage(getHandler(), UPDATE_CODE, code, msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();

    }

    /**
     * 显示数据
     */
    private void setData()
    {
        // Reads model directly, so it runs only after code 100 has produced a model.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), headImgImageView);
        nicknameTextView.setText(model.getNick_name());
        // Sex "1" shows the famale icon; any other value, including null, shows male.
        if ("1".equals(model.getSex())) {
            nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.famale, 0);
        } else {
            nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.male, 0);
        }
        nicknameTextView.setCompoundDrawablePadding(HHDensityUtils.dip2px(getPageContext(), 5));

        provinceNameTextView.setText(model.getProvince_name());
        cityNameTextView.setText(model.getCity_name());
        CommonUtils.setGildeImage(R.drawable.default_img, model.getBig_img(), bgImageView);

        CommonUtils.setGildeImage(R.drawable.default_img,model.getQr_code_url(),qrCodeImageView);
    }

    /**
     * 获取二维码图片，与头像混合
     */
    private void setQrCode() {
            // Downloads the QR image and then the avatar one after the other, merges them with
            // LogoConfig.modifyLogo, and posts MIX_BITMAP with the bitmap in obj. If any step
            // throws, the error is only logged, no message is posted, and the view keeps its
            // current image.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection urCon = (HttpURLConnection) new URL(model.getQr_code_url()).openConnection();
                        urCon.setDoInput(true);
                        urCon.setUseCaches(false);
                        urCon.setRequestMethod("GET");
                        InputStream in = urCon.getInputStream();// 得到二维码图片资源流
                        Bitmap QRBitmap = BitmapFactory.decodeStream(in);//获取到二维码的图片
                        in.close();

                        //获取头像图片
                        HttpURLConnection headCon = (HttpURLConnection) new URL(model.getHead_img()).openConnection();
                        headCon.setDoInput(true);
                        headCon.setUseCaches(false);
                        headCon.setRequestMethod("GET");
                        InputStream headBitmap = headCon.getInputStream();
                        Bitmap headIcon = BitmapFactory.decodeStream(headBitmap);
                        headBitmap.close();

                        //合并转换
                        Bitmap qrBitmap = LogoConfig.modifyLogo(QRBitmap, headIcon);
                        Message msg = getNewHandlerMessage();
                        msg.what = MIX_BITMAP;
                        msg.obj = qrBitmap;
                        sendHandlerMessage(msg);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.i("wu","e=="+e.getClass().getSimpleName());
                    }
                }
            }).start();

    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_MY_QR_CODE://加载数据
                // Code 100 shows the data, 101 the empty state, and any other code the failed
                // state.
                if (100 == msg.arg1) {
                    changeLoadState(HHLoadState.SUCCESS);
                    contentIsDefault = model.getIs_default();
                    setData();
                } else if (101 == msg.arg1) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
            case MIX_BITMAP:
                Bitmap bitmap= (Bitmap) msg.obj;
                qrCodeImageView.setImageBitmap(bitmap);
                break;
            case UPDATE_CODE:
                // obj holds the server's hint message.
                HHTipUtils.getInstance().showToast(getPageContext(),msg.obj.toString());
                CommonUtils.setGildeImage(R.drawable.default_img, bgImage, bgImageView);
                // Adopting the new flag decides whether the next dialog shows the restore option.
                contentIsDefault = isDefault;

                break;
            // Error messages carry the code in arg1; -1 shows the generic network error, and any
            // other code shows the server text in obj.
            case 100://错误信息
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> imagePaths) {
        //取到背景图的路径 去更新，type 为 1
        if (null != imagePaths && imagePaths.size() > 0) {
            // A custom background is sent as not default ("0") with type "1", the opposite of the
            // restore call.
            updateUserCode("0",imagePaths.get(0),"1");
        }
    }
}
