/*
 * Shows the rental-car entries the signed-in user published, in a paged list that supports
 * picking, opening and deleting. getListDataInThread fetches each page by user id and page index,
 * and the MtjZuCheAdapter built in instanceAdapter is kept in a field. A tap either returns the
 * model to the calling activity (choose mode with position 3) or opens MtjZuCheXiangQingActivity
 * under request code 1000, and an OK result for that code reloads the list. A long press confirms
 * deletion, deleteHotel calls the server on a new thread, and processHandlerMsg removes the row by
 * the index in the message.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjZuCheAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.ZuCheModel;
import com.albetia.apartmentmeet.ui.MtjZuCheXiangQingActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

/**
 * 发布的租车列表
 *
 */
public class MyZuCheListFragment extends HHBaseListViewFragement<ZuCheModel> implements android.widget.AdapterView.OnItemLongClickListener {

    @Override
    protected void loadActivityInfo() {
        // Removes every child of the base top layout, leaving that area empty for this list.
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<ZuCheModel> getListDataInThread(int pageIndex) {
        String user_id = UserInfoUtils.getUserId(getPageContext());
        List<ZuCheModel> modelList = HHModelUtils.getModelList
                ("code", "result", ZuCheModel.class,
                        MtjDataManager.getMyZuCheListData(user_id, pageIndex + ""), true);
        return modelList;
    }

    /**
     * Adapter from the latest instanceAdapter call; null until the base fragment first builds the
     * list.
     */
    private MtjZuCheAdapter zuCheAdapter;
    @Override
    protected BaseAdapter instanceAdapter(List<ZuCheModel> list) {
        zuCheAdapter = new MtjZuCheAdapter(getPageContext(),list, 1);
        return zuCheAdapter;
    }

    @Override
    public void initValues() {
        super.initValues();
        // The same 10 dp pixel value sets the bottom padding and the divider height, so spacing
        // after the last row matches spacing between rows.
        int dip2px = HHDensityUtils.dip2px(getPageContext(), 10);
        getPageListView().setPadding(0, 0, 0, dip2px);
        // Divider and list share the background color, so dividers appear as blank gaps.
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(dip2px);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void initListeners() {
        // This fragment takes taps and long presses; refresh and scroll handling are inherited
        // from the base list fragment.
        getPageListView().setOnItemLongClickListener(this);
        getPageListView().setOnItemClickListener(this);
        getPageListView().setOnRefreshListener(this);
        getPageListView().setOnScrollListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Filters out headers and positions past the data: with two headers and 4 items, positions
        // 2 to 5 are valid and map to indexes 0 to 3.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            int i = position - getPageListView().getHeaderViewsCount();
            // In choose mode with position 3, the model returns to the caller as the "model" extra
            // and the activity finishes; any other position opens the detail screen just as normal
            // mode does.
            if(getArguments().getBoolean("is_choose",false)){
                if (getArguments().getInt("position") == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("model", getPageDataList().get(i));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }else {
                    Intent intent = new Intent(getPageContext(), MtjZuCheXiangQingActivity.class);
                    intent.putExtra("title", getPageDataList().get(i).getCar_rental_name());
                    // The detail screen receives the title, a fixed type of 2, the car rental id
                    // and the row index.
                    intent.putExtra("type", 2);
                    intent.putExtra("car_rental_id", getPageDataList().get(i).getCar_rental_id());
                    intent.putExtra("posi", i);
                    startActivityForResult(intent, 1000);
                }
            }else {
                Intent intent = new Intent(getPageContext(), MtjZuCheXiangQingActivity.class);
                intent.putExtra("title", getPageDataList().get(i).getCar_rental_name());
                intent.putExtra("type", 2);
                intent.putExtra("car_rental_id", getPageDataList().get(i).getCar_rental_id());
                intent.putExtra("posi", i);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1000 reloads the list only when it is OK; anything else leaves the
        // rows unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                onRefresh();
            }
        }
    }

    @Override
    public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {
        // Converts to a data index and refuses headers or positions past the data by returning
        // false, so no dialog opens for them.
        final int i = position - getPageListView().getHeaderViewsCount();
        if (i < 0 || i >= getPageDataList().size()) {
            return false;
        }
        // Confirming deletes the captured row and closes the dialog; canceling only closes it.
        // Returning true consumes the long press.
        DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.delete_car_rental), new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                deleteHotel(i);
                dialog.dismiss();
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                dialog.dismiss();
            }
        }, true);
        return true;
    }

    /**
     * Runs the delete on a new thread with the user id, the car rental id and the fixed type
     * string "2". Code 100 posts a DELETE message with the server message in obj and the row index
     * in arg1; any other code is passed with its message to HandlerUtils.sendHandlerErrorMsg.
     */
    private void deleteHotel(final int position) {
        new Thread() {
            @Override
            public void run() {
                String deleteHotelJson = ZsjDataManager.deletePublish(UserInfoUtils.getUserId(getPageContext()),
                        getPageDataList().get(position).getCar_rental_id(), "2");
                int responceCode = JsonParse.getResponceCode(deleteHotelJson);
                String message = JsonParse.getParamInfo(deleteHotelJson, "message");
                if (responceCode == 100) {
                    Message obtainMessage = new Message();
                    obtainMessage.what = DELETE;
                    obtainMessage.obj = message;
                    obtainMessage.arg1 = position;
                    sendHandlerMessage(obtainMessage);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, message);
                }
            }
        }.start();

    }

    /**
     * Message what value for a successful delete; it has to stay distinct from 100, the other case
     * in processHandlerMsg.
     */
    private static final int DELETE = 0;

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case DELETE:
                if (getPageDataList() != null && getPageDataList().size() > 0) {
                    getPageDataList().remove(msg.arg1);
                    changeLoadState(HHLoadState.LOADING);
                } else {
                    changeLoadState(HHLoadState.NODATA);
                }
                break;
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;

        }
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

}
