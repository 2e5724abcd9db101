/*
 * Shows a paged list of membership card levels for the current user and lets the user claim one.
 * The base refresh-list activity calls getListDataInThread for each page, and instanceAdapter
 * wraps the rows in an adapter whose click callback picks the path. A level that needs no further
 * recharge is claimed through addCard, whose worker thread posts the server reply to the handler.
 * Any other level opens RechargeActivity. processHandlerMsg shows the outcome as a toast and, on a
 * successful claim, closes the page with RESULT_OK; the top-bar more button opens a help page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.GetMembershipCardAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.GetMembershipCardModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.List;

/**
 * 获取会员卡
 */
public class GetMembershipCardActivity extends HHBaseRefreshListViewActivity<GetMembershipCardModel> implements View.OnClickListener {

    /**
     * Handler what code for a successful claim; processHandlerMsg matches on it to close the page.
     */
    private static final int ADD_CARD = 0;

    /**
     * Card level picked in the adapter click, kept in a field so the worker thread started by
     * addCard can read it when it runs.
     */
    private String card_level_id;
    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.card_title);
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        avalibleManager.getMoreTextView().setText(R.string.card_title_right);
        avalibleManager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        avalibleManager.getMoreTextView().setTextSize(14f);
        // The listener is on the more layout rather than the text view, so onClick dispatches on
        // that layout's id.
        avalibleManager.getMoreLayout().setOnClickListener(this);

    }

    @Override
    protected List<GetMembershipCardModel> getListDataInThread(int page) {

        String userId = UserInfoUtils.getUserId(getPageContext());
        String result = LydDataManager.getCard(userId, page+"");
        // The response is parsed into models under the "code" and "result" keys; the page number
        // is sent as a string, e.g. page 2 becomes "2".
        List<GetMembershipCardModel> list = HHModelUtils.getModelList("code", "result", GetMembershipCardModel.class, result, true);
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(final List<GetMembershipCardModel> list) {
        GetMembershipCardAdapter adapter = new GetMembershipCardAdapter(getPageContext(),list);
        adapter.setClickListener(new AdapterClickListener() {
            @Override
            public void onAdapterClick(int position, View view) {
                String need_recharge_amount = list.get(position).getNeed_recharge_amount();
                // This is an exact string match, so only "0.00" counts as nothing to recharge. For
                // example, "25.00", or even "0", opens the recharge page with that text passed as
                // recharge_amount.
                if ("0.00".equals(need_recharge_amount)){
                    card_level_id = list.get(position).getCard_level_id();
                    addCard();
                }else{
                    Intent intent =new Intent(getPageContext(),RechargeActivity.class);
                    // from is 3 here, while GetSpecialCardIdActivity sends 2, so RechargeActivity
                    // gets a different value from each caller.
                    intent.putExtra("from",3);
                    intent.putExtra("recharge_amount",list.get(position).getNeed_recharge_amount());
                    intent.putExtra("pay_mark","0");
                    intent.putExtra("is_use_banlance","1");
                    startActivity(intent);
                }
            }
        });

        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

    }

    /**
     * Runs the network call on a new thread. Code 100 is posted with ADD_CARD and the server
     * message; any other code goes to the error helper with the parsed message.
     */
    private void  addCard(){
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = LydDataManager.addCard(user_id, card_level_id);
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                if(responceCode == 100){
                    HandlerUtils.sendHandlerMessage(getHandler(), ADD_CARD, responceCode,  JsonParse.getParamInfo(result, "message"));
                }else{
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.hh_ll_top_more:
                    Intent intent2 =new Intent(getPageContext(),WebViewHelperActivity.class);
                    intent2.putExtra("title",getString(R.string.card_level_desc));
                    intent2.putExtra("helper_id","4");
                    startActivity(intent2);
                break;
        }
    }
    @Override
    public void processHandlerMsg(Message msg){
        super.processHandlerMsg(msg);
        // Any progress dialog is dismissed before every message is handled, whatever its what
        // code.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what){
            case ADD_CARD:
                        // msg.obj is the server message string that addCard parsed from the reply.
                        HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                        // RESULT_OK lets the caller refresh after a card is
                        // added.
                        setResult(RESULT_OK);
                        finish();
                break;
            // Handles messages whose what is 100: an arg1 of -1 shows the generic network-error
            // text, and any other arg1 shows msg.obj.
            case 100:
                if(msg.arg1 != -1){
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }else{
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }
}
