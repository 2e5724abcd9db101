/*
 * Lets a user publish a new car rental listing or edit an existing one; edit mode applies only
 * when a ZuCheDetailModel arrives in the launching intent under "model". initValues fills the
 * form, and two worker threads fetch the support and service option lists. Each worker posts a
 * Message whose what code processHandlerMsg handles on the page's handler, which is where the
 * option grid adapters are built. The class, brand, type and address pickers report back through
 * onActivityResult, and chosen photos arrive in onImageSelectFinish. mList, the picked ids and
 * deleteImgIds are shared state, read when the top-right button runs validation and upload, and a
 * confirmation dialog guards leaving the page.
 */
package com.albetia.apartmentmeet.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.albetia.apartmentmeet.model.ZuCheDetailModel;
import com.albetia.apartmentmeet.model.ZuCheTuJiModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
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
 * Acts as its own click, item click, long click and adapter click listener, so each handler
 * switches on the view id or parent id to tell the sources apart.
 */
public class PublishCarRentalActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterClickListener {
    /**
     * Values 0 to 3 are Message what codes posted by worker threads and matched by the literal
     * case labels 0 to 3 in processHandlerMsg, so changing one here needs the matching case
     * changed too; values 4 to 7 are request codes for startActivityForResult.
     */
    private static final int EDIT_CAR = 1;// 编辑租车
    private static final int PUBLISH_CAR = 0;// 发布租车
    private static final int GET_SUPPORT = 2;// 支持功能
    private static final int GET_SERVICE = 3;// 服务
    private static final int CAR_BRAND = 4; // 品牌
    private static final int CAR_TYPE = 5;// 车型
    private static final int CAR_CLASS = 6; // 分类
    private static final int CAR_ADDRESS = 7; // 位置
    /**
     * Non-null only when editing; its presence selects edit mode in initValues, onClick,
     * onAdapterClick, editCarRental and processHandlerMsg.
     */
    private ZuCheDetailModel model;
    /**
     * Photo list behind the gallery grid; while fewer than nine photos are held, the last entry is
     * a marker whose big image is "add", so a size of 1 means no photo has been picked.
     */
    private List<ZuCheTuJiModel> mList;
    /**
     * Set to an empty list before the fetch thread starts and replaced by the worker only when the
     * server answers with code 100, so the submit loop can read it even if the fetch failed.
     */
    private List<HotelSupportFunctionModel> functionList;
    private List<HotelServiceModel> serviceList;
    private FrameLayout carPhotoFrameLayout;
    private ImageView carPhotoImageView;
    private TextView carPhotoTextView, carClassTextView, carBrandTextView, carTypeTextView, carAddressTextView, moreBaseTextView;
    private HHAtMostGridView gridView, functionGridView, serviceGridView;
    private EditText carTitleEditText, carPricericeEditText, carCountEditText, carDisplacementEditText, carCharacteristicEditText, carProcessEditText, carDetailsEditText;
    private FunctionAndServiceAdapter functionAdapter;
    private FunctionAndServiceAdapter serviceAdapter;
    private CommonPublishGalleryAdapter adapter;
    /**
     * Filled by the pickers or from the model; an empty value means nothing chosen yet, which the
     * submit checks reject with a toast.
     */
    private String carBrandId = "", carTypeId = "", carClassId = "", carAddress = "";
    /**
     * Comma-separated gallery ids of server photos removed while editing, sent with editCarRental.
     */
    private String deleteImgIds = "";

    @Override
    public boolean initOnCreate() {
        // Null when the page is opened to publish a new listing.
        model = (ZuCheDetailModel) getIntent().getSerializableExtra("model");
        setPageTitle(R.string.car_rental);
        // Shows the form at once; the option grids appear later, when their lists arrive in
        // processHandlerMsg.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View initView() {
        // Inflated with no parent root, which the InflateParams suppression above covers.
        View view = View.inflate(getPageContext(), R.layout.activity_release_car_rental, null);
        carPhotoFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_release_car_photo);
        carPhotoImageView = (ImageView) getViewByID(view, R.id.iv_release_car_photo);
        carPhotoTextView = (TextView) getViewByID(view, R.id.tv_release_car_photo);
        gridView = (HHAtMostGridView) getViewByID(view, R.id.gv_release_car_photo);
        carTitleEditText = (EditText) getViewByID(view, R.id.et_release_car_title);
        carClassTextView = (TextView) getViewByID(view, R.id.tv_release_car_class);
        carPricericeEditText = (EditText) getViewByID(view, R.id.et_release_car_price);
        carCountEditText = (EditText) getViewByID(view, R.id.et_release_car_count);
        carBrandTextView = (TextView) getViewByID(view, R.id.tv_release_car_brand);
        carTypeTextView = (TextView) getViewByID(view, R.id.tv_release_car_type);
        carDisplacementEditText = (EditText) getViewByID(view, R.id.et_release_car_displacement);
        carCharacteristicEditText = (EditText) getViewByID(view, R.id.et_release_car_characteristic);
        carAddressTextView = (TextView) getViewByID(view, R.id.tv_release_car_rental_address);
        functionGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_release_car_support_function);
        serviceGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_release_car_service);
        carProcessEditText = (EditText) getViewByID(view, R.id.et_release_car_pick_return);
        carDetailsEditText = (EditText) getViewByID(view, R.id.et_release_car_details);
        return view;
    }

    @Override
    public void initValues() {
        // Both fetches run on their own threads at the same time, so their results reach
        // processHandlerMsg in whichever order they finish.
        getPrivilegeList();
        getServiceList();
        // 约束输入框输入的数字小数点保留位数
        CommonUtils.decimalNumber(carPricericeEditText, 2);
        CommonUtils.decimalNumber(carDisplacementEditText, 1);
        // Caps the displacement field at 9 characters.
        carDisplacementEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        TextView backTextView = manager.getBackTextView();
        // The back text in the top bar goes through the same exit confirmation as the hardware
        // back key in onKeyDown.
        backTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
        moreBaseTextView = manager.getMoreTextView();
        moreBaseTextView.setTextSize(14);
        moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
        // The whole more layout, not just its text, acts as the submit button; onClick sends it to
        // editCarRental or releaseCarRental by mode.
        manager.getMoreLayout().setOnClickListener(this);
        if (model != null) {
            moreBaseTextView.setText(R.string.edit);
            // 设置隐藏
            carPhotoImageView.setVisibility(View.GONE);
            carPhotoTextView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Server photos are shown first, and a marker is appended only while fewer than nine
            // are held: 8 photos become 9 entries with the marker last, while 9 photos get no
            // marker and the picker cannot be opened from the grid.
            mList = model.getCar_rental_gallery_list();
            if (mList.size() < 9) {
                ZuCheTuJiModel zuCheTuJiModel = new ZuCheTuJiModel();
                zuCheTuJiModel.setGallery_big_img("add");
                mList.add(zuCheTuJiModel);
            }
            adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
            gridView.setAdapter(adapter);
            carTitleEditText.setText(model.getCar_rental_name());
            // Puts the cursor after the loaded title.
            carTitleEditText.setSelection(model.getCar_rental_name().length());
            // Only the class ids are kept, so the label shows a fixed string instead of a class
            // name, the same as after picking a class in onActivityResult.
            carClassId = model.getCar_rental_class_id();
            carClassTextView.setText(getPageContext().getString(R.string.pleased));
            carClassTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            carPricericeEditText.setText(model.getSingle_day_price());
            carCountEditText.setText(model.getCar_count());
            carBrandId = model.getCar_brand_id();
            carBrandTextView.setText(model.getCar_brand_name());
            carBrandTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            carTypeId = model.getCar_type_id();
            carTypeTextView.setText(model.getCar_type_name());
            carTypeTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            carDisplacementEditText.setText(model.getDisplacement());
            carCharacteristicEditText.setText(model.getCar_rental_feature());
            // Both the field and the label are set because the submit checks read carAddress, not
            // the label.
            carAddress = model.getAddress_detail();
            carAddressTextView.setText(carAddress);
            carAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));

            carProcessEditText.setText(model.getPick_return_process());
            carDetailsEditText.setText(model.getCar_rental_detail());
        } else {
            moreBaseTextView.setText(R.string.release);
            // A new listing starts with only the marker; the grid stays hidden and the photo
            // prompt text opens the picker until images are chosen.
            mList = new ArrayList<>();
            ZuCheTuJiModel zuCheTuJiModel = new ZuCheTuJiModel();
            zuCheTuJiModel.setGallery_big_img("add");
            mList.add(zuCheTuJiModel);
            adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.GONE);
        }
    }


    @Override
    public void initListeners() {
        // The photo prompt and the grids share handlers with the pickers; onClick and onItemClick
        // tell them apart by view id.
        carPhotoTextView.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        carClassTextView.setOnClickListener(this);
        carBrandTextView.setOnClickListener(this);
        carTypeTextView.setOnClickListener(this);
        carAddressTextView.setOnClickListener(this);
        functionGridView.setOnItemClickListener(this);
        serviceGridView.setOnItemClickListener(this);
    }

    /**
     * Confirming dismisses the dialog and closes the page without saving anything; the other
     * button only dismisses the dialog.
     */
    private void showEditDialog() {
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_to_exit_edit), new HHDialogListener() {

            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                finish();
            }
        }, new HHDialogListener() {

            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the page stays open until the dialog is
        // confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showEditDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Requests the support options for the current user with the argument "3". Only response code
     * 100 replaces functionList and posts GET_SUPPORT; on any other code the grid stays hidden and
     * functionList stays empty, so submitting stops at the support-function check.
     */
    private void getPrivilegeList() {
        functionList = new ArrayList<>();
        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = ZsjDataManager.privilegeList(UserInfoUtils.getUserId(getPageContext()), "3");
                int responceCode = JsonParse.getResponceCode(result);
                if (responceCode == 100) {
                    // Assigned on the worker thread and read on the handler thread once
                    // GET_SUPPORT is processed.
                    functionList = HHModelUtils.getModelList("code", "result", HotelSupportFunctionModel.class, result, true);
                    Message handlerMsg = getNewHandlerMessage();
                    handlerMsg.what = GET_SUPPORT;
                    handlerMsg.arg1 = responceCode;
                    sendHandlerMessage(handlerMsg);
                }
            }
        }).start();
    }

    /**
     * Same flow as getPrivilegeList, but for the service options, posting GET_SERVICE and filling
     * serviceList.
     */
    private void getServiceList() {
        serviceList = new ArrayList<>();
        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = ZsjDataManager.serviceList(UserInfoUtils.getUserId(getPageContext()), "3");
                int responceCode = JsonParse.getResponceCode(result);
                if (responceCode == 100) {
                    serviceList = HHModelUtils.getModelList("code", "result", HotelServiceModel.class, result, true);
                    Message handlerMsg = getNewHandlerMessage();
                    handlerMsg.what = GET_SERVICE;
                    sendHandlerMessage(handlerMsg);
                }
            }
        }).start();
    }

    /**
     * Checks the form in screen order and stops with a toast at the first missing item, then
     * uploads on a worker thread; the reply reaches processHandlerMsg as PUBLISH_CAR, or goes to
     * HandlerUtils on failure.
     */
    private void releaseCarRental() {
        // Size 1 means only the add marker is present, so no photo has been chosen.
        if (mList == null || mList.size() == 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_car_photo);
            return;
        }
        final String carTitle = carTitleEditText.getText().toString().trim();
        if (TextUtils.isEmpty(carTitle)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_title);
            return;
        }
        // carClassId is set only from the class picker result or from the model.
        if (TextUtils.isEmpty(carClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_rental_type);
            return;
        }
        final String price = carPricericeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_single_day_price);
            return;
        }
        final String count = carCountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(count)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_rental_count);
            return;
        }
        if (TextUtils.isEmpty(carBrandId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_brand);
            return;
        }
        if (TextUtils.isEmpty(carTypeId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_type);
            return;
        }
        final String displacement = carDisplacementEditText.getText().toString().trim();
        if (TextUtils.isEmpty(displacement)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_displacement);
            return;
        }
        final String characteristic = carCharacteristicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(characteristic)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_characteristic);
            return;
        }
        if (TextUtils.isEmpty(carAddress)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_address);
            return;
        }
        // Chosen ids are joined with a trailing comma, so ids 3 and 7 give "3,7,", and the
        // substring below drops the last comma to send "3,7"; an empty string means no option was
        // marked "1".
        String privilegeIds = "";
        /*
         * 支持功能
         */
        for (int i = 0; i < functionList.size(); i++) {
            if ("1".equals(functionList.get(i).getIsChoose())) {
                privilegeIds = privilegeIds + functionList.get(i).getPrivilege_id() + ",";
            }
        }
        if (TextUtils.isEmpty(privilegeIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
            return;
        }
        // The empty check above ensures there is at least one trailing comma to cut.
        final String carPrivilegeIdsStr = privilegeIds.substring(0, privilegeIds.length() - 1);
        String serviceIds = "";
        /*
         * 服务
         */
        for (int i = 0; i < serviceList.size(); i++) {
            if ("1".equals(serviceList.get(i).getIsChoose())) {
                serviceIds = serviceIds + serviceList.get(i).getService_id() + ",";
            }
        }
        if (TextUtils.isEmpty(serviceIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_service);
            return;
        }
        final String carServiceIdsStr = serviceIds.substring(0, serviceIds.length() - 1);
        final String carProcess = carProcessEditText.getText().toString().trim();
        if (TextUtils.isEmpty(carProcess)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_pick_return_process);
            return;
        }
        final String carDetials = carDetailsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(carDetials)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_rental_detail);
            return;
        }
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        // Longitude and latitude come from stored user info under the keys "lo" and "la",
        // separately from the picked address text.
        final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
        // Not cancelable; processHandlerMsg dismisses it when the next message is handled.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.releaseing, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sends the whole photo list, including the add marker when one is present,
                // together with the joined option ids.
                String result = ZsjDataManager.releaseCarRental(user_id, carTitle, price, count, carBrandId, carTypeId, displacement, characteristic
                        , carProcess, carDetials, carAddress, latitude, longitude, carClassId, carPrivilegeIdsStr, carServiceIdsStr, mList);
                int responceCode = JsonParse.getResponceCode(result);
                String paramInfo = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    Message handlerMsg = getNewHandlerMessage();
                    handlerMsg.what = PUBLISH_CAR;
                    handlerMsg.obj = paramInfo;
                    sendHandlerMessage(handlerMsg);
                } else {
                    // Any code other than 100 is handed to HandlerUtils with the server message
                    // instead of posting PUBLISH_CAR.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, paramInfo);
                }
            }
        }).start();
    }

    /**
     * Runs the same checks in the same order as releaseCarRental, but also sends deleteImgIds and
     * the model's rental id, and its reply comes back as EDIT_CAR.
     */
    private void editCarRental() {
        if (mList == null || mList.size() == 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_car_photo);
            return;
        }
        final String carTitle = carTitleEditText.getText().toString().trim();
        if (TextUtils.isEmpty(carTitle)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_title);
            return;
        }
        if (TextUtils.isEmpty(carClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_rental_type);
            return;
        }
        final String price = carPricericeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_single_day_price);
            return;
        }
        final String count = carCountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(count)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_rental_count);
            return;
        }
        if (TextUtils.isEmpty(carBrandId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_brand);
            return;
        }
        if (TextUtils.isEmpty(carTypeId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_type);
            return;
        }
        final String displacement = carDisplacementEditText.getText().toString().trim();
        if (TextUtils.isEmpty(displacement)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_displacement);
            return;
        }
        final String characteristic = carCharacteristicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(characteristic)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_characteristic);
            return;
        }
        if (TextUtils.isEmpty(carAddress)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_address);
            return;
        }
        String privilegeIds = "";
        /*
         * 支持功能
         */
        for (int i = 0; i < functionList.size(); i++) {
            if ("1".equals(functionList.get(i).getIsChoose())) {
                privilegeIds = privilegeIds + functionList.get(i).getPrivilege_id() + ",";
            }
        }
        if (TextUtils.isEmpty(privilegeIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
            return;
        }
        final String carPrivilegeIdsStr = privilegeIds.substring(0, privilegeIds.length() - 1);
        String serviceIds = "";
        /*
         * 服务
         */
        for (int i = 0; i < serviceList.size(); i++) {
            if ("1".equals(serviceList.get(i).getIsChoose())) {
                serviceIds = serviceIds + serviceList.get(i).getService_id() + ",";
            }
        }
        if (TextUtils.isEmpty(serviceIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_service);
            return;
        }
        final String carServiceIdsStr = serviceIds.substring(0, serviceIds.length() - 1);
        final String carProcess = carProcessEditText.getText().toString().trim();
        if (TextUtils.isEmpty(carProcess)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_pick_return_process);
            return;
        }
        final String carDetials = carDetailsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(carDetials)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_car_rental_detail);
            return;
        }
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // model is non-null here because onClick calls editCarRental only in edit mode.
                String result = ZsjDataManager.editCarRental(user_id, carTitle, price, count, carBrandId, carTypeId, displacement, characteristic
                        , carProcess, carDetials, carAddress, latitude, longitude, carClassId, carPrivilegeIdsStr, carServiceIdsStr
                        , deleteImgIds, model.getCar_rental_id(), mList);
                int responceCode = JsonParse.getResponceCode(result);
                String paramInfo = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    Message handlerMsg = getNewHandlerMessage();
                    handlerMsg.what = EDIT_CAR;
                    handlerMsg.obj = paramInfo;
                    sendHandlerMessage(handlerMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode,
                            paramInfo);
                }
            }
        }).start();
    }

    /**
     * Shows the grid in place of the photo prompt and adds the chosen image paths; photos added
     * here get only a big image and no gallery id.
     */
    @Override
    protected void onImageSelectFinish(ArrayList<String> images) {
        carPhotoTextView.setVisibility(View.GONE);
        carPhotoImageView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        for (int i = 0; i < images.size(); i++) {
            ZuCheTuJiModel zuCheTuJiModel = new ZuCheTuJiModel();
            zuCheTuJiModel.setGallery_big_img(images.get(i));
            // Each path is inserted before the last entry, which is the marker, so the marker
            // stays last while the new photos keep their order.
            mList.add((mList.size() - 1), zuCheTuJiModel);
        }
        // The picker is given the number of free slots, so the list can reach at most nine photos
        // plus the marker; for example, 7 photos plus the marker (size 8) and 2 new images give
        // size 10, so the marker is removed and 9 photos remain.
        if (mList.size() == 10) {
            mList.remove(mList.size() - 1);
        }
        // Setting the adapter again redraws the grid with the updated list.
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no data, changes nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case CAR_ADDRESS:
                    carAddress = data.getStringExtra("address");
                    carAddressTextView.setText(carAddress);
                    carAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
                    break;
                case CAR_CLASS:
                    // The class picker returns ids only, so the label again shows the fixed string
                    // also used when loading in edit mode.
                    carClassId = data.getStringExtra("carRentalClassIds");
                    carClassTextView.setText(getPageContext().getString(R.string.pleased));
                    carClassTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
                    break;
                case CAR_TYPE:
                    carTypeId = data.getStringExtra("id");
                    String carTypeName = data.getStringExtra("name");
                    carTypeTextView.setText(carTypeName);
                    carTypeTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
                    break;
                case CAR_BRAND:
                    carBrandId = data.getStringExtra("id");
                    String carBrandName = data.getStringExtra("name");
                    carBrandTextView.setText(carBrandName);
                    carBrandTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
                    // Picking a new brand clears the shown type name and carTypeId, so a type has
                    // to be chosen again before submitting.
                    carTypeId = "";
                    carTypeTextView.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Offers to move a long-pressed photo to position 0; for example, picking position 3 removes
     * it and reinserts it at 0, shifting the photos at 0 to 2 up by one. Entries whose image is
     * "add" return false, so that long press is not consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        if ("add".equals(mList.get(position).getImage())) {
            return false;
        }
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.setting_photo_main), new HHDialogListener() {

            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                ZuCheTuJiModel zuCheTuJiModel = mList.get(position);
                mList.remove(position);
                mList.add(0, zuCheTuJiModel);
                adapter.notifyDataSetChanged();
            }
        }, new HHDialogListener() {

            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
        return true;
    }

    /**
     * Dispatches by the id of the grid that was tapped.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_release_car_photo:
                // Only the last cell, and only when it is the marker, opens the picker, with 9
                // minus the real photo count as the limit; for example, size 4 (3 photos plus the
                // marker) allows up to 6 more.
                if (position == mList.size() - 1) {
                    if ("add".equals(mList.get(mList.size() - 1).getImage())) {
                        getImage(9 - mList.size() + 1);
                    }
                }
                break;
            case R.id.gv_release_car_support_function:
                // Toggles the option between "1" and "0" and redraws; the grid has items only
                // after GET_SUPPORT has been handled, which is also when functionAdapter is
                // created.
                if ("1".equals(functionList.get(position).getIsChooseIgnore())) {
                    functionList.get(position).setIsChooseIgnore("0");
                } else {
                    functionList.get(position).setIsChooseIgnore("1");
                }
                functionAdapter.notifyDataSetChanged();
                break;
            case R.id.gv_release_car_service:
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

    /**
     * Handles a tap on a cell's delete icon and keeps the add marker at the end of the list.
     */
    @Override
    public void onAdapterClick(int position, View v) {
        if (v.getId() == R.id.iv_avtivity_delete_photo) {
            // In edit mode, photos carrying a gallery id are also recorded so the server can
            // delete them; photos added in onImageSelectFinish have none and are only dropped from
            // the list.
            if (model != null) {
                // 不为空 图片是服务器图片
                if (!TextUtils.isEmpty(mList.get(position).getCar_rental_gallery_id())) {
                    // Ids are joined without a trailing comma, so deleting 12 and then 15 gives
                    // "12,15".
                    if (TextUtils.isEmpty(deleteImgIds)) {
                        deleteImgIds = deleteImgIds + mList.get(position).getCar_rental_gallery_id();
                    } else {
                        deleteImgIds = deleteImgIds + "," + mList.get(position).getCar_rental_gallery_id();
                    }
                }
                mList.remove(position);
                // Brings the marker back when the list was full: deleting one of nine photos
                // leaves eight, and the marker is appended as the ninth entry.
                if (!"add".equals(mList.get(mList.size() - 1).getGallery_big_img())) {
                    ZuCheTuJiModel zuCheTuJiModel = new ZuCheTuJiModel();
                    zuCheTuJiModel.setGallery_big_img("add");
                    mList.add(zuCheTuJiModel);
                }
                adapter.notifyDataSetChanged();
            } else {
                // Publish mode has no server photos, so only the list and the marker are updated.
                mList.remove(position);
                if (!"add".equals(mList.get(mList.size() - 1).getGallery_big_img())) {
                    ZuCheTuJiModel zuCheTuJiModel = new ZuCheTuJiModel();
                    zuCheTuJiModel.setGallery_big_img("add");
                    mList.add(zuCheTuJiModel);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the photo prompt, the submit button and the four pickers, each picker reporting back
     * through onActivityResult under its own request code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release_car_photo:/* 车辆照片图墙 */
                // No photos have been picked yet, so all nine slots are offered.
                getImage(9);
                break;
            case R.id.hh_ll_top_more:
                if (model != null) {
                    editCarRental();
                } else {
                    releaseCarRental();
                }
                break;
            case R.id.tv_release_car_class:
                // mark "6" opens the class list, and the picker gets the current ids under
                // classIdStr: the model's stored ids in edit mode, otherwise carClassId.
                Intent CarClassIntent = new Intent(getPageContext(), MyGoodsClassListActivity.class);
                CarClassIntent.putExtra("mark", "6");
                if (model != null) {
                    CarClassIntent.putExtra("classIdStr", model.getCar_rental_class_id());
                } else {
                    CarClassIntent.putExtra("classIdStr", carClassId);
                }
                startActivityForResult(CarClassIntent, CAR_CLASS);
                break;
            case R.id.tv_release_car_brand:
                Intent CarBrandIntent = new Intent(getPageContext(), MyGoodsClassListActivity.class);
                // The same picker screen with mark "4" lists brands; picking one clears the type
                // in onActivityResult.
                CarBrandIntent.putExtra("mark", "4");
                startActivityForResult(CarBrandIntent, CAR_BRAND);
                break;
            case R.id.tv_release_car_type:
                // A type list needs a brand, so an empty brand id stops here with a toast, and
                // otherwise the brand id is passed to the picker.
                if (TextUtils.isEmpty(carBrandId)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_car_brand);
                    return;
                }
                Intent CarTypeIntent = new Intent(getPageContext(), MyGoodsClassListActivity.class);
                CarTypeIntent.putExtra("mark", "5");
                CarTypeIntent.putExtra("carBrindId", carBrandId);
                startActivityForResult(CarTypeIntent, CAR_TYPE);
                break;
            case R.id.tv_release_car_rental_address:
                Intent addressIntent = new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class);
                startActivityForResult(addressIntent, CAR_ADDRESS);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the page's handler thread, and each message first dismisses the progress dialog
     * before being dispatched by its what code.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            // Case 0 is PUBLISH_CAR and case 1 is EDIT_CAR: both show the server message and
            // finish with RESULT_OK for the calling screen.
            case 0:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case 1:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            // Case 2 is GET_SUPPORT: in edit mode the model's comma-separated privilege ids, for
            // example "2,5", mark the matching options "1" before the adapter is built, so they
            // show as chosen.
            case 2:/* 支持功能 */
                functionGridView.setVisibility(View.VISIBLE);
                if (model != null) {
                    String[] split = model.getPrivilege_id_str().split("\\,");
                    for (int i = 0; i < functionList.size(); i++) {
                        for (int j = 0; j < split.length; j++) {
                            if (functionList.get(i).getPrivilege_id().equals(split[j])) {
                                functionList.get(i).setIsChooseIgnore("1");
                            }
                        }
                    }
                }
                functionAdapter = new FunctionAndServiceAdapter(getPageContext(), functionList);
                functionGridView.setAdapter(functionAdapter);
                break;
            // Case 3 is GET_SERVICE, which matches the model's service ids against serviceList the
            // same way before building serviceAdapter.
            case 3:/* 服务 */
                serviceGridView.setVisibility(View.VISIBLE);
                if (model != null) {
                    String[] split = model.getService_id_str().split("\\,");
                    for (int i = 0; i < serviceList.size(); i++) {
                        for (int j = 0; j < split.length; j++) {
                            if (serviceList.get(i).getService_id().equals(split[j])) {
                                serviceList.get(i).setIsChooseIgnore("1");
                            }
                        }
                    }
                }
                serviceAdapter = new FunctionAndServiceAdapter(getPageContext(), serviceList);
                serviceGridView.setAdapter(serviceAdapter);
                break;
            // On this path arg1 of -1 shows the network error text; any other value shows msg.obj
            // as the message.
            case 100:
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
     * Left empty because the page starts in the success state and loads its option lists from
     * initValues.
     */
    @Override
    public void onPageLoad() {

    }
}
