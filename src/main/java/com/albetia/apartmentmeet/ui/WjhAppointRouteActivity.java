/*
 * Confirms a route booking. It shows the route picture, name and description from the intent, and
 * collects a departure date, a traveller count with one name row per traveller, a mobile number
 * and a remark, while showing the running total. The date comes back from
 * WjhChooseRouteDateListActivity through onActivityResult. The plus and minus buttons change the
 * count and the rows together and recompute the price. addRouteOrder validates the form and
 * submits it on a worker thread; code 100 is posted as ADD_ORDER with the order details in a
 * Bundle, and processHandlerMsg then opens RouteOrderDetailActivity and closes this page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 预约路线---确认订单页面
 *
 */
public class WjhAppointRouteActivity extends HHBaseActivity implements View.OnClickListener {


    private ImageView imageView;
    private TextView numTextView;
    private TextView nameTextView;
    private TextView descTextView;
    private TextView chooseDateTextView;
    private ImageView reduceImageView;
    private ImageView addImageView;
    private LinearLayout personInfoLayout;

    private EditText telEditText;
    private EditText memoEditText;
    private TextView totalPriceTextView;
    private TextView sureTextView;
    /**
     * CHOOSE_DATE is an activity request code, and ADD_ORDER is a handler message type.
     */
    private static final int CHOOSE_DATE = 0;
    private static final int ADD_ORDER = 1;

    private LinearLayout chooseDateLayout;

    @Override
    public View initView() {
        View contentView = View.inflate(getPageContext(), R.layout.wjh_activity_appoint_route, null);
        imageView = getViewByID(contentView,R.id.img_ar);
        nameTextView = getViewByID(contentView,R.id.tv_ar_name);
        descTextView = getViewByID(contentView,R.id.tv_ar_content);
        chooseDateLayout = getViewByID(contentView, R.id.ll_ar_choose_date);
        chooseDateTextView = getViewByID(contentView,R.id.tv_ar_choose_date);
        reduceImageView = getViewByID(contentView,R.id.img_ar_reduce);
        addImageView = getViewByID(contentView,R.id.img_ar_add);
        numTextView = getViewByID(contentView,R.id.tv_ar_num);
        // Holds one inflated name row per traveller; addRouteOrder casts each child to
        // LinearLayout and reads its et_ar_person_name field.
        personInfoLayout = getViewByID(contentView,R.id.ll_ar_person_info);
        telEditText = getViewByID(contentView,R.id.et_ar_tel);
        memoEditText = getViewByID(contentView,R.id.et_ar_memo);
        totalPriceTextView = getViewByID(contentView, R.id.tv_ar_total_price);
        sureTextView = getViewByID(contentView,R.id.tv_ar_sure_order);
        return contentView;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.ar_appoint_at_once);//标题

        //路由图片
        String img = getIntent().getStringExtra("img");
        CommonUtils.setGildeImage(R.drawable.default_img, img, imageView);


        //路由名称
        String name = getIntent().getStringExtra("name");
        nameTextView.setText(name);

        //描述
        String desc = getIntent().getStringExtra("desc");
        descTextView.setText(desc);



        // Adds the first traveller row, which also computes the initial total from the count
        // shown.
        addPersonInfo();


    }

    @Override
    public void initListeners() {
        chooseDateLayout.setOnClickListener(this);
        reduceImageView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    private void addRouteOrder(){
        final String route_id = getIntent().getStringExtra("route_id");
        final String total_num = numTextView.getText().toString().trim();
        // go_date is the text placed in chooseDateTextView by onActivityResult, so it stays empty
        // until a date is picked.
        final String go_date = chooseDateTextView.getText().toString().trim();
        final String is_limit_time;
        String go_time = "";
        if(TextUtils.isEmpty(go_date)){
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.please_choose_go_date);
            return;
        }

        // Walks the rows in order, stops at the first empty name, and joins the names with commas
        // into go_time; names "A", "B", "C" give "A,B,C".
        for(int i = 0; i < personInfoLayout.getChildCount(); i++){
            LinearLayout view = (LinearLayout) personInfoLayout.getChildAt(i);
            EditText text = HHViewHelper.getViewByID(view, R.id.et_ar_person_name);
            String name = text.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_go_person_name);
                return;
            }
            if(!TextUtils.isEmpty(go_time)){
                name = go_time + "," + name;
            }
            go_time = name;
        }

        final String go_telphone = telEditText.getText().toString().trim();
        if(TextUtils.isEmpty(go_telphone)){
            HHTipUtils.getInstance().showToast(getPageContext(),R.string.input_login_name);
            return;
        }
        if(!HHFormatUtils.isMobile(go_telphone)){
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
            return;
        }

        // The joined names are copied into a final local because the anonymous Runnable can only
        // capture final or effectively final variables, and go_time is reassigned in the loop.
        final String go_time_str = go_time;
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        final String remark = memoEditText.getText().toString().trim();
        // The same is_rush flag also changes the price computed in calculateTotalMoney.
        if(getIntent().getBooleanExtra("is_rush",false)){
            is_limit_time = "1";
        }else{
            is_limit_time = "0";
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = WjhDataManager.addRouteOrder(route_id, total_num, go_date, go_telphone, go_time_str, user_id, remark, is_limit_time);
                int responseCode = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                // On code 100 the order number, order id and server message travel in a Bundle;
                // any other code, -1 included, goes through HandlerUtils.sendHandlerErrorMsg.
                if(responseCode == 100){
                    String order_sn = JsonParse.getResult(json, "result", "order_sn");
                    String order_id = JsonParse.getResult(json, "result", "order_id");
                    Message msg = getNewHandlerMessage();
                    msg.what = ADD_ORDER;
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn",order_sn);
                    bundle.putString("order_id",order_id);
                    bundle.putString("hint", message);
                    msg.obj = bundle;
                    sendHandlerMessage(msg);
                }else{
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responseCode, message);
                }
            }
        }).start();
    }

    /**
     * 加入一个要前往人的信息
     */
    private void addPersonInfo(){
        View addView = View.inflate(getPageContext(), R.layout.wjh_item_appoint_route_add_person, null);

        TextView goPersonOrderTextView = getViewByID(addView,R.id.tv_ar_go_person_order);
        // The new row is labelled with its 1-based position and appended at the end; with two rows
        // present, the label gets "3".
        int childCount = personInfoLayout.getChildCount();
        goPersonOrderTextView.setText(String.format(getString(R.string.ar_formate_person_order),(childCount + 1) + ""));
        personInfoLayout.addView(addView, childCount);

        // Callers update numTextView before this runs, so the total uses the new count.
        calculateTotalMoney();
    }


    private void calculateTotalMoney(){
        String total_num = numTextView.getText().toString().trim();
        // An unparsable count falls back to 1, and a missing or unparsable price falls back to 0.
        int total_int = TurnsUtils.getInt(total_num, 1);
        String total_price;
        // With is_rush set, one traveller is not charged: a count of 3 at price "50" gives 2 × 50
        // = 100, shown with two decimals, while without it the same inputs give 150.
        if(getIntent().getBooleanExtra("is_rush",false)){
            total_price = TurnsUtils.setDecimalCount((total_int - 1) * TurnsUtils.getFloat(getIntent().getStringExtra("price"),0f), 2);
        }else{
            total_price = TurnsUtils.setDecimalCount((total_int) * TurnsUtils.getFloat(getIntent().getStringExtra("price"),0f), 2);
        }
        String price_str = String.format(getString(R.string.rd_format_price), total_price);
        // The format string goes through Html.fromHtml, so markup in the rd_format_price resource
        // is rendered.
        totalPriceTextView.setText(Html.fromHtml(price_str));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == CHOOSE_DATE){
            // Requires data to be non-null whenever the date page returns OK; the chosen date
            // arrives under the "date" extra.
            String date = data.getStringExtra("date");
            chooseDateTextView.setText(date);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_ar_choose_date://选择出行日期
                Intent dateIntent = new Intent(getPageContext(), WjhChooseRouteDateListActivity.class);
                // The date list page receives the same route_id that this page got in its intent.
                dateIntent.putExtra("route_id", getIntent().getStringExtra("route_id"));
                startActivityForResult(dateIntent, CHOOSE_DATE);
                break;
            case R.id.img_ar_reduce://减一
                String reduce_num = numTextView.getText().toString().trim();
                int reduce_int = TurnsUtils.getInt(reduce_num, 1);
                // The count never drops below 1, and each decrement removes the last name row so
                // rows and count stay in step.
                if(reduce_int > 1){
                    numTextView.setText((reduce_int - 1) + "");
                    personInfoLayout.removeViewAt(personInfoLayout.getChildCount() - 1);
                    calculateTotalMoney();
                }
                break;
            case R.id.img_ar_add:
                String add_num = numTextView.getText().toString().trim();
                int add_int = TurnsUtils.getInt(add_num, 1);
                // The count is raised before addPersonInfo so the total it computes uses the new
                // value.
                numTextView.setText((add_int + 1) + "");
                addPersonInfo();
                break;
            case R.id.tv_ar_sure_order://确认提交订单
                addRouteOrder();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case ADD_ORDER:
                Bundle bundle = (Bundle) msg.obj;
                HHTipUtils.getInstance().showToast(getPageContext(), bundle.getString("hint"));
                Intent jumpIntent = new Intent(getPageContext(), RouteOrderDetailActivity.class);
                jumpIntent.putExtra("order_id", bundle.getString("order_id"));
                jumpIntent.putExtra("type", "1");
                // RESULT_OK is set before finishing, so a caller that started this page for a
                // result receives it; the detail page opens with the order id and type "1".
                setResult(RESULT_OK);
                startActivity(jumpIntent);
                finish();
                break;
            case 100:
                // An arg1 of -1 shows the generic network error; otherwise obj is shown as the
                // server's message string.
                if(msg.arg1 != -1){
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }else{
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }
}
