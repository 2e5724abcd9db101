/*
 * Shows a paged list of MeiShiModel rows for a city and class, with an optional auto-scrolling
 * advert pager and a 10dp spacer as list headers. Each page request uses the user's stored "lo"
 * and "la" values. getListDataInThread fetches each page off the main thread and keeps the
 * response and its advert list in fields, which initValues and processHandlerMsg read afterwards.
 * When the "is_choose" argument is true, tapping a row returns that row to the calling activity
 * and closes it.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.adapter.MeiShiListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.MeiShiListModel;
import com.albetia.apartmentmeet.model.MeiShiModel;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.tag.DecoratorViewPager;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MtjMeishiListFragment extends HHBaseListViewFragement<MeiShiModel> {
    /**
     * Last parsed response, or null if parsing failed; processHandlerMsg checks it before marking
     * the load a success.
     */
    private MeiShiListModel model;
    private MeiShiListAdapter meishiListAdapter;
    private String city_id;
    private CommonAdvertAdapter adapter;
    private DecoratorViewPager viewPager;
    private HHSelectCircleView circleView;
    private List<AdvertModel> advertModels;
    private PagerTask pagerTask;


    @Override
    protected void loadActivityInfo() {
        city_id = getArguments().getString("city_id");
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<MeiShiModel> getListDataInThread(int page) {
        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");//经度
        String la =UserInfoUtils.getUserInfo(getPageContext(), "la");//纬度
        String class_id = getArguments().getString("class_id");//分类id
        // The page number is sent as text, and the fourth argument is always empty.
        String data = MtjDataManager.getMeiShiListData(lo, la, class_id, "",city_id , page + "");
        model = HHModelUtils.getModel("code", "result", MeiShiListModel.class, data, true);
        // A failed parse returns null and leaves advertModels as it was after the previous page.
        if (model == null) {
            return null;
        }
        // Kept so initValues can build the advert header from the latest page.
        advertModels = model.getCate_advert_list();
        return model.getCate_list();
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MeiShiModel> list) {
        // The same adapter object is reused in initValues, which only redraws it once it exists.
        meishiListAdapter = new MeiShiListAdapter(getPageContext(), list,2);
        return meishiListAdapter;
    }

    @Override
    public void initValues() {
        super.initValues();
        int dip = HHDensityUtils.dip2px(getPageContext(), 10);//10dp
        // Full screen width with no margins subtracted, so a 1080px screen gives a 540px-tall
        // pager.
        int widthPixels = HHScreenUtils.getScreenWidth(getPageContext());//获取屏幕的宽度

        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
        // The headers are added only when the latest loaded page carried at least one advert.
        if (advertModels != null&&advertModels.size() > 0) {
            View headerView = View.inflate(getPageContext(), R.layout.include_top_viewpager, null);
            this.viewPager = (DecoratorViewPager) getViewByID(headerView, R.id.viewpager);
            circleView = (HHSelectCircleView) getViewByID(headerView, R.id.scv_view_posi);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, widthPixels / 2);
            // The pager gets a top margin as well as side margins, each 10dp.
            params.topMargin = dip;
            params.leftMargin = dip;
            params.rightMargin = dip;
            viewPager.setLayoutParams(params);

            if (advertModels.size() == 0) {
                advertModels.add(new AdvertModel());
                circleView.setVisibility(View.GONE);
            } else {
                // A single advert shows no dot indicator; two or more get one dot each.
                if (advertModels.size() == 1) {
                    circleView.setVisibility(View.GONE);
                } else {
                    circleView.setVisibility(View.VISIBLE);
                    circleView.clear();
                    circleView.addChild(advertModels.size());
                }
            }
            adapter = new CommonAdvertAdapter(getPageContext(), advertModels);
            viewPager.setAdapter(adapter);
            // Captured for the page listener, so later changes to the list don't alter the count
            // it uses.
            final int totalNumber = advertModels == null ? 0 : advertModels.size();
            if (advertModels.size() > 1) {
                // Any running auto-scroll task is cancelled first, so only one task rotates the
                // pager.
                if (pagerTask != null) {
                    pagerTask.cancelTask();
                    pagerTask = null;
                }
                pagerTask = new PagerTask(totalNumber, viewPager);
                pagerTask.startChange();
            }
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the dot indicator and the pager's own position in step with the page
                    // shown.
                    circleView.setSelectPosition(position);
                    viewPager.setSizePosi(position,totalNumber);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            getPageListView().addHeaderView(headerView);
            // A 10dp spacer in the background color sits between the pager and the first row, so
            // the list has two headers when adverts exist.
            TextView view=new TextView(getPageContext());
            view.setBackgroundColor(getResources().getColor(R.color.background));
            view.setHeight(HHDensityUtils.dip2px(getPageContext(),10));
            getPageListView().addHeaderView(view);

            // With no list adapter yet, an empty one is set so the headers can show; otherwise the
            // current rows are redrawn.
            if (meishiListAdapter == null) {
                meishiListAdapter = new MeiShiListAdapter(getPageContext(), new ArrayList<MeiShiModel>());
                getPageListView().setAdapter(meishiListAdapter);
            } else {
                meishiListAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header count only for taps on data rows: with both headers and 5 rows,
        // positions 2 to 6 become 0 to 4, and the headers fail the check.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            position = position - getPageListView().getHeaderViewsCount();
            if(getArguments().getBoolean("is_choose",false)){
                //选择
                Intent intent =new Intent();
                // Returns the tapped row under "model" with RESULT_OK and closes the activity.
                intent.putExtra("model",(Serializable) getPageDataList().get(position));
                getActivity().setResult(FragmentActivity.RESULT_OK,intent);
                getActivity().finish();
            }

        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        switch (msg.what) {
            // Marks the load a success only when the response parsed and carried adverts.
            case 1000:
                if (model != null) {
                    if (advertModels != null && advertModels.size() > 0) {
                        changeLoadState(HHLoadState.SUCCESS);
                    }
                }
                break;
        }

    }

    @Override
    protected int getPageSize() {
        // Number of rows per page, as reported to the base class.
        return 30;
    }

    @Override
    public void onDestroy() {
        // Stops the advert auto-scroll before the base class tears the fragment down.
        if (pagerTask != null) {
            pagerTask.cancelTask();
            pagerTask = null;
        }
        super.onDestroy();
    }
}
