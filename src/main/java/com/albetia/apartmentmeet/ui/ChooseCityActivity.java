/*
 * Loads the open cities on a background thread, then builds a sorted city list whose header holds
 * a search entry, a hot-city grid and a located-city label. onPageLoad starts getCityData, which
 * fills the shared model field and posts message 0; initValues reads that field, so it depends on
 * the fetch having run first. Every way of picking a city (list row, hot grid, located label,
 * search page) follows one rule: with the intent extra "is_choose" true, the city id and name go
 * back through setResult; otherwise they are saved through UserInfoUtils and MainActivity is
 * started. The page finishes in both cases. initValues also requests a location on another thread,
 * and the result comes back to processHandlerMsg as message 1.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.ChengshiListAdapter;
import com.albetia.apartmentmeet.adapter.HotCityListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.ChengShiListModel;
import com.albetia.apartmentmeet.model.ChengShiModel;
import com.albetia.apartmentmeet.model.HotCityModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLocationUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.OnItemClickListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHSelectPhotoHolder;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.albetia.hhbaseutils.view.letterview.HHLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市界面
 *
 */

public class ChooseCityActivity extends HHBaseDataActivity implements View.OnClickListener, HHLetterListView.OnTouchingLetterChangedListener, OnItemClickListener {
    /**
     * Side letter index; each touched letter goes to onTouchingLetterChanged, which scrolls to the
     * first city under that letter.
     */
    private HHLetterListView letterListview;

    /**
     * 城市名字列表
     */
    private ArrayList<ChengShiListModel> citylist = new ArrayList<ChengShiListModel>();// 城市名称列表

    //热门城市列表
    private List<HotCityModel> hotcitylist = new ArrayList<HotCityModel>();// 城市名称列表

    private TextView chooseTextView;//中间字母提示布局
    private HHAtMostListView atmostListView;
    private ChengshiListAdapter adapter;
    /**
     * Written by the getCityData worker thread and read by initValues. While it is null, citylist
     * and hotcitylist keep their initial empty lists.
     */
    private ChengShiModel model;
    private HHAtMostGridView gv;
    private TextView localTextView;
    private ScrollView scrollView;
    /**
     * Request code for CitySearchActivity; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int SEARCH_CITY = 10;


    @Override
    public void onPageLoad() {
        getCityData();
    }

    @Override
    public boolean initOnCreate() {
        // The cast assumes the top manager is an HHDefaultTopViewManager. The back button shows
        // only when the page is opened with "is_choose" true. Without that extra there is no back
        // button, and picking a city moves on to MainActivity.
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        if (getIntent().getBooleanExtra("is_choose", false)) {
            manager.getBackTextView().setVisibility(View.VISIBLE);
        } else {
            manager.getBackTextView().setVisibility(View.GONE);
        }
        setPageTitle(R.string.city_choose);
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_city, null);
        letterListview = getViewByID(view, R.id.hh_let_lv);
        atmostListView = getViewByID(view, R.id.hh_most_lv);
        chooseTextView = getViewByID(view, R.id.tv_hhlv_choose);
        scrollView = getViewByID(view, R.id.sv_chat);
        return view;
    }

    @Override
    public void initValues() {
        // If the response has no city list or no hot list, the getters can set these fields to
        // null. The null checks below then hide the grid or skip the list adapter.
        if (model != null) {
            citylist = model.getOpen_city_list();
            hotcitylist = model.getHot_city_list();
        }

        View topView = View.inflate(getPageContext(), R.layout.include_city_top, null);
        TextView searchTextView = getViewByID(topView, R.id.tv_city_search);
        localTextView = getViewByID(topView, R.id.tv_local_city);
        gv = getViewByID(topView, R.id.gv_hot_city);

        atmostListView.addHeaderView(topView);
        // The centre letter tip stays hidden until a letter is touched.
        chooseTextView.setVisibility(View.GONE);
        searchTextView.setOnClickListener((view) -> {
            //City搜索界面
            Intent intent = new Intent(getPageContext(), CitySearchActivity.class);
            // The whole open-city list is passed as a Serializable extra, and CitySearchActivity
            // filters it locally, so the search makes no request of its own.
            intent.putExtra("citylist", citylist);
            startActivityForResult(intent, SEARCH_CITY);
        });
        if (hotcitylist != null) {
            HotCityListAdapter hotAdapter = new HotCityListAdapter(getPageContext(), hotcitylist);
            gv.setAdapter(hotAdapter);
            gv.setVisibility(View.VISIBLE);
        } else {
            gv.setVisibility(View.GONE);
        }
        if (citylist != null) {
            // Sorts in place by ChengShiListModel's natural order before the adapter is built.
            // Click positions and getIndexPosition results index this sorted list, so the sort
            // must come first.
            Collections.sort(citylist);
            adapter = new ChengshiListAdapter(getPageContext(), citylist);
            atmostListView.setAdapter(adapter);

            adapter.setClickListener(new AdapterClickListener() {

                @Override
                public void onAdapterClick(int position, View view) {
                    // The same is_choose split is used by the hot grid, the located label and
                    // onActivityResult. Changing the extras returned here means changing all of
                    // them.
                    if (getIntent().getBooleanExtra("is_choose", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("city_id", citylist.get(position).getCity_id());
                        intent.putExtra("city_name", citylist.get(position).getCity_name());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        UserInfoUtils.saveAllCityId(getPageContext(), citylist.get(position).getCity_id(), citylist.get(position).getCity_name());
                        Intent intent = new Intent(getPageContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }

        // 地址定位
        new Thread(new Runnable() {
            @Override
            public void run() {
                HHLog.i("mtj", "定位开始");
                // The callback only wraps the BDLocation in message 1 and sends it through the
                // base handler, so processHandlerMsg, not this thread, updates the label.
                HHLocationUtils hhLocationUtils = HHLocationUtils.getInstance(getApplicationContext(), 500);
                hhLocationUtils.requestLocation(new HHLocationUtils.LocationListener() {

                    @Override
                    public void onGetLocation(BDLocation location) {
                        HHLog.i("mtj", "定位结束");
                        Message msg = getNewHandlerMessage();
                        msg.what = 1;
                        msg.obj = location;
                        sendHandlerMessage(msg);
                    }
                });
            }
        }).start();

    }

    @Override
    public void initListeners() {
        letterListview.setOnTouchingLetterChangedListener(this);
        // The grid's position indexes hotcitylist directly, since the grid has no header.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getIntent().getBooleanExtra("is_choose", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("city_id", hotcitylist.get(position).getCity_id());
                    intent.putExtra("city_name", hotcitylist.get(position).getCity_name());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    UserInfoUtils.saveAllCityId(getPageContext(), hotcitylist.get(position).getCity_id(), hotcitylist.get(position).getCity_name());
                    Intent intent = new Intent(getPageContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (adapter != null) {
            //获取首字母的position
            int position = adapter.getIndexPosition(s);
            //如果拼音首字母有对应的城市
            if (position != -1) {
                // The index comes from the adapter; the list view's header view sits at child 0, so
                // the matching row is child position + 1.
                View latterChooseView = atmostListView.getChildAt(position + 1);
                // The row's top inside the list is used directly as the ScrollView y offset. For
                // example, a row with top 840 gives scrollTo(0, 840).
                int top = latterChooseView.getTop();
                // 滚动到对应位置
                scrollView.scrollTo(0, top);
                chooseTextView.setText(s);
                // The letter stays visible for 1000 ms after the last touch. Clearing the pending
                // task first restarts that timer on each new letter, so an older task cannot hide
                // the newest letter early.
                chooseTextView.setVisibility(View.VISIBLE);
                // 移除所有的任务
                getHandler().removeCallbacks(mIndexLetterTask);
                // 一秒钟之后进行隐藏字母提示布局
                getHandler().postDelayed(mIndexLetterTask, 1000);
            }
        }
    }

    /**
     * 隐藏中间字母提示布局
     */
    private Runnable mIndexLetterTask = new Runnable() {

        @Override
        public void run() {
            // Guards the delayed task, which can run after the views have been set up or torn
            // down.
            if (chooseTextView != null) {
                chooseTextView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onClick(View view) {

    }

    /**
     * The order matters: model is assigned before message 0 is sent, so processHandlerMsg and the
     * load-state change see the parsed data. The return value of getResponceCode is not used here.
     */
    private void getCityData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = MtjDataManager.getOpenCityData();
                JsonParse.getResponceCode(result);
                model = HHModelUtils.getModel(ChengShiModel.class, result);
                Message msg = getNewHandlerMessage();
                msg.what = 0;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onItemClicked(HHSelectPhotoHolder mHolder, int position) {
    }

    /**
     * 获取 onActivityResult 方法返回值
     *
     * @param requestCode 请求码 跳转的requestCode
     * @param resultCode  结果码
     * @param data        返回参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Calls the base class first so its own handling of results still runs.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the search page is acted on; cancel or other codes leave this
        // page open.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SEARCH_CITY) {
                    if (data != null){
                        // When choosing, the search page's id and name are forwarded unchanged to
                        // this page's caller. Otherwise they are saved and MainActivity opens. A
                        // RESULT_OK without data leaves the page open.
                        if (getIntent().getBooleanExtra("is_choose", false)) {
                            Intent intent = new Intent();
                            intent.putExtra("city_id", data.getStringExtra("city_id"));
                            intent.putExtra("city_name", data.getStringExtra("city_name"));
                            setResult(RESULT_OK, intent);
                        } else {
                            UserInfoUtils.saveAllCityId(getPageContext(), data.getStringExtra("city_id"), data.getStringExtra("city_name"));
                            Intent intent = new Intent(getPageContext(), MainActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed for every message, both the city load (0) and the location result (1).
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case 0:
                changeLoadState(HHLoadState.SUCCESS);
                break;
            case 1:
                BDLocation location = (BDLocation) msg.obj;
                // A null location is dropped before any label change, so the header keeps its
                // current text.
                if (location == null) {
                    return;
                }
                // On failure the label shows hh_location_failed and no coordinates are saved.
                if (HHLocationUtils.getLocationResult(location)) {
                    // An empty city name skips the label and matching but still saves the
                    // coordinates below.
                    if (!TextUtils.isEmpty(location.getCity())) {
                        String city = location.getCity();
                        HHLog.i("mtj", "定位成功== " + city);
                        localTextView.setText(String.format(getString(R.string.now), city));
                        // 判断是否开通该城市
                        String cus_city = city.replace(getString(R.string.shi), "");
                        boolean isOpen = false;
                        // Used only when a match sets isOpen, so the 0 default never selects a
                        // city.
                        int position = 0;
                        // With no city list loaded, the label keeps the "now" text from above and
                        // gets no click listener.
                        if (citylist != null && citylist.size() > 0) {
                            for (int i = 0; i < citylist.size(); i++) {
                                ChengShiListModel listModel = citylist.get(i);
                                if (cus_city.equals(listModel.getCity_name())) {
                                    isOpen = true;
                                    position = i;
                                    break;
                                }
                            }
                            if (isOpen) {// 已开通
                                localTextView.setText(cus_city);
                                // A final copy of the matched index, so the click listener reads
                                // the same citylist entry later.
                                final int finalPosition = position;
                                localTextView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        if (getIntent().getBooleanExtra("is_choose", false)) {
                                            Intent intent = new Intent();
                                            intent.putExtra("city_id", citylist.get(finalPosition).getCity_id());
                                            intent.putExtra("city_name", citylist.get(finalPosition).getCity_name());
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        } else {
                                            UserInfoUtils.saveAllCityId(getPageContext(), citylist.get(finalPosition).getCity_id(), citylist.get(finalPosition).getCity_name());
                                            Intent intent = new Intent(getPageContext(), MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            } else {// 没开通
                                // Not open: the label shows the name followed by the
                                // hh_location_city_open_no text, and no click listener is set
                                // here.
                                localTextView.setText(cus_city + getString(R.string.hh_location_city_open_no));
                            }
                        }
                        HHLog.i("mtj", "定位设置成功");
                    }
                    // 纬度
                    double latitude = location.getLatitude();
                    // 经度
                    double longitude = location.getLongitude();
                    // Saved as strings under "la" and "lo" for every successful location, even
                    // when the city name is empty.
                    UserInfoUtils.saveUserInfo(getApplicationContext(), "la", latitude + "");
                    UserInfoUtils.saveUserInfo(getApplicationContext(), "lo", longitude + "");

                } else {
                    HHLog.i("mtj", "定位失败");
                    localTextView.setText(R.string.hh_location_failed);

                }
                break;
            default:
                break;
        }
    }
}
