/*
 * Lets the user pick one hotel category and returns it to the activity that started this one.
 * onPageLoad calls getShopClassify, which requests the merchant list on a background thread using
 * the stored location, keeps its hotel class list and posts the response code to the handler.
 * processHandlerMsg turns that code into a load state. initValues binds list to the adapter, and
 * tapping a row puts that row's name and id into the result intent and finishes.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.ZxkHotelTypeListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.HotelClassListModel;
import com.albetia.apartmentmeet.model.MerchantListSecondModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.List;

/**
 * 类名:ZxkHotelTypeActivity
 * 功能:酒店分类列表
 */

public class ZxkHotelTypeActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener {

    /**
     * Handler message type for the category request.
     */
    private static final int GET_SHOP_CLASSIFY = 0;
    private ListView listView;
    private MerchantListSecondModel model;
    /**
     * Shared between the worker thread in getShopClassify and the UI thread in initValues and
     * onItemClick.
     */
    private List<HotelClassListModel> list;
    private ZxkHotelTypeListAdapter adapter;

    @Override
    public boolean initOnCreate() {
        // An empty or missing title extra falls back to the default shop_classify title.
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            setPageTitle(R.string.shop_classify);
        } else {
            setPageTitle(getIntent().getStringExtra("title"));
        }
        return false;
    }

    @Override
    public void onPageLoad() {
        getShopClassify();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.wjh_include_listview, null);
        listView = (ListView) getViewByID(view, R.id.lv_wjh_common);
        // A divider height of zero removes the lines between rows.
        listView.setDividerHeight(0);
        return view;
    }

    @Override
    public void initValues() {
        adapter = new ZxkHotelTypeListAdapter(getPageContext(), list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
    }

    private void getShopClassify() {
        // The user id is read before the thread starts and captured as a final local.
        final String user_id = UserInfoUtils.getUserId(ZxkHotelTypeActivity.this.getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stored la and lo values are sent with the request.
                String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
                String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
                // All other arguments are constants, so every call asks for the same filters.
                String json = WjhDataManager.getMerchantSecondList("", user_id, "0", "1", "0", la, lo, 1, "0");
                model = HHModelUtils.getModel("code", "result", MerchantListSecondModel.class, json, true);
                // list keeps its earlier value when the response cannot be parsed into a model.
                if (model != null) {
                    list = model.getHotel_class_list();
                }
                int code = JsonParse.getResponceCode(json);
                Message msg = getNewHandlerMessage();
                msg.what = GET_SHOP_CLASSIFY;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped row, index i of list, supplies the name and id extras, which setResult
        // delivers to the activity that started this one for a result.
        Intent intent = new Intent();
        intent.putExtra("name", list.get(i).getHotel_class_name());
        intent.putExtra("id", list.get(i).getHotel_class_id());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any progress dialog is dismissed before the load state changes.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_SHOP_CLASSIFY:
                // -1 shows failure, 100 success, and any other code the no-data state, so a code
                // of 0 gives NODATA.
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;

        }
    }
}
