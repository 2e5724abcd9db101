/*
 * Lists exclusive numbers the current user can claim, paged 30 at a time, and runs a claim check
 * when a row is tapped. The adapter's click callback calls getSpecialId, which queries the server
 * on a new thread and keeps the recharge amount when the reply code is 103. It then posts the code
 * and message to the handler as APPLY_SPECIAL_ID. processHandlerMsg branches on that code: success
 * closes the page with RESULT_OK, 103 opens RechargeActivity with the stored amount, -1 shows a
 * network error, and any other code shows the server message.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.GetSpecialCardIdAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.GetSpecialCardIdModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.List;

/**
 * 领取专属号
 */
public class GetSpecialCardIdActivity extends HHBaseRefreshListViewActivity<GetSpecialCardIdModel> {

    /**
     * Handler what code for the claim reply; arg1 carries the server response code.
     */
    private static final int APPLY_SPECIAL_ID = 1;
    private TextView descTextView;
    private GetSpecialCardIdAdapter adapter;
    private String specialNo;
    /**
     * Recharge amount from the latest 103 reply. It is written on the worker thread before the
     * message is sent, so the handler reads the value that goes with that reply.
     */
    private String amount;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.card_title);
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        descTextView = avalibleManager.getMoreTextView();
        descTextView.setText(R.string.card_title_right);
        // White text here, while GetMembershipCardActivity uses black_text for the same label.
        descTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.white));
        descTextView.setTextSize(14f);
        descTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getPageContext(),WebViewHelperActivity.class);
                intent.putExtra("title",getString(R.string.card_level_desc));
                intent.putExtra("helper_id","4");
                startActivity(intent);
            }
        });

    }

    /**
     * 请求获取是否够领取
     * @param position
     */
    public void getSpecialId(final int position) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The tapped row is looked up by position in the page data list, so position must
                // index that list.
                String result = LydDataManager.specialIdIsOrNot(UserInfoUtils.getUserId(getPageContext()),getPageDataList().get(position).getSpecial_card_id());
                int responceCode = JsonParse.getResponceCode(result);
                // Only a 103 reply reads need_recharge_amount from result; every other code leaves
                // amount as it was.
                if(responceCode == 103){
                    amount =JsonParse.getResult(result,"result","need_recharge_amount");
                }
                Message msg =getNewHandlerMessage();
                msg.what =APPLY_SPECIAL_ID;
                msg.arg1= responceCode;
                msg.obj = JsonParse.getParamInfo(result, "message");
                sendHandlerMessage(msg);
            }
        }).start();

    }

    @Override
    protected List<GetSpecialCardIdModel> getListDataInThread(int page) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        String result = LydDataManager.getSpecialId(userId, page+"");
        List<GetSpecialCardIdModel> list =HHModelUtils.getModelList("code", "result", GetSpecialCardIdModel.class, result, true);
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(final List<GetSpecialCardIdModel> list) {
        adapter = new GetSpecialCardIdAdapter(getPageContext(), list);
        adapter.setClickOnitem(new AdapterClickListener() {
            @Override
            public void onAdapterClick(int position, View view) {
                getSpecialId(position);
                specialNo = list.get(position).getCard_no();
            }
        });
        return adapter;

    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
       switch (msg.what){
           case APPLY_SPECIAL_ID:
               switch (msg.arg1){
                   // Code 100 means the claim went through: toast the message, return RESULT_OK
                   // with an empty intent and close.
                   case 100:
                       HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                       Intent intent = new Intent();
                       setResult(RESULT_OK,intent);
                       finish();
                       break;
                   case 103:
                       // Example: a 103 reply with need_recharge_amount "50.00" opens the recharge
                       // page with recharge_amount "50.00", and this page stays open.
                       Intent intent1 = new Intent(getPageContext(),RechargeActivity.class);
                       intent1.putExtra("from",2);
                       intent1.putExtra("recharge_amount",amount);
                       intent1.putExtra("pay_mark","0");
                       intent1.putExtra("is_use_banlance","1");
                       startActivity(intent1);
                       break;
                   // -1 shows the local net_error string instead of msg.obj.
                   case -1:
                       HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                       break;
                   default:
                       HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                       break;
               }
               break;
       }

    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

    }
}
