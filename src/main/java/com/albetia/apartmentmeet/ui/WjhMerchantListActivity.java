/*
 * Shows a paged list of merchants fetched from the server for a type, class and city, with a
 * header of rotating adverts and a horizontal class strip when not opened in class mode. The base
 * list activity calls getListDataInThread for each page, and any parsed response also becomes the
 * model that the header and class taps read. Tapping the title picks a city and reloads from page
 * 1, the search field opens keyword search with type 6, and the top button opens either shop entry
 * or house management depending on the stored audit status. Collect toggles run on a worker thread
 * and come back through processHandlerMsg, which flips the item's is_collect flag and refreshes
 * the adapter.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.adapter.PrettyHouseClassAdapter;
import com.albetia.apartmentmeet.adapter.WjhMerchantListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.HotelClassListModel;
import com.albetia.apartmentmeet.model.MerchantListSecondModel;
import com.albetia.apartmentmeet.model.WjhMerchantListModel;
import com.albetia.apartmentmeet.ui.vip.EnterStepFirstActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新美宅Activity
 */
@SuppressWarnings("ALL")
public class WjhMerchantListActivity extends HHBaseListViewActivity<WjhMerchantListModel> implements
         View.OnClickListener, PrettyHouseClassAdapter.OnItemClickListener, AdapterClickListener {

    /**
     * Request code for the city picker; 1000 is used separately as the request code for the
     * merchant detail screen.
     */
    private static final int CHANG_CITY = 0;
    /**
     * Message code posted after a successful collect or uncollect call.
     */
    private static final int COLLECT_OR_DISCOLLECT = 2;
    private ViewPager viewPager;
    private HHSelectCircleView circleView;
    private RecyclerView classRecyclerView;
    private WjhMerchantListAdapter adapter;
    /**
     * Sent to the server with each page request and also decides which screen an item tap opens.
     */
    private String type;
    private MerchantListSecondModel model;
    /**
     * "0" is sent until the user picks a city.
     */
    private String cityId = "0";
    /**
     * Auto-advances the advert pager; it is cancelled before being replaced and again in onDestroy
     * so only one runs.
     */
    private PagerTask pagerTask;

    @Override
    protected void loadActivityInfo() {
        type = getIntent().getStringExtra("type");
        // With "class" true the screen was opened from the class strip: the title comes from
        // class_name and the top bar buttons are not wired.
        if (getIntent().getBooleanExtra("class",false)) {
            setPageTitle(getIntent().getStringExtra("class_name"));
        }else{
            setPageTitle(R.string.pretty_home);
            HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
            // 8dp padding around the add icon, placed at the left of the more text.
            int padding = HHDensityUtils.dip2px(getPageContext(), 8);
            manager.getMoreTextView().setPadding(padding, padding, padding, padding);
            manager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_pretty_add, 0, 0, 0);
            manager.getMoreLayout().setOnClickListener(this);
            manager.getTitleTextView().setOnClickListener(this);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initValues() {
        super.initValues();
        // A divider height of 0 removes the list's separator lines.
        getPageListView().setDividerHeight(0);
        if (!getIntent().getBooleanExtra("class",false)) {
            addAdvertView();
        }
    }

    private void addAdvertView() {
        View topView = View.inflate(getPageContext(), R.layout.s_view_pretty_home_top, null);

        TextView tvSearch = (TextView) getViewByID(topView, R.id.tv_pretty_search);
        viewPager = (ViewPager) getViewByID(topView, R.id.vp_main_viewpager);
        circleView = (HHSelectCircleView) getViewByID(topView, R.id.scv_main_posi);
        classRecyclerView = (RecyclerView) getViewByID(topView, R.id.rv_pretty_class);
        setAdvert();
        tvSearch.setOnClickListener(this);
        // A missing class list is replaced by an empty one so the strip adapter always gets a
        // list.
        ArrayList<HotelClassListModel> classList = model.getHotel_class_list();
        if (null == classList) classList = new ArrayList<>();
        PrettyHouseClassAdapter classAdapter = new PrettyHouseClassAdapter(getPageContext(), classList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getPageContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classRecyclerView.setLayoutManager(layoutManager);
        classRecyclerView.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(this);
        // Adding the header shifts every list position by the header count, which onItemClick
        // corrects for.
        getPageListView().addHeaderView(topView);
    }

    /**
     * 设置广告
     */
    private void setAdvert() {
        ArrayList<AdvertModel> advertList = model.getAdvert_list();
        int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
        // The pager is as tall as half the screen width, e.g. a 1080px wide screen gives a 540px
        // high pager.
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 2));
        if (advertList != null) {
            // An empty advert list gets one blank AdvertModel so the pager shows a page; its size
            // then becomes 1, which hides the dots below.
            if (advertList.size() == 0) {
                advertList.add(new AdvertModel());
            }
            /******************设置滑动点********************/
            int size = advertList.size();
            if (size == 1) {
                circleView.setVisibility(View.GONE);
            } else {
                circleView.setVisibility(View.VISIBLE);
                circleView.clear();
                circleView.addChild(advertList.size());
            }
            CommonAdvertAdapter vpAdapter = new CommonAdvertAdapter(getPageContext(),advertList);
            viewPager.setAdapter(vpAdapter);
            int count = advertList != null?advertList.size() : 0;
            // Rotation only starts with more than one advert, and any earlier task is cancelled
            // first so two never move the same pager.
            if (advertList.size() > 1) {
                if (pagerTask != null) {
                    pagerTask.cancelTask();
                    pagerTask = null;
                }
                pagerTask = new PagerTask(count, viewPager);
                pagerTask.startChange();
            }
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the dot indicator on the page currently shown.
                    circleView.setSelectPosition(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        viewPager.setPageMargin(HHDensityUtils.dip2px(getPageContext(),3));

    }


    @Override
    protected List<WjhMerchantListModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        // The boolean is_rush extra is sent as "1" or "0", and a missing or empty class_id is sent
        // as "0".
        String isRush = getIntent().getBooleanExtra("is_rush", false) ? "1" : "0";
        String classId = TextUtils.isEmpty(getIntent().getStringExtra("class_id")) ? "0" : getIntent().getStringExtra("class_id");
        String result = WjhDataManager.getMerchantSecondList("", userId, classId, type, cityId, la, lo, pageIndex, isRush);
        // Every successful page load replaces model, so the header data always follows the most
        // recent valid response.
        MerchantListSecondModel pageModel = HHModelUtils.getModel("code", "result", MerchantListSecondModel.class, result, true);
        if (pageModel != null) {
            model = pageModel;
        }
        if (pageModel != null && pageModel.getMerchant_list() != null) {
            return pageModel.getMerchant_list();
        }
        // A response that fails to parse, or has no merchant list, yields an empty page.
        return new ArrayList<>();
    }


    @Override
    protected BaseAdapter instanceAdapter(List<WjhMerchantListModel> pageDataList) {
        // The adapter is kept so collect results and detail results can refresh it.
        adapter = new WjhMerchantListAdapter(getPageContext(), pageDataList);
        adapter.setAdapterListener(this);
        return adapter;
    }

    /**
     * 每一个item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //防越界
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            // Taps on the header or beyond the last item only end the refresh; e.g. with 1 header
            // and 30 items only positions 1 to 30 are accepted.
            getPageListView().onRefreshComplete();
            return;
        }
        // Converts to a data index, e.g. position 3 with 1 header becomes index 2.
        position = position - getPageListView().getHeaderViewsCount();
        Intent intent = null;
        // Only type "5" has a target screen; any other type makes the tap do nothing.
        switch (type) {
            case "5":
                intent = new Intent(getPageContext(), MtjZuCheListActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("merchant_name", getPageDataList().get(position).getShop_name());
            intent.putExtra("merchant_id", getPageDataList().get(position).getUser_id());
            // Started for a result so the detail screen can send back an updated collect state.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHANG_CITY:
                    cityId = data.getStringExtra("city_id");
                    setPageTitle(data.getStringExtra("city_name"));
                    // A new city resets paging to page 1 and sets the loading state so the list is
                    // loaded again for that city.
                    setPageIndex(1);
                    changeLoadState(HHLoadState.LOADING);
                    break;
                case 1000:
                    // posi is an index into the page data; the default of -1 skips the update.
                    int posi = data.getIntExtra("posi", -1);
                    if (posi >= 0) {
                        getPageDataList().get(posi).setIs_collect(data.getStringExtra("is_collect"));
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pretty_search:
                //搜索
                Intent searchIntent = new Intent(getPageContext(), WjhKeyWordsSearchActivity.class);
                // Type 6 makes the search screen open MerchantSearchListActivity with the keyword.
                searchIntent.putExtra("type", 6);
                startActivity(searchIntent);
                break;
            case R.id.hh_tv_top_title:
                Intent chooseCityIntent = new Intent(getPageContext(), ChooseCityActivity.class);
                chooseCityIntent.putExtra("is_choose", true);
                startActivityForResult(chooseCityIntent, CHANG_CITY);
                break;
            case R.id.hh_ll_top_more:
                //添加
                String isShopAudit = UserInfoUtils.getUserInfo(getPageContext(), "is_shop_audit");
                String moduleIds = UserInfoUtils.getUserInfo(getPageContext(), "module_ids");
                // Users whose audit status is neither "1" nor "3" are sent to shop entry; those
                // two statuses open house management.
                if (!"1".equals(isShopAudit) && !"3".equals(isShopAudit)) {
                    Intent entershopIntent = new Intent(getPageContext(), EnterStepFirstActivity.class);
                    startActivity(entershopIntent);
                }else{
                    Intent manageIntent = new Intent(getPageContext(), HouseCenterActivity.class);
                    startActivity(manageIntent);

                }
                break;
        }
    }

    /**
     * 顶部分类的item点击事件监听
     * @param itemView
     * @param position
     */
    @Override
    public void onItemClick(View itemView, int position) {
        // Opens a new instance of this screen in class mode with type "1", using the class at the
        // tapped position in the model's class list.
        Intent intent = new Intent(getPageContext(),WjhMerchantListActivity.class);
        intent.putExtra("class",true);
        intent.putExtra("class_id", model.getHotel_class_list().get(position).getHotel_class_id());
        intent.putExtra("class_name", model.getHotel_class_list().get(position).getHotel_class_name());
        intent.putExtra("type","1");
        startActivity(intent);
    }

    @Override
    public void onAdapterClick(int position, View v) {
        collectOrDiscollect(position);
    }

    private void collectOrDiscollect(final int position) {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String keyId = getPageDataList().get(position).getUser_id();
        final int type;
        // A current is_collect of "1" means the item is already collected, so type 2 removes it;
        // otherwise type 1 adds it.
        if ("1".equals(getPageDataList().get(position).getIs_collect())) {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
            type = 2;
        } else {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
            type = 1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = WjhDataManager.collectOrDiscollect(userId, keyId, type + "", "10");
                int responceCode = JsonParse.getResponceCode(result);
                String message = JsonParse.getParamInfo(result, "message");
                // Only response code 100 posts COLLECT_OR_DISCOLLECT, carrying the request type in
                // arg1 and the item index in arg2; any other code goes to the error helper.
                if (responceCode == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = COLLECT_OR_DISCOLLECT;
                    msg.arg1 = type;
                    msg.arg2 = position;
                    msg.obj = message;
                    sendHandlerMessage(msg);
                }else{
                    HandlerUtils.sendHandlerErrorMsg(getHandler(),responceCode,JsonParse.getParamInfo(result,"message"));
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class gets each message first, before the cases handled here.
        super.processHandlerMsg(msg);
        // Closes the progress dialog opened in collectOrDiscollect, whether the call succeeded or
        // not.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case COLLECT_OR_DISCOLLECT:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                //改变数据源中的数据，刷新数据集合
                if (msg.arg1 == 2) {
                    getPageDataList().get(msg.arg2).setIs_collect("0");
                } else {
                    getPageDataList().get(msg.arg2).setIs_collect("1");
                }
                adapter.notifyDataSetChanged();
                break;
            case 100:
                // An arg1 of -1 shows the generic network error text; otherwise the server message
                // in msg.obj is shown.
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
        // Each page request asks for 30 merchants.
        return 30;
    }

    @Override
    protected void onDestroy() {
        // Stops advert rotation so the task no longer drives the pager after the screen is
        // destroyed.
        if (pagerTask != null) {
            pagerTask.cancelTask();
            pagerTask = null;
        }
        super.onDestroy();
    }
}
