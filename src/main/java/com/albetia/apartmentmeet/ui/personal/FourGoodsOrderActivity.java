/*
 * Shows an order confirmation page for one goods item and turns it into a paid order.
 * getGoodsOrderInfo loads the goods data on a worker thread into model and reports back through
 * the handler. The top and bottom views both read model, so they can only be built after a
 * successful load. Type "3" goods use a quantity and a delivery address, and all other types use a
 * start and an end date. The pay button runs addOrder, which stores the order number, total and id
 * before checkPay starts the base class's payment flow, whose getters return those stored values.
 */
package com.albetia.apartmentmeet.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.WjhAddressListModel;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.fragment.GoodsListFragment;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.GoodsInfoModel;
import com.albetia.apartmentmeet.ui.WjhAddressListActivity;
import com.albetia.apartmentmeet.ui.vip.BasePayActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.Calendar;
import java.util.Date;

/**
 * 四格商品-商品确认订单
 */
public class FourGoodsOrderActivity extends BasePayActivity implements View.OnClickListener {

    /**
     * Handler "what" codes for the two worker threads. processHandlerMsg also treats what 100 as
     * an error message, so new codes must not use 100.
     */
    private static final int MSG_GET_GOODS_ORDER_INFO = 0;
    private static final int MSG_WHAT_ADD_ORDER = 1;
    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 2;
    private TextView chooseAddressTextView;
    private LinearLayout addressLayout;
    private TextView addressNameTextView;
    private TextView addressTelTextView;
    private TextView addressTextView;
    /**
     * Total price in the bottom view. A local in addViewToTopLinearLayout reuses this name for the
     * unit price.
     */
    private TextView priceTextView;
    private LinearLayout numLayout, timeLayout;
    private TextView numTextView;
    private TextView startTimeTextView;
    private TextView endTimeTextView;
    /**
     * orderTotalFees, orderSn and orderId stay null until addOrder's worker thread gets code 100
     * and fills them in.
     */
    private String orderTotalFees;
    private String orderSn;
    /**
     * Null until getGoodsOrderInfo succeeds. onActivityResult replaces its address after the user
     * picks one.
     */
    private GoodsInfoModel model;
    private String orderId;
    private TextView showPriceTextView;
    /**
     * Both pickers are built on first use and then reused.
     */
    private TimePickerView startTimePickerView, endTimePickerView;
    /**
     * Flips on every tap of the time layout, even if the picker is cancelled, so taps alternate
     * between the start picker and the end picker.
     */
    private boolean isChooseStart = true;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.que_ren_ding_dan);
        return false;
    }

    @Override
    public void onPageLoad() {
        // The result comes back as MSG_GET_GOODS_ORDER_INFO, which sets the page load state.
        getGoodsOrderInfo();
    }

    @Override
    protected View addViewToTopLinearLayout() {
        View view = View.inflate(getPageContext(), R.layout.item_four_goods_order_top, null);
        chooseAddressTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_choose_address);
        addressLayout = (LinearLayout) getViewByID(view, R.id.ll_four_goods_order_address);
        addressNameTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_address_name);
        addressTelTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_address_tel);
        addressTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_address);
        ImageView imageView = (ImageView) getViewByID(view, R.id.iv_four_goods_order_img);
        TextView nameTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_name);

        // This local hides the field and shows the unit price from the "goodsPrice" extra, not the
        // computed total.
        TextView priceTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_price);
        ImageView minusImageView = (ImageView) getViewByID(view, R.id.iv_four_goods_order_minus);
        ImageView addImageView = (ImageView) getViewByID(view, R.id.iv_four_goods_order_add);
        numTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_num);
        numLayout = (LinearLayout) getViewByID(view, R.id.ll_four_goods_order_num);
        timeLayout = (LinearLayout) getViewByID(view, R.id.ll_four_goods_order_time);
        startTimeTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_start_time);
        endTimeTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_end_time);
        showPriceTextView = (TextView) getViewByID(view, R.id.tv_four_goods_order_show_price);
        // Needs a non-null model, so this view must be built only after the load has succeeded.
        GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.default_img, model.getGoods_img(), imageView);
        nameTextView.setText(model.getGoods_name());
        priceTextView.setText(getString(R.string.format_packet_monty_total, getIntent().getStringExtra("goodsPrice")));
        // Goods type "3" shows quantity and address, and any other type shows the start and end
        // dates. addOrder and calMoney branch on type "3" the same way.
        if ("3".equals(model.getGoods_type())) {
            //实物商品
            numLayout.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            // Uses the "buyNum" extra as the starting quantity when present, otherwise keeps the
            // layout's own text.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("buyNum"))) {
                numTextView.setText(getIntent().getStringExtra("buyNum"));
            }
        } else {
            //服务类商品
            numLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            startTimeTextView.setText(getIntent().getStringExtra("startTime"));
            endTimeTextView.setText(getIntent().getStringExtra("endTime"));
        }
        // Whether an address exists decides which is shown, the address block or the "choose
        // address" prompt.
        setAddress();
        chooseAddressTextView.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        minusImageView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        timeLayout.setOnClickListener(this);
        return view;
    }

    @Override
    protected String getPayMoney() {
        // Null until addOrder succeeds.
        return orderTotalFees;
    }

    @Override
    protected String getBalance() {
        return model.getUser_info().getUser_fees();
    }

    @Override
    protected String getPayOrderSn() {
        return orderSn;
    }

    @Override
    protected void afterPaySuccess() {
        HHActivityUtils.getInstance().closeActivity(2);
        Intent intent = new Intent(getPageContext(), OrderPaySuccessActivity.class);
        // The success page passes this id on to the order details screen.
        intent.putExtra("order_id", orderId);
        startActivity(intent);
        finish();
    }

    @Override
    protected View addViewToBottomLinearLayout() {
        View view = View.inflate(getPageContext(), R.layout.item_four_goods_order_bottom, null);
        priceTextView = (TextView) getViewByID(view, R.id.tv_four_goods_detail_total_money);
        // calMoney writes to priceTextView and to showPriceTextView from the top view, so both
        // views must exist before this call.
        calMoney();
        TextView payTextView = (TextView) getViewByID(view, R.id.tv_detail_pay);
        payTextView.setOnClickListener(this);
        return view;
    }

    @Override
    protected String getPayMark() {
        return "12";
    }

    @Override
    protected void handleAlipayPaySuccess() {


    }

    @Override
    protected void handleWechatPayResult(String data) {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_four_goods_order_choose_address:
            case R.id.ll_four_goods_order_address:
                Intent intent = new Intent(getPageContext(), WjhAddressListActivity.class);
                intent.putExtra("isChooseAddress", true);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_ADDRESS);
                break;
            case R.id.iv_four_goods_order_minus:
                // Parses the count, falling back to 1, and never goes below 1: "3" becomes "2",
                // and "1" stays "1".
                int minusNum = TurnsUtils.getInt(numTextView.getText().toString(), 1);
                if (minusNum > 1) {
                    numTextView.setText("" + (minusNum - 1));
                    calMoney();
                }
                break;
            case R.id.iv_four_goods_order_add:
                // Caps the count at goods_num, read with a fallback of 1: with stock 5, a count of
                // 5 shows a toast instead of growing.
                int addNum = TurnsUtils.getInt(numTextView.getText().toString(), 1);
                if (addNum >= TurnsUtils.getInt(model.getGoods_num(), 1)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.stock_num_less);
                } else {
                    numTextView.setText("" + (addNum + 1));
                    calMoney();
                }
                break;
            // Pay is the only path that creates the order and starts payment.
            case R.id.tv_detail_pay:
                addOrder();
                break;
            case R.id.ll_four_goods_order_time:
                if (isChooseStart) {
                    initStartTimePicker();
                } else {
                    initEndTimePicker();
                }
                isChooseStart = !isChooseStart;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return counts. The picker must put the chosen address in the "model"
        // extra, and it replaces the address on model so addOrder sends the new id.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_ADDRESS:
                    model.setUser_address((WjhAddressListModel) data.getSerializableExtra("model"));
                    setAddress();
                    break;
            }
        }
    }

    /**
     * 初始化开始时间选择器
     */
    private void initStartTimePicker() {
        // Built once. Later taps only show the picker again.
        if (startTimePickerView == null) {
            //默认选中今天
            Calendar selectDate = Calendar.getInstance();
            // Today is both the default selection and the start of the allowed range, so past days
            // cannot be picked.
            selectDate.setTime(new Date());

            //设置时间选择器可选范围的结束时间
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based and lenient, so month 12 rolls over into January of
            // the following year.
            endDate.set(2120, 12, 30);

            //创建时间选择器
            startTimePickerView = new TimePickerBuilder(getPageContext(), (date, v) -> {
                // The date is formatted and then parsed back so that both sides are compared by
                // day without time of day. A start that is not strictly before the shown end is
                // rejected, so a start equal to the end day is refused.
                String startTime = HHFormatUtils.convertToString(date, "yyyy-MM-dd");
                Date endTime = HHFormatUtils.convertToDate(endTimeTextView.getText().toString(), "yyyy-MM-dd");
                if (endTime != null) {
                    if (!HHFormatUtils.convertToDate(startTime, "yyyy-MM-dd").before(endTime)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.time_error_hint);
                        return;
                    }
                }
                startTimeTextView.setText(startTime);
                // calMoney needs both dates, so it runs only once an end date parses.
                if (endTime != null) {
                    calMoney();
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date)//这里的date就是你选择的时间。
                {
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setTitleColor(Color.rgb(32, 32, 32))
                    .setTitleText(getString(R.string.please_choose_start_time))
                    .setDividerColor(Color.GRAY)
                    .setTextColorCenter(getResources().getColor(R.color.black_text))
                    .setTitleColor(getResources().getColor(R.color.black_text))
                    .setCancelText(getString(R.string.cancel))    //设置取消按钮文字
                    .setCancelColor(getResources().getColor(R.color.gray_text))       //设置取消按钮颜色
                    .setSubmitText(getString(R.string.sure)) //确认按钮文字
                    .setSubmitColor(getResources().getColor(R.color.black_text))        //确定按钮文字颜色
                    .setBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(16)
                    .setDate(selectDate)
                    .setRangDate(selectDate, endDate)
                    .isDialog(true)
                    .build();

            Dialog mDialog = startTimePickerView.getDialog();
            if (mDialog != null) {
                // The picker container is stretched to full width with no side margins and
                // anchored to the bottom.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                startTimePickerView.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        startTimePickerView.show();
    }

    /**
     * 初始化结束时间选择器
     */
    private void initEndTimePicker() {
        if (endTimePickerView == null) {
            //默认选中今天
            Calendar selectDate = Calendar.getInstance();
            selectDate.setTime(new Date());

            //设置时间选择器可选范围的结束时间
            Calendar endDate = Calendar.getInstance();
            endDate.set(2120, 12, 30);

            //创建时间选择器
            endTimePickerView = new TimePickerBuilder(getPageContext(), (date, v) -> {
                // Mirror of the start picker: the end must be strictly after the shown start, with
                // both compared as whole days.
                String endTime = HHFormatUtils.convertToString(date, "yyyy-MM-dd");
                Date startTime = HHFormatUtils.convertToDate(startTimeTextView.getText().toString(), "yyyy-MM-dd");
                if (startTime != null) {
                    HHLog.i("yml", "startTime==" + startTime);
                    HHLog.i("yml", "date==" + date);
                    if (!HHFormatUtils.convertToDate(endTime, "yyyy-MM-dd").after(startTime)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.cost_time_is_logical);
                        return;
                    }
                }
                endTimeTextView.setText(endTime);
                // Recalculates only when a start date is present.
                if (startTime != null) {
                    calMoney();
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date)//这里的date就是你选择的时间。
                {
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel("年", "月", "日", "", "", "")
                    .setTitleColor(Color.rgb(32, 32, 32))
                    .setTitleText(getString(R.string.please_choose_end_time))
                    .setDividerColor(Color.GRAY)
                    .setTextColorCenter(getResources().getColor(R.color.black_text))
                    .setTitleColor(getResources().getColor(R.color.black_text))
                    .setCancelText(getString(R.string.cancel))    //设置取消按钮文字
                    .setCancelColor(getResources().getColor(R.color.gray_text))       //设置取消按钮颜色
                    .setSubmitText(getString(R.string.sure)) //确认按钮文字
                    .setSubmitColor(getResources().getColor(R.color.black_text))        //确定按钮文字颜色
                    .setBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(16)
                    .setDate(selectDate)
                    .setRangDate(selectDate, endDate)
                    .isDialog(true)
                    .build();

            Dialog mDialog = endTimePickerView.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                endTimePickerView.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        endTimePickerView.show();
    }

    /**
     * 获取四格商品订单页面信息
     */
    private void getGoodsOrderInfo() {
        // The user id is read on the UI thread before the worker starts.
        String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network call on the worker thread.
                String goodsOrder = IndexDataManager.getGoodsOrder(userId, getIntent().getStringExtra("goodsId"));
                int responceCode = JsonParse.getResponceCode(goodsOrder);
                // model is set only on code 100. Any other code leaves it null, and the code goes
                // to the handler in arg1.
                if (100 == responceCode) {
                    model = HHModelUtils.getModel(GoodsInfoModel.class, goodsOrder);
                }
                // Reports back through the handler instead of touching views from this thread.
                Message message = getNewHandlerMessage();
                message.what = MSG_GET_GOODS_ORDER_INFO;
                message.arg1 = responceCode;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 设置收货地址
     */
    private void setAddress() {
        // An address counts only if it exists and has a non-empty id.
        if (model.getUser_address() != null && !TextUtils.isEmpty(model.getUser_address().getId())) {
            addressLayout.setVisibility(View.VISIBLE);
            chooseAddressTextView.setVisibility(View.GONE);
            addressNameTextView.setText(model.getUser_address().getConsignee());
            addressTelTextView.setText(model.getUser_address().getTelphone());
            // The province, city, district and street parts are joined without separators.
            addressTextView.setText(model.getUser_address().getProvince_name() + model.getUser_address().getCity_name() + model.getUser_address().getDistrict_name() + model.getUser_address().getAddress());
        } else {
            addressLayout.setVisibility(View.GONE);
            chooseAddressTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建订单接口
     */
    private void addOrder() {
        HHLog.i("yml","merchant"+getIntent().getStringExtra("merchantUserId"));
        String addressId;
        String startTime;
        String endTime;
        // Goods other than type "3" send the picked dates and address id "0". Type "3" goods
        // require an address and send today as both start and end.
        if (!"3".equals(model.getGoods_type())) {
            //服务类，无地址
            startTime = startTimeTextView.getText().toString();
            endTime = endTimeTextView.getText().toString();
            addressId = "0";
        } else {
            //实物类
            if (model.getUser_address() == null || TextUtils.isEmpty(model.getUser_address().getId())) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_select_address);
                return;
            }
            addressId = model.getUser_address().getId();
            // Type "3" goods send today's date as both the start and the end.
            startTime = HHFormatUtils.convertToString(new Date(), "yyyy-MM-dd");
            endTime = HHFormatUtils.convertToString(new Date(), "yyyy-MM-dd");
        }

        // Comma-joined goods id, count and "myPrice" unit price: id 7, count 2 and price 9.9 give
        // "7,2,9.9".
        String goodsItem = model.getGoods_id() + "," + numTextView.getText().toString().trim() + "," + getIntent().getStringExtra("myPrice");

        // processHandlerMsg dismisses this dialog on every message, including the error path.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = ThirdDataManager.addOrder(addressId, goodsItem, startTime, endTime, model.getGoods_type(), getIntent().getStringExtra("merchantUserId"), UserInfoUtils.getUserId(getPageContext()),
                        getIntent().getStringExtra("merchantUserId"));
                int code = JsonParse.getResponceCode(data);
                String msg = JsonParse.getHintMsg(data);
                // The order number, total and id are stored here on the worker thread before the
                // message is posted, so checkPay sees them once it runs.
                if (code == 100) {
                    orderSn = JsonParse.getResult(data, "result", "order_sn");
                    orderTotalFees = JsonParse.getResult(data, "result", "order_total_fees");
                    orderId = JsonParse.getResult(data, "result", "order_id");
                    sendHandlerMessage(MSG_WHAT_ADD_ORDER);
                } else {
                    // Failures go through HandlerUtils and are shown by processHandlerMsg's
                    // code-100 branch.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * 计算价格
     */
    private void calMoney() {
        String moneyF;
        // Unit price from the "myPrice" extra, 0 if it does not parse.
        double price = TurnsUtils.getDouble(getIntent().getStringExtra("myPrice"), 0);
        if ("3".equals(model.getGoods_type())) {
            //实物类
            moneyF = TurnsUtils.getDecimal(price * TurnsUtils.getInt(numTextView.getText().toString().trim(), 1) + "", 2);
        } else {
            //服务类
            long day = GoodsListFragment.differentDays(HHFormatUtils.convertToDate(startTimeTextView.getText().toString(), "yyyy-MM-dd"), HHFormatUtils.convertToDate(endTimeTextView.getText().toString(), "yyyy-MM-dd"));
            moneyF = TurnsUtils.getDecimal(price * day + "", 2);
        }
        // The same total goes to both the bottom bar and the top view.
        priceTextView.setText(getString(R.string.format_packet_monty_total, moneyF));
        showPriceTextView.setText(getString(R.string.format_packet_monty_total, moneyF));
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Dismissed for every message, so both the load result and the add-order result clear any
        // progress dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case 100:
                //网络错误
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            case MSG_GET_GOODS_ORDER_INFO:
                //获取订单页信息
                switch (msg.arg1) {
                    case 100:
                        //成功
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    // Codes 100001 and -1 give the failed state. Any other non-100 code gives the
                    // no-data state.
                    case 100001:
                    case -1:
                        //网络异常
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        //失败
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case MSG_WHAT_ADD_ORDER:
                //创建订单成功
                checkPay();
                break;
        }
    }

}
