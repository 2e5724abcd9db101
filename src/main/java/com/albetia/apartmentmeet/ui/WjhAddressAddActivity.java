/*
 * Form that either creates a new delivery address or edits an existing one, chosen by the boolean
 * intent extra "isEdit". In edit mode the address is fetched by the intent's "id" on a worker
 * thread, then copied into the fields, the region ids and the default flag. In add mode the form
 * starts empty with every region id at "0". The region picker fills provinceId, cityId and
 * districtId through onActivityResult, the default row toggles isDefault, and the top-bar save
 * text runs editAddress or addAddress. Each network call posts its response code to
 * processHandlerMsg, which closes the screen with RESULT_OK on code 100.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhAddressListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * 类描述：增加/编辑收件地址<br>
 */
public class WjhAddressAddActivity extends HHBaseDataActivity implements View.OnClickListener {

    private EditText consigneeEditText,telEditText,detailEditText;
    private TextView addressTextView,defaultTextView,moreBaseTextView;

    private static final int ADD_ADDRESS = 0;
    private static final int GET_REGION_DATA = 1;
    private static final int EDIT_ADDRESS =2;
    private static final int GET_ADDRESS_DETAILS =3;
    /**
     * Sent with both save requests. It is set from the loaded model or toggled by tapping the
     * default row.
     */
    private boolean isDefault =false;
    /**
     * Region ids start at "0" and are reset to "0" whenever the picker returns an empty id, so
     * they are never empty after a pick.
     */
    private String provinceId = "0";// 省代码
    private String cityId = "0";// 市代码
    private String districtId = "0";// 区代码

    /**
     * Set only by getAddressDetails on its worker thread, before GET_ADDRESS_DETAILS is posted.
     */
    private WjhAddressListModel model;
    @Override
    public boolean initOnCreate() {
        // Add mode marks the page loaded at once and returns true, because the add form uses no
        // loaded data. Edit mode returns false.
        boolean isEdit = getIntent().getBooleanExtra("isEdit",false);
        if (isEdit){
            setPageTitle(R.string.address_edit);
            return false;
        }else {
            setPageTitle(R.string.address_add);
            changeLoadState(HHLoadState.SUCCESS);
            return true;
        }
    }

    @Override
    public void onPageLoad() {
        getAddressDetails();

    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_address_add, null);
        consigneeEditText =getViewByID(view,R.id.et_address_add_user);
        addressTextView =getViewByID(view,R.id.tv_address_select);
        detailEditText =getViewByID(view,R.id.et_address_detail);
        telEditText =getViewByID(view,R.id.et_address_add_phone);
        defaultTextView =getViewByID(view,R.id.tv_address_default);

        return view;
    }

    @Override
    public void initValues() {
        //获取右上角文本框
        moreBaseTextView = ((HHDefaultTopViewManager) getTopManager().getAvalibleManager()).getMoreTextView();
        // The top bar's manager is cast to HHDefaultTopViewManager to reach its more text view,
        // which becomes the save button. onClick recognises it by the id hh_tv_top_more.
        moreBaseTextView.setText(R.string.save);
        moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
    }

    @Override
    public void initListeners() {
        // moreBaseTextView is assigned in initValues, so this needs initValues to have run first.
        moreBaseTextView.setOnClickListener(this);
        addressTextView.setOnClickListener(this);
        defaultTextView.setOnClickListener(this);
    }
    /**
     *获取地址详情
     */
    private void getAddressDetails(){
        // The address id comes from the launching intent under "id".
        final String id =getIntent().getStringExtra("id");
        new Thread(){
            @Override
            public void run() {
                super.run();
                String data = WjhDataManager.getAddressDetails(id);
                int code = JsonParse.getResponceCode(data);
                // The code is read and the model parsed before the message is sent, so the handler
                // sees the parsed model.
                model = HHModelUtils.getModel("code","result",WjhAddressListModel.class,data,true);
                Message msg =getNewHandlerMessage();
                msg.what =GET_ADDRESS_DETAILS;
                msg.arg1 =code;
                sendHandlerMessage(msg);
            }
        }.start();
    }
    /**
     * 将获取的数据显示在界面上
     */
    private void setAddressDetails(){
        // Copies the model into the form and also overwrites the region ids and isDefault. A save
        // that never touches the picker therefore resends the stored region.
        consigneeEditText.setText(model.getConsignee());
        telEditText.setText(model.getTelphone());
        addressTextView.setText(model.getProvince_name()+model.getCity_name()+model.getDistrict_name());
        detailEditText.setText(model.getAddress());
        provinceId =model.getProvince_id();
        cityId =model.getCity_id();
        districtId =model.getDistrict_id();
       // isDefault is true only for the exact string "1"; "0", an empty string or null all give
       // false. For example, "1" shows the checked drawable at the right end of the row.
       isDefault ="1".equals(model.getIs_default());
        defaultTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isDefault
                ? R.drawable.register_agreement_checked
                : R.drawable.register_agreement_check, 0);
    }
    /**
     * 编辑地址
     */
    private void editAddress(){
        // The checks run in order, and the first failure shows its toast and returns before any
        // request is made: consignee, phone present, phone accepted by HHFormatUtils.isMobile,
        // cityId, then detail text.
        final String id =getIntent().getStringExtra("id");
        final String userId = UserInfoUtils.getUserInfo(getPageContext(),"user_id");
        final String consignee =consigneeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.input_address_add_user);
            return;
        }
        final String tel =telEditText.getText().toString().trim();
        if (TextUtils.isEmpty(tel)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.input_address_add_phone);
            return;
        }
        if (!HHFormatUtils.isMobile(tel)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.tel_format_error);
            return;
        }
        // cityId can only be empty here if the loaded model supplied an empty or null city id,
        // because picker results turn empty ids into "0".
        if (TextUtils.isEmpty(cityId)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_select_area);
            return;
        }
        final String addressDetails =detailEditText.getText().toString().trim();
        if (TextUtils.isEmpty(addressDetails)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.input_address_detail);
            return;
        }
        // The dialog stays open until processHandlerMsg dismisses it, which happens for every
        // message.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.edit_ing);
        new Thread(){
            @Override
            public void run() {
                super.run();
                // The service takes the id and user first, and the region ids before the detail
                // text. addAddress passes its arguments in a different order.
                String data = WjhDataManager.editAddressInfo(id, userId, consignee, tel, provinceId, cityId, districtId, addressDetails, isDefault);
                int code =JsonParse.getResponceCode(data);
                Message msg =getNewHandlerMessage();
                msg.what =EDIT_ADDRESS;
                msg.arg1 =code;
                sendHandlerMessage(msg);
            }
        }.start();
    }
    /**
     * 添加收货地址
     */
    private void addAddress() {
        // Uses the same validation as editAddress apart from the region check, then posts
        // ADD_ADDRESS with only the response code.
        final String userId = UserInfoUtils.getUserInfo(getPageContext(),"user_id");
        final String consignee =consigneeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.input_address_add_user);
            return;
        }
        final String tel =telEditText.getText().toString().trim();
        if (TextUtils.isEmpty(tel)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.input_address_add_phone);
            return;
        }
        if (!HHFormatUtils.isMobile(tel)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.tel_format_error);
            return;
        }
        // Unlike editAddress, an address with no area chosen (province "0") is also rejected here.
        if (TextUtils.isEmpty(cityId) || "0".equals(provinceId)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_select_area);
            return;
        }
        final String addressDetails =detailEditText.getText().toString().trim();
        if (TextUtils.isEmpty(addressDetails)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.input_address_detail);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.save_ing);

        new Thread() {
            @Override
            public void run() {
                // The argument order here puts the detail text and isDefault before the region
                // ids.
                String json = WjhDataManager.addAddress(userId, consignee, tel, addressDetails,
                        isDefault, provinceId, cityId, districtId);
                Log.i("devlog","data="+json);
                int code = JsonParse.getResponceCode(json);
                Message msg = getNewHandlerMessage();
                msg.what = ADD_ADDRESS;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // GET_REGION_DATA serves as the picker's request code; results with other codes or without
        // RESULT_OK are ignored.
        if (resultCode==RESULT_OK&&requestCode==GET_REGION_DATA){
            provinceId =data.getStringExtra("provinceId");
            // Example: a picker result with a province and city but no district leaves districtId
            // at "0".
            if (TextUtils.isEmpty(provinceId)){
                provinceId ="0";
            }
            cityId =data.getStringExtra("cityId");
            if (TextUtils.isEmpty(cityId)){
                cityId ="0";
            }
            districtId =data.getStringExtra("districtId");
            if (TextUtils.isEmpty(districtId)){
                districtId ="0";
            }
            String province =data.getStringExtra("provinceName");
            String city =data.getStringExtra("cityName");
            String district =data.getStringExtra("districtName");
            // The names are shown joined with no separator, the same way setAddressDetails shows
            // them.
            addressTextView.setText(province+city+district);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.hh_tv_top_more:
                // The mode is read again from the intent, so it matches the one initOnCreate used.
                if (getIntent().getBooleanExtra("isEdit",false)){
                    editAddress();
                }else {
                    addAddress();
                }
                break;
            case R.id.tv_address_default:
                // Only flips the flag and redraws the check mark; the new value is sent only when
                // the user saves.
                isDefault =!isDefault;
                defaultTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isDefault
                        ? R.drawable.register_agreement_checked
                        : R.drawable.register_agreement_check, 0);
                break;
            case R.id.tv_address_select:
                // The picker starts at layerId 1 with pid "1" and returns ids and names through
                // onActivityResult.
                Intent area =new Intent(getPageContext(),WjhChooseAreaActivity.class);
                area.putExtra("layerId",1);
                area.putExtra("pid","1");
                startActivityForResult(area,GET_REGION_DATA);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs for every message, so the save dialog closes whatever the outcome.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what){
            case ADD_ADDRESS:
                // -1 means a network failure and 100 means success, which returns RESULT_OK to the
                // caller and closes the form. Any other code shows the add-failed toast and keeps
                // the form open.
                switch (msg.arg1){
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.add_su);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.add_fa);
                        break;
                }
                break;
            case GET_ADDRESS_DETAILS:
                // -1 maps to FAILED, 100 maps to SUCCESS with the form filled, and any other code
                // maps to NODATA.
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setAddressDetails();
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case EDIT_ADDRESS:
                // Same code handling as the add case, using the edit messages.
                switch (msg.arg1){
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.edit_su);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.edit_fa);
                        break;

                }
                break;
        }
    }
}
