/*
 * Lists the user's bank cards page by page, 30 per page, on top of the base list activity, which
 * calls getListDataInThread and instanceAdapter. The top bar's add button opens BankAddActivity,
 * and a RESULT_OK return reloads from page 1. Each row has a swipe delete item that calls
 * delBankCard, which sends the delete on a worker thread. processHandlerMsg removes the row whose
 * id matches once the server answers 100.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.BankCardListAdapter;
import com.albetia.apartmentmeet.data.BankCardManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.BankCardListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.albetia.hhbaseutils.view.swipe.SwipeMenu;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuCreator;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuItem;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.List;

/**
 * 银行卡信息页面
 */
public class BankCardListActivity extends HHBaseListViewActivity<BankCardListModel> {

    private TextView bankCardTextView;
    /**
     * Created in instanceAdapter and kept so the delete handler can refresh the rows.
     */
    private BankCardListAdapter bankCardListAdapter;

    /**
     * Activity request code for adding a card.
     */
    private static final int START_FOR_ADD = 0x00;
    /**
     * Handler message code for the delete result.
     */
    private static final int DELETE_BANK = 0X00;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.back_card);
        // The top bar's "more" text view is reused as the add button, with an add icon on its
        // right.
        bankCardTextView = ((HHDefaultTopViewManager)
                getTopManager().getAvalibleManager()).getMoreTextView();
        bankCardTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.black_add, 0);
        bankCardTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getPageContext(), BankAddActivity.class);
                startActivityForResult(intent, START_FOR_ADD);
            }
        });
    }


    @Override
    public void initValues() {
        super.initValues();
        getPageListView().setDividerHeight(HHDensityUtils.dip2px(getPageContext(), 10));
        // Every row gets one red 70dp delete item.
        getPageListView().setMenuCreator(new SwipeMenuCreator() {

            @Override
            public boolean create(SwipeMenu menu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getPageContext());

                deleteItem.setBackground(R.color.red);
                deleteItem.setWidth(HHDensityUtils.dip2px(getPageContext(), 70));
                deleteItem.setTitle(R.string.slide_del);
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(ContextCompat.getColor(
                        getPageContext(), R.color.white));
                menu.addMenuItem(deleteItem);
                return true;
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
        getPageListView().setOnMenuItemClickListener(new SwipeRefreshListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Returning true after starting the delete.
                delBankCard(position);
                return true;
            }
        });
    }

    /**
     * 删除银行卡
     *
     * @param position
     */
    private void delBankCard(final int position) {

        // position indexes the page data list directly.
        final String bankId = getPageDataList().get(position).getBank_card_id();
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The card id is read on the main thread before this runs.
                String deleteInfo = BankCardManager.deleteBankCard(bankId);

                int code = JsonParse.getResponceCode(deleteInfo);

                Message message = getNewHandlerMessage();
                message.what = DELETE_BANK;
                message.arg1 = code;
                // The card id is carried back in obj so the row is removed only after the server
                // confirms the delete.
                message.arg2 = position;
                message.obj = new Object[]{bankId, JsonParse.getParamInfo(deleteInfo, "message")};
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * Tapping a row does nothing; rows act only through the swipe menu.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected List<BankCardListModel> getListDataInThread(int pageIndex) {
        // Fetches the given page of the current user's cards and parses the "result" array,
        // reading "code" from the response.
        String id = UserInfoUtils.getUserId(getPageContext());
        String result = BankCardManager.getBackCardInfo(id, pageIndex);
        return HHModelUtils.getModelList("code", "result", BankCardListModel.class,
                result, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<BankCardListModel> list) {
        bankCardListAdapter = new BankCardListAdapter(getPageContext(), list);
        return bankCardListAdapter;
    }

    @Override
    protected int getPageSize() {
        // Also the page size the base list uses when it pages.
        return 30;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return restarts the list at page 1, whatever the request code.
        if (resultCode == RESULT_OK) {
            setPageIndex(1);
            onPageLoad();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class handles its own messages first.
        super.processHandlerMsg(msg);
        switch (msg.what) {
            case DELETE_BANK:
                // Holds the deleted card id at index 0 and the server message at index 1.
                Object[] result = (Object[]) msg.obj;
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        // This removes the row whose card id matches the deleted card.
                        for (int i = 0; i < getPageDataList().size(); i++) {
                            // With ids A, B and C and B deleted, index 1 is removed and the loop
                            // stops at that first match.
                            if (TextUtils.equals((String) result[0], getPageDataList().get(i).getBank_card_id())) {
                                getPageDataList().remove(i);
                                break;
                            }
                        }
                        bankCardListAdapter.notifyDataSetChanged();
                        // Deleting the last card switches the page to the no-data state.
                        if (getPageDataList().size() == 0) {
                            changeLoadState(HHLoadState.NODATA);
                        }
                        HHTipUtils.getInstance().showToast(getPageContext(), result[1].toString());
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), result[1].toString());
                        break;
                }
                break;

        }
    }
}
