/*
 * Shows a paged list of LuXianModel rows for a city and class, with an optional auto-scrolling
 * advert pager as a list header and a collect toggle on each row. getListDataInThread loads each
 * page off the main thread and keeps the whole response and its advert list in fields, which
 * initValues and processHandlerMsg read afterwards to build the header and set the load state. A
 * tap on a row's collect icon stores the row index in posi and sends the request on a new thread.
 * When the reply has code 100, the handler flips that row's is_collect flag. A successful result
 * for request code 1000 either reloads the whole list or updates one row's flag.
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
import com.albetia.apartmentmeet.adapter.MtjLuXianAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.LuXianLieBiaoModel;
import com.albetia.apartmentmeet.model.LuXianModel;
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

public class MtjLuXianListFragment extends HHBaseListViewFragement<LuXianModel> {
    /**
     * Row index of the last collect tap; collectOrDiscollect and the COLLECT_OR_DISCOLLECT handler
     * branch both read it.
     */
    private int posi = 0;
    /**
     * Last parsed response, or null if parsing failed; processHandlerMsg checks it before marking
     * the load a success.
     */
    private LuXianLieBiaoModel model;
    private List<AdvertModel> advertModels;
    private MtjLuXianAdapter luXianAdapter;
    private String city_id;
    private CommonAdvertAdapter adapter;
    private DecoratorViewPager viewPager;
    private HHSelectCircleView circleView;
    private PagerTask pagerTask;
    /**
     * Handler message code for a successful collect toggle; arg1 carries the request type (1 or 2)
     * and obj carries the server's message text.
     */
    private static final int COLLECT_OR_DISCOLLECT = 2;

    @Override
    protected void loadActivityInfo() {
        // The fragment needs its arguments bundle set, with a "city_id" entry that every page
        // request uses.
        city_id = getArguments().getString("city_id");
        // Empties the base class's top layout, so nothing is shown there.
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<LuXianModel> getListDataInThread(int page) {
        // The activity intent's "is_rush" extra is sent as "1" when true and as "0" when false or
        // absent.
        String is_rush=getActivity().getIntent().getBooleanExtra("is_rush",false)?"1":"0";
        // The page number is sent as text, and the fourth argument is always empty.
        String model_data = MtjDataManager.getLuXianData(city_id, UserInfoUtils.getUserId(getPageContext()), getArguments().getString("class_id"), "", page + "",is_rush);
        model = HHModelUtils.getModel("code", "result", LuXianLieBiaoModel.class, model_data, true);
        // A failed parse returns null and leaves advertModels as it was after the previous page.
        if (model == null) {
            return null;
        }
        // Kept so initValues can build the advert header from the latest page.
        advertModels = model.getRoute_advert_list();
        return model.getRoute_list();
    }

    @Override
    protected BaseAdapter instanceAdapter(List<LuXianModel> list) {
        luXianAdapter = new MtjLuXianAdapter(getPageContext(), list);
        // Only taps on the collect icon are handled; taps on other views in the row are ignored
        // here.
        luXianAdapter.setAdapterClick(new AdapterClickListener() {
            @Override
            public void onAdapterClick(int position, View view) {
                if (view.getId() == R.id.iv_luxian_collect) {
                    posi = position;
                    collectOrDiscollect();
                }
            }
        });
        return luXianAdapter;
    }

    @Override
    public void initValues() {
        super.initValues();
        // 10dp in pixels, used for the bottom padding, the divider height and the pager's side
        // margins.
        int dip = HHDensityUtils.dip2px(getPageContext(), 10);
        // If the screen is 1080px and 10dp is 30px, this gives 1080 - 60 = 1020.
        int widthPixels = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 10 * 2);//获取屏幕的宽度
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        SwipeRefreshListView pageListView = getPageListView();
        pageListView.setPadding(0, 0, 0, dip);
        getPageListView().setDividerHeight(dip);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));

        // The header is built only when the latest loaded page carried at least one advert.
        if (advertModels != null&&advertModels.size() > 0) {
            View headerView = View.inflate(getPageContext(), R.layout.include_top_viewpager, null);
            this.viewPager = (DecoratorViewPager) getViewByID(headerView, R.id.viewpager);
            circleView = (HHSelectCircleView) getViewByID(headerView, R.id.scv_view_posi);
            // The pager's height is half the margin-reduced width, so 1020 gives 510.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, widthPixels / 2);
            params.leftMargin = dip;
            params.rightMargin = dip;
            viewPager.setLayoutParams(params);


            if (advertModels.size() == 0) {
                advertModels.add(new AdvertModel());
            }
            // A single advert shows no dot indicator; two or more get one dot each.
            if (advertModels.size() == 1) {
                circleView.setVisibility(View.GONE);
            } else {
                circleView.setVisibility(View.VISIBLE);
                circleView.clear();
                circleView.addChild(advertModels.size());
            }
            this.adapter = new CommonAdvertAdapter(getPageContext(), advertModels);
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
            // With no list adapter yet, an empty one is set so the header can show; otherwise the
            // current rows are redrawn.
            if (luXianAdapter == null) {
                luXianAdapter = new MtjLuXianAdapter(getPageContext(), new ArrayList<LuXianModel>());
                getPageListView().setAdapter(luXianAdapter);
            } else {
                luXianAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header count only for taps on data rows: with 1 header and 5 rows,
        // positions 1 to 5 become 0 to 4, and the header at 0 fails the check.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            position = position - getPageListView().getHeaderViewsCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 1000 is handled.
        if (getActivity().RESULT_OK == resultCode && 1000 == requestCode) {
            boolean is_share = data.getBooleanExtra("is_share",false);
            if(is_share){
                // A share result reloads the whole list instead of patching a single row.
                onRefresh();
                return;
            }
            int mposi=data.getIntExtra("posi",-1);
            // A missing "posi" gives -1, which skips the update.
            if(mposi>=0){
                // Copies the returned "is_collect" value onto the row at that index and redraws
                // the list.
                getPageDataList().get(mposi).setIs_collect(data.getStringExtra("is_collect"));
                luXianAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 收藏或取消收藏
     */

    private void collectOrDiscollect(){
        final String user_id = UserInfoUtils.getUserId(getPageContext());
        final String route_id = getPageDataList().get(posi).getRoute_id();
        final int type;
        // A row already collected ("1") is sent type 2 to undo it; any other value, null included,
        // is sent type 1 to collect it, each with its own progress text.
        if("1".equals(getPageDataList().get(posi).getIs_collect())){
            type = 2;
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting,false);
        }else{
            type = 1;
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
        }




        // The network call runs on a new thread, and its outcome reaches processHandlerMsg through
        // the handler.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String model_data = WjhDataManager.collectOrDiscollect(user_id, route_id, type + "", 1 + "");
                        int code = JsonParse.getResponceCode(model_data);
                        String paramInfo = JsonParse.getParamInfo(model_data,"message");
                        // Code 100 counts as success: the type and the reply's "message" go back
                        // to the main thread.
                        if(100==code){
                            Message msg = new Message();
                            msg.what = COLLECT_OR_DISCOLLECT;
                            msg.arg1 = type;
                            msg.obj = paramInfo;
                            sendHandlerMessage(msg);
                        }else{
                            // Any other code is passed to HandlerUtils along with the code and the
                            // server's message.
                            HandlerUtils.sendHandlerErrorMsg(getHandler(),code,JsonParse.getParamInfo(model_data,"message"));
                        }
                    }
                }
        ).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message, before any branch runs.
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        switch (msg.what){
            // Marks the load a success only when the response parsed and carried adverts.
            case 1000:
                if (model != null) {
                    if (advertModels != null && advertModels.size() > 0) {
                        changeLoadState(HHLoadState.SUCCESS);
                    }
                }
                break;
            case 100:
                // An arg1 of -1 shows the generic network-error text; any other value shows the
                // text in obj.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                   HHTipUtils.getInstance().showToast(getPageContext(),R.string.hh_net_error);
                }
                break;
            case COLLECT_OR_DISCOLLECT:
                HHTipUtils.getInstance().showToast(getPageContext(),(String) msg.obj);
                // Type 2 was an undo, so the tapped row becomes "0"; type 1 makes it "1".
                if(msg.arg1==2){
                    //取消收藏
                    getPageDataList().get(posi).setIs_collect("0");
                }else{
                    getPageDataList().get(posi).setIs_collect("1");
                }
                luXianAdapter.notifyDataSetChanged();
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
