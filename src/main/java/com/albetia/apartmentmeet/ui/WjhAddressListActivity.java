/*
 * Shows the signed-in user's delivery addresses in a refreshable list and lets the user add, edit,
 * delete or mark one as default. When started with the isChooseAddress extra set, it instead
 * returns the tapped address to the caller. The base list activity calls getListDataInThread off
 * the main thread to fetch rows and instanceAdapter to wrap them, and row buttons reach this class
 * through onAdapterClick. Delete and set-default run on worker threads that post a Message with
 * the action as what, the server code as arg1 and the row index as arg2, and processHandlerMsg
 * applies the outcome. Add and edit open WjhAddressAddActivity for a result and reload from page 1
 * when it returns OK.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhAddressListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhAddressListModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表页面
 *
 */
public class WjhAddressListActivity extends HHBaseRefreshListViewActivity<WjhAddressListModel>
        implements View.OnClickListener,AdapterClickListener {


    /**
     * Kept so the delete path can call notifyDataSetChanged after removing a row from the page
     * data list.
     */
    private WjhAddressListAdapter adapter;
    /**
     * ADDRESS_ADD and ADDRESS_EDIT are activity request codes, while ADDRESS_DElETE and
     * ADDRESS_SET_DEFAULT are handler message types; the two pairs travel on separate channels, so
     * values only need to differ within each pair.
     */
    private static final int ADDRESS_ADD = 0;
    private static final int ADDRESS_EDIT = 1;
    private static final int ADDRESS_DElETE = 2;
    private static final int ADDRESS_SET_DEFAULT = 3;

    @Override
    protected void loadActivityInfo() {
        // 标题
        setPageTitle(R.string.receive_address_manager);
        // The cast requires the top bar to use the default manager; the add icon is drawn left of
        // the bar's "more" text, and taps on its layout go to onClick.
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        TextView moreTextView = manager.getMoreTextView();
        moreTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.black_add, 0, 0, 0);
        View moreLayout = manager.getMoreLayout();
        moreLayout.setOnClickListener(this);
    }

    @Override
    public View initView() {
        return super.initView();
    }

    @Override
    public void initValues() {
        super.initValues();
        getPageListView().setDividerHeight(0);
        getPageListView().setBackgroundColor(ContextCompat.getColor(getPageContext(),R.color.background));
    }

    @Override
    protected List<WjhAddressListModel> getListDataInThread(int pageIndex) {
        // The response is parsed with "code" as the status key and "result" as the array key into
        // WjhAddressListModel items; pageIndex is not sent, so each call requests the user's whole
        // list.
        String key = "code";
        String json = "result";
        Class<WjhAddressListModel> clazz = WjhAddressListModel.class;
        // 获取当前用户的user_id;
        String user_id = UserInfoUtils.getUserInfo(getPageContext(), "user_id");
        String json_str = WjhDataManager.getAddressList(user_id);
        List<WjhAddressListModel> addressList = HHModelUtils.getModelList(key, json, clazz, json_str, true);
        return addressList;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<WjhAddressListModel> list) {
        // Choose mode defaults to false when the extra is absent; onItemClick reads the same flag
        // again.
        boolean isChooseAdress = getIntent().getBooleanExtra("isChooseAddress", false);
        adapter = new WjhAddressListAdapter(getPageContext(), list,isChooseAdress);
        return adapter;
    }

    /**
     * Asks for confirmation first; only the confirm button goes on to deleteAddress, and both
     * buttons dismiss the dialog before anything else.
     */
    private void deleteDialog(final int position) {
        DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.is_del), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                deleteAddress(position);
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

    private void deleteAddress(final int position) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deling);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The id is read on the worker thread from the current page data list, and the
                // same position goes back in arg2 so the handler removes that index.
                String delete_id = getPageDataList().get(position).getId();
                String json_str = WjhDataManager.deleteAddress(delete_id);
                int responceCode = JsonParse.getResponceCode(json_str);
                Message msg = getNewHandlerMessage();
                msg.what = ADDRESS_DElETE;
                msg.arg1 = responceCode;
                msg.arg2 = position;
                sendHandlerMessage(msg);
            }
        }).start();
    }


    private void setDefaultAddress(final int position) {
        // user_id and address_id are read on the UI thread and captured as finals for the worker.
        final String user_id = UserInfoUtils.getUserInfo(getPageContext(), "user_id");
        final String address_id = getPageDataList().get(position).getId();
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.operting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json_str = WjhDataManager.setDefaultAddress(user_id, address_id);
                int responceCode = JsonParse.getResponceCode(json_str);
                Message msg = getNewHandlerMessage();
                msg.what = ADDRESS_SET_DEFAULT;
                msg.arg1 = responceCode;
                msg.arg2 = position;
                sendHandlerMessage(msg);
            }
        }).start();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add or edit page triggers a reload; setting page index 1
        // before switching to LOADING makes the list fetch again from the first page.
        if (resultCode == RESULT_OK) {
            if (requestCode == ADDRESS_ADD||requestCode == ADDRESS_EDIT) {
                //刷新列表
                setPageIndex(1);
                changeLoadState(HHLoadState.LOADING);
            }

        }
    }

    @Override
    protected int getPageSize() {
        return 30;// 设置页面的显示数量
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isChooseAdress = getIntent().getBooleanExtra("isChooseAddress", false);
        if (isChooseAdress) {
            Intent intent = new Intent();
            // List positions include header views, so the header count is subtracted to index the
            // data list; with one header, a tap at position 1 selects item 0. The cast requires
            // WjhAddressListModel to implement Serializable.
            WjhAddressListModel model = getPageDataList().get(position - getPageListView().getHeaderViewsCount());
            intent.putExtra("model",(Serializable) model);
            // The caller receives the chosen address under the "model" extra with RESULT_OK, and
            // this page closes.
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    @Override
    public void onAdapterClick(int pos, View view) {
        // pos comes from the adapter and is used directly as a data list index, with no header
        // offset.
        int id = view.getId();
        switch (id){
            case R.id.tv_address_default://设为默认
                setDefaultAddress(pos);
                break;
            case R.id.tv_address_edit://编辑
                Intent editIntent = new Intent(getPageContext(), WjhAddressAddActivity.class);
                editIntent.putExtra("isEdit",true);
                // The edit page gets isEdit true and the address id rather than the whole model,
                // and reports back under ADDRESS_EDIT.
                editIntent.putExtra("id",getPageDataList().get(pos).getId());
                startActivityForResult(editIntent, ADDRESS_EDIT);
                break;
            case R.id.tv_address_del://删除
                deleteDialog(pos);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.hh_ll_top_more:
                Intent intent=new Intent(getPageContext(),WjhAddressAddActivity.class);
                startActivityForResult(intent, ADDRESS_ADD);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Dismissing first clears the progress dialog shown by either worker, whatever the message
        // type.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case ADDRESS_SET_DEFAULT:
                // arg1 is the response code from JsonParse: -1 shows the network error, 100 is
                // success, and any other value counts as failure.
                switch (msg.arg1) {
                    case -1:
                        // 网络连接失败
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                        break;
                    case 100:
                        // 连接成功返回值是100
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.set_success);
                        //刷新列表
                        setPageIndex(1);
                        changeLoadState(HHLoadState.LOADING);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.set_failed);
                        break;
                }
                break;
            case ADDRESS_DElETE:
                switch (msg.arg1) {
                    case -1:
                        // 网络存在错误
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                        break;
                    case 100:
                        // 删除成功
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                        // arg2 is the row index sent by deleteAddress; once the last row is
                        // removed the page switches to the empty state.
                        getPageDataList().remove(msg.arg2);
                        adapter.notifyDataSetChanged();
                        if(getPageDataList().size()==0) {
                            changeLoadState(HHLoadState.NODATA);
                        }
                        break;
                    default:
                        // 删除失败
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_fa);
                        break;
                }
                break;


        }
    }
}
