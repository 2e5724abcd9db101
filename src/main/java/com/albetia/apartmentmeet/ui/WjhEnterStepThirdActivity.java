/*
 * Third step of shop enrollment: it loads what the user already submitted, fills the form, and
 * lets the user pick a shop category, one license image and gallery photos before uploading
 * everything. Network calls run on plain threads and post Messages that processHandlerMsg handles.
 * GET_SHOP_QUALITY_INFO sets the load state and isFirstUpload, and UPLOAD_SHOP_QUALITY opens the
 * VIP payment screen. propertyList is shared with the gallery adapter and ends with an "add"
 * placeholder tile while it holds fewer than nine photos. isChooseLicense decides whether picked
 * images go to the license or to the gallery.
 */
package com.albetia.apartmentmeet.ui;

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
import com.albetia.apartmentmeet.ui.vip.UserOpenVipSurePayActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：入驻第三步
 */
public class WjhEnterStepThirdActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterClickListener {
    /**
     * 选择种类
     */
    private static final int CHOOSE_SHOP_CLASSIFY = 2;
    /**
     * 获取分类名称与营业执照信息
     */
    private static final int GET_SHOP_QUALITY_INFO = 1;
    /**
     * 上传商户资质
     */
    private static final int UPLOAD_SHOP_QUALITY = 0;

    private EditText shopNameEditText;

    private ImageView licenseImageView;

    private HHAtMostGridView propertyGridView;

    private TextView sureTextView, chooseShopClassifyTextView;

    private CommonPublishGalleryAdapter adapter;

    /**
     * Backing list of the gallery adapter, mutated in place; the last entry is the "add" tile
     * whenever fewer than nine photos are held.
     */
    private List<WjhEnterStepPropertyModel> propertyList;

    /**
     * merchantClassId comes either from the saved info or from the category picker result;
     * licensPath is set only when a new license image is picked.
     */
    private String merchantClassId, licensPath = "";
    /**
     * Written by the loading thread and read on the handler side after GET_SHOP_QUALITY_INFO
     * arrives.
     */
    private WjhEnterStepFirstModel model;

    /**
     * Set just before getImage so onImageSelectFinish knows which target the selection belongs to.
     */
    private boolean isChooseLicense;
    /**
     * 标记是否是第一次上传营业执照.1.第一次，0.不是第一次
     */
    private String isFirstUpload = "1", deleteImgIds = "";

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_shop_qualification);
        return false;
    }

    @Override
    public void onPageLoad() {
        getShopQualityInfo();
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
        // Needs model already filled by getShopQualityInfo, since its gallery list seeds the grid.
        propertyList = model.getShop_gallery_list();
        if (propertyList == null) {
            propertyList = new ArrayList<>();
        }
        // Only a list below nine photos gets the placeholder, so a saved list of nine shows no add
        // tile.
        if(propertyList.size()<9){
            WjhEnterStepPropertyModel addModel = new WjhEnterStepPropertyModel();
            addModel.setBig_img("add");
            propertyList.add(addModel);
        }
        adapter = new CommonPublishGalleryAdapter(getPageContext(), propertyList);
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
     * 获取分类名称与营业执照信息
     */
    private void getShopQualityInfo() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WjhDataManager.getEnterIdCardAndDetailInfo(userId);
                // The model is parsed before the code is checked, so model can hold nothing useful
                // when the code is not 100.
                model = HHModelUtils.getModel("code", "result", WjhEnterStepFirstModel.class, result, true);
                int code = JsonParse.getResponceCode(result);
                Message msg = getNewHandlerMessage();
                msg.what = GET_SHOP_QUALITY_INFO;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 上传商户资质
     */
    private void uploadShopQuality() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String shopName = shopNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_shop_name);
            return;
        }
        if (TextUtils.isEmpty(merchantClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_choose_shop_classify);
            return;
        }
        // A new license is required only on a first upload; with isFirstUpload "0" an empty
        // licensPath still passes.
        if (TextUtils.isEmpty(licensPath)&&"1".equals(isFirstUpload)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_business_license);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.uploading, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the whole propertyList, placeholder included, along with the comma-joined
                // deleteImgIds.
                String result = WjhDataManager.uploadShopQuality(isFirstUpload,userId, shopName, licensPath, propertyList, merchantClassId,deleteImgIds);
                int code = JsonParse.getResponceCode(result);
                String msgStr = JsonParse.getParamInfo(result, "message");
                // Only code 100 counts as success; any other code goes through the shared error
                // path with the server message.
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = UPLOAD_SHOP_QUALITY;
                    msg.arg1 = code;
                    msg.obj = msgStr;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msgStr);
                }
            }
        }).start();
    }

    /**
     * 用已提交的资料设置页面信息
     */
    private void setPageInfo() {
            // Called only when the saved info has a license image; it restores the name, category
            // id and license preview.
            shopNameEditText.setText(model.getShop_name());
            chooseShopClassifyTextView.setText(model.getHotel_class_name());
            merchantClassId = model.getHotel_class_id();
            CommonUtils.setGildeImage(R.drawable.upload_photo, model.getLicense_big_img(), licenseImageView);
            // The preview box is two thirds of the screen width with a 5:3 ratio, e.g. 1080 px
            // wide gives 720 × 432.
            int width = HHScreenUtils.getScreenWidth(getPageContext()) * 2 / 3;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width * 3 / 5);
            param.gravity = Gravity.CENTER;
            licenseImageView.setLayoutParams(param);


    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> imgList) {
        if (isChooseLicense) {
            // Only the first image is used, matching the getImage(1) request.
            licensPath = imgList.get(0);
            CommonUtils.setGildeImage(R.drawable.upload_photo, licensPath, licenseImageView);
            int width = HHScreenUtils.getScreenWidth(getPageContext()) * 2 / 3;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width * 3 / 5);
            param.gravity = Gravity.CENTER;
            licenseImageView.setLayoutParams(param);
        } else {
            for (int i = 0; i < imgList.size(); i++) {
                WjhEnterStepPropertyModel item = new WjhEnterStepPropertyModel();
                item.setBig_img(imgList.get(i));
                // Each photo is inserted just before the last entry, so the add tile stays at the
                // end.
                propertyList.add(propertyList.size() - 1, item);
            }
            // Ten entries means nine photos plus the add tile, so the tile is dropped; e.g. 7
            // photos + tile, pick 2 → 10 entries → 9 photos.
            if (propertyList.size() == 10) {
                propertyList.remove(propertyList.size() - 1);
            }
            // Re-setting the adapter redraws the grid after the in-place list changes.
            propertyGridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_SHOP_CLASSIFY:
                    chooseShopClassifyTextView.setText(data.getStringExtra("name"));
                    // The category picker returns both a display name and an id; only the id is
                    // sent on upload.
                    merchantClassId = data.getStringExtra("id");
                    HHLog.i("dev", "merchantClassId===" + merchantClassId);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a tap on the last cell can open the picker.
        if (position == propertyList.size() - 1) {
            if ("add".equals(propertyList.get(propertyList.size() - 1).getImage())) {
                isChooseLicense = false;
                // Asks for 10 − size images; e.g. 3 photos + tile (size 4) allows 6 more, keeping
                // the total at nine.
                getImage(9 - propertyList.size() + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_usq_license:
                // Flag must be set before getImage so the selection fills the license rather than
                // the gallery.
                isChooseLicense = true;
                getImage(1);
                break;
            case R.id.tv_usq_choose_shop_classify:
                startActivityForResult(new Intent(getPageContext(), ZxkHotelTypeActivity.class), CHOOSE_SHOP_CLASSIFY);
                break;
            case R.id.tv_usq_sure:
                uploadShopQuality();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed for every message, covering both the upload dialog and load results.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case UPLOAD_SHOP_QUALITY:
                HHTipUtils.getInstance().showToast(getPageContext(),(String)msg.obj);
                startActivity(new Intent(getPageContext(), UserOpenVipSurePayActivity.class));
                break;
            case GET_SHOP_QUALITY_INFO:
                switch (msg.arg1) {
                    case 100://有信息
                        changeLoadState(HHLoadState.SUCCESS);
                        // A saved license image means this is a re-edit, so the form is restored
                        // and a new license becomes optional.
                        if (!TextUtils.isEmpty(model.getLicense_big_img())) {
                            isFirstUpload = "0";
                            setPageInfo();
                        }else{
                            isFirstUpload = "1";
                        }
                        break;
                    // No saved info: the page shows empty and a license will be required.
                    case 101://无信息
                        changeLoadState(HHLoadState.SUCCESS);
                        isFirstUpload = "1";
                        break;
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            // Any message whose what is 100 shows its text, or the generic network error when arg1
            // is -1.
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;

        }
    }

    @Override
    public void onAdapterClick(int position, View v) {
        switch (v.getId()) {
            case R.id.iv_avtivity_delete_photo:
                //删除后台的id
                if(!TextUtils.isEmpty(propertyList.get(position).getUser_property_gallery_id())){
                    if(TextUtils.isEmpty(deleteImgIds)){
                        // Ids are joined with commas, e.g. "12" then "15" gives "12,15".
                        deleteImgIds+=propertyList.get(position).getUser_property_gallery_id();
                    }else {
                        deleteImgIds +=","+propertyList.get(position).getUser_property_gallery_id();
                    }
                }

                propertyList.remove(position);
                // After a removal the list is back under nine photos, so the add tile is restored
                // if it was missing.
                if(!"add".equals(propertyList.get(propertyList.size()-1).getBig_img())){

                    WjhEnterStepPropertyModel addModel = new WjhEnterStepPropertyModel();
                    addModel.setBig_img("add");
                    propertyList.add(addModel);
                }
                adapter.notifyDataSetChanged();
                break;

        }

    }
}
