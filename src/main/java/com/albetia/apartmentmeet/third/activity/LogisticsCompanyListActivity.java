/*
 * Lists logistics companies so the user can pick one. The list is fetched on a background thread
 * and parsed only when the response code is 100. The code is posted in arg1 so processHandlerMsg
 * can choose the load state. Tapping a row returns its logistics_company_id with RESULT_OK and
 * closes the page.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.adapter.LogisticsCompanyAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.LogisticsCompanyModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.List;

/**
 * 物流公司列表
 */
public class LogisticsCompanyListActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener {
    private static final int MSG_WHAT_GET_LOGISTICS_COMPANY_LIST =0;

    private ListView listView;
    /**
     * Set by the loader thread only on code 100; read by the adapter and by onItemClick.
     */
    private List<LogisticsCompanyModel> list;
    private LogisticsCompanyAdapter adapter;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_choose_logistics_company);
        return false;
    }

    @Override
    public void onPageLoad() {
        getLogisticsCompanyList();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_logistics_company_list, null);
        listView = getViewByID(view,R.id.lv_lcl);
        return view;
    }

    @Override
    public void initValues() {

    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
    }

    /**
     * 获取物流公司列表
     */
    private void getLogisticsCompanyList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The response code is read first; on any other code, list keeps its previous
                // value and only the code is passed on.
                String result = ThirdDataManager.getLogisticsCompanyList("");
                int responceCode = JsonParse.getResponceCode(result);
                if (responceCode==100){
                    list = HHModelUtils.getModelList(LogisticsCompanyModel.class, result);
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_GET_LOGISTICS_COMPANY_LIST;
                msg.arg1=responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Result for the caller, keyed logistics_company_id; the row position indexes list
        // directly because the adapter is built from it.
        Intent intent = new Intent();
        intent.putExtra("logistics_company_id",list.get(position).getLogistics_company_id());
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        if (msg.what==MSG_WHAT_GET_LOGISTICS_COMPANY_LIST){
            int responceCode = msg.arg1;
            // Code 100 shows the list, -1 and 100001 show the failed state, and any other code
            // shows the no-data state.
            switch (responceCode) {
                case 100:
                    changeLoadState(HHLoadState.SUCCESS);
                    adapter = new LogisticsCompanyAdapter(getPageContext(), list);
                    listView.setAdapter(adapter);
                    break;
                case -1:
                case 100001:
                    changeLoadState(HHLoadState.FAILED);
                    break;

                default:
                    changeLoadState(HHLoadState.NODATA);
                    break;
            }

        }
    }
}
