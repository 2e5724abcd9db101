/*
 * Lists the houses the current user has published. A tap opens the house detail, and a long press
 * asks for confirmation, then deletes the house on a worker thread and reloads the list. The list
 * also reloads when a local "room_refresh" broadcast arrives; the receiver is registered in
 * initValues and unregistered in onDestroy. getListDataInThread stores the response code, which
 * processHandlerMsg uses to show the no-data state on 101.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.HouseManageRoomAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.stickynav.BaseRefreshListViewFragement;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

public class HouseManageRoomFragment extends BaseRefreshListViewFragement<XiangGuanJiuDianModel> implements AdapterView.OnItemLongClickListener {

    /**
     * Marks the message from delete that reports a successful removal.
     */
    private static final int DELETE_ROOM = 0x000;
    /**
     * The manager and receiver are created together in registerReceiver and kept so onDestroy can
     * unregister the same receiver.
     */
    LocalBroadcastManager manager;
    LocalReceiver localReceiver;
    private int code = 0;

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("room_refresh");
        manager = LocalBroadcastManager.getInstance(getPageContext());
        localReceiver = new LocalReceiver();
        manager.registerReceiver(localReceiver, filter);
    }

    private void unRegisterReceiver() {
        // The null check lets onDestroy run even when initValues never registered a receiver.
        if (localReceiver != null) {
            manager.unregisterReceiver(localReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    @Override
    public void initValues() {
        super.initValues();
        registerReceiver();
        getPageListView().setDividerHeight(0);
        getPageListView().setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.white));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Long presses are routed to onItemLongClick, which opens the delete confirmation.
        getPageListView().setOnItemLongClickListener(this);
    }

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<XiangGuanJiuDianModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        // Unlike the other lists, the page index is passed as an int.
        String pageInfo = ZsjDataManager.getMyHouseList(userId, pageIndex);
        code = JsonParse.getResponceCode(pageInfo);
        if (code == 100) {
            return HHModelUtils.getModelList("code", "result", XiangGuanJiuDianModel.class, pageInfo, true);
        }
        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<XiangGuanJiuDianModel> list) {
        return new HouseManageRoomAdapter(getPageContext(), list);
    }

    @Override
    protected void onItemClickListener(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            int realPosition = position - getPageListView().getHeaderViewsCount();
            Intent intent = new Intent(getPageContext(), HouseDetailActivity.class);
            intent.putExtra("house_id", getPageDataList().get(realPosition).getHouse_id());
            intent.putExtra("type", 1);
            intent.putExtra("title", getPageDataList().get(realPosition).getHouse_name());
            intent.putExtra("posi", realPosition);
            // The detail screen is started without expecting a result, so nothing is copied back
            // into the list afterwards.
            startActivity(intent);
        }
    }

    /**
     * The confirm button closes the dialog and then starts delete for the given row index; the
     * cancel button only closes the dialog.
     */
    private void deleteRoomDialog(final int posi) {
        DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_delete_room), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
                delete(posi);
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View button) {
                dialog.dismiss();
            }
        }, true);
    }

    /**
     * 删除房间
     */
    private void delete(final int posi) {
        // The progress dialog stays up until processHandlerMsg handles the result message.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The house id is read from the data list on the worker thread, using the row
                // index chosen when the dialog was shown, and "1" is sent as the third argument.
                String loginInfo = ZsjDataManager.deletePublish(UserInfoUtils.getUserId(getPageContext()), getPageDataList().get(posi).getHouse_id(),"1");
                int responceCode = JsonParse.getResponceCode(loginInfo);
                String message = JsonParse.getParamInfo(loginInfo, "message");

                // On code 100, the server message and the row index are posted as DELETE_ROOM; any
                // other code goes through HandlerUtils.
                if (responceCode == 100) {
                    Message msg = new Message();
                    msg.what = DELETE_ROOM;
                    msg.obj = message;
                    msg.arg1 = posi;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }

            }
        }).start();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions that map onto a data row open the dialog, and returning true consumes the
        // press. With one header, position 2 asks to delete row 1.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            int realPosition = position - getPageListView().getHeaderViewsCount();
            deleteRoomDialog(realPosition);
            return true;
        }
        // For a header or footer position, the list's refresh state is completed and false is
        // returned, so the press is not consumed.
        getPageListView().onRefreshComplete();
        return false;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Every message closes the progress dialog, so a failed delete also clears it.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case DELETE_ROOM:

                // After a delete, the list is reloaded from the server rather than the row being
                // removed locally.
                onPageLoad();
                break;

            case 1000:

                // Code 101 from the last page request switches the page to its no-data state.
                if (code == 101){
                    changeLoadState(HHLoadState.NODATA);
                }
                break;

        }
    }

    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "room_refresh" action triggers a reload.
            if (intent.getAction().equals("room_refresh")) {
                onPageLoad();
            }
        }
    }

    /**
     * 得到每页大小
     *
     * @return
     */
    @Override
    protected int getPageSize() {
        // Each page requests 30 rows.
        return 30;
    }
}
