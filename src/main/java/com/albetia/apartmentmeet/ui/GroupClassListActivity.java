/*
 * Shows group categories fetched from the server and returns the one the user taps to the caller.
 * initOnCreate starts a worker thread that requests the list. On success the thread parses the
 * list into groupClassList and posts GET_CLASS; on failure it hands the code and message to
 * HandlerUtils. processHandlerMsg then sets the load state and attaches the adapter. A tap puts
 * the chosen entry's id and name into a RESULT_OK intent and closes the screen.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.GroupClassListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.GroupClassListModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.List;

/**
 * 群分类列表
 */
public class GroupClassListActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener {

    /**
     * Bound in initView; initListeners attaches this activity as its item click listener.
     */
    private ListView listView;
    /**
     * Written by the worker thread and read only after the GET_CLASS message arrives; it stays
     * null when the request fails.
     */
    private List<GroupClassListModel> groupClassList;
    private static final int GET_CLASS = 0;

    @Override
    public void onPageLoad() {
    }

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.group_class);
        getGroupClassList();
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_my_commodity_class, null);
        listView = getViewByID(view, R.id.lv_commodity_class);
        return view;
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // No header is added to this ListView, so position indexes groupClassList directly; the
        // caller reads the extras "id" and "name".
        intent.putExtra("id", groupClassList.get(position).getGroup_class_id());
        intent.putExtra("name", groupClassList.get(position).getGroup_class_name());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取群分类
     */
    private void getGroupClassList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ZsjDataManager.getGroupClassList();
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getParamInfo(json, "message");
                // 100 is the only success code; every other code, including -1, goes to
                // HandlerUtils.sendHandlerErrorMsg.
                if (code == 100) {
                    groupClassList = HHModelUtils.getModelList("code", "result", GroupClassListModel.class, json, true);
                    Message handlerMsg = getNewHandlerMessage();
                    handlerMsg.what = GET_CLASS;
                    handlerMsg.obj = message;
                    sendHandlerMessage(handlerMsg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, message);
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message, success or error.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_CLASS:
                changeLoadState(HHLoadState.SUCCESS);
                // A null or empty list still reports SUCCESS but leaves the ListView without an
                // adapter.
                if (groupClassList != null && groupClassList.size() != 0) {
                    GroupClassListAdapter adapter = new GroupClassListAdapter(getPageContext(), groupClassList);
                    listView.setAdapter(adapter);
                }
                break;
            // For messages with what 100, an arg1 of -1 gives FAILED and any other arg1 gives
            // NODATA.
            case 100:
                if (msg.arg1 != -1) {
                    changeLoadState(HHLoadState.NODATA);
                    break;
                } else {
                    changeLoadState(HHLoadState.FAILED);
                    break;
                }
            default:
                changeLoadState(HHLoadState.NODATA);
                break;
        }
    }
}
