/*
 * Lists the current user's payment accounts on a paged list base class, which loads them through
 * getListDataInThread. Each row's default and delete buttons reach onAdapterClick. Those actions
 * run on worker threads and post a message with the response code in arg1 and the row position in
 * arg2. processHandlerMsg then updates the in-memory list rather than reloading it. When started
 * with is_choose true, tapping a row returns that account's id, name and number to the caller. The
 * title-bar add button opens MyAccountAddActivity, and a RESULT_OK return puts the page back into
 * its loading state.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MyAccountAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.manager.MyAccountManager;
import com.albetia.apartmentmeet.model.MyAccountModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 我的账户页面
 */
public class MyAccountListActivity extends HHBaseListViewActivity<MyAccountModel> implements AdapterClickListener {
    protected int code = 0;
    private TextView titleRightTextView;
    /**
     * Used as the request code when opening the add page; the next two are handler message codes.
     */
    private static final int ACCOUNT_FOR_ADD = 0;
    private static final int ACCOUNT_DELETE = 1;
    private static final int DEFAULT_ACCOUNT = 2;
    private MyAccountAdapter myAccountAdapter;
    /**
     * Written by the worker threads before posting, then read on the main thread in
     * processHandlerMsg.
     */
    private String message;
    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.my_account_title);
        // Assumes the top bar uses the default manager, so its right-hand text view can show the
        // add icon.
        HHDefaultTopViewManager mHHDefaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        titleRightTextView = mHHDefaultTopViewManager.getMoreTextView();
        titleRightTextView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.black_add,0);
        titleRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mAddMyAccountIntent = new Intent(getPageContext(), MyAccountAddActivity.class);
                startActivityForResult(mAddMyAccountIntent,ACCOUNT_FOR_ADD);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK && requestCode == ACCOUNT_FOR_ADD){
            // Going back to LOADING after an account is added fetches the list again.
            changeLoadState(HHLoadState.LOADING);
        }
    }

    @Override
    protected List<MyAccountModel> getListDataInThread(int pageIndex) {
        // pageIndex is ignored, so the whole list arrives in one request.
        String json = MyAccountManager.getMyAccountList(UserInfoUtils.getUserId(getPageContext()));
        return HHModelUtils.getModelList("code","result",MyAccountModel.class,json,true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MyAccountModel> mList) {
        myAccountAdapter = new MyAccountAdapter(getPageContext(),mList);
        myAccountAdapter.setAdapterClickListener(this);
        return myAccountAdapter;
    }

    @Override
    protected int getPageSize() {
        // Page size reported to the list base class.
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows are only selectable when the caller asked for a choice; otherwise the tap does
        // nothing.
        if (getIntent().getBooleanExtra("is_choose",false)){
            // Skips header rows and anything past the data, e.g. with 1 header and 3 accounts only
            // positions 1 to 3 map to indexes 0 to 2.
            if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()){
                int posi = position-getPageListView().getHeaderViewsCount();
                Intent chooseAccountIntent = new Intent();
                chooseAccountIntent.putExtra("account_id",getPageDataList().get(posi).getUser_account_id());
                chooseAccountIntent.putExtra("account_name",getPageDataList().get(posi).getCard_master());
                chooseAccountIntent.putExtra("account_num",getPageDataList().get(posi).getUser_account());
                setResult(RESULT_OK,chooseAccountIntent);
                finish();
            }
        }
    }

    @Override
    public void onAdapterClick(int position, View v) {
        switch (v.getId()){
            case R.id.tv_default_account:
                defaultMyAccount(position);
                break;
            case R.id.tv_delete_account:
                // The default account cannot be deleted; the user gets a toast and no dialog.
                if ("1".equals(getPageDataList().get(position).getIs_default())){
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.default_account_not_del);
                    return;
                }
                showDelDialog(position);

                break;
        }
    }

    public void defaultMyAccount(final int position) {
        // The id is read on the main thread before the worker starts.
        final String user_account_id = getPageDataList().get(position).getUser_account_id();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = MyAccountManager.SetDefaultMyAccount(user_account_id);
                int responceCode = JsonParse.getResponceCode(json);
                // On -1 the shared message is left unchanged, and the handler shows a network
                // error instead.
                if (responceCode != -1){
                    message = JsonParse.getParamInfo(json,"message");
                }
                Message defaultMsg = getHandler().obtainMessage();
                defaultMsg.what = DEFAULT_ACCOUNT;
                defaultMsg.arg1 = responceCode;
                defaultMsg.arg2 = position;
                sendHandlerMessage(defaultMsg);
            }
        }).start();
    }
    /** 显示删除的对话框 */
    private void showDelDialog(final int posi) {
        // Confirmation dialog: the first listener dismisses it and deletes, and the second only
        // dismisses.
        DialogUtils.showOptionDialog(getPageContext(),getString(R.string.really_hint), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
                deleteMyAccount(posi);
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
            }
        },true);
    }
    public void deleteMyAccount(final int posi) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the list row at posi from the worker thread to get the user and account
                // ids.
                String json = MyAccountManager.DeleteMyAccount(getPageDataList().get(posi).getUser_id(),
                        getPageDataList().get(posi).getUser_account_id());
                HHLog.i("Myh","result=="+json);
                int responceCode = JsonParse.getResponceCode(json);
                if (responceCode != -1){
                    message = JsonParse.getParamInfo(json,"message");
                }
                Message deleteMsg = getHandler().obtainMessage();
                deleteMsg.what = ACCOUNT_DELETE;
                deleteMsg.arg1 = responceCode;
                deleteMsg.arg2 = posi;
                sendHandlerMessage(deleteMsg);

            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class handles its own list-loading messages; the cases below handle only delete
        // and set-default results.
        super.processHandlerMsg(msg);
        switch (msg.what){
            case ACCOUNT_DELETE:
                int responceCode = msg.arg1;
                switch (responceCode) {
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), message);
                        // Removes by index (arg2); when the list becomes empty the page switches
                        // to the no-data state instead of refreshing the adapter.
                        getPageDataList().remove(msg.arg2);
                        if (getPageDataList().size()>0){
                            myAccountAdapter.notifyDataSetChanged();
                        }else {
                            changeLoadState(HHLoadState.NODATA);
                        }
                        break;
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), message);
                        break;
                }
                break;
            case DEFAULT_ACCOUNT:
                int responceDefaultCode = msg.arg1;
                switch (responceDefaultCode) {
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), message);
                        // Marks only the tapped row as default ("1") and clears all others to "0",
                        // matching the server without a reload.
                        for (int i = 0; i < getPageDataList().size(); i++){
                            if (i == msg.arg2){
                                getPageDataList().get(i).setIs_default("1");
                            }else {
                                getPageDataList().get(i).setIs_default("0");
                            }

                        }
                        myAccountAdapter.notifyDataSetChanged();
                        break;
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), message);
                        break;
                }
                break;
        }

    }
}
