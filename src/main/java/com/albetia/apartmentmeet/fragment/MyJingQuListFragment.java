/*
 * Shows the signed-in user's own spots entries in a paged list and lets the user open, pick or
 * delete one. getListDataInThread fetches each page from the CommonUtils location strings, the
 * user id and the page index, and instanceAdapter wraps the result. A tap either hands the model
 * back to the calling activity (choose mode with position 2) or opens SpotsDetailActivity under
 * request code 1000, whose OK result makes onActivityResult call onRefresh. A long press asks for
 * confirmation, deleteHotel sends the delete on a new thread, and processHandlerMsg removes the
 * row by the index carried in the message.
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
import com.albetia.apartmentmeet.adapter.MtjJingQuListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.XiangGuanJingQuModel;
import com.albetia.apartmentmeet.ui.SpotsDetailActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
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
 * 景区列表
 *
 */
public class MyJingQuListFragment extends HHBaseListViewFragement<XiangGuanJingQuModel> implements android.widget.AdapterView.OnItemLongClickListener {

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<XiangGuanJingQuModel> getListDataInThread(int pageIndex) {
        String lo = CommonUtils.getLo(getPageContext());
        String la = CommonUtils.getLa(getPageContext());
        String user_id = UserInfoUtils.getUserId(getPageContext());
        List<XiangGuanJingQuModel> modelList = HHModelUtils.getModelList
                ("code", "result", XiangGuanJingQuModel.class,
                        MtjDataManager.getMyJingQuListData(lo, la, user_id, pageIndex + ""), true);
        return modelList;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<XiangGuanJingQuModel> list) {
        return new MtjJingQuListAdapter(getPageContext(), list,4);
    }

    @Override
    public void initValues() {
        super.initValues();
        // 10 dp converted to pixels is reused for the bottom padding and the divider height, so
        // the space after the last row matches the space between rows.
        int dip2px = HHDensityUtils.dip2px(getPageContext(), 10);
        getPageListView().setPadding(0, 0, 0, dip2px);
        // Painting the divider and the list with the same background color makes each divider show
        // as blank spacing between rows.
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(dip2px);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void initListeners() {
        // The fragment handles taps and long presses itself; onRefresh, used below, and the scroll
        // handling are inherited from the base list fragment.
        getPageListView().setOnItemLongClickListener(this);
        getPageListView().setOnItemClickListener(this);
        getPageListView().setOnRefreshListener(this);
        getPageListView().setOnScrollListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Accepts only positions that map to a data row: with one header and 3 items, positions 1
        // to 3 pass and become indexes 0 to 2, while the header at 0 and anything past the data,
        // such as a row at 4, are ignored.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            int i = position - getPageListView().getHeaderViewsCount();
            // In choose mode with argument position 2, the tapped model goes back to the caller as
            // the "model" extra and the host activity finishes. Any other position value opens the
            // same detail screen as normal mode.
            if (getArguments().getBoolean("is_choose", false)) {
                if (getArguments().getInt("position") == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("model", getPageDataList().get(i));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getPageContext(), SpotsDetailActivity.class);
                    intent.putExtra("title", getPageDataList().get(i).getSpots_name());
                    intent.putExtra("spots_id", getPageDataList().get(i).getSpots_id());
                    intent.putExtra("posi", i);
                    // Request code 1000 is the one onActivityResult checks before reloading the
                    // list.
                    startActivityForResult(intent, 1000);
                }
            }else {
                Intent intent = new Intent(getPageContext(), SpotsDetailActivity.class);
                intent.putExtra("title", getPageDataList().get(i).getSpots_name());
                intent.putExtra("spots_id", getPageDataList().get(i).getSpots_id());
                intent.putExtra("posi", i);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000 reloads the list; other request codes and canceled
        // results leave it unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                onRefresh();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Turns the adapter position into a data index and returns false for headers or rows past
        // the data, so the press is not consumed and no dialog opens.
        final int i = position - getPageListView().getHeaderViewsCount();
        if (i < 0 || i >= getPageDataList().size()) {
            return false;
        }
        // The confirm listener starts the delete for the captured index and closes the dialog; the
        // cancel listener only closes it. Returning true marks the long press as handled.
        DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.delete_spots), new HHDialogListener() {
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
     * Sends the delete request on a new thread with the user id, the entry's spots id and the
     * fixed type string "3". Response code 100 counts as success and posts a DELETE message
     * carrying the server message in obj and the row index in arg1. Any other code is passed with
     * the message to HandlerUtils.sendHandlerErrorMsg.
     */
    private void deleteHotel(final int position) {
        new Thread() {
            @Override
            public void run() {
                String deleteHotelJson = ZsjDataManager.deletePublish(UserInfoUtils.getUserId(getPageContext()),
                        getPageDataList().get(position).getSpots_id(), "3");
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
     * Message what value for a successful delete; it must differ from 100, which processHandlerMsg
     * handles as its own case.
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
