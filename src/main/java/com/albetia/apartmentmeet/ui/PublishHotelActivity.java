/*
 * Runs a form for publishing a new hotel listing, or editing an existing one when a
 * HouseDetailModel arrives in the intent. The form gathers photos, text fields, a class, an
 * address, and choices from two server-loaded grids. Each grid list is fetched on a worker thread
 * and handed to the main thread by a handler message; processHandlerMsg then builds the grid's
 * adapter. The top-right button validates the fields in a fixed order and submits them on another
 * worker thread. Success broadcasts "room_refresh" and closes the page. The photo list keeps a
 * trailing "add" placeholder until it holds nine photos.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.adapter.FunctionAndServiceAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.HotelServiceModel;
import com.albetia.apartmentmeet.model.HotelSupportFunctionModel;
import com.albetia.apartmentmeet.model.HouseDetailModel;
import com.albetia.apartmentmeet.model.HouseGalleryModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:发布新酒店
 */
public class PublishHotelActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterClickListener {
    /**
     * Values 0 to 3 are Message.what codes handled in processHandlerMsg, and 4 and 5 are request
     * codes matched in onActivityResult. processHandlerMsg also has a case for what value 100, so
     * these codes must stay clear of it.
     */
    private static final int PUBLISH_HOTEL = 0;//发布新酒店
    private static final int EDIT_HOTEL = 1;//编辑酒店
    private static final int GET_SUPPORT = 2;//获取酒店支持功能
    private static final int GET_SERVICE = 3;//获取酒店服务
    private static final int HOUSE_CLASSIFY = 4;//返回房源分类
    private static final int HOUSE_ADDRESS = 5;//返回房源地址
    private FrameLayout housePhotoFrameLayout;//房源图片帧布局
    private ImageView housePhotoImageView;//房源图片
    private TextView housePhotoTextView;//房源图片提示
    private HHAtMostGridView gridView;//房源图片gridView
    private EditText houseNameEditText;//房源名称输入
    private EditText houseCharacteristicEditText;//房源特色输入
    private TextView houseClassityTextView;//房源分类选择
    private EditText houseCountEditText;//房源个数输入
    private EditText housePriceEditText;//房源价格输入
    private EditText houseDiscountEditText;//房源折扣输入
    private TextView houseAddressTextView;//房源地址选择
    private HHAtMostGridView functionGridView;//酒店支持功能gridView
    private HHAtMostGridView serviceGridView;//酒店服务gridView
    private EditText houseDetailsEditText;//房源详情输入
    /**
     * Null selects publish mode; non-null selects edit mode, which changes the button text, the
     * submit method, delete-id tracking, class launch extras and grid preselection.
     */
    private HouseDetailModel model;//传递来的房源详情实体类
    /**
     * Holds the photos followed by a placeholder whose big_img is "add" while fewer than nine
     * photos exist; the gallery adapter is built over this same list, so every change here needs a
     * notifyDataSetChanged or a re-set adapter.
     */
    private List<HouseGalleryModel> mList;//房源图片列表
    private CommonPublishGalleryAdapter adapter;//房源图片适配器
    private List<HotelSupportFunctionModel> functionList;//酒店支持功能列表
    private List<HotelServiceModel> serviceList;//酒店服务列表
    /**
     * An empty value means no class has been chosen, which releaseHotel rejects; it is filled from
     * the model in edit mode or from the class picker result.
     */
    private String houseClassId = "";//房源的分类id
    private FunctionAndServiceAdapter functionAdapter;//酒店功能适配器
    private FunctionAndServiceAdapter serviceAdapter;//酒店服务适配器
    /**
     * Sent exactly as held, empty if the user never picked an address; it is seeded from the model
     * in edit mode.
     */
    private String houseAddress = "";
    private TextView moreBaseTextView;//保存 发布文字
    /**
     * Comma-joined gallery ids of server-side photos removed while editing, e.g. "12,15"; only
     * editHotel sends it.
     */
    private String deleteImgIds="";//批量删除图片id

    @Override
    public boolean initOnCreate() {
        // No "model" extra leaves this null, so the page opens in publish mode.
        model = (HouseDetailModel) getIntent().getSerializableExtra("model");
        setPageTitle(R.string.house);
        // The state is set to loaded at once because the form needs nothing before it shows; the
        // two grids fill in later from background requests.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_release_hotel, null);
        //房源图片框架布局
        housePhotoFrameLayout = getViewByID(view, R.id.fl_release_hotel_photo);
        //房源图片
        housePhotoImageView = getViewByID(view, R.id.iv_release_hotel_photo);
        //房源图片提示文字
        housePhotoTextView = getViewByID(view, R.id.tv_release_hotel_photo);
        //房源图片gridView
        gridView = getViewByID(view, R.id.gv_release_hotel_photo);
        //房源名称
        houseNameEditText = getViewByID(view, R.id.et_release_hotel_house_name);
        //房源特色
        houseCharacteristicEditText = getViewByID(view, R.id.et_release_hotel_house_characteristic);
        //房源分类
        houseClassityTextView = getViewByID(view, R.id.tv_release_hotel_house_classify);
        //房源个数
        houseCountEditText = getViewByID(view, R.id.et_release_hotel_house_count);
        //房源价格
        housePriceEditText = getViewByID(view, R.id.et_release_hotel_house_price);
        //房源折扣
        houseDiscountEditText = getViewByID(view, R.id.et_house_discount);
        //房源地址
        houseAddressTextView = getViewByID(view, R.id.tv_release_hotel_house_address);
        //房源支持功能gridView
        functionGridView = getViewByID(view, R.id.gv_release_hotel_support_function);
        //房源服务gridView
        serviceGridView = getViewByID(view, R.id.gv_release_hotel_house_service);
        //房源详情编辑框
        houseDetailsEditText = getViewByID(view, R.id.et_release_hotel_house_details);
        return view;
    }

    @Override
    public void initValues() {
        //获取房源支持功能
        getPrivilegeList();
        //获取房源服务
        getServiceList();
        //设置输入框小数点后两位
        CommonUtils.decimalNumber(housePriceEditText, 2);
        //头部
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        //添加返回键监听;
        avalibleManager.getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top-left back text asks for confirmation, the same as the hardware
                // back key.
                showEditDialog();
            }
        });
        moreBaseTextView = avalibleManager.getMoreTextView();
        moreBaseTextView.setTextSize(14);
        moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.main_yellow));
        // The whole top-right layout is clickable and routes to onClick under the hh_ll_top_more
        // id, which saves or publishes depending on the mode.
        avalibleManager.getMoreLayout().setOnClickListener(this);
        //如果是编辑酒店
        if (model != null) {
            moreBaseTextView.setText(R.string.save);
            housePhotoImageView.setVisibility(View.GONE);
            housePhotoTextView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            mList = model.getHouse_gallery_list();
            // A placeholder is appended only when space remains, e.g. 4 loaded photos become 5
            // items, while 9 photos get none, so the picker cannot be opened.
            if (mList.size() < 9) {
                HouseGalleryModel galleryModel = new HouseGalleryModel();
                galleryModel.setBig_img("add");
                mList.add(galleryModel);
            }
            adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
            gridView.setAdapter(adapter);
            houseNameEditText.setText(model.getHouse_name());
            // Each setSelection puts the cursor after the loaded text.
            houseNameEditText.setSelection(model.getHouse_name().length());
            houseCharacteristicEditText.setText(model.getHouse_feature());
            houseCharacteristicEditText.setSelection(model.getHouse_feature().length());
            houseClassId = model.getHouse_class_id();
            // Only a generic "selected" label is shown, not the class name; the class id itself
            // comes from the model.
            houseClassityTextView.setText(getPageContext().getString(R.string.pleased));
            houseClassityTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
            houseCountEditText.setText(model.getHouse_count());
            houseCountEditText.setSelection(model.getHouse_count().length());
            housePriceEditText.setText(model.getHouse_charge());
            houseDiscountEditText.setText(model.getHouse_discount());
            // Seeding houseAddress lets editHotel resend the stored address when no new one is
            // picked.
            houseAddress = model.getAddress_detail();
            houseAddressTextView.setText(model.getAddress_detail());
            houseAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
            houseDetailsEditText.setText(model.getHouse_detail());
            houseDetailsEditText.setSelection(model.getHouse_detail().length());
        } else {
            moreBaseTextView.setText(R.string.release);
            // Publish mode starts with only the placeholder and a hidden grid; the large photo
            // prompt stays visible until the first images are chosen.
            mList = new ArrayList<>();
            HouseGalleryModel galleryModel = new HouseGalleryModel();
            galleryModel.setBig_img("add");
            mList.add(galleryModel);
            adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        //房源图片
        housePhotoTextView.setOnClickListener(this);
        // The photo grid's taps open the picker from the placeholder, and long presses offer to
        // move a photo to the front.
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        //房源分类
        houseClassityTextView.setOnClickListener(this);
        //选择地址
        houseAddressTextView.setOnClickListener(this);
        //房源支持功能
        functionGridView.setOnItemClickListener(this);
        //房源服务
        serviceGridView.setOnItemClickListener(this);
        // Clamps any discount above 1 to "1.00" and moves the cursor after its four characters.
        // The setText call fires this watcher again, but the second pass reads 1.00, which is not
        // above 1, so it does not loop. For example, typing "1.5" becomes "1.00".
        houseDiscountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                //如果输入框的值不为空
                if (!TextUtils.isEmpty(str)) {
                    //更改输入框的值
                    if (TurnsUtils.getFloat(str, 0) > 1) {
                        houseDiscountEditText.setText("1.00");
                        houseDiscountEditText.setSelection(4);
                    }
                    String temp = houseDiscountEditText.getText().toString().trim();
                    //2.构建Spannable拷贝内容
                    SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
                    //3.获得拷贝内容字符串，以方便使用api
                    temp = ssb.toString();
                    // Text without a decimal point needs no further handling.
                    int index = temp.indexOf(".");
                    if (index < 0) return;
                    //4.考虑 输入的情况
                    //  .12   否则小数点前为空
                    // 01     去掉第一位的0
                    //  .     在小数点前添加0
                    // 1.12   这个正常就不管了
                    if (temp.startsWith(".") && index == 0) {
                        //5.添加0
                        ssb.insert(0, "0");
                    } else if (temp.startsWith("0") && temp.length() > 1 && (index == -1 || (index > 1 ? true : false))) {
                        //6.去除0
                        ssb.delete(0, 1);
                    } else {
                        // len counts the characters after the point, e.g. "0.125" has index 1 and
                        // len 3, so the character at index+3, the '5', is the one deleted from the
                        // builder copy.
                        int len = temp.length() - index - 1;
                        //7.判断：输入字符的长度大于2的情况要截取
                        if (len > 2) {
                            ssb.delete(index + 3, index + 4);
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示退出编辑提示框
     */
    private void showEditDialog() {
        // The first listener confirms: it dismisses the dialog and finishes the activity, dropping
        // all input. The second only dismisses the dialog.
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_to_exit_edit),
                new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        finish();
                    }
                }, new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, true);
    }

    /**
     * 拦截返回键，显示退出编辑提示框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the page stays open until the user confirms in
        // the dialog.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            showEditDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The list is reset to empty before the request, so if the fetch fails or has not finished,
     * submitting finds no chosen items and shows the "please select" toast.
     */
    private void getPrivilegeList() {
        functionList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.privilegeList(UserInfoUtils.getUserId(getPageContext()), "2");
                // Only code 100 replaces the list and posts GET_SUPPORT. Any other code sends no
                // message, and the grid is never made visible.
                int code = JsonParse.getResponceCode(result);
                if (code == 100) {
                    functionList = HHModelUtils.getModelList("code", "result", HotelSupportFunctionModel.class, result, true);
                    Message msg = getNewHandlerMessage();
                    msg.what = GET_SUPPORT;
                    msg.arg1 = code;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Same pattern as getPrivilegeList, for the service grid: reset to empty, fetch off the main
     * thread, and post GET_SERVICE only on code 100.
     */
    private void getServiceList() {
        serviceList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZsjDataManager.serviceList(UserInfoUtils.getUserId(getPageContext()), "2");
                int code = JsonParse.getResponceCode(result);
                if (code == 100) {
                    serviceList = HHModelUtils.getModelList("code", "result", HotelServiceModel.class, result, true);
                    Message msg = getNewHandlerMessage();
                    msg.what = GET_SERVICE;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 发布新酒店
     */
    private void releaseHotel() {
        // In publish mode the placeholder stays until nine photos exist, so a size of 1 means no
        // photo has been added yet.
        if (mList == null || mList.size() == 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_house_photo);
            return;
        }
        // Checks run in a fixed order: photos, name, feature, class, count, price, discount,
        // functions, services, details. The first failure shows its toast and returns without
        // sending anything.
        final String houseName = houseNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_name);
            return;
        }
        final String houseCharacteristic = houseCharacteristicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseCharacteristic)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_characteristic);
            return;
        }
        if (TextUtils.isEmpty(houseClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_house_classify);
            return;
        }
        final String houseCount = houseCountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseCount)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_count);
            return;
        }
        final String housePrice = housePriceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(housePrice)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_price);
            return;
        }
        String houseCheakDiscount = houseDiscountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseCheakDiscount)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_discount);
            return;
        } else if (TurnsUtils.getFloat(houseCheakDiscount, 0) < 0 || TurnsUtils.getFloat(houseCheakDiscount, 0) > 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_discount_check);
            return;
        }
        final String houseDiscount = houseCheakDiscount;
        String functionIds = "";
        // Chosen ids are joined with a trailing comma, e.g. "3,7,", and the substring below strips
        // the last comma to give "3,7"; the emptiness check guarantees the substring has a comma
        // to remove.
        for (int i = 0; i < functionList.size(); i++) {
            if ("1".equals(functionList.get(i).getIsChoose())) {
                functionIds += functionList.get(i).getPrivilege_id() + ",";
            }
        }
        if (TextUtils.isEmpty(functionIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
            return;
        }
        final String housePrivilegeIdsStr = functionIds.substring(0, functionIds.length() - 1);
        String serviceIds = "";
        for (int i = 0; i < serviceList.size(); i++) {
            if ("1".equals(serviceList.get(i).getIsChoose())) {
                serviceIds += serviceList.get(i).getService_id() + ",";
            }
        }
        if (TextUtils.isEmpty(serviceIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_house_service);
            return;
        }
        final String houseServiceIdsStr = serviceIds.substring(0, serviceIds.length() - 1);
        final String houseDetials = houseDetailsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseDetials)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_details);
            return;
        }
        // The coordinates come from the stored user info under "la" and "lo", not from the address
        // picked on this page.
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
        final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        // The progress dialog is shown before the thread starts; processHandlerMsg dismisses it
        // when any message arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.releaseing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mList is passed as it stands, including the trailing placeholder entry when one
                // is present.
                String result = ZsjDataManager.releaseHotel(user_id, houseName, houseCharacteristic,
                        houseClassId, houseCount, housePrice, houseAddress, latitude, longitude,
                        housePrivilegeIdsStr, houseServiceIdsStr, houseDetials, mList, houseDiscount);
                int code = JsonParse.getResponceCode(result);
                final String message = JsonParse.getParamInfo(result, "message");
                // Success posts PUBLISH_HOTEL with the server's message for the toast; any other
                // code is routed through HandlerUtils.sendHandlerErrorMsg on the activity's
                // handler.
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = PUBLISH_HOTEL;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * 编辑房源
     */
    private void editHotel() {
        // In edit mode the list can hold nine photos and no placeholder, so an empty list or one
        // holding only the placeholder is rejected here.
        if (mList == null || mList.size() == 0 || (mList.size() == 1 && "add".equals(mList.get(0).getBig_img()))) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_house_photo);
            return;
        }
        // Same validation order as releaseHotel except the class check, since houseClassId is
        // seeded from the model.
        final String houseName = houseNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_name);
            return;
        }
        final String houseCharacteristic = houseCharacteristicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseCharacteristic)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_characteristic);
            return;
        }
        final String houseCount = houseCountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseCount)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_count);
            return;
        }
        final String housePrice = housePriceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(housePrice)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_price);
            return;
        }
        String houseCheakDiscount = houseDiscountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseCheakDiscount)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_discount);
            return;
        } else if (TurnsUtils.getFloat(houseCheakDiscount, 0) < 0 || TurnsUtils.getFloat(houseCheakDiscount, 0) > 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_discount_check);
            return;
        }
        final String houseDiscount = houseCheakDiscount;
        String functionIds = "";
        for (int i = 0; i < functionList.size(); i++) {
            if ("1".equals(functionList.get(i).getIsChoose())) {
                functionIds += functionList.get(i).getPrivilege_id() + ",";
            }
        }
        if (TextUtils.isEmpty(functionIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
            return;
        }
        final String housePrivilegeIdsStr = functionIds.substring(0, functionIds.length() - 1);
        String serviceIds = "";
        for (int i = 0; i < serviceList.size(); i++) {
            if ("1".equals(serviceList.get(i).getIsChoose())) {
                serviceIds += serviceList.get(i).getService_id() + ",";
            }
        }
        if (TextUtils.isEmpty(serviceIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_house_service);
            return;
        }
        final String houseServiceIdsStr = serviceIds.substring(0, serviceIds.length() - 1);
        final String houseDetials = houseDetailsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(houseDetials)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_house_details);
            return;
        }
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Besides the form fields, this sends the model's house id and the accumulated
                // deleteImgIds.
                String result = ZsjDataManager.editHotel(user_id, houseName, houseCharacteristic,
                        houseClassId, houseCount, housePrice, houseAddress, latitude, longitude,
                        housePrivilegeIdsStr, houseServiceIdsStr, houseDetials, model.getHouse_id(), deleteImgIds, mList, houseDiscount);
                int code = JsonParse.getResponceCode(result);
                final String message = JsonParse.getParamInfo(result, "message");
                // Success posts EDIT_HOTEL with the server message; failures go through the shared
                // error path as in releaseHotel.
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = EDIT_HOTEL;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> selectList) {
        // Once any image is chosen, the large prompt is hidden and the grid takes over.
        housePhotoTextView.setVisibility(View.GONE);
        housePhotoImageView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        for (int i = 0; i < selectList.size(); i++) {
            HouseGalleryModel model = new HouseGalleryModel();
            model.setBig_img(selectList.get(i));
            // Each path is inserted before the last element, so the placeholder stays at the end;
            // this expects the list to end with the placeholder.
            mList.add(mList.size() - 1, model);
        }
        // The picker limit keeps the photo count at nine or fewer, so size 10 means nine photos
        // plus the placeholder, and the placeholder is dropped. E.g. 3 photos and the placeholder,
        // with 6 picked, gives 10 items, then 9.
        if (mList.size() == 10) {
            mList.remove(mList.size() - 1);
        }
        // Re-setting the same adapter makes the grid redraw from the updated list.
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or empty results leave the current class and address unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case HOUSE_CLASSIFY://返回房源分类
                    // The picker returns the id under "houseClassIds"; the label shows only a
                    // generic "selected" text.
                    houseClassId = data.getStringExtra("houseClassIds");
                    houseClassityTextView.setText(getPageContext().getString(R.string.pleased));
                    houseClassityTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                    break;
                case HOUSE_ADDRESS:
                    houseAddress = data.getStringExtra("address");
                    houseAddressTextView.setText(houseAddress);
                    houseAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if ("add".equals(mList.get(position).getImage())) {
            return false;
        }
        // Confirming moves the pressed photo to index 0, e.g. pressing position 2 in [a, b, c,
        // add] gives [c, a, b, add]; the placeholder keeps its last place because only the pressed
        // item moves.
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.setting_photo_main), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                HouseGalleryModel galleryModel = mList.get(position);
                mList.remove(position);
                mList.add(0, galleryModel);
                adapter.notifyDataSetChanged();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            //房源图片
            case R.id.gv_release_hotel_photo:
                // Only the trailing placeholder opens the picker. The limit 9 - size + 1 equals
                // the free slots, e.g. 4 photos plus the placeholder is size 5 and allows 5 more.
                if (position == mList.size() - 1 && "add".equals(mList.get(mList.size() - 1).getBig_img())) {
                    getImage(9 - mList.size() + 1);
                }
                break;
            //房源酒店支持功能
            case R.id.gv_release_hotel_support_function:
                // Taps flip the item's isChooseIgnore between "1" and "0". The adapter exists here
                // because the grid only gets items after GET_SUPPORT builds it.
                if ("1".equals(functionList.get(position).getIsChooseIgnore())) {
                    functionList.get(position).setIsChooseIgnore("0");
                } else {
                    functionList.get(position).setIsChooseIgnore("1");
                }
                functionAdapter.notifyDataSetChanged();
                break;
            //房源服务
            case R.id.gv_release_hotel_house_service:
                // Same toggle for the service grid; serviceAdapter is created in GET_SERVICE
                // before any item can be tapped.
                if ("1".equals(serviceList.get(position).getIsChooseIgnore())) {
                    serviceList.get(position).setIsChooseIgnore("0");
                } else {
                    serviceList.get(position).setIsChooseIgnore("1");
                }
                serviceAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdapterClick(int position, View view) {
        switch (view.getId()) {
            //删除房源图片
            case R.id.iv_avtivity_delete_photo:
                //如果 是编辑状态
                if(model!=null){

                    // Only photos loaded from the server carry a gallery id, so only they are
                    // recorded for deletion, e.g. "12" then "12,15"; newly picked photos are just
                    // removed.
                    if(!TextUtils.isEmpty(mList.get(position).getHouse_gallery_id())){
                        if(TextUtils.isEmpty(deleteImgIds)){
                            deleteImgIds+=mList.get(position).getHouse_gallery_id();
                        }else{
                            deleteImgIds+=","+mList.get(position).getHouse_gallery_id();
                        }
                    }
                    mList.remove(position);
                    // After a removal the placeholder is restored if missing, e.g. deleting one of
                    // nine photos leaves eight plus the placeholder.
                    if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
                        HouseGalleryModel galleryModel = new HouseGalleryModel();
                        galleryModel.setBig_img("add");
                        mList.add(galleryModel);
                    }
                    adapter.notifyDataSetChanged();
                    //否则 发布状态
                }else{
                    // Publish mode has nothing on the server to delete, so the photo is only
                    // removed locally and the placeholder restored if missing.
                    mList.remove(position);
                    if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
                        HouseGalleryModel galleryModel = new HouseGalleryModel();
                        galleryModel.setBig_img("add");
                        mList.add(galleryModel);
                    }
                    adapter.notifyDataSetChanged();
                }

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_ll_top_more://保存  发布
                // Edit mode submits through editHotel, publish mode through releaseHotel.
                if(this.model!=null){
                    editHotel();
                }else{
                releaseHotel();
                }
                break;
            //房源图片
            case R.id.tv_release_hotel_photo:
                // The first selection may pick up to nine images, since the list holds only the
                // placeholder.
                getImage(9);
                break;
            //房源分类
            case R.id.tv_release_hotel_house_classify:
                Intent intent = new Intent(getPageContext(), MyGoodsClassListActivity.class);
                // In edit mode the class picker always receives the model's original class id,
                // even after a new class was picked; in publish mode it receives the current
                // houseClassId.
                intent.putExtra("mark", "1");
                if(model!=null){
                    intent.putExtra("classIdStr", model.getHouse_class_id());
                }else{
                    intent.putExtra("classIdStr", houseClassId);
                }
                startActivityForResult(intent, HOUSE_CLASSIFY);
                break;
            case R.id.tv_release_hotel_house_address:
                // The chosen address comes back in onActivityResult under the HOUSE_ADDRESS
                // request code.
                startActivityForResult(new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class), HOUSE_ADDRESS);
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed first for every message, including the grid-load
        // messages.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            //发布房源
            case PUBLISH_HOTEL:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Success reports RESULT_OK to the caller, broadcasts "room_refresh" locally so
                // other screens can reload, and closes the page.
                setResult(RESULT_OK, new Intent());
                Intent intent = new Intent("room_refresh");
                LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(intent);
                finish();
                break;
            //编辑房源
            case EDIT_HOTEL:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Edit success follows the same steps as publish success: result, broadcast,
                // finish.
                setResult(RESULT_OK, new Intent());
                Intent intent1 = new Intent("room_refresh");
                LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(intent1);
                finish();
                break;
            //获取支持功能
            case GET_SUPPORT:
                functionGridView.setVisibility(View.VISIBLE);
                if(model!=null){
                    // In edit mode the stored comma-separated ids preselect matching items, e.g.
                    // "2,5" marks the items with ids 2 and 5 before the adapter is built.
                    String[] ids = model.getHouse_privilege_id_str().split("\\,");
                    for(int i=0;i<functionList.size();i++){
                        for(int j=0;j<ids.length;j++){
                            if(functionList.get(i).getPrivilege_id().equals(ids[j])) {
                                functionList.get(i).setIsChooseIgnore("1");
                            }
                        }
                    }
                }


                functionAdapter = new FunctionAndServiceAdapter(getPageContext(), functionList);
                functionGridView.setAdapter(functionAdapter);
                break;
            //获取房源服务
            case GET_SERVICE:
              serviceGridView.setVisibility(View.VISIBLE);
                if(model!=null){
                    // Service preselection works like the function grid, matching the service ids
                    // stored on the model.
                    String[] ids = model.getHouse_service_id_str().split("\\,");
                    for(int i=0;i<serviceList.size();i++){
                        for(int j=0;j<ids.length;j++){
                            if(serviceList.get(i).getService_id().equals(ids[j])) {
                                serviceList.get(i).setIsChooseIgnore("1");
                            }
                        }
                    }
                }
                serviceAdapter = new FunctionAndServiceAdapter(getPageContext(), serviceList);
                serviceGridView.setAdapter(serviceAdapter);
                break;
            case 100:
                // An arg1 of -1 shows the generic network error text; otherwise the message
                // carried in obj is shown.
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

    /**
     * Nothing is loaded here because initOnCreate already marks the page loaded and initValues
     * starts the grid requests.
     */
    @Override
    public void onPageLoad() {

    }
}
