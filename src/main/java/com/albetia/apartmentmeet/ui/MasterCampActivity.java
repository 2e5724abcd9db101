/*
 * Loads a list of MasterCampModel entries on a worker thread and lets the user pick one, returning
 * its master_class_id and master_class_name as "id" and "name" with RESULT_OK. initOnCreate
 * returns false, and onPageLoad sets the title and starts the fetch. The thread parses the
 * response into masterCampModelList and posts GET_MASTER_CAMP to the handler. processHandlerMsg
 * turns a null list into the failed state and an empty one into the no-data state, and otherwise
 * binds the list to a new adapter.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MasterCampAdapter;
import com.albetia.apartmentmeet.data.MasterCampManager;
import com.albetia.apartmentmeet.imp.PublishSupportImp;
import com.albetia.apartmentmeet.model.MasterCampModel;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：大师营（选择大师营界面）
 */
public class MasterCampActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private List<PublishSupportImp> list;
    private MasterCampAdapter masterCampAdapter;
    private List<MasterCampModel> masterCampModelList;
    private static final int GET_MASTER_CAMP = 0;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_master_camp, null);
        listView = getViewByID(view, R.id.lv_master_camp);
        // A divider height of 0 removes the gap between rows.
        listView.setDividerHeight(0);
        return view;
    }

    @Override
    public void onPageLoad() {
        setPageTitle(R.string.master_camp);
        getMasterCamp();
    }

    @Override
    public boolean initOnCreate() {
        return false;
    }

    @Override
    public void initValues() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initListeners() {

    }
    //获取大师营
    private void getMasterCamp() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String result = MasterCampManager.masterCamp();
                HHLog.i("MYH", "result" + result);
                // The helper is given the keys "code" and "result". processHandlerMsg reads a null
                // list as a failed load and an empty list as no data.
                masterCampModelList = HHModelUtils.getModelList("code", "result", MasterCampModel.class, result, true);

                Message msg = getNewHandlerMessage();
                msg.what = GET_MASTER_CAMP;
                sendHandlerMessage(msg);
            }
        }).start();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获得当前点击的id
        Intent intent = new Intent();
        // position indexes masterCampModelList directly; this lines up because no header views are
        // added here and the adapter is built from the same list.
        intent.putExtra("id", masterCampModelList.get(position).getMaster_class_id());
        intent.putExtra("name", masterCampModelList.get(position).getMaster_class_name());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message, before the switch.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_MASTER_CAMP://获取大师营
                if (masterCampModelList == null) {
                    changeLoadState(HHLoadState.FAILED);
                } else if (masterCampModelList.size() == 0) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.SUCCESS);
                    list = new ArrayList<PublishSupportImp>();
                    list.addAll(masterCampModelList);
                    masterCampAdapter = new MasterCampAdapter(getPageContext(), masterCampModelList);
                    listView.setAdapter(masterCampAdapter);
                }
                break;
        }
    }
}
