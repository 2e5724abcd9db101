/*
 * Lets the user pick a date and enter a number for one record, submits both, and closes with
 * RESULT_OK on success. The intent's "key_id" names the record, and "type" switches the labels and
 * hints between house number (1, the default) and car number. The date popup fills dateTextView;
 * update then checks both fields and sends them from a worker thread, and processHandlerMsg
 * reports the server's answer.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.wheelview.TimePopupWindow;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.Date;

/**
 *
 * 修改日期及门牌号或车牌号的页面
 *
 */

public class UpdateDateActivity extends HHBaseActivity{

    private TextView dateTextView , nameTextView , sureTextView;
    private EditText numEditText;
    /**
     * 这个用来标记是修改门牌号还是车牌号  1是门牌号
     */
    private int type = 1;
    private String key_id = "";

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_update_date, null);
        dateTextView = getViewByID(view, R.id.tv_choose_date);
        nameTextView = getViewByID(view, R.id.tv_num_name);
        numEditText = getViewByID(view, R.id.et_num);
        sureTextView = getViewByID(view, R.id.tv_sure);
        return view;
    }

    @Override
    public void initValues() {
        key_id = getIntent().getStringExtra("key_id");
        // A missing extra falls back to 1; any other value selects the car number labels.
        type = getIntent().getIntExtra("type" , 1);
        if (type == 1){
            setPageTitle(R.string.house_num);
            nameTextView.setText(getString(R.string.house_num));
            numEditText.setHint(R.string.hint_house_num);
        }else{
            setPageTitle(R.string.car_num);
            nameTextView.setText(getString(R.string.car_num));
            numEditText.setHint(R.string.hint_car_num);
        }

    }

    @Override
    public void initListeners() {
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTimeWindow();
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
    }
    /**
     * 显示选择日期的弹窗
     */
    private void showSelectTimeWindow() {
        TimePopupWindow pwTime = new TimePopupWindow(getPageContext(), TimePopupWindow.Type.YEAR_MONTH_DAY);
        pwTime.setRange(1970, 2030);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = HHFormatUtils.convertToString(date, "yyyy-MM-dd");
                Date nowDate = new Date();
                String nowTime = HHFormatUtils.convertToString(nowDate, "yyyy-MM-dd");
                // Dates before now are rejected unless they fall on today. A picked date of today
                // usually lies before the current time, so the formatted yyyy-MM-dd strings are
                // compared to let it through.
                if (date.before(nowDate) && !nowTime.equals(time)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_time_error);
                    return;
                }
                dateTextView.setText(time);
            }
        });
        // The popup opens at the bottom of the page with today's date preset.
        pwTime.showAtLocation(getBaseBottomLayout(), Gravity.BOTTOM, 0, 0, new Date());
    }

    /**
     * 提交数据
     */
    private void update(){
        final String date = dateTextView.getText().toString();
        // The label is only filled by an accepted pick, so an empty label means no date has been
        // chosen yet.
        if (TextUtils.isEmpty(date)){
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_choose_date);
            return;
        }
        String num = numEditText.getText().toString().trim();
        if (TextUtils.isEmpty(num)){
            int msgRes = type == 1 ? R.string.hint_house_num : R.string.hint_car_num;
            HHTipUtils.getInstance().showToast(getPageContext(), msgRes);
            return;
        }
        // Parsed with 0 as the given default, then sent as a string together with the type and the
        // fixed value "0.00".
        final int number = TurnsUtils.getInt(num, 0);
        // Shown before the request starts and dismissed in processHandlerMsg when the worker's
        // reply arrives.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //修改日期
                String json = MtjDataManager.updateDate(key_id , date, type + "" , number + "" , "0.00");
                int code = JsonParse.getResponceCode(json);
                //往主线程中发送一个消息
                Message msg = getNewHandlerMessage();
                // what 0 tags the submit reply; arg1 carries the response code and obj the server
                // message for processHandlerMsg.
                msg.what = 0;
                msg.arg1 = code;
                msg.obj = JsonParse.getParamInfo(json, "message");
                sendHandlerMessage(msg);
            }
        }).start();

    }

    @Override
    public void processHandlerMsg(Message msg) {
        //隐藏弹框
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case 0:
                // Only code 100 closes the page with RESULT_OK. -1 shows the network error text,
                // and any other code shows the server message and leaves the form open for another
                // try.
                switch (msg.arg1){
                    case -1: //处理网络失败
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        setResult(RESULT_OK);
                        finish();
                        break;
                    default: //其他非预期错误
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        break;
                }
                break;
        }
    }
}
