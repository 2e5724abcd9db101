/*
 * Shows a paged list of hotel entries (XiangGuanJiuDianModel), with an optional advert carousel as
 * a list header, on top of a base list fragment that loads 30 entries per page through
 * getListDataInThread. Each page fetch reads the city, merchant, location, user and rush flag,
 * sends the request, and keeps the latest model and its advert list for initValues, which adds the
 * carousel header when adverts exist. Tapping an entry opens HouseDetailActivity with request code
 * 1000 and the entry's index, and onActivityResult writes the returned collect state back to that
 * entry. The adapter's button callback stores the index in posi and toggles collect on a worker
 * thread; the resulting message updates that entry's flag in processHandlerMsg.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.adapter.MtjJiuDianListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.JiuDianListModel;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.DecoratorViewPager;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHSelectCircleView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MtjJiuDianListFragment extends HHBaseListViewFragement<XiangGuanJiuDianModel> {

    /**
     * Message code for a successful collect toggle, kept apart from the 1000 and 100 codes that
     * processHandlerMsg also handles.
     */
    private static final int COLLECT_OR_DISCOLLECT = 2;
    private DecoratorViewPager viewPager;
    private HHSelectCircleView circleView;
    private CommonAdvertAdapter adapter;
    private PagerTask pagerTask;
    private MtjJiuDianListAdapter jiuDianListAdapter;

    private List<AdvertModel> advertModels;
    /**
     * Overwritten on every page fetch on the worker thread, so it always holds the last page's
     * response.
     */
    private JiuDianListModel model;
    /**
     * Index into getPageDataList of the entry whose collect state is being toggled. It is set
     * before the request and read again when the result message arrives.
     */
    private int posi = 0;

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    /**
     * 获取列表数据
     */
    @Override
    protected List<XiangGuanJiuDianModel> getListDataInThread(int pageIndex) {
        // The city comes from stored user info under "city_id_jiudian". The merchant id and rush
        // flag come from the host activity's intent, so the list narrows to one merchant when
        // opened with one.
        String city_id = UserInfoUtils.getUserInfo(getPageContext(), "city_id_jiudian");
        String merchant_id = getActivity().getIntent().getStringExtra("merchant_id");
        String latitude = CommonUtils.getLa(getPageContext());
        String longitude = CommonUtils.getLo(getPageContext());
        String user_id = UserInfoUtils.getUserId(getPageContext());
        // The rush flag is sent as "1" or "0", with "0" when the extra is absent.
        String isRush = getActivity().getIntent().getBooleanExtra("is_rush", false) ? "1" : "0";
        /**
         * 需要酒店类别
         */
        String class_type = getArguments().getString("class_id");
        // The page index is sent as a decimal string, and the argument after class_type is always
        // an empty string.
        String jiuDianListData = MtjDataManager.getJiuDianListData(longitude, latitude, user_id, class_type, "", city_id, pageIndex + "", merchant_id ,isRush);
        model = HHModelUtils.getModel("code", "result", JiuDianListModel.class, jiuDianListData, true);
        // A failed parse yields null for both the list and the advert update.
        if (model == null) {
            return null;
        }
        // Replaced on every page, so a later page's advert list overrides the first one.
        advertModels = model.getHouse_advert_list();
        return model.getHouse_list();
    }

    /**
     * 适配器实例化
     */
    @Override
    protected BaseAdapter instanceAdapter(List<XiangGuanJiuDianModel> list) {
        jiuDianListAdapter = new MtjJiuDianListAdapter(getPageContext(), list);
        jiuDianListAdapter.setClickListener(new AdapterClickListener() {
            @Override
            public void onAdapterClick(int position, View button) {
                // The position must be stored before the call, because collectOrDiscollect and the
                // result message both read posi.
                posi = position;
                collectOrDiscollect();
            }
        });
        return jiuDianListAdapter;
    }

    @Override
    public void initValues() {
        super.initValues();
        int padding = HHDensityUtils.dip2px(getPageContext(), 10);
        int width = HHScreenUtils.getScreenWidth(getPageContext());
        // A 10dp bottom padding and a 10dp divider in the background color leave gaps between
        // entries.
        getPageListView().setPadding(0,0,0,padding);
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(padding);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
        // The carousel header is added only when the last fetch returned at least one advert.
        if (advertModels != null && advertModels.size() > 0) {
            View view = View.inflate(getPageContext(), R.layout.include_top_viewpager, null);
            viewPager = (DecoratorViewPager) getViewByID(view, R.id.viewpager);
            circleView = (HHSelectCircleView) getViewByID(view, R.id.scv_view_posi);
            // The pager is half the screen width tall, inset 10dp on each side.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, width / 2);
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            viewPager.setLayoutParams(layoutParams);
            if (advertModels.size() == 0) {
                advertModels.add(new AdvertModel());
            }
            if (advertModels.size() == 1) {
                circleView.setVisibility(View.GONE);
            } else {
                circleView.setVisibility(View.VISIBLE);
                circleView.clear();
                circleView.addChild(advertModels.size());
            }
            adapter = new CommonAdvertAdapter(getPageContext(), advertModels);
            viewPager.setAdapter(adapter);
            // Held in a final local so the page listener below can pass the page count to the
            // pager.
            final int advertCount = advertModels == null ? 0 : advertModels.size();
            if (advertModels.size() > 1) {
                if (pagerTask != null) {
                    pagerTask.cancelTask();
                    pagerTask = null;
                }
                pagerTask = new PagerTask(advertCount, viewPager);
                pagerTask.startChange();
            }
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    circleView.setSelectPosition(position);
                    viewPager.setSizePosi(position, advertCount);
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The header shifts every list position by the header count, which onItemClick
            // subtracts.
            getPageListView().addHeaderView(view);
            // With no adapter yet, an empty one is attached; otherwise the existing adapter is
            // refreshed.
            if (jiuDianListAdapter == null) {
                jiuDianListAdapter = new MtjJiuDianListAdapter(getPageContext(), new ArrayList<XiangGuanJiuDianModel>());
                getPageListView().setAdapter(jiuDianListAdapter);
            } else {
                jiuDianListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Header taps and positions past the data are ignored. Example with one header and 30
        // entries: positions 1 to 30 are accepted, and position 5 maps to entry 4.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            return;
        }
        position = position - getPageListView().getHeaderViewsCount();
        Intent intent = new Intent(getPageContext(), HouseDetailActivity.class);
        intent.putExtra("house_id", getPageDataList().get(position).getHouse_id());
        intent.putExtra("type", 1);
        intent.putExtra("title", getPageDataList().get(position).getHouse_name());
        intent.putExtra("posi", position);
        // Request code 1000 and the "posi" extra are matched in onActivityResult, which uses them
        // to find this entry again.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change anything.
        if (getActivity().RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == 1000) {
            //酒店
            int posi = data.getIntExtra("posi", -1);
            // A missing "posi" extra gives -1 and skips the update. Otherwise the returned
            // is_collect string replaces the entry's flag.
            if (posi >= 0) {
                getPageDataList().get(posi).setIs_collect(data.getStringExtra("is_collect"));
                jiuDianListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 收藏or取消收藏酒店
     */
    private void collectOrDiscollect() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String keyId = getPageDataList().get(posi).getHouse_id();
        final int type;
        // "1" means already collected, so type 2 removes it; any other value sends type 1 to add
        // it. The progress text matches the action and cannot be cancelled.
        if ("1".equals(getPageDataList().get(posi).getIs_collect())) {
            type = 2;
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
        } else {
            type = 1;
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The last argument "2" is sent with every request from this list.
                String result = WjhDataManager.collectOrDiscollect(userId, keyId, type + "", "2");
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                // On code 100, arg1 carries the type so the handler knows which flag to set, and
                // obj carries the server message for the toast. Any other code goes through
                // HandlerUtils with that code and message.
                if (responceCode == 100) {
                    Message msg = new Message();
                    msg.what = COLLECT_OR_DISCOLLECT;
                    msg.arg1 = type;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, JsonParse.getParamInfo(result, "message"));
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message, so it closes on success and on
        // error; the base class then handles its own messages.
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        switch (msg.what) {
            case 1000:
                // For message 1000, the state becomes SUCCESS only when a model exists and it
                // brought adverts.
                if (model != null) {
                    if (advertModels != null && advertModels.size() > 0) {
                        changeLoadState(HHLoadState.SUCCESS);
                    }
                }
                break;
            case COLLECT_OR_DISCOLLECT:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Type 2 (removal) clears the flag to "0", and type 1 sets it to "1", mirroring
                // the choice made in collectOrDiscollect.
                if (msg.arg1 == 2) {
                    getPageDataList().get(posi).setIs_collect("0");
                } else {
                    getPageDataList().get(posi).setIs_collect("1");
                }
                jiuDianListAdapter.notifyDataSetChanged();
                break;
            case 100:
                // An arg1 of -1 shows the generic network error text. Any other value shows the
                // string carried in obj.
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
        // 30 entries are requested per page.
        return 30;
    }

    @Override
    public void onDestroy() {
        // Stops carousel rotation before the fragment is torn down.
        if (pagerTask != null) {
            pagerTask.cancelTask();
            pagerTask = null;
        }
        super.onDestroy();
    }

}
