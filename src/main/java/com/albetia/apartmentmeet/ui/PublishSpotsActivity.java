/*
 * Builds one form screen that either publishes a new scenic-spot listing or edits an existing one,
 * depending on whether the launching intent carried a JingQuDetailModel under "model". Photos live
 * in mList and are shown in a grid whose trailing entry, with gallery_big_img set to "add", acts
 * as the add-photo cell; image selection, long-press reordering and deletion all leave that cell
 * at the end until nine photos fill the grid. Level, classification and address come back from
 * other screens through onActivityResult, keyed by the request-code constants. The
 * supported-function list loads on a worker thread at startup. The top-bar action validates every
 * field and submits on a worker thread, and processHandlerMsg reacts to the results on the
 * handler, finishing with RESULT_OK on success.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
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
import com.albetia.apartmentmeet.model.HotelSupportFunctionModel;
import com.albetia.apartmentmeet.model.JingQuDetailModel;
import com.albetia.apartmentmeet.model.JingQuTuJiModel;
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
 * Acts as its own click, item-click, item-long-click and adapter-click listener, so each callback
 * dispatches on the view or parent id to tell the photo grid, the function grid and the form
 * controls apart.
 */
public class PublishSpotsActivity extends HHBaseImageActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AdapterClickListener {

    private FrameLayout spotsPhotoFrameLayout;
    private ImageView spotsPhotoImageView;
    private TextView spotsPhotoTextView, moreBaseTextView;
    private HHAtMostGridView gridView, functionGridView;
    private EditText spotsNameEditText, spotsCharacteristicEditText, spotsDetailsEditText, spotsNoticeEditText,
            entryModeEditText, openTimeEditText;
    private TextView spotsLevelTextView, spotsClassityTextView, spotsAddressTextView;
    /**
     * Null means publish mode and non-null means edit mode; this one check picks the action label,
     * the submit method, the classification extra and whether deleted server photos are tracked.
     */
    private JingQuDetailModel model;
    /**
     * Photo entries plus the trailing "add" cell, so a size of 1 means no real photo yet, which
     * both submit methods reject.
     */
    private List<JingQuTuJiModel> mList;
    /**
     * Replaced as a whole by the worker thread in getPrivilegeList. It starts empty, so the submit
     * loops find no chosen function until the load succeeds.
     */
    private List<HotelSupportFunctionModel> functionList = new ArrayList<HotelSupportFunctionModel>();
    private FunctionAndServiceAdapter functionAdapter;
    private CommonPublishGalleryAdapter adapter;
    /**
     * Empty strings mean "not chosen yet", which the submit methods check. deleteImgIds collects
     * comma-separated gallery ids of server photos removed in edit mode and is sent with the edit.
     */
    private String spotsLevelId = "", spotsClassId = "", spotsAddress = "", deleteImgIds = "";
    /**
     * RELEASE_SPOTS, EDIT_SPOTS and GET_SUPPORT are handler message what values, while
     * SPOTS_LEVEL, SPOTS_CLASSIFY and SPOTS_ADDRESS are startActivityForResult request codes; none
     * of them equals 100, which processHandlerMsg reads as the error message.
     */
    private static final int
            //景区详情编辑
            EDIT_SPOTS = 1,
            //发布景区
            RELEASE_SPOTS = 0,
            GET_SUPPORT = 2, SPOTS_LEVEL = 3, SPOTS_CLASSIFY = 4, SPOTS_ADDRESS = 5;


    @Override
    public void onPageLoad() {

    }

    @Override
    public boolean initOnCreate() {
        // May be null, which is what switches the screen into publish mode.
        model = (JingQuDetailModel) getIntent().getSerializableExtra("model");
        setPageTitle(R.string.spots);
        // The form needs no server data before it is shown, so the page is marked loaded at once
        // and the function list fills in later.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public View initView() {
        // Only inflates the layout and caches its views; listeners are attached later in
        // initListeners.
        View view = View.inflate(getPageContext(), R.layout.activity_release_spots, null);
        spotsPhotoFrameLayout = (FrameLayout) getViewByID(view, R.id.fl_release_spots_photo);
        spotsPhotoImageView = (ImageView) getViewByID(view, R.id.iv_release_spots_photo);
        spotsPhotoTextView = (TextView) getViewByID(view, R.id.tv_release_spots_photo);
        gridView = (HHAtMostGridView) getViewByID(view, R.id.gv_release_spots_photo);
        spotsNameEditText = (EditText) getViewByID(view, R.id.et_release_spots_name);
        spotsCharacteristicEditText = (EditText) getViewByID(view, R.id.et_release_spots_characteristic);
        spotsLevelTextView = (TextView) getViewByID(view, R.id.tv_release_spots_level);
        spotsClassityTextView = (TextView) getViewByID(view, R.id.tv_release_spots_classify);
        spotsAddressTextView = (TextView) getViewByID(view, R.id.tv_release_spots_address);
        functionGridView = (HHAtMostGridView) getViewByID(view, R.id.gv_release_spots_support_function);
        spotsDetailsEditText = (EditText) getViewByID(view, R.id.et_release_spots_details);
        spotsNoticeEditText = (EditText) getViewByID(view, R.id.et_release_spots_notice);
        entryModeEditText = (EditText) getViewByID(view, R.id.et_release_spots_entry_mode);
        openTimeEditText = (EditText) getViewByID(view, R.id.et_release_spots_open_time);
        return view;
    }

    @Override
    public void initValues() {
        // Started first so the network call runs while the rest of the form is being set up.
        getPrivilegeList();

        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // The top-bar back text goes through the same exit confirmation as the hardware back key
        // in onKeyDown.
        avalibleManager.getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog();
            }
        });
        moreBaseTextView = avalibleManager.getMoreTextView();
        moreBaseTextView.setTextSize(14);
        moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        // The more layout carries the id hh_ll_top_more, which onClick maps to editSpots or
        // releaseSpots.
        avalibleManager.getMoreLayout().setOnClickListener(this);

        if (null != model) {
            moreBaseTextView.setText(R.string.edit);
            spotsPhotoImageView.setVisibility(View.GONE);
            spotsPhotoTextView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            // Edit mode starts from the model's gallery list and adds the "add" cell only when
            // there are fewer than nine photos; for example, 4 photos become 5 entries, while 9
            // photos get no add cell.
            mList = model.getSpots_gallery_list();
            if (mList.size() < 9) {
                JingQuTuJiModel model = new JingQuTuJiModel();
                model.setGallery_big_img("add");
                mList.add(model);
            }
            adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
            gridView.setAdapter(adapter);
            spotsNameEditText.setText(model.getSpots_name());
            spotsNameEditText.setSelection(model.getSpots_name().length());
            spotsCharacteristicEditText.setText(model.getSpots_feature());
            spotsCharacteristicEditText.setSelection(model.getSpots_feature().length());
            spotsLevelId = model.getSpots_level();
            // The stored level is 1-based while the array is 0-based, so level "3" reads
            // jing_qu_jibie[2]; a non-numeric level would throw NumberFormatException here.
            String name = getResources().getStringArray(R.array.jing_qu_jibie)[Integer.parseInt(model.getSpots_level()) - 1];
            spotsLevelTextView.setText(name);
            spotsLevelTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
            spotsClassId = model.getSpots_class_id();
            // The classification label shows a fixed string rather than a class name, and the
            // actual ids are kept in spotsClassId.
            spotsClassityTextView.setText(getPageContext().getString(R.string.pleased));
            spotsClassityTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
            spotsAddress = model.getAddress_detail();
            spotsAddressTextView.setText(model.getAddress_detail());
            spotsAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));

            spotsDetailsEditText.setText(model.getSpots_detail());
            spotsDetailsEditText.setSelection(model.getSpots_detail().length());
            spotsNoticeEditText.setText(model.getAttentions());
            spotsNoticeEditText.setSelection(model.getAttentions().length());
            entryModeEditText.setText(model.getEntry_mode());
            entryModeEditText.setSelection(model.getEntry_mode().length());
            openTimeEditText.setText(model.getOpen_time());
            openTimeEditText.setSelection(model.getOpen_time().length());
        } else {
            // Publish mode starts with only the add cell and hides the grid, leaving the large
            // photo text as the entry point until images are picked.
            moreBaseTextView.setText(R.string.release);
            mList = new ArrayList<JingQuTuJiModel>();
            JingQuTuJiModel model = new JingQuTuJiModel();
            model.setGallery_big_img("add");
            mList.add(model);
            adapter = new CommonPublishGalleryAdapter(getPageContext(), mList);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        // The function grid gets its click listener here, but its adapter is only set once
        // GET_SUPPORT arrives.
        spotsPhotoTextView.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        spotsLevelTextView.setOnClickListener(this);
        spotsClassityTextView.setOnClickListener(this);
        spotsAddressTextView.setOnClickListener(this);
        functionGridView.setOnItemClickListener(this);
    }

    /**
     * Confirming finishes the activity and discards the form, while cancelling only closes the
     * dialog; the trailing true is passed to DialogUtils as it stands.
     */
    private void showEditDialog() {
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_to_exit_edit), new HHDialogListener() {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen can only close through the
        // confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showEditDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getPrivilegeList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The result reaches the UI only through the handler
                // message. The "4" argument is passed as it stands. Only response code 100 is
                // acted on, and any other code leaves the list empty.
                String result = ZsjDataManager.privilegeList(UserInfoUtils.getUserId(getPageContext()), "4");
                int code = JsonParse.getResponceCode(result);
                switch (code) {
                    case 100:
                        String listKey = "result";
                        String modelKeys = "code";
                        // Parsed with the keys "code" and "result". The field is assigned on the
                        // worker thread and is read on the handler only after the GET_SUPPORT
                        // message.
                        functionList = HHModelUtils.getModelList(modelKeys, listKey, HotelSupportFunctionModel.class, result, true);
                        Message msg = getNewHandlerMessage();
                        msg.what = GET_SUPPORT;
                        msg.arg1 = code;
                        sendHandlerMessage(msg);
                        break;
                }
            }
        }).start();
    }

    private void releaseSpots() {
        // Validation runs in form order: photos, name, feature, level, class, address, functions,
        // details, notice, entry mode, open time. The first failure shows a single toast and
        // stops.
        if (null == mList || mList.size() == 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_spots_photo);
            return;
        }
        final String spotsName = spotsNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(spotsName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_spots_name);
            return;
        }
        final String spotsCharacteristic = spotsCharacteristicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(spotsCharacteristic)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_spots_characteristic);
            return;
        }
        if (TextUtils.isEmpty(spotsLevelId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_spots_level);
            return;
        }

        if (TextUtils.isEmpty(spotsClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_spots_classify);
            return;
        }
        //设置地址
        if (TextUtils.isEmpty(spotsAddress)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_spots_address);
            return;
        }

        String privilegeIds = "";
        //设置功能
        for (int i = 0; i < functionList.size(); i++) {
            if ("1".equals(functionList.get(i).getIsChoose())) {
                privilegeIds += functionList.get(i).getPrivilege_id() + ",";
            }
        }
        if (TextUtils.isEmpty(privilegeIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
            return;
        }
        // Drops the final comma, so "2,5," becomes "2,5"; this is safe only because the empty case
        // has already returned above.
        final String housePrivilegeIdsStr = privilegeIds.substring(0, privilegeIds.length() - 1);
        final String spotsDetials = spotsDetailsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(spotsDetials)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_spots_details);
            return;
        }

        final String attentions = spotsNoticeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(attentions)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_spots_notice);
            return;
        }
        final String entryMode = entryModeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(entryMode)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_entry_mode);
            return;
        }
        final String openTime = openTimeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(openTime)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_open_time);
            return;
        }
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        // Coordinates come from stored user info under "lo" and "la" and are passed to the server
        // call in latitude, longitude order.
        final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");//经度
        final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");//纬度
        //提交
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.releaseing,false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mList is sent as it stands, including the "add" cell when one is present.
                String result = ZsjDataManager.releaseSpots(user_id, spotsName, spotsCharacteristic,
                        spotsLevelId, spotsClassId, spotsAddress, latitude, longitude, housePrivilegeIdsStr,
                        spotsDetials, attentions, entryMode, openTime, mList);
                int code = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                // Only code 100 counts as success and carries the server message to RELEASE_SPOTS;
                // any other code goes to HandlerUtils.sendHandlerErrorMsg along with the message.
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = RELEASE_SPOTS;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * 编辑景区
     */
    private void editSpots() {
        // Runs the same checks in the same order as releaseSpots; only the progress text and the
        // server call differ.
        if (null == mList || mList.size() == 1) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.upload_spots_photo);
            return;
        }
        final String spotsName = spotsNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(spotsName)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_spots_name);
            return;
        }
        final String spotsCharacteristic = spotsCharacteristicEditText.getText().toString().trim();
        if (TextUtils.isEmpty(spotsCharacteristic)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_spots_characteristic);
            return;
        }
        if (TextUtils.isEmpty(spotsLevelId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_spots_level);
            return;
        }

        if (TextUtils.isEmpty(spotsClassId)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_spots_classify);
            return;
        }
        //设置地址
        if (TextUtils.isEmpty(spotsAddress)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_spots_address);
            return;
        }

        String privilegeIds = "";
        //遍历设置功能
        for (int i = 0; i < functionList.size(); i++) {
            if ("1".equals(functionList.get(i).getIsChoose())) {
                privilegeIds += functionList.get(i).getPrivilege_id() + ",";
            }
        }
        if (TextUtils.isEmpty(privilegeIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_support_function);
            return;
        }
        final String housePrivilegeIdsStr = privilegeIds.substring(0, privilegeIds.length() - 1);
        final String spotsDetials = spotsDetailsEditText.getText().toString().trim();
        if (TextUtils.isEmpty(spotsDetials)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_spots_details);
            return;
        }

        final String attentions = spotsNoticeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(attentions)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_spots_notice);
            return;
        }
        final String entryMode = entryModeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(entryMode)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_entry_mode);
            return;
        }
        final String openTime = openTimeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(openTime)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_open_time);
            return;
        }
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        final String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");//经度
        final String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");//纬度
        //提交
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike release, it also sends the accumulated deleteImgIds and the edited
                // model's spots id.
                String result = ZsjDataManager.editSpots(user_id, spotsName, spotsCharacteristic, spotsLevelId, spotsClassId, spotsAddress, latitude, longitude,
                        housePrivilegeIdsStr, spotsDetials, attentions, entryMode, openTime, deleteImgIds, model.getSpots_id(), mList);
                int code = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = EDIT_SPOTS;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    /**
     * 选择图片返回
     */
    @Override
    protected void onImageSelectFinish(ArrayList<String> selectImagePaths) {
        // The grid replaces the large photo prompt as soon as any image comes back.
        spotsPhotoTextView.setVisibility(View.GONE);
        spotsPhotoImageView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        for (int i = 0; i < selectImagePaths.size(); i++) {
            JingQuTuJiModel model = new JingQuTuJiModel();
            model.setGallery_big_img(selectImagePaths.get(i));
            // Each path is inserted just before the last entry, which keeps the add cell at the
            // end; for example, 3 photos plus the cell (size 4) plus 6 picks gives size 10.
            mList.add(mList.size() - 1, model);
        }
        // At size 10 the grid holds nine photos, so the trailing add cell is dropped.
        if (mList.size() == 10) {
            mList.remove(mList.size() - 1);
        }
        // Setting the same adapter again makes the grid redraw from the changed list.
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave every selection unchanged.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case SPOTS_LEVEL://景区等级
                    spotsLevelId = data.getStringExtra("id");
                    Log.i("zsj", "spotsLevelId==" + spotsLevelId);
                    String name = data.getStringExtra("name");
                    spotsLevelTextView.setText(name);
                    spotsLevelTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                    break;
                case SPOTS_CLASSIFY://景区种类
                    // The picker returns its ids under "spotsClassIds", and they replace any
                    // earlier choice.
                    spotsClassId = data.getStringExtra("spotsClassIds");
                    spotsClassityTextView.setText(getPageContext().getString(R.string.pleased));
                    spotsClassityTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                    break;
                case SPOTS_ADDRESS://景区地址
                    spotsAddress = data.getStringExtra("address");
                    spotsAddressTextView.setText(spotsAddress);
                    spotsAddressTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                    break;
            }

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // A long press on the add cell returns false and is not consumed. Any other cell asks
        // whether to make it the main photo, and on confirm it is moved to index 0; for example,
        // position 3 becomes first and entries 0 to 2 each shift down one place.
        if ("add".equals(mList.get(position).getImage())) {
            return false;
        } else {
            DialogUtils.showOptionDialog(getPageContext(), getString(R.string.setting_photo_main), new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    JingQuTuJiModel model = mList.get(position);
                    mList.remove(position);
                    mList.add(0, model);
                    adapter.notifyDataSetChanged();
                }
            }, new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            }, true);
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        switch (parent.getId()) {
            case R.id.gv_release_spots_photo:
                // Only the last cell opens the picker, and only when it is the add cell. The limit
                // 9 - size + 1 is the number of free slots; for example, size 4 (3 photos plus the
                // cell) allows 6 more.
                if (position == mList.size() - 1) {
                    if ("add".equals(mList.get(mList.size() - 1).getImage())) {
                        getImage(9 - mList.size() + 1);
                    }
                }
                break;
            case R.id.gv_release_spots_support_function://支持功能
                // Toggles isChooseIgnore between "1" and "0", and any value other than "1" becomes
                // "1".
                if ("1".equals(functionList.get(position).getIsChooseIgnore())) {
                    functionList.get(position).setIsChooseIgnore("0");
                } else {
                    functionList.get(position).setIsChooseIgnore("1");
                }
                functionAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onAdapterClick(final int position, View view) {
        // Only the delete icon inside a photo cell reacts; other adapter clicks are ignored.
        if (view.getId() == R.id.iv_avtivity_delete_photo) {
            if (null != model) {//编辑
                // In edit mode, entries that have a gallery id came from the server, and their ids
                // are appended comma-separated, e.g. "12" and then "12,15"; newly picked local
                // photos have no id and are simply removed.
                if (!TextUtils.isEmpty(mList.get(position).getSpots_gallery_id())) {//删除图库图片
                    if (TextUtils.isEmpty(deleteImgIds)) {
                        deleteImgIds += mList.get(position).getSpots_gallery_id();
                    } else {
                        deleteImgIds += ("," + mList.get(position).getSpots_gallery_id());
                    }
                }
                mList.remove(position);
                // Adds the add cell back when removal left a photo in last place; for example, 9
                // photos with no cell drop to 8 photos plus the cell.
                if (!"add".equals(mList.get(mList.size() - 1).getGallery_big_img())) {
                    JingQuTuJiModel model = new JingQuTuJiModel();
                    model.setGallery_big_img("add");
                    mList.add(model);
                }
                adapter.notifyDataSetChanged();

            } else {//发布
                mList.remove(position);
                if (!"add".equals(mList.get(mList.size() - 1).getGallery_big_img())) {
                    JingQuTuJiModel model = new JingQuTuJiModel();
                    model.setGallery_big_img("add");
                    mList.add(model);
                }
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hh_ll_top_more:
                // The presence of the model decides whether the top-bar action edits or publishes.
                if (null != model) {
                    editSpots();
                } else {
                    releaseSpots();
                }
                break;
            case R.id.tv_release_spots_photo:
                // With no photos yet, up to nine may be picked at once.
                getImage(9);
                break;
            case R.id.tv_release_spots_level://景区等级
                Intent levelIntent = new Intent(getPageContext(), MyGoodsClassListActivity.class);
                // The marks "10" for level and "3" for classification are passed as they stand to
                // MyGoodsClassListActivity, and its results return under SPOTS_LEVEL and
                // SPOTS_CLASSIFY.
                levelIntent.putExtra("mark", "10");
                startActivityForResult(levelIntent, SPOTS_LEVEL);
                break;
            case R.id.tv_release_spots_classify://景区种类
                Intent classifyIntent = new Intent(getPageContext(), MyGoodsClassListActivity.class);
                classifyIntent.putExtra("mark", "3");
                // In edit mode the picker receives the model's original class ids, not any ids
                // chosen since in spotsClassId.
                if (null != model) {
                    classifyIntent.putExtra("classIdStr", model.getSpots_class_id());
                } else {
                    classifyIntent.putExtra("classIdStr", spotsClassId);
                }

                startActivityForResult(classifyIntent, SPOTS_CLASSIFY);
                break;
            case R.id.tv_release_spots_address://选择地址
                Intent addressIntent = new Intent(getPageContext(), WjhChooseNearbyAddressActivity.class);
                startActivityForResult(addressIntent, SPOTS_ADDRESS);
                break;

        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message, including GET_SUPPORT, first dismisses the progress dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case RELEASE_SPOTS:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Success in either mode returns RESULT_OK with an empty intent and closes the
                // screen.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case EDIT_SPOTS:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case GET_SUPPORT://开通功能
                functionGridView.setVisibility(View.VISIBLE);
                if (null != model) {
                    // In edit mode, marks as chosen each loaded function whose id appears in the
                    // model's comma list; for example, "2,5" marks the entries with ids 2 and 5.
                    String[] split = model.getPrivilege_id_str().split("\\,");
                    for (int i = 0; i < functionList.size(); i++) {
                        for (int j = 0; j < split.length; j++) {
                            if (functionList.get(i).getPrivilege_id().equals(split[j])) {
                                functionList.get(i).setIsChooseIgnore("1");
                            }
                        }
                    }
                }
                // The adapter is only created here, so functionAdapter stays null until the
                // function list has loaded.
                functionAdapter = new FunctionAndServiceAdapter(getPageContext(), functionList);
                functionGridView.setAdapter(functionAdapter);
                break;
            // Message 100 carries an error: arg1 -1 shows the network-error text, and any other
            // arg1 shows the message string in obj.
            case 100:
                switch (msg.arg1) {
                    case -1://没有网络
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                        break;
                }
                break;
        }
    }
}
