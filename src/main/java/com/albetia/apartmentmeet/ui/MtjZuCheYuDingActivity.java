/*
 * Shows a car-rental booking form filled from the serialized model and the start time, end time
 * and day-count extras. The user can change the quantity and pick a coupon, and the total is
 * recomputed as single-day price × days × quantity − coupon, shown as 0 when negative. The fields
 * num, price, day_num, quan, coupon_id and memo are shared: jiSuanPrice reads them, and so does
 * the worker thread in submit. submit sends the order off the main thread and posts the response
 * code and JSON to processHandlerMsg, which opens the order detail page on success. initValues
 * reads views bound in initView.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.ZuCheDetailModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 *
 * 租车预定页面
 *
 */
public class MtjZuCheYuDingActivity extends HHBaseActivity implements View.OnClickListener {

    /**
     * Message `what` used for the order result in processHandlerMsg.
     */
    private static final int GET_DATA = 0;
    private ImageView imageView,cutImageView,addImageView;
    private TextView nameTextView,pinpaiTextView,xinghaoTextView,pailiangTextView,danriTextView,timeTextView,tianshuTextView,quanTextView,priceTextView,numTextView,sureTextView;
    private EditText memoEditText;
    /**
     * Quantity, starting at 1; the minus button never lowers it below 1.
     */
    private int num = 1;
    /**
     * Single-day price parsed from the model's string, with 0 passed as the fallback.
     */
    private float price = 0.00f;
    /**
     * Number of rental days, taken from the "time_chang" extra with 1 as the fallback.
     */
    private int day_num  = 1;
    /**
     * Coupon discount; it stays 0 until a coupon is returned from MyCouponActivity.
     */
    private float quan = 0.00f;
    /**
     * Sent as "0" with the order when no coupon has been chosen.
     */
    private String coupon_id = "0";
    /**
     * Order note; it stays empty unless the user typed something before submitting.
     */
    private String memo = "";
    private ZuCheDetailModel model;
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_zuche_yuding,null);
        imageView = getViewByID(view, R.id.iv_zuche_image);//图片
        nameTextView =  getViewByID(view, R.id.tv_zuche_yuding_name);//名称
        pinpaiTextView =  getViewByID(view, R.id.tv_zuche_yuding_pinpai);//品牌
        xinghaoTextView =  getViewByID(view, R.id.tv_zuche_yuding_xinghao);//型号
        pailiangTextView =  getViewByID(view, R.id.tv_zuche_yuding_pailiang);//排量

        danriTextView =  getViewByID(view, R.id.tv_zuche_yuding_zujin);//单日租金价格
        timeTextView =  getViewByID(view, R.id.tv_zuche_yuding_time);//起止时间
        tianshuTextView =  getViewByID(view, R.id.tv_zuche_yuding_tianshu);//天数

        quanTextView =  getViewByID(view, R.id.tv_meishi_buy_quan);//优惠券
        priceTextView =  getViewByID(view, R.id.tv_price);//总价格
        sureTextView =  getViewByID(view, R.id.tv_zuche_yuding);//提交预定

        memoEditText =  getViewByID(view, R.id.et_beizhu);//备注

        cutImageView =  getViewByID(view, R.id.iv_cut);//减
        numTextView =  getViewByID(view, R.id.tv_meishi_buy_num);//数量
        addImageView =  getViewByID(view, R.id.iv_add);//加
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.yuding);
        // The caller must put a ZuCheDetailModel under "model"; the lines below use it without a
        // null check.
        model = (ZuCheDetailModel) getIntent().getSerializableExtra("model");
        price = TurnsUtils.getFloat(model.getSingle_day_price(),0);
        // The same "time_chang" string is shown as text at the day-count label and parsed here for
        // the arithmetic.
        day_num = TurnsUtils.getInt(getIntent().getStringExtra("time_chang"),1);
        CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), imageView);//图片
        nameTextView.setText(model.getCar_rental_name());//名称
        pinpaiTextView.setText(model.getCar_brand_name());//品牌
        xinghaoTextView.setText(model.getCar_type_name());//型号
        pailiangTextView.setText(model.getDisplacement());//排量
        danriTextView.setText(model.getSingle_day_price());//单日租金价格
        timeTextView.setText(String.format(getString(R.string.qizhi_shijian),getIntent().getStringExtra("start_time") , getIntent().getStringExtra("end_time")));//起止时间
        tianshuTextView.setText(getIntent().getStringExtra("time_chang")+ getString(R.string.tian));//天数
        // Shows the first total with quantity 1 and no coupon.
        jiSuanPrice();
    }

    @Override
    public void initListeners() {
        cutImageView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        quanTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_cut://减
                // Quantity 1 is the floor, so a tap at 1 returns without recomputing.
                if(num==1){
                    return;
                }
                num--;
                jiSuanPrice();
                break;
            case R.id.iv_add://加
                num++;
                jiSuanPrice();
                break;
            case R.id.tv_meishi_buy_quan://优惠券
                Intent intent = new Intent(getPageContext(), MyCouponActivity.class);
                intent.putExtra("isChoose", true);
                // Passes the total before the coupon as a string, e.g. price 100, 3 days, quantity
                // 2 gives "600.0".
                intent.putExtra("amount",price*day_num*num+"");
                // Request code 1001 is matched in onActivityResult to read the chosen coupon.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_zuche_yuding://提交预定
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves the previous coupon id and discount in place.
        if (RESULT_OK == resultCode && requestCode == 1001) {
            // 获取选中的优惠券id和优惠金额
            coupon_id = data.getStringExtra("id");
            quan = TurnsUtils.getFloat(data.getStringExtra("youhui"),0);
            quanTextView.setText(getString(R.string.rmb)+ quan);
            jiSuanPrice();
        }
    }

    /**
     * Recomputes the total from the shared fields, e.g. 100 × 3 × 1 − 50 shows "250.0", while 100
     * × 3 × 1 − 350 is negative and shows "0".
     */
    private void jiSuanPrice() {
        numTextView.setText(num+"");
        if (price*day_num*num-quan<0){
            priceTextView.setText(Html.fromHtml(String.format(getString(R.string.zong_jia),"0")));
        }else {
            priceTextView.setText(Html.fromHtml(String.format(getString(R.string.zong_jia),price*day_num*num-quan+"")));
        }
    }

    private void submit() {
        // Only a non-empty note replaces memo; otherwise the previous value is sent.
        if (!TextUtils.isEmpty(memoEditText.getText().toString())){
            memo = memoEditText.getText().toString();
        }
        // The dialog stays up until processHandlerMsg dismisses it when the result arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call blocks, so it runs on this worker thread; it sends the current
                // user's id as well as the model's user id.
                String json = MtjDataManager.getZuCheBuyData(model.getCar_rental_id(), num+"", getIntent().getStringExtra("start_time"),
                        getIntent().getStringExtra("end_time"), memo, UserInfoUtils.getUserId(getPageContext()),model.getUser_id(), coupon_id);
                // A code of -1 is treated as a network failure in processHandlerMsg.
                int responceCode = JsonParse.getResponceCode(json);
                Message handlerMessage = getNewHandlerMessage();
                handlerMessage.what = GET_DATA;
                handlerMessage.arg1 = responceCode;
                handlerMessage.obj=json;
                sendHandlerMessage(handlerMessage);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed first so the dialog closes whatever the response code is.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_DATA:
                String result = msg.obj.toString();
                int responceCode = msg.arg1;
                switch (responceCode) {
                    // Code 100 means the order was placed: the page shows the server message,
                    // opens the order detail with order_id and type "1", and finishes so Back does
                    // not return to this form.
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), JsonParse.getParamInfo(result,"message"));
                        String need_pay_price = JsonParse.getResult(result, "result", "need_pay_price");
                        String coupon_fees = JsonParse.getResult(result, "result", "coupon_fees");
                        String order_sn = JsonParse.getResult(result, "result", "order_sn");
                        String order_id = JsonParse.getResult(result, "result", "order_id");
                        Intent intent1 = new Intent(getPageContext(), CarRentalOrderDetailActivity.class);
                        intent1.putExtra("orderId",order_id);
                        intent1.putExtra("type", "1");
                        startActivity(intent1);
                        finish();
                        break;
                    // -1 shows the generic network error instead of a server message.
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // Any other code shows the server's own message, and the user stays on the
                    // form.
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), JsonParse.getParamInfo(result,"message"));
                        break;
                }
                break;
        }
    }

}
