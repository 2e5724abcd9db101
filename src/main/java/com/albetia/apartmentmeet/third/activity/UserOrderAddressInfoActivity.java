/*
 * Shows the consignee, phone number and full shipping address of one product order, and lets each
 * be copied to the clipboard. onPageLoad starts a worker thread that fetches the address for the
 * order_id intent extra. That thread parses the reply into the shared model field only on response
 * code 100, then posts the code as a handler message. processHandlerMsg maps the code to a load
 * state and, on success, fills the three text views from the model. The copy icons, wired in
 * initListeners, copy whatever text the views show at the moment of the click.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdUserDataManager;
import com.albetia.apartmentmeet.third.model.ThirdAdressModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 *  功能：商品订单收货地址信息
 */
public class UserOrderAddressInfoActivity extends HHBaseDataActivity implements View.OnClickListener {

    /**
     * Message what used by the fetch thread and matched in processHandlerMsg; the response code
     * travels in arg1.
     */
    private static final int MSG_WHAT_GET_ADDRESS_INFO = 0;

    private TextView contactTextView;
    private TextView contactInfoTextView;
    private TextView adressTextView;

    private ImageView contactImageView;
    private ImageView contactInfoImageView;
    private ImageView adressImageView;

    /**
     * Written on the worker thread and read on the handler side; it stays null unless a response
     * code of 100 was received, which is why setAdressData checks it.
     */
    private ThirdAdressModel model;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_user_order_address_info,null);
        contactTextView=(TextView) getViewByID(view,R.id.tv_adress_contact);
        contactInfoTextView=(TextView)getViewByID(view,R.id.tv_adress_contact_information);
        adressTextView=(TextView)getViewByID(view,R.id.tv_adress_shipping_address);
        contactImageView=(ImageView) getViewByID(view,R.id.img_adress_contact_copy);
        contactInfoImageView=(ImageView)getViewByID(view,R.id.img_adress_contact_info_copy);
        adressImageView=(ImageView)getViewByID(view,R.id.img_adress_shipping_copy);


        return view;
    }

    @Override
    public void initValues(){

    }

    @Override
    public void initListeners() {
        contactImageView.setOnClickListener(this);
        contactInfoImageView.setOnClickListener(this);
        adressImageView.setOnClickListener(this);
    }

    @Override
    public void onPageLoad() {
        getOrderAddressInfo();
    }

    private void getOrderAddressInfo() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Runs off the main thread; the order id comes from the launching intent under the
                // key order_id.
                String json = ThirdUserDataManager.getOrderAddressInfo(getIntent().getStringExtra("order_id"));
                int code = JsonParse.getResponceCode(json);
                // Only code 100 parses the model, so on any other code the field keeps its
                // previous value, which is null on the first load.
                if (100 == code) {
                  model=HHModelUtils.getModel(ThirdAdressModel.class,json);
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_GET_ADDRESS_INFO;
                msg.arg1 = code;
                sendHandlerMessage(msg);

            }
        }).start();
    }
    
    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.customer_address);
        return false;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager copyClip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData=null;
        // Each copy icon maps to its own text view; the copied text is trimmed of leading and
        // trailing whitespace and put in a plain-text clip labelled text.
        switch (view.getId()){
             case R.id.img_adress_contact_copy:
                 clipData = ClipData.newPlainText("text",contactTextView.getText().toString().trim());
                 break;
            case R.id.img_adress_contact_info_copy:
                 clipData = ClipData.newPlainText("text",contactInfoTextView.getText().toString().trim());
                break;
            case R.id.img_adress_shipping_copy:
                 clipData = ClipData.newPlainText("text",adressTextView.getText().toString().trim());
                break;
        }
        copyClip.setPrimaryClip(clipData);
        HHTipUtils.getInstance().showToast(getPageContext(),R.string.copy_success);
    }

    /**
     * 功能：设置地址数据
     */

    private void setAdressData() {
        if(model==null){
            return;
        }
        contactTextView.setText(model.getConsignee());
        contactInfoTextView.setText(model.getTelphone());
        // The parts are joined with no separator, so province A, city B, district C and street D
        // show as ABCD.
        adressTextView.setText(model.getProvince_name()+model.getCity_name()+model.getDistrict_name()+model.getAddress());
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_WHAT_GET_ADDRESS_INFO:
                //获取地址信息
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setAdressData();
                        break;
                    // Codes -1 and 100001 count as load failures, while every other code besides
                    // 100 shows the no-data state.
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
        }
    }
}
