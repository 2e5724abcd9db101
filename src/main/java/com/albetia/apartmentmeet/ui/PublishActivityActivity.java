/*
 * Screen for publishing a new activity or editing an existing one, switching to edit mode when a
 * serialized model arrives in the "model" intent extra. The form values, the chosen ids, the time
 * strings and the gallery list mList live in fields that the click handlers, onActivityResult and
 * the image callbacks fill in. The top bar's "more" button runs one of two validate-and-upload
 * methods, each on a new thread. Each thread posts a Message whose what code is handled in
 * processHandlerMsg, which shows the result and finishes the screen. mList always keeps an "add"
 * placeholder as its last item unless nine real images fill it.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPublishGalleryAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.HotelServiceModel;
import com.albetia.apartmentmeet.model.HotelSupportFunctionModel;
import com.albetia.apartmentmeet.model.HuoDongDetailModel;
import com.albetia.apartmentmeet.model.HuoDongTuJiModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.KeyboardUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.wheelview.TimePopupWindow;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * [发布愿望或活动]
 */
public class PublishActivityActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterClickListener {

    /**
     * Message what codes for background results; they must stay distinct from each other and from
     * 100, which processHandlerMsg handles as a separate case.
     */
    private final static int PUBLISH_ACTIVITY = 0;
    private final static int EDIT_ACTIVITY = 1;
    private final static int GET_SUPPORT = 10;
    private final static int GET_SERVICE = 20;
    /**
     * Request codes for startActivityForResult; onActivityResult matches on these to know which
     * picker returned.
     */
    private final static int ACTIVITY_CLASSIFY = 4;
    private final static int CHOOSE_FUNCTION = 5;
    private final static int CHOOSE_SERVICE = 6;

    /**
     * Shown only while no photo has been picked; onImageSelectFinish hides them and shows gridView
     * instead.
     */
    private FrameLayout activityPhotoFrameLayout;
    private ImageView activityPhotoImageView;
    private TextView activityPhotoTextView, moreBaseTextView;    // 更多按钮
    private HHAtMostGridView gridView;
    private EditText activityNameEditText;
    private EditText activityCharacteristicEditText;
    private TextView activityClassityTextView;
    private LinearLayout rateLinearLayout;
    private EditText rateEditText;
    private EditText activityPriceEditText;
    private TextView startTimeTextView;
    private TextView endTimeTextView;
    private TextView functionTextView;
    private TextView serviceTextView;
    private EditText activityDetailsEditText;

    /**
     * One adapter instance bound to mList, so changes to mList show up after notifyDataSetChanged
     * or after setAdapter is called again.
     */
    private CommonPublishGalleryAdapter adapter;
    private HuoDongDetailModel model;   // 活动详情模型
    /**
     * Real images plus, while fewer than nine, a trailing item whose big_img is "add"; size 1
     * therefore means no photo.
     */
    private List<HuoDongTuJiModel> mList;   // 图集集合
    private List<HotelSupportFunctionModel> functionList;   // 支持功能集合
    private List<HotelServiceModel> serviceList;    // 活动服务集合

    /**
     * Comma-joined ids such as "2,5", built in onActivityResult or copied from the model; an empty
     * value blocks submission.
     */
    private String activityPrivilegeIds = "";   // 支持功能的ID
    private String activityServiceIds = "";     // 服务ID
    private String startTime = "";  // 开始时间
    private String endTime = "";    // 结束时间
    /**
     * Set from the model or the classify picker; the value "3" makes the reward rate row required
     * and visible.
     */
    private String activityClassId = "";   // 活动类型分类ID
    /**
     * Comma-joined gallery ids of server images removed in edit mode; only editActivity sends it.
     */
    private String deleteImgIds = "";    // 要删除的图片的ID

    @Override
    public boolean initOnCreate() {
        // The page needs no initial load, so the state is set to SUCCESS here and onPageLoad stays
        // empty.
        setPageTitle(R.string.publish_wish);
        model = (HuoDongDetailModel) getIntent().getSerializableExtra("model");
        changeLoadState(HHLoadState.SUCCESS);

        // Only in edit mode are the function and service lists fetched, because they are needed
        // just to turn the model's stored ids into display names.
        if (null != model) {
            getPrivilegeList();
            getServiceList();
        }

        return true;
    }

    @Override
    public View initView() {
        // Inflates the form and binds every field; initValues and initListeners use these
        // references, so they must run after this.
        View view = View.inflate(getPageContext(), R.layout.activity_release_activity, null);
        // 没有照片时显示的控件
        activityPhotoFrameLayout = getViewByID(view, R.id.fl_release_activity_photo);
        activityPhotoTextView = getViewByID(view, R.id.tv_release_activity_photo);
        activityPhotoImageView = getViewByID(view, R.id.iv_release_activity_photo);

        // 有照片时显示的控件
        gridView = getViewByID(view, R.id.gv_release_activity_photo);
        activityNameEditText = getViewByID(view, R.id.et_release_activity_name);
        activityCharacteristicEditText = getViewByID(view, R.id.et_release_activity_characteristic);
        activityClassityTextView = getViewByID(view, R.id.tv_release_activity_classify);
        rateLinearLayout = getViewByID(view, R.id.ll_release_activity_reward_rate);
        rateEditText = getViewByID(view, R.id.et_release_activity_reward_rate);
        activityPriceEditText = getViewByID(view, R.id.et_release_activity_price);
        startTimeTextView = getViewByID(view, R.id.tv_release_activity_starttime);
        endTimeTextView = getViewByID(view, R.id.tv_release_activity_endtime);
        functionTextView = getViewByID(view, R.id.tv_release_activity_support_function);
        serviceTextView = getViewByID(view, R.id.tv_release_activity_service);
        activityDetailsEditText = getViewByID(view, R.id.et_release_activity_details);

        return view;
    }

    @Override
    public void initValues() {
        // 价格文本框只能输入两位小数点
        CommonUtils.decimalNumber(activityPriceEditText, 2);

        // 初始化更多按钮
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // The top bar's "more" text acts as the submit button; its click goes to onClick under
        // hh_ll_top_more.
        moreBaseTextView = manager.getMoreTextView();
        moreBaseTextView.setTextSize(14);
        moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        manager.getMoreLayout().setOnClickListener(this);
        manager.getBackTextView().setOnClickListener(this);

        // Edit mode copies the model into the form; the ids and times go into the fields that the
        // submit methods check, not only into the views.
        if (model != null) {
            activityClassId = model.getActivity_type();
            // "1" shows the activity label and any other value shows the theme label.
            // rateLinearLayout is shown only for type "3".
            rateLinearLayout.setVisibility("3".equals(activityClassId) ? View.VISIBLE : View.GONE);
            if ("1".equals(activityClassId) ){
                activityClassityTextView.setText(R.string.type_activity);
            } else {
                activityClassityTextView.setText(R.string.type_theme);
            }

            startTime = model.getStart_time();
            endTime = model.getEnd_time();

            // In edit mode the gallery is shown at once, since the model already carries images.
            moreBaseTextView.setText(R.string.edit);
            activityPhotoImageView.setVisibility(View.GONE);
            activityPhotoTextView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);

            mList = model.getActivity_gallery_list();
            // The placeholder is appended only below nine images, which caps the gallery at nine
            // real images.
            if (mList.size() < 9) {
                // This local named model shadows the field only inside the if block; the lines
                // after the block read the field again.
                HuoDongTuJiModel model = new HuoDongTuJiModel();
                model.setBig_img("add");
                mList.add(model);
            }

            adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
            gridView.setAdapter(adapter);
            activityNameEditText.setText(model.getActivity_name());
            activityCharacteristicEditText.setText(model.getActivity_feature());
            activityPriceEditText.setText(model.getActivity_price());
            startTimeTextView.setText(model.getStart_time());
            endTimeTextView.setText(model.getEnd_time());
            activityPrivilegeIds = model.getPrivilege_id_str();
            activityServiceIds = model.getService_id_str();
            activityDetailsEditText.setText(model.getActivity_detail());
        } else {
            // New mode starts with only the placeholder in mList and the grid hidden, so the first
            // pick goes through activityPhotoTextView.
            moreBaseTextView.setText(R.string.wallet_sure);
            mList = new ArrayList<>();

            HuoDongTuJiModel model = new HuoDongTuJiModel();
            model.setBig_img("add");
            mList.add(model);

            adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        // onAdapterClick, which handles the delete icons in the grid, is not registered here.
        activityPhotoTextView.setOnClickListener(this);

        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        activityClassityTextView.setOnClickListener(this);
        startTimeTextView.setOnClickListener(this);
        endTimeTextView.setOnClickListener(this);
        functionTextView.setOnClickListener(this);
        serviceTextView.setOnClickListener(this);
    }

    /**
     * Asks before leaving so typed input is not lost; the first listener dismisses the dialog and
     * finishes the screen, the second only dismisses it.
     */
    private void showEditDialog() {
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_to_exit_edit), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
                finish();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
            }
        }, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only through the confirm
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showEditDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * [获取支持功能列表]
     */
    private void getPrivilegeList() {
        // Runs the request off the calling thread; functionList is written here and read in
        // processHandlerMsg only after the GET_SUPPORT message arrives.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // "4" is the same module type that onClick sends to FunctionAndServiceActivity.
                String json = ZsjDataManager.privilegeList(UserInfoUtils.getUserId(getPageContext()), "4");
                // Any code other than 100 is dropped without a message, so the function label
                // keeps its default text.
                if (JsonParse.getResponceCode(json) == 100) {
                    functionList = HHModelUtils.getModelList("code", "result", HotelSupportFunctionModel.class, json, true);
                    Message msg = getNewHandlerMessage();
                    msg.what = GET_SUPPORT;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    /**
     * [获取服务列表]
     */
    private void getServiceList() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = ZsjDataManager.serviceList(UserInfoUtils.getUserId(getPageContext()), "4");
                int code = JsonParse.getResponceCode(json);
                if (code == 100) {
                    serviceList = HHModelUtils.getModelList("code", "result", HotelServiceModel.class, json, true);
                    Message msg = getNewHandlerMessage();
                    msg.what = GET_SERVICE;
                    // arg1 carries the response code, but the GET_SERVICE branch of
                    // processHandlerMsg does not read it.
                    msg.arg1 = code;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }

    /**
     * [发布活动]
     */
    private void releaseActivity() {
        // Checks run in form order and the first failure shows a toast and returns; editActivity
        // repeats the same checks, so a change to one should be made in both.
        if (mList == null || mList.size() == 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_upload_activity_photo);
            return;
        }

        // 活动名称
        final String activityName = activityNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(activityName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_activity_name);
            return;
        }

        // 活动特征
        final String activityCharacteristic = activityCharacteristicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(activityCharacteristic)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_activity_characteristic);
            return;
        }

        // 活动类型
        if (TextUtils.isEmpty(activityClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_activity_classify);
            return;
        }

        // 类型为3时必须填写悬赏比例；其他类型默认0.00
        String rate = rateEditText.getText().toString().trim();
        // For type "3" the rate must lie in (0, 1]: "0.15" passes, while "0" and "1.5" are
        // rejected; every other type sends "0.00".
        if ("3".equals(activityClassId)) {
            if (TextUtils.isEmpty(rate)) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_wish_reward_tate);
                return;
            }

            if (TurnsUtils.getFloat(rate, 0) <= 0 || TurnsUtils.getFloat(rate, 0) > 1) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_right_wish_reward_tate);
                return;
            }
        } else {
            rate = "0.00";
        }
        final String activityRate = rate;

        // 活动价格
        final String activityPrice = activityPriceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(activityPrice)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_activity_price);
            return;
        }

        // 活动时间
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_activity_time);
            return;
        }

        // 支持功能
        if (TextUtils.isEmpty(activityPrivilegeIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
            return;
        }

        // 服务
        if (TextUtils.isEmpty(activityServiceIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_activity_service);
            return;
        }

        // 活动详情
        final String activityDetails = activityDetailsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(activityDetails)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_activity_details);
            return;
        }

        final String user_id = UserInfoUtils.getUserId(getPageContext());
        // The progress dialog shown here is closed by processHandlerMsg, which dismisses it before
        // handling any message.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.releaseing, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Values are copied into final locals before the thread starts, but startTime,
                // endTime, the id strings and mList are read from the fields when the thread runs.
                String json = ZsjDataManager.releaseActivity(user_id, activityName, activityPrice, activityCharacteristic, activityDetails,
                        startTime, endTime, activityClassId, activityPrivilegeIds, activityServiceIds, activityRate, mList);
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                // Code 100 counts as success; the server's message text goes in msg.obj for the
                // toast.
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = PUBLISH_ACTIVITY;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    // Failures are passed to HandlerUtils along with the code and server message;
                    // the handler then shows them.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * [编辑活动]
     */
    private void editActivity() {
        // Same checks as releaseActivity, in the same order.
        if (mList == null || mList.size() == 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_upload_activity_photo);
            return;
        }

        // 活动名称
        final String activityName = activityNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(activityName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_activity_name);
            return;
        }

        // 活动特征
        final String activityCharacteristic = activityCharacteristicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(activityCharacteristic)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_activity_characteristic);
            return;
        }

        // 活动类型
        if (TextUtils.isEmpty(activityClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_activity_classify);
            return;
        }

        // 类型为3时必须填写悬赏比例；其他类型默认0.00
        String rate = rateEditText.getText().toString().trim();
        if ("3".equals(activityClassId)) {
            if (TextUtils.isEmpty(rate)) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_input_wish_reward_tate);
                return;
            }

            if (TurnsUtils.getFloat(rate, 0) <= 0 || TurnsUtils.getFloat(rate, 0) > 1) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_right_wish_reward_tate);
                return;
            }
        } else {
            rate = "0.00";
        }
        final String activityRate = rate;

        // 活动价格
        final String activityPrice = activityPriceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(activityPrice)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_activity_price);
            return;
        }

        // 活动时间
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_activity_time);
            return;
        }

        // 支持功能
        if (TextUtils.isEmpty(activityPrivilegeIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
            return;
        }

        // 服务
        if (TextUtils.isEmpty(activityServiceIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_activity_service);
            return;
        }

        // 活动详情
        final String activityDetails = activityDetailsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(activityDetails)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_activity_details);
            return;
        }

        final String user_id = UserInfoUtils.getUserId(getPageContext());
        // The progress text differs from publishing; the dialog is closed in processHandlerMsg
        // just the same.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Besides the form values, this request sends deleteImgIds and the model's
                // activity id, so it needs edit mode with a non-null model.
                String json = ZsjDataManager.editActivity(user_id, activityName, activityPrice, activityCharacteristic, activityDetails,
                        startTime, endTime, activityClassId, activityPrivilegeIds, activityServiceIds, deleteImgIds,
                        model.getActivity_id(), activityRate, mList);
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = EDIT_ACTIVITY;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * @param type (1.起始时间 2.结束时间)
     */
    private void showSelectTimeWindow(final int type) {
        // type 1 sets the start time and any other value sets the end time.
        TimePopupWindow pwTime = new TimePopupWindow(getPageContext(), TimePopupWindow.Type.ALL);
        pwTime.setFocusable(true);
        // Years offered in the wheel run from 1970 to 2030.
        pwTime.setRange(1970, 2030);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Both times are formatted to whole minutes, so a pick within the current minute
                // counts as equal to now and is accepted.
                String selectTime = HHFormatUtils.convertToString(date, "yyyy-MM-dd HH:mm");
                String nowTime = HHFormatUtils.convertToString(new Date(), "yyyy-MM-dd HH:mm");
                // compareHM(now, selected) is true only when the selection is not earlier than
                // now, so past times are refused.
                if (!compareHM(nowTime, selectTime)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_time_error);
                    return;
                }

                // A new start must not be after an end that is already set, and a new end must not
                // be before the start; equal times pass both checks.
                if (type == 1) {
                    if (!compareHM(selectTime, endTime)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_time_error);
                        return;
                    }
                    startTime = selectTime;
                    startTimeTextView.setText(startTime);
                } else {
                    if (!compareHM(startTime, selectTime)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_time_error);
                        return;
                    }
                    endTime = selectTime;
                    endTimeTextView.setText(endTime);
                }
            }
        });
        // The popup opens at the bottom of the base layout with the wheel set to the current time.
        pwTime.showAtLocation(getBaseBottomLayout(), Gravity.BOTTOM, 0, 0, new Date());
    }

    /**
     * 比较时间大小
     *
     * @param date  origin
     * @param dDate destination
     * @return true : 合法，false:非法
     */
    private boolean compareHM(String date, String dDate) {
        // An unset bound never blocks a pick: with no end yet, any start that is not in the past
        // is accepted.
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(dDate))
            return true;

        Log.i("time_check", "startTime==" + date);
        Log.i("time_check", "endTime==" + dDate);
        Log.i("time_check", "==" + date.compareTo(dDate));

        // A plain string comparison works only because both values share the fixed-width
        // "yyyy-MM-dd HH:mm" format, where the text order equals the time order; for example "…
        // 09:30" is less than "… 10:05", so the method returns true.
        return date.compareTo(dDate) > 0 ? false : true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_CLASSIFY:
                    if (data != null) {
                        activityClassId = data.getStringExtra("id");
                        String className = data.getStringExtra("name");
                        activityClassityTextView.setText(className);
                        activityClassityTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                        // The rate row is shown or hidden to match the new type, in the same way
                        // initValues does for the model's type.
                        if ("3".equals(activityClassId)) {
                            rateLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            rateLinearLayout.setVisibility(View.GONE);
                        }
                    }
                    break;
                case CHOOSE_FUNCTION:
                    if (data != null) {
                        // The returned list replaces the old selection; ids and names are joined
                        // in the same order, so items with ids 2 and 5 named A and B give "2,5"
                        // and "A,B".
                        List<HotelSupportFunctionModel> f_list = (List<HotelSupportFunctionModel>) data.getSerializableExtra("list");
                        activityPrivilegeIds = "";
                        String privilege = "";
                        // An empty returned list leaves both strings empty, which makes
                        // releaseActivity and editActivity refuse to submit.
                        for (int i = 0; i < f_list.size(); i++) {
                            if (i == 0) {
                                activityPrivilegeIds += f_list.get(i).getId();
                                privilege += f_list.get(i).getName();
                            } else {
                                activityPrivilegeIds += "," + f_list.get(i).getId();
                                privilege += "," + f_list.get(i).getName();
                            }
                        }
                        functionTextView.setText(privilege);
                        functionTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                    }
                    break;
                case CHOOSE_SERVICE:
                    if (data != null) {
                        List<HotelServiceModel> s_list = (List<HotelServiceModel>) data.getSerializableExtra("list");
                        // Same joining as for functions, but into activityServiceIds.
                        activityServiceIds = "";
                        String service = "";
                        for (int i = 0; i < s_list.size(); i++) {
                            if (i == 0) {
                                activityServiceIds += s_list.get(i).getId();
                                service += s_list.get(i).getName();
                            } else {
                                activityServiceIds += "," + s_list.get(i).getId();
                                service += "," + s_list.get(i).getName();
                            }
                        }
                        serviceTextView.setText(service);
                        serviceTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                    }
                    break;
            }
        }
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> path_list) {
        // After the first pick the empty-state views are hidden for good and the grid takes over.
        activityPhotoTextView.setVisibility(View.GONE);
        activityPhotoImageView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        for (int i = 0; i < path_list.size(); i++) {
            HuoDongTuJiModel model = new HuoDongTuJiModel();
            model.setBig_img(path_list.get(i));
            // Each new image is inserted just before the last item, so the placeholder stays at
            // the end.
            mList.add(mList.size() - 1, model);
        }

        // A size of 10 means nine images plus the placeholder, so the placeholder is dropped; for
        // example 7 images + placeholder (8) plus 2 picks gives 10, leaving 9 images.
        if (mList.size() == 10) {
            mList.remove(mList.size() - 1);
        }

        // Setting the same adapter again makes the grid redraw with the changed list.
        gridView.setAdapter(adapter);
    }

    /**
     * Left empty because initOnCreate sets the SUCCESS state and starts its own requests.
     */
    @Override
    public void onPageLoad() {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // This checks the item's image field; when it equals "add", false leaves the long press
        // unhandled.
        if ("add".equals(mList.get(position).getImage())) {
            return false;
        }

        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.setting_photo_main), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
                // On confirm the pressed item moves to index 0 and the others shift down by one.
                HuoDongTuJiModel model = mList.get(position);
                mList.remove(position);
                mList.add(0, model);
                adapter.notifyDataSetChanged();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
            }
        }, true);

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_release_activity_photo:
                // Only a tap on the last cell can add images, and only when that cell is the
                // placeholder.
                if (position == mList.size() - 1) {
                    if ("add".equals(mList.get(mList.size() - 1).getImage())) {
                        // mList.size() includes the placeholder, so 9 - size + 1 is the number of
                        // free slots: 3 images + placeholder gives size 4 and a request for 6.
                        getImage(9 - mList.size() + 1);
                    }
                }
                break;
        }
    }

    @Override
    public void onAdapterClick(int position, View view) {
        switch (view.getId()) {
            case R.id.iv_avtivity_delete_photo:    // 图集删除
                // In edit mode a removed item's gallery id, if it has one, is added to
                // deleteImgIds so the server can drop it; picked images that were never uploaded
                // have no id and are only taken out of the list.
                if (model != null) {
                    if (!TextUtils.isEmpty(mList.get(position).getActivity_gallery_id())) {
                        if (TextUtils.isEmpty(deleteImgIds)) {
                            deleteImgIds += mList.get(position).getActivity_gallery_id();
                        } else {
                            deleteImgIds += "," + mList.get(position).getActivity_gallery_id();
                        }
                    }
                    mList.remove(position);
                    // A full list of nine has no placeholder, so after a delete one is appended
                    // again to allow new picks.
                    if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
                        HuoDongTuJiModel addModel = new HuoDongTuJiModel();
                        addModel.setBig_img("add");
                        mList.add(addModel);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    mList.remove(position);
                    if (!"add".equals(mList.get(mList.size() - 1).getBig_img())) {
                        HuoDongTuJiModel addModel = new HuoDongTuJiModel();
                        addModel.setBig_img("add");
                        mList.add(addModel);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The same button publishes or edits, depending on whether a model was passed in.
            case R.id.hh_ll_top_more:
                if (model != null) {
                    editActivity();
                } else {
                    releaseActivity();
                }
                break;
            case R.id.hh_tv_top_back:
                showEditDialog();
                break;
            case R.id.tv_release_activity_photo:
                // Up to nine images on the first pick, when the gallery is still empty.
                getImage(9);
                break;
            case R.id.tv_release_activity_classify:
                Intent classify = new Intent(getPageContext(), MyGoodsClassListActivity.class);
                // "11" is the mark value this screen sends to the class list; that screen answers
                // with "id" and "name" extras under ACTIVITY_CLASSIFY.
                classify.putExtra("mark", "11");
                startActivityForResult(classify, ACTIVITY_CLASSIFY);
                break;
            case R.id.tv_release_activity_starttime:
                // The keyboard is hidden first so it does not cover the time popup.
                if (KeyboardUtils.isSoftInputShow(this)) {
                    KeyboardUtils.hideKeyboard(v);
                }
                // 选择开始时间
                showSelectTimeWindow(1);
                break;
            case R.id.tv_release_activity_endtime:
                if (KeyboardUtils.isSoftInputShow(this)) {
                    KeyboardUtils.hideKeyboard(v);
                }
                // The end time can be picked only after a start time exists.
                if (TextUtils.isEmpty(startTime)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_cost_time_start);
                    return;
                }
                // 选择结束时间
                showSelectTimeWindow(2);
                break;
            case R.id.tv_release_activity_support_function:
                Intent intent = new Intent(getPageContext(), FunctionAndServiceActivity.class);
                // 1代表：功能 2代表：服务
                intent.putExtra("type", "1");
                intent.putExtra("module_type", "4");
                // 支持功能的ID
                intent.putExtra("ids", activityPrivilegeIds);
                // Sends type "1" (functions), module "4" and the ids chosen so far; the result
                // comes back as a "list" extra under CHOOSE_FUNCTION.
                startActivityForResult(intent, CHOOSE_FUNCTION);
                break;
            case R.id.tv_release_activity_service:
                Intent serviceIntent = new Intent(getPageContext(), FunctionAndServiceActivity.class);
                // 1代表：功能 2代表：服务
                serviceIntent.putExtra("type", "2");
                serviceIntent.putExtra("module_type", "4");
                serviceIntent.putExtra("ids", activityServiceIds);
                startActivityForResult(serviceIntent, CHOOSE_SERVICE);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs for every message, which is what closes the progress dialog opened by the submit
        // methods.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_SUPPORT:
                // Reaches this point only in edit mode, since the fetch starts only when model is
                // non-null.
                if (functionList != null) {
                    String function = "";
                    // Each stored id is looked up in the fetched list; names follow the stored
                    // order and ids with no match are skipped, so "5,2" gives "B,A" when 5 is B
                    // and 2 is A.
                    String[] funNames = model.getPrivilege_id_str().split(",");
                    for (int i = 0; i < funNames.length; i++) {
                        for (int j = 0; j < functionList.size(); j++) {
                            HotelSupportFunctionModel fModel = functionList.get(j);
                            if (funNames[i].equals(fModel.getId())) {
                                function += "," + fModel.getName();
                            }
                        }
                    }

                    // Each match is added with a leading comma, so the first comma is removed
                    // here.
                    if (function.startsWith(",")) {
                        function = function.substring(1, function.length());
                    }

                    functionTextView.setText(function);
                    functionTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                }
                break;
            case GET_SERVICE:
                if (serviceList != null) {
                    String services = "";
                    String[] services_f = model.getService_id_str().split(",");
                    for (int i = 0; i < services_f.length; i++) {
                        for (int j = 0; j < serviceList.size(); j++) {
                            HotelServiceModel sModel = serviceList.get(j);
                            if (services_f[i].equals(sModel.getId())) {
                                services += "," + sModel.getName();
                            }
                        }
                    }
                    if (services.startsWith(",")) {
                        services = services.substring(1, services.length());
                    }

                    serviceTextView.setText(services);
                    serviceTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                }
                break;
            // Shows the server's message, reports RESULT_OK to the caller and closes the screen.
            case PUBLISH_ACTIVITY:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                setResult(RESULT_OK);
                finish();
                break;
            case EDIT_ACTIVITY:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                setResult(RESULT_OK);
                finish();
                break;
            // Error case: arg1 of -1 shows the generic network error, and any other arg1 shows the
            // text in msg.obj.
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }

}
