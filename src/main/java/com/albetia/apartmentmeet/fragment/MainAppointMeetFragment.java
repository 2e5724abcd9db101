/*
 * Builds the app's home screen: a top bar with a city picker, a search entry, an SOS button and a
 * row of category shortcuts, and a scrolling page of sections (advert carousel, routes,
 * activities, specials, recommended people, diaries). getMainData fetches the page for the current
 * city_id on a worker thread and stores the parsed model in indexModel. It then posts a GET_DATA
 * message, and processHandlerMsg copies the lists out and calls setMainData to rebuild every
 * section. Clicks on all these views go to the single onClick, which dispatches by view id. The id
 * is either a layout id or an id set here from a position.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.ActivityModel;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.DiaryModel;
import com.albetia.apartmentmeet.model.MainDataModel;
import com.albetia.apartmentmeet.model.RouteModel;
import com.albetia.apartmentmeet.model.SpecialModel;
import com.albetia.apartmentmeet.model.WjhBigShotListModel;
import com.albetia.apartmentmeet.ui.ChooseCityActivity;
import com.albetia.apartmentmeet.ui.ShangChengActivity;
import com.albetia.apartmentmeet.ui.WjhBigShotListActivity;
import com.albetia.apartmentmeet.ui.WjhKeyWordsSearchActivity;
import com.albetia.apartmentmeet.ui.WjhMerchantListActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.List;

public class MainAppointMeetFragment extends HHBaseDataFragment implements OnClickListener {

    /**
     * Search-bar widgets. initOnCreate inflates them and wires them to onClick.
     */
    private ImageView sosImageView;
    private TextView sousuoTextView;
    private TextView cityTextView;
    /**
     * Starts non-null and is replaced on each fetch by the worker thread. processHandlerMsg reads
     * it only after the GET_DATA message posted after that assignment.
     */
    private MainDataModel indexModel = new MainDataModel();

    /**
     * Latest section lists copied from indexModel on a successful fetch. A failed fetch leaves the
     * previous lists in place.
     */
    private List<AdvertModel> advertList;
    private List<RouteModel> routeList;
    private List<ActivityModel> huodongList;
    private List<SpecialModel> specialList;
    private List<WjhBigShotListModel> masterList;
    private List<DiaryModel> diaryList;
    private TextView lvxingTextView;
    private TextView huodongTextView;
    private TextView zhuantiTextView;
    private TextView dakaTextView;
    private TextView rijiTextView;
    private CommonAdvertAdapter adapter;
    private ViewPager viewPager;
    private HHSelectCircleView circleView;
    private LinearLayout routeLayout;
    private LinearLayout lvXingLayout;
    private LinearLayout activityLayout;
    private LinearLayout huodongLayout;
    private LinearLayout specialLayout;
    private LinearLayout zhuantiLayout;
    private LinearLayout masterLayout;
    private LinearLayout tuijianLayout;
    private LinearLayout diaryLayout;
    private LinearLayout rijiLayout;

    //网络数据常量
    private static final int GET_DATA = 0;
    /**
     * GET_DATA, GUAN_ZHU and SOS are the message what values that processHandlerMsg switches on.
     * For these messages, arg1 carries the server response code.
     */
    private static final int GUAN_ZHU = 1;
    private static final int SOS = 2;
    /**
     * Request code for the city picker; onActivityResult acts only on results with this code.
     */
    private static final int CITY = 1000;
    /**
     * Screen width in pixels, read once in initOnCreate. Every size in the top row and in
     * setMainData is derived from it.
     */
    private int width;


    /**
     * Taken from stored user info "main_city_id". It is sent with every page fetch and search, and
     * replaced when a city is picked.
     */
    private String city_id;
    /**
     * Created only when there is more than one advert, so onResume and onPause must null-check it.
     */
    private PagerTask pagerTask;


    @Override
    public boolean initOnCreate() {
        // Clears the base top bar and stacks the search bar above the category row.
        getBaseTopLayout().removeAllViews();
        getBaseTopLayout().setOrientation(LinearLayout.VERTICAL);

        width = HHScreenUtils.getScreenWidth(getPageContext());

        View searchView = View.inflate(getPageContext(),R.layout.wjh_include_search_top_main, null);
        cityTextView = getViewByID(searchView, R.id.tv_main_city);
        sousuoTextView = getViewByID(searchView, R.id.tv_istm_search);
        sosImageView = getViewByID(searchView, R.id.img_istm_sos);
        // City name and id come from the same stored user info that onActivityResult updates
        // through saveAllCityId.
        cityTextView.setText(UserInfoUtils.getUserInfo(getPageContext(), "main_city_name"));
        city_id = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");

        cityTextView.setOnClickListener(this);
        sousuoTextView.setOnClickListener(this);
        sosImageView.setOnClickListener(this);

        // Each category label is one fifth of the screen wide, e.g. 1080 / 5 = 216 px. The single
        // shared params object gives every label that width.
        int w = width / 5;
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        //添加首页头顶
        View topView = View.inflate(getPageContext(), R.layout.include_main_fragment_top_sc, null);
        LinearLayout ll_add_top_type = getViewByID(topView, R.id.ll_add_top_type);
        // Builds one shortcut per entry of the string array, in array order.
        String[] split = getResources().getStringArray(R.array.main_fragment_top_type);
        for (int i = 0; i < split.length; i++) {

            View inflate = View.inflate(getPageContext(), R.layout.include_main_fragment_top, null);
            LinearLayout ll_top_layout = getViewByID(inflate, R.id.ll_top_layout);
            TextView tv_top_type = getViewByID(inflate, R.id.tv_top_type);
            tv_top_type.setText(split[i]);
            tv_top_type.setLayoutParams(pp);
            // Each shortcut's id is its array index. That index is what onClick matches in cases
            // 1, 5 and 6, so reordering the array changes which entry opens which screen.
            ll_top_layout.setId(i);
            ll_top_layout.setOnClickListener(this);

            ll_add_top_type.addView(inflate);
        }




        getBaseTopLayout().addView(searchView);
        getBaseTopLayout().addView(topView);
        return false;
    }

    @Override
    public void onPageLoad() {
        // The first load. Later loads come from onResume and from a changed city.
        getMainData();
    }

    @Override
    public View initView() {
        // Looks up the carousel, page dots and, for each section, its outer container plus the
        // inner layout that setMainData fills.
        View view = View.inflate(getPageContext(), R.layout.fragment_main, null);
        viewPager = getViewByID(view, R.id.viewpager);
        circleView = getViewByID(view, R.id.scv_view_posi);
        //1.路线
        routeLayout = getViewByID(view, R.id.ll_fm_route);
        lvxingTextView = getViewByID(view, R.id.tv_lvxing_list);
        lvXingLayout = getViewByID(view, R.id.ll_lv_xing);
        //2.活动
        activityLayout = getViewByID(view, R.id.ll_fm_activity);
        huodongTextView = getViewByID(view, R.id.tv_huodong_list);
        huodongLayout = getViewByID(view, R.id.ll_huodong);
        //3.专题
        specialLayout = getViewByID(view, R.id.ll_fm_special);
        zhuantiLayout = getViewByID(view, R.id.ll_zhuanti);
        zhuantiTextView = getViewByID(view, R.id.tv_zhuanti_list);

        //4.推荐达人
        masterLayout = getViewByID(view, R.id.ll_fm_master);
        tuijianLayout = getViewByID(view, R.id.ll_daka);
        dakaTextView = getViewByID(view, R.id.tv_daka_list);
        //5.日记
        diaryLayout = getViewByID(view, R.id.ll_fm_diary);
        rijiLayout = getViewByID(view, R.id.ll_riji);
        rijiTextView = getViewByID(view, R.id.tv_riji_list);
        return view;
    }

    @Override
    public void initValues() {
        // Hides the search entry even though initOnCreate attached the click listener to it.
        sousuoTextView.setVisibility(View.GONE);
    }

    @Override
    public void initListeners() {
        // Section header links. onClick opens the person list for tv_daka_list.
        lvxingTextView.setOnClickListener(this);
        huodongTextView.setOnClickListener(this);
        zhuantiTextView.setOnClickListener(this);
        dakaTextView.setOnClickListener(this);
        rijiTextView.setOnClickListener(this);
    }

    /**
     * Skips a refetch on the first resume, since onPageLoad already fetches. Every later resume,
     * such as coming back from another screen, reloads the page.
     */
    private boolean isFrist = true;
    @Override
    public void onResume() {
        super.onResume();
        if(!isFrist){
            getMainData();
        }
        isFrist = false;
        // Restarts the carousel timer that onPause cancelled.
        if (pagerTask != null) {
            pagerTask.startChange();
        }
    }

    /**
     * Stops the advert auto-scroll timer. onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pagerTask != null) {
            pagerTask.cancelTask();
        }
    }

    /**
     * Sends an SOS with the user's id, stored latitude, longitude and address. The values are read
     * on the calling thread before the request runs on a worker thread. On code 100 it posts SOS
     * with the server message. Any other code goes through HandlerUtils.sendHandlerErrorMsg.
     * processHandlerMsg dismisses the progress dialog for every message it receives.
     */
    private void sos() {
        final String userid = UserInfoUtils.getUserId(getPageContext());
        final String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
        final String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        final String addr = UserInfoUtils.getUserInfo(getPageContext(), "address_detail");
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = TongXunLuShuJuGuanLi.usersos(userid, la, lo, addr);
                int responceCode = JsonParse.getResponceCode(result);
                String paramInfo = JsonParse.getParamInfo(result, "message");
                if (responceCode == 100) {
                    Message message = getHandler().obtainMessage();
                    message.what = SOS;
                    message.arg1 = responceCode;
                    message.obj = paramInfo;
                    sendHandlerMessage(message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, paramInfo);
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled pickers and other request codes. On success it reads city_id and
        // city_name from the result extras.
        if (resultCode == Activity.RESULT_OK && requestCode == CITY) {
            String city_id = data.getStringExtra("city_id");
            String city_name = data.getStringExtra("city_name");
            cityTextView.setText(city_name);
            // The field is updated before the loading state changes, so any following getMainData
            // call, which reads this field, requests the new city.
            this.city_id = city_id;
            changeLoadState(HHLoadState.LOADING);
            // Persists the choice so initOnCreate shows the same city next time.
            UserInfoUtils.saveAllCityId(getPageContext(), city_id, city_name);
        }
    }

    /**
     * 设置数据
     */
    private void setMainData() {
        // The carousel is the screen width less 20 dp, at half that height. For example, at 1080
        // px with 20 dp as 60 px, it is 1020 by 510.
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(width - HHDensityUtils.dip2px(getPageContext(), 20), (width - HHDensityUtils.dip2px(getPageContext(), 20)) / 2));

        if (advertList != null) {
            // An empty list gets one blank AdvertModel so the pager still shows a single page.
            // With one page the dots are hidden.
            if (advertList.size() == 0) {
                advertList.add(new AdvertModel());
            }
            if (advertList.size() == 1) {
                circleView.setVisibility(View.GONE);
            } else {
                circleView.setVisibility(View.VISIBLE);
                circleView.clear();
                // One dot per advert. clear() first keeps the dot count right when setMainData
                // runs again after a follow change.
                circleView.addChild(advertList.size());
            }
            adapter = new CommonAdvertAdapter(getPageContext(), advertList);
            viewPager.setAdapter(adapter);
            int size = advertList == null ? 0 : advertList.size();
            //通过定时器改变viewpager的滑动
            if (advertList.size() > 1) {
                // Any previous timer is cancelled and dropped before a new one starts, so repeated
                // rebuilds never leave two timers moving the pager.
                if (pagerTask != null) {
                    pagerTask.cancelTask();
                    pagerTask = null;
                }
                pagerTask = new PagerTask(size, viewPager);
                pagerTask.startChange();
            }
            //给viewpager设置监听,改变下标位置
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the highlighted dot in step with the visible advert, whether the user
                    // or the timer changed the page.
                    circleView.setSelectPosition(position);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
        //2.路线
        if (routeList != null && routeList.size() != 0) {
            routeLayout.setVisibility(View.VISIBLE);
            lvXingLayout.removeAllViews();
            // Shows at most the first two routes side by side.
            int count = routeList.size() > 2 ? 2 : routeList.size();
            for (int j = 0; j < count; j++) {
                RouteModel rm = routeList.get(j);
                View view = View.inflate(getPageContext(), R.layout.include_main_imageview, null);
                ImageView imageView = getViewByID(view, R.id.iv_main_imageview);
                TextView textView = getViewByID(view, R.id.tv_mian_image_text);
                // Each route image is (width − 50 dp) / 2 wide, at a 5:3 ratio. For example, (1080
                // − 150) / 2 = 465 by 279. Images after the first get a 10 dp left gap.
                int w = (width - HHDensityUtils.dip2px(getPageContext(), 50)) / 2;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w * 3 / 5);
                if (j > 0) {
                    params.leftMargin = HHDensityUtils.dip2px(getPageContext(), 10);
                }
                imageView.setLayoutParams(params);
                textView.setVisibility(View.VISIBLE);
                textView.setText(rm.getRoute_name());
                CommonUtils.setGildeImage(R.drawable.default_img_5_3, rm.getBig_img(), imageView);
                // Route images take ids 100 and 101 and carry their RouteModel as the tag.
                imageView.setId(j + 100);
                imageView.setTag(rm);
                imageView.setOnClickListener(this);
                lvXingLayout.addView(view);
            }

        } else {
            routeLayout.setVisibility(View.GONE);
        }
        //3.活动
        if (huodongList != null && huodongList.size() != 0) {
            activityLayout.setVisibility(View.VISIBLE);
            huodongLayout.removeAllViews();
            // Shows at most the first three activities.
            int count = huodongList.size() > 3 ? 3 : huodongList.size();
            for (int i = 0; i < count; i++) {
                ActivityModel am = huodongList.get(i);
                View view = View.inflate(getPageContext(), R.layout.include_main_imageview, null);
                ImageView imageView = getViewByID(view, R.id.iv_main_imageview);
                TextView textView = getViewByID(view, R.id.tv_mian_image_text);

                // Each activity image is (width − 60 dp) / 3 wide, at a 5:4 ratio. For example,
                // (1080 − 180) / 3 = 300 by 240. Ids run from 200.
                int w = (width - HHDensityUtils.dip2px(getPageContext(), 60)) / 3;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w * 4 / 5);
                if (i > 0) {
                    params.leftMargin = HHDensityUtils.dip2px(getPageContext(), 10);
                }
                imageView.setLayoutParams(params);
                textView.setVisibility(View.VISIBLE);
                textView.setText(am.getActivity_name());
                CommonUtils.setGildeImage(R.drawable.default_img_5_4, am.getBig_img(), imageView);
                imageView.setId(i + 200);
                imageView.setTag(am);
                imageView.setOnClickListener(this);
                huodongLayout.addView(view);
            }


        } else {
            activityLayout.setVisibility(View.GONE);
        }

        //4.专题
        if (specialList != null && specialList.size() > 0) {
            specialLayout.setVisibility(View.VISIBLE);
            zhuantiLayout.removeAllViews();

            // Images are full width less 40 dp, at a 5:2 ratio. For example, 1080 − 120 = 960 by
            // 384. A single params object is shared by all of them.
            int w = width - HHDensityUtils.dip2px(getPageContext(), 40);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(w, w * 2 / 5);
            for (int i = 0; i < specialList.size(); i++) {

                if (i > 0) {
                    imageParams.topMargin = HHDensityUtils.dip2px(getPageContext(), 10);
                }
                final SpecialModel sm = specialList.get(i);
                View inflate = View.inflate(getContext(), R.layout.item_zhuanti, null);
                ImageView iv_zhuanti_image = HHViewHelper.getViewByID(inflate, R.id.iv_zhuanti_image);
                TextView tv_zhuanti_name = HHViewHelper.getViewByID(inflate, R.id.tv_zhuanti_name);
                TextView tv_zhuanti_time = HHViewHelper.getViewByID(inflate, R.id.tv_zhuanti_time);

                iv_zhuanti_image.setLayoutParams(imageParams);
                CommonUtils.setGildeImage(R.drawable.default_img_5_2, sm.getBig_img(), iv_zhuanti_image);

                String name = sm.getActivity_feature();
                // The name line is the activity name, then the feature on a second line. The time
                // line is the city and the start time.
                tv_zhuanti_name.setText(sm.getActivity_name() + "\n" + name);
                tv_zhuanti_time.setText(sm.getCity_name() + "   " + sm.getStart_time());
                iv_zhuanti_image.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

                zhuantiLayout.addView(inflate);
            }
        } else {
            specialLayout.setVisibility(View.GONE);
        }
        //5.达人(推荐达人)
        if (masterList != null) {
            masterLayout.setVisibility(View.VISIBLE);
            tuijianLayout.removeAllViews();

            // At most two people are shown. That cap is why onClick handles only ids 300–301 and
            // 400–401.
            int count = masterList.size() > 2 ? 2 : masterList.size();
            for (int i = 0; i < count; i++) {
                // Same column width as the routes. The head image is a square of that width, e.g.
                // 465 by 465.
                int w = (width - HHDensityUtils.dip2px(getPageContext(), 50)) / 2;
                WjhBigShotListModel wbllm = masterList.get(i);
                View view_tuijian = View.inflate(getPageContext(), R.layout.include_main_tuijian, null);
                LinearLayout ll_layout = getViewByID(view_tuijian, R.id.ll_layout);
                ImageView iv_daka_head = getViewByID(view_tuijian, R.id.iv_daka_head);
                TextView tv_daka_name = getViewByID(view_tuijian, R.id.tv_daka_name);
                TextView tv_daka_desc = getViewByID(view_tuijian, R.id.tv_daka_desc);
                TextView iv_guanzhu = getViewByID(view_tuijian, R.id.iv_guanzhu);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    params.leftMargin = HHDensityUtils.dip2px(getPageContext(), 10);
                }
                ll_layout.setLayoutParams(params);
                iv_daka_head.setLayoutParams(new LinearLayout.LayoutParams(w, w));

                CommonUtils.setGildeImage(R.drawable.default_img, wbllm.getHead_img(), iv_daka_head);
                tv_daka_name.setText(wbllm.getNick_name());
                tv_daka_desc.setText(wbllm.getSignature());
                // "1" means already followed and shows the followed style and text. Any other
                // value shows the follow button.
                if ("1".equals(wbllm.getIs_attention())) {
                    iv_guanzhu.setBackgroundResource(R.drawable.shape_cir_g_bg);
                    iv_guanzhu.setText(getString(R.string.guanzhu_ed));
                } else {
                    iv_guanzhu.setBackgroundResource(R.drawable.shape_cir_m_bg);
                    iv_guanzhu.setText(getString(R.string.guanzhu));
                }

                ll_layout.setOnClickListener(this);
                // The card and its follow button carry the same model object as their tag.
                // guanZhuData changes that object in place, and the rebuild after a follow shows
                // the new state.
                ll_layout.setTag(wbllm);
                ll_layout.setId(i + 300);

                iv_guanzhu.setTag(wbllm);
                iv_guanzhu.setId(i + 400);
                iv_guanzhu.setOnClickListener(this);

                tuijianLayout.addView(view_tuijian);

            }

        } else {
            masterLayout.setVisibility(View.GONE);

        }
        //6.日记
        if (diaryList != null) {
            diaryLayout.setVisibility(View.VISIBLE);
            rijiLayout.removeAllViews();
            for (int i = 0; i < diaryList.size(); i++) {
                DiaryModel dm = diaryList.get(i);
                View view_diary = View.inflate(getPageContext(), R.layout.include_main_riji, null);
                LinearLayout ll_riji_layout = getViewByID(view_diary, R.id.ll_riji_layout);
                ImageView iv_riji_head = getViewByID(view_diary, R.id.iv_riji_head);
                TextView tv_riji_title = getViewByID(view_diary, R.id.tv_riji_title);
                TextView tv_riji_name = getViewByID(view_diary, R.id.tv_riji_name);
                TextView tv_riji_count = getViewByID(view_diary, R.id.tv_riji_count);
                TextView tv_riji_share = getViewByID(view_diary, R.id.tv_riji_share);
                CommonUtils.setGildeImage(R.drawable.default_img, dm.getHead_img(), iv_riji_head);
                tv_riji_title.setText(dm.getDiary_content());
                tv_riji_name.setText(dm.getNick_name());
                tv_riji_count.setText(dm.getComment_count());
                tv_riji_share.setText(dm.getShare_count());

                ll_riji_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });

                rijiLayout.addView(view_diary);

            }

        } else {
            diaryLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 关注达人
     */
    private void guanZhuData(final WjhBigShotListModel guanZhumodel) {
        // Requests the opposite of the current state: "0" asks to follow ("1"), and any other
        // value, including null, asks to unfollow ("0").
        final String is_attention ;
        if("0".equals(guanZhumodel.getIs_attention())){
            is_attention = "1";
        }else {
            is_attention = "0";
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing,false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Sends the requested state, the person's user id and the current user's id.
                String result = MtjDataManager.addmsguserrelation(is_attention, guanZhumodel.getUser_id(), UserInfoUtils.getUserId(getPageContext()));
                int responceCode = JsonParse.getResponceCode(result);
                if (responceCode == 100) {
                    // The shared model changes only on code 100. On failure the old state stays,
                    // and no rebuild runs.
                    guanZhumodel.setIs_attention(is_attention);
                }
                // A GUAN_ZHU message is posted for every outcome, so the progress dialog shown
                // above is always dismissed.
                Message msg = new Message();
                msg.what = GUAN_ZHU;
                msg.arg1 = responceCode;
                msg.obj = JsonParse.getParamInfo(result, "message");
                sendHandlerMessage(msg);

            }
        }).start();
    }

    /**
     * The fetch uses the current city_id and user id. The parsed model is assigned before the
     * message is posted, and arg1 carries the response code that decides success in
     * processHandlerMsg.
     */
    private void getMainData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                String result = MtjDataManager.getMainData(city_id, UserInfoUtils.getUserId(getPageContext()));
                indexModel = HHModelUtils.getModel("code", "result", MainDataModel.class, result, true);
                int code = JsonParse.getResponceCode(result);
                Message msg = new Message();
                msg.what = GET_DATA;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        // Layout ids, category positions (1, 5, 6) and position-based ids (300–301, 400–401) share
        // this one switch.
        switch (v.getId()) {

            case R.id.tv_main_city:
                // Opens the city picker in choosing mode. The result comes back to
                // onActivityResult under CITY.
                Intent cityIntent = new Intent(getPageContext(), ChooseCityActivity.class);
                cityIntent.putExtra("is_choose",true);
                startActivityForResult(cityIntent, CITY);
                break;
            case R.id.tv_istm_search:
                //搜索
                Intent intent = new Intent(getPageContext(), WjhKeyWordsSearchActivity.class);
                // The search screen gets type 3 and the current city.
                intent.putExtra("type",3);
                intent.putExtra("city_id", city_id);
                startActivity(intent);
                break;
            case R.id.img_istm_sos:
                //SOS
                sos();
                break;
            // Category shortcuts at array positions 1 and 5 open the merchant list, with that
            // position as the type string.
            case 1:
                Intent intent1 = new Intent(getPageContext(), WjhMerchantListActivity.class);
                intent1.putExtra("type","1");
                startActivity(intent1);
                break;
            case 5:
                Intent intent2 = new Intent(getPageContext(), WjhMerchantListActivity.class);
                intent2.putExtra("type","5");
                startActivity(intent2);
                break;
            case 6:
                // Position 6 opens the shop screen.
                startActivity(new Intent(getPageContext(), ShangChengActivity.class));
                break;
            case 300:
                //达人
                WjhBigShotListModel bigShotListModel300 = (WjhBigShotListModel) v.getTag();
                // Recommended-person cards, ids 300 and 301, open that person's profile from the
                // tagged model.
                CommonUtils.startFriendInfo(getPageContext(), bigShotListModel300.getUser_id(), "", "0", false);
                break;
            case 301:
                //达人
                WjhBigShotListModel bigShotListModel301 = (WjhBigShotListModel) v.getTag();
                CommonUtils.startFriendInfo(getPageContext(), bigShotListModel301.getUser_id(), "", "0", false);
                break;
            // Follow-button ids come from setId(i + 400). These cases follow or unfollow the
            // person.
            case 400:
                WjhBigShotListModel data1 = (WjhBigShotListModel) v.getTag();
                guanZhuData(data1);
                break;
            case 401:
                WjhBigShotListModel data2 = (WjhBigShotListModel) v.getTag();
                guanZhuData(data2);
                break;
            case R.id.tv_daka_list:
                //达人列表
                startActivity(new Intent(getPageContext(),WjhBigShotListActivity.class));
                // The person-list header opens the full list.
                break;

        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed first, for every message, including GET_DATA, which
        // never showed one.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case 100:
                // Messages with what 100 show their text, or the generic network error when arg1
                // is −1.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
            case GET_DATA:
                // Any code other than 100 marks the page failed and keeps the previous lists.
                if (msg.arg1 != 100) {
                    changeLoadState(HHLoadState.FAILED);
                    return;
                }
                // A null model with code 100 still reports success. The old lists are then rebuilt
                // unchanged.
                if (indexModel != null) {
                    advertList = indexModel.getAdvert_list();
                    routeList = indexModel.getRoute_list();
                    huodongList = indexModel.getAdtivity_list();
                    specialList = indexModel.getSpecial_list();
                    masterList = indexModel.getMaster_list();
                    diaryList = indexModel.getDiary_list();
                }
                changeLoadState(HHLoadState.SUCCESS);
                // The state change comes first, then all sections are rebuilt from the fresh
                // lists.
                setMainData();
                break;
            case GUAN_ZHU:
                switch (msg.arg1) {
                    // −1 shows the network error. Any other failing code shows the server message.
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;

                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        // Rebuilds the whole page so the changed follow state is drawn. This also
                        // restarts the carousel.
                        setMainData();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                        break;
                }
                break;
            case SOS:
                // Success of the SOS request. Failures arrive as other messages.
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                break;
        }
    }
}
