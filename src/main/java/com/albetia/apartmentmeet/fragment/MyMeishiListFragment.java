/*
 * Shows the signed-in user's own food entries in a paged list and supports picking one for a
 * caller or deleting one. Pages are fetched with the "lo" and "la" values stored through
 * UserInfoUtils plus the user id, and wrapped in a MeiShiListAdapter kept in a field. A tap acts
 * only in choose mode with position 1, where the model is returned to the calling activity. A long
 * press asks for confirmation, deleteHotel sends the delete on a new thread, and processHandlerMsg
 * drops the row once the server answers with code 100.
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
import com.albetia.apartmentmeet.adapter.MeiShiListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.MeiShiModel;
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
 * 我的美食列表
 *
 */
public class MyMeishiListFragment extends HHBaseListViewFragement<MeiShiModel> implements android.widget.AdapterView.OnItemLongClickListener {

    @Override
    protected void loadActivityInfo() {
        // Empties the base top layout so the list shows no content there.
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<MeiShiModel> getListDataInThread(int pageIndex) {
        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String user_id = UserInfoUtils.getUserId(getPageContext());
        List<MeiShiModel> modelList = HHModelUtils.getModelList
                ("code", "result", MeiShiModel.class,
                        MtjDataManager.getMyMeiShiListData(lo, la, user_id, pageIndex + ""), true);
        return modelList;
    }

    /**
     * Holds the adapter created by the latest instanceAdapter call; it stays null until the base
     * fragment asks for an adapter.
     */
    private MeiShiListAdapter meishiListAdapter;
    @Override
    protected BaseAdapter instanceAdapter(List<MeiShiModel> list) {
        meishiListAdapter = new MeiShiListAdapter(getPageContext(),list, 2);
        return meishiListAdapter;
    }

    @Override
    public void initValues() {
        super.initValues();
        // A 1 dp divider in the background color gives only a thin gap between rows, and no bottom
        // padding is set here.
        int dip2px = HHDensityUtils.dip2px(getPageContext(), 1);
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(dip2px);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void initListeners() {
        // Registers this fragment for long presses and taps; the refresh and scroll callbacks come
        // from the base list fragment.
        getPageListView().setOnItemLongClickListener(this);
        getPageListView().setOnItemClickListener(this);
        getPageListView().setOnRefreshListener(this);
        getPageListView().setOnScrollListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions that land on a data row pass: with no headers and 5 items, positions 0 to
        // 4 map straight to indexes 0 to 4.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            int i = position - getPageListView().getHeaderViewsCount();
            // Outside choose mode, or with any position argument other than 1, a tap has no
            // effect.
            if (getArguments().getBoolean("is_choose", false)) {
                if (getArguments().getInt("position") == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("model", getPageDataList().get(i));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A request 1000 that ends with OK reloads the list through the inherited onRefresh.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                onRefresh();
            }
        }
    }

    @Override
    public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, final int position, long id) {
        // Header rows and positions past the data give an index outside the list, so the press is
        // left unhandled and no dialog appears.
        final int i = position - getPageListView().getHeaderViewsCount();
        if (i < 0 || i >= getPageDataList().size()) {
            return false;
        }
        // Confirming starts the delete for the captured index and closes the dialog; canceling
        // just closes it.
        DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.delete_cate), new HHDialogListener() {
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
     * Posts the delete on a new thread with the user id, the entry's cate id and the fixed type
     * string "4". Code 100 sends a DELETE message with the server message and row index; any other
     * code goes to HandlerUtils.sendHandlerErrorMsg.
     */
    private void deleteHotel(final int position) {
        new Thread() {
            @Override
            public void run() {
                String deleteHotelJson = ZsjDataManager.deletePublish(UserInfoUtils.getUserId(getPageContext()),
                        getPageDataList().get(position).getCate_id(), "4");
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
     * Message what value for a delete that the server accepted.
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
