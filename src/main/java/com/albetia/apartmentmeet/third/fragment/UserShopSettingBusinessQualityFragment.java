/*
 * Loads the merchant's qualification data on a background thread, shows it, lets the user edit the
 * shop name, the category, the business license image and a gallery of up to nine photos, and
 * saves them back. getShopQualityInfo and uploadShopQuality each run a network call off the main
 * thread and post a Message. processHandlerMsg handles that message on the handler's thread and
 * updates the load state, the form and isFirstUpload. While there is room, the gallery list holds
 * the photos plus a trailing entry whose big image is "add", and initValues, onImageSelectFinish
 * and onAdapterClick all keep that entry last. Image picking goes through the hosting
 * UserShopSettingActivity, and isChoseLicense tells onImageSelectFinish whether the picked images
 * are the license or gallery photos.
 */
package com.albetia.apartmentmeet.third.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhEnterStepFirstModel;
import com.albetia.apartmentmeet.model.WjhEnterStepPropertyModel;
import com.albetia.apartmentmeet.third.activity.UserShopSettingActivity;
import com.albetia.apartmentmeet.ui.ZxkHotelTypeActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户设置=>商户资质
 */
public class UserShopSettingBusinessQualityFragment extends HHBaseDataFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterClickListener {

    private EditText shopNameEditText;
    private TextView chooseShopClassifyTextView;
    private ImageView licenseImageView;
    private HHAtMostGridView propertyGridView;
    private TextView sureTextView;

    private CommonPublishGalleryAdapter adapter;
    /**
     * Gallery entries shown by adapter; while the list holds fewer than nine photos, its last
     * element is the placeholder whose big image is "add".
     */
    private List<WjhEnterStepPropertyModel> list;
    /**
     * Category id sent on upload; it is filled from the loaded model or from the category picker
     * result, and it is required before uploading.
     */
    private String merchantClassId;
    /**
     * Set to true by a license tap and to false by a gallery add tap, so onImageSelectFinish knows
     * where the picked paths go.
     */
    private boolean isChoseLicense;

    /**
     * Message what codes and a request code; processHandlerMsg switches on the first two, and the
     * category picker result is matched against CHOOSE_SHOP_CLASSIFY.
     */
    private static final int GET_SHOP_QUALITY_INFO = 1;
    private static final int CHOOSE_SHOP_CLASSIFY = 2;
    private static final int UPLOAD_SHOP_QUALITY = 0;
    /**
     * Local path of a newly picked license; empty means no new license was chosen in this session.
     */
    private String licensPath = "";
    /**
     * "1" while the server has no license image for this user and "0" once one was loaded; it is
     * sent with the upload and decides whether a new license is required.
     */
    private String isFirstUpload = "1";
    /**
     * Comma-separated server ids of gallery photos the user removed, for example "12" after the
     * first deletion and "12,15" after the second; sent with the upload.
     */
    private String deleteImgIds = "";
    /**
     * Result of the load request; it is assigned on the worker thread and read by initValues,
     * setPageInfo and processHandlerMsg.
     */
    private WjhEnterStepFirstModel model;

    @Override
    public boolean initOnCreate() {
        // 删除基类里面默认的TopLayout布局
        getBaseTopLayout().removeAllViews();
        return false;
    }

    @Override
    public void onPageLoad() {
        getShopQualityInfo();//获取商户资质信息
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_upload_shop_qualification, null);
        shopNameEditText = (EditText) getViewByID(view, R.id.et_usq_name);
        chooseShopClassifyTextView = (TextView) getViewByID(view, R.id.tv_usq_choose_shop_classify);
        licenseImageView = (ImageView) getViewByID(view, R.id.img_usq_license);
        propertyGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_usq_property);
        sureTextView = (TextView) getViewByID(view, R.id.tv_usq_sure);
        return view;
    }

    @Override
    public void initValues() {
        //更改按钮文字
        sureTextView.setText(R.string.save);

        // Reads the loaded model, so model must already be non-null when this runs; a missing
        // gallery list becomes an empty list.
        list = model.getShop_gallery_list();
        if (null == list) {
            list = new ArrayList<WjhEnterStepPropertyModel>();
        }
        // Appends the "add" placeholder only when there is room: 3 saved photos become 4 entries,
        // while 9 saved photos get no placeholder.
        if (list.size() < 9) {
            WjhEnterStepPropertyModel model = new WjhEnterStepPropertyModel();
            model.setBig_img("add");
            list.add(model);
        }
        adapter = new CommonPublishGalleryAdapter(getPageContext(), list, this);
        propertyGridView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        licenseImageView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        chooseShopClassifyTextView.setOnClickListener(this);
        propertyGridView.setOnItemClickListener(this);
    }

    /**
     * 获取商户资质的信息
     */
    private void getShopQualityInfo() {
        // The user id is read on the calling thread before the worker starts; only the request and
        // the parsing run off the main thread.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = WjhDataManager.getEnterIdCardAndDetailInfo(userId);
                // The model is stored in the field from the worker thread, and processHandlerMsg
                // reads it after this message arrives.
                model = HHModelUtils.getModel("code", "result", WjhEnterStepFirstModel.class, result, true);
                int code = JsonParse.getResponceCode(result);
                Message msg = getHandler().obtainMessage();
                msg.what = GET_SHOP_QUALITY_INFO;
                // The response code travels in arg1; processHandlerMsg maps -1, 100, 101 and any
                // other value to load states.
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 上传商户资质的信息
     */
    private void uploadShopQuality() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String shopName = shopNameEditText.getText().toString().trim();
        // Validation runs in the order name, category, license, shows the first failing toast and
        // returns before any dialog or thread starts.
        if (TextUtils.isEmpty(shopName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_shop_name);
            return;
        }
        if (TextUtils.isEmpty(merchantClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_choose_shop_classify);
            return;
        }
        // A new license is required only when the server had none (isFirstUpload "1"); with an
        // existing license, an empty licensPath passes.
        if (TextUtils.isEmpty(licensPath) && "1".equals(isFirstUpload)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_business_license);
            return;
        }
        // processHandlerMsg dismisses this dialog, and it does so for every message it handles.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.uploading, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The whole gallery list is sent together with the deleted ids, including the
                // trailing "add" placeholder when it is present.
                String result = WjhDataManager.uploadShopQuality(isFirstUpload, userId, shopName, licensPath, list, merchantClassId, deleteImgIds);
                int code = JsonParse.getResponceCode(result);
                String msg = JsonParse.getParamInfo(result, "message");
                // Only code 100 counts as success and posts UPLOAD_SHOP_QUALITY with the server
                // message; other codes are passed to HandlerUtils.sendHandlerErrorMsg with the
                // same message.
                if (code == 100) {
                    Message handlerMsg = getHandler().obtainMessage();
                    handlerMsg.what = UPLOAD_SHOP_QUALITY;
                    handlerMsg.arg1 = code;
                    handlerMsg.obj = msg;
                    sendHandlerMessage(handlerMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * 设置界面上的数据
     */
    private void setPageInfo() {
        // Fills the form from the loaded model; the category id is copied as well, so saving
        // without reopening the picker keeps the stored category.
        shopNameEditText.setText(model.getShop_name());

        chooseShopClassifyTextView.setText(model.getHotel_class_name());
        merchantClassId = model.getHotel_class_id();

        // 处理营业执照的图片
        CommonUtils.setGildeImage(R.drawable.upload_photo, model.getLicense_big_img(), licenseImageView);
        int width = HHScreenUtils.getScreenWidth(getPageContext());
        // The license view is two thirds of the screen width with a 5:3 ratio; on a 1080 px wide
        // screen that is 720 by 432 px, using integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2 / 3, width * 2 / 3 * 3 / 5);
        params.gravity = Gravity.CENTER;
        licenseImageView.setLayoutParams(params);

    }

    /**
     * Receives picked image paths: the license branch uses only the first path, while the gallery
     * branch inserts every path before the placeholder.
     */
    public void onImageSelectFinish(ArrayList<String> imageList) {
        //处理 营业执照
        if (isChoseLicense) {
            licensPath = imageList.get(0);
            CommonUtils.setGildeImage(R.drawable.upload_photo, licensPath, licenseImageView);
            int width = HHScreenUtils.getScreenWidth(getPageContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width * 2 / 3, width * 2 / 3 * 3 / 5);
            params.gravity = Gravity.CENTER;
            licenseImageView.setLayoutParams(params);
        } else {
            for (int i = 0; i < imageList.size(); i++) {
                WjhEnterStepPropertyModel model = new WjhEnterStepPropertyModel();
                model.setBig_img(imageList.get(i));
                // Inserting at size minus one keeps the placeholder last; for example, 6 photos
                // plus the placeholder with 3 picks grows the list from 7 to 10 entries.
                list.add(list.size() - 1, model);
            }
            // Ten entries means nine photos plus the placeholder, so the placeholder is dropped.
            if (list.size() == 10) {
                list.remove(list.size() - 1);
            }
            // Setting the adapter again makes the grid redraw from the changed list.
            propertyGridView.setAdapter(adapter);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the category picker changes the category; the picker
        // supplies "name" for display and "id" for upload.
        if (resultCode == Activity.RESULT_OK && requestCode == CHOOSE_SHOP_CLASSIFY) {
            chooseShopClassifyTextView.setText(data.getStringExtra("name"));
            merchantClassId = data.getStringExtra("id");
            HHLog.i("zxk","merchantClassId==="+merchantClassId);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择照片
        if (position == list.size() - 1) {
            // Only a tap on the last cell, when it is the "add" entry, opens the picker; the count
            // 9 - list.size() + 1 is the number of free slots, for example 4 entries (3 photos
            // plus the placeholder) allow 6 more.
            if ("add".equals(list.get(list.size() - 1).getImage())) {
                isChoseLicense = false;
                UserShopSettingActivity activity = (UserShopSettingActivity) getActivity();
                activity.chooseImage(9 - list.size() + 1, "3");
            }
        }
    }

    @Override
    public void onAdapterClick(int position, View view) {
        // Only photos already on the server carry a gallery id, so their ids are recorded for
        // deletion; locally picked photos are just removed from the list.
        if (view.getId() == R.id.iv_avtivity_delete_photo) {
            // 删除照片
            if (!TextUtils.isEmpty(list.get(position).getUser_property_gallery_id())) {
                if (TextUtils.isEmpty(deleteImgIds)) {
                    deleteImgIds = deleteImgIds + list.get(position).getUser_property_gallery_id();
                } else {
                    deleteImgIds = deleteImgIds + "," + list.get(position).getUser_property_gallery_id();
                }
            }
            list.remove(position);
            // After removal, a placeholder is appended if the last entry is a photo; this happens
            // when the list held nine photos and no placeholder.
            if (!"add".equals(list.get(list.size() - 1).getBig_img())) {
                WjhEnterStepPropertyModel model = new WjhEnterStepPropertyModel();
                model.setBig_img("add");
                list.add(model);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_usq_license:
                // A license pick is limited to one image, and the flag routes the result to the
                // license branch of onImageSelectFinish.
                isChoseLicense = true;
                UserShopSettingActivity activity1 = (UserShopSettingActivity) getActivity();
                activity1.chooseImage(1, "2");
                break;

            case R.id.tv_usq_choose_shop_classify:
                startActivityForResult(new Intent(getPageContext(), ZxkHotelTypeActivity.class), CHOOSE_SHOP_CLASSIFY);
                break;
            case R.id.tv_usq_sure:
                uploadShopQuality();//点击保存上传信息
                break;
            default:
                break;
        }

    }

    @Override
    public void processHandlerMsg(Message msg) {
        // 取消对话框
        HHTipUtils.getInstance().dismissProgressDialog();
        // The dialog is dismissed before the switch, so it also closes for the load result and for
        // error messages.
        switch (msg.what) {
            case UPLOAD_SHOP_QUALITY:// 上传商户资质
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                break;
            case GET_SHOP_QUALITY_INFO:// 获取商户资质信息
                switch (msg.arg1) {
                    // -1 marks a failed load. 100 means data exists, and a non-empty license image
                    // marks this as an update (isFirstUpload "0") and fills the form. 101 is shown
                    // as success with nothing to fill in.
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        if (!TextUtils.isEmpty(model.getLicense_big_img())) {
                            isFirstUpload = "0";
                            setPageInfo();
                        } else {
                            isFirstUpload = "1";
                        }

                        break;
                    case 101:
                        changeLoadState(HHLoadState.SUCCESS);
                        isFirstUpload = "1";
                        break;
                    // Any other code shows the no-data state.
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            // Messages whose what is 100 carry an error: an arg1 of -1 shows the network error
            // text, and any other arg1 shows the string in obj.
            case 100:
                // 处理错误码
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            default:
                break;
        }
    }

}
