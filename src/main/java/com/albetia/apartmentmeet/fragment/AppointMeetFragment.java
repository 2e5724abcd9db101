/*
 * Builds the appointment page of the main screen: a header bar with camera, search and chat-room
 * buttons, a grid of ten group-chat cells, an auto-scrolling advert pager, a horizontal hotel
 * strip and a wish list. getNewAppointMeetInfo fetches and parses the page data on a worker thread
 * and posts it through the base fragment's handler. processHandlerMsg stores the parsed object in
 * model only when the response code is 100, and setPageData then fills every section from it.
 * Click handlers read the same model and hotelList, so a tap on a grid cell or hotel item indexes
 * the last applied result. The advert PagerTask is replaced on each fill and cancelled in
 * onDestroy.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonAdvertAdapter;
import com.albetia.apartmentmeet.adapter.MainHotelAdapter;
import com.albetia.apartmentmeet.adapter.MainWishAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.AdvertModel;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondActivityListModel;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondGroupListModel;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondModel;
import com.albetia.apartmentmeet.model.MainHotelModel;
import com.albetia.apartmentmeet.ui.GroupChatListActivity;
import com.albetia.apartmentmeet.ui.RecommendWishAllActivity;
import com.albetia.apartmentmeet.ui.WjhKeyWordsSearchActivity;
import com.albetia.apartmentmeet.ui.WjhMerchantListActivity;
import com.albetia.apartmentmeet.ui.WjhNewGroupListActivity;
import com.albetia.apartmentmeet.ui.dynamic.FriendCirclePublishActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.PagerTask;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.ArrayList;

/**
 * 新约会第二页
 */

public class AppointMeetFragment extends HHBaseDataFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainHotelAdapter.OnItemClickListener {
    /**
     * Message.what value for the page-data result; processHandlerMsg acts only on this value.
     */
    private static final int GET_PAGE_DATA = 0;
    private TextView cameraTextView;
    private TextView searchTextView;
    private TextView chatRoomTextView;
    /**
     * Header view inflated in initHeadView and placed in the base top layout rather than in the
     * page body returned by initView.
     */
    private View headView;

    /**
     * Container of the whole group grid; setPageData hides it when the group list is empty.
     */
    private LinearLayout groupChatLinearLayout;
    /**
     * Ten cells follow, each a FrameLayout holding image, name, label and member-count views. Cell
     * N shows entry N-1 of getGroup_class_list(), and a tap on cell N opens that same entry in
     * onClick.
     */
    private FrameLayout firstGroupFrameLayout;
    private ImageView firstGroupImageView;
    private TextView firstGroupNameTextview;
    private TextView firstGroupLabelTextView;
    private TextView firstGroupNumTextView;
    private FrameLayout secondGroupFrameLayout;
    private ImageView secondGroupImageView;
    private TextView secondGroupNameTextview;
    private TextView secondGroupLabelTextView;
    private TextView secondGroupNumTextView;
    private FrameLayout thirdGroupFrameLayout;
    private ImageView thirdGroupImageView;
    private TextView thirdGroupNameTextview;
    private TextView thirdGroupLabelTextView;
    private TextView thirdGroupNumTextView;
    private FrameLayout fourthGroupFrameLayout;
    private ImageView fourthGroupImageView;
    private TextView fourthGroupNameTextview;
    private TextView fourthGroupLabelTextView;
    private TextView fourthGroupNumTextView;
    private FrameLayout fiveGroupFrameLayout;
    private ImageView fiveGroupImageView;
    private TextView fiveGroupNameTextview;
    private TextView fiveGroupLabelTextView;
    private TextView fiveGroupNumTextView;
    private FrameLayout sixGroupFrameLayout;
    private ImageView sixGroupImageView;
    private TextView sixGroupNameTextview;
    private TextView sixGroupLabelTextView;
    private TextView sixGroupNumTextView;
    private FrameLayout sevenGroupFrameLayout;
    private ImageView sevenGroupImageView;
    private TextView sevenGroupNameTextview;
    private TextView sevenGroupLabelTextView;
    private TextView sevenGroupNumTextView;
    private FrameLayout eightGroupFrameLayout;
    private ImageView eightGroupImageView;
    private TextView eightGroupNameTextview;
    private TextView eightGroupLabelTextView;
    private TextView eightGroupNumTextView;
    private FrameLayout nineGroupFrameLayout;
    private ImageView nineGroupImageView;
    private TextView nineGroupNameTextview;
    private TextView nineGroupLabelTextView;
    private TextView nineGroupNumTextView;
    private FrameLayout tenGroupFrameLayout;
    private ImageView tenGroupImageView;
    private TextView tenGroupNameTextview;
    private TextView tenGroupLabelTextView;
    private TextView tenGroupNumTextView;
    /**
     * Row containers of the grid: cells 1–2, 3–5, 6–8 and 9–10. setGroupVisibleByGroupSize hides a
     * row once none of its cells is in use.
     */
    private LinearLayout thirdToFiveLayout;
    private LinearLayout sixToEightLayout;
    private LinearLayout nineToTenLayout;
    private LinearLayout firstToSecondLayout;


    /**
     * Advert section: the container is hidden when there are no adverts, and the dot indicator
     * below the pager tracks the selected page.
     */
    private LinearLayout advertLinearLayout;
    private ViewPager viewPager;
    private HHSelectCircleView circleView;

    private RecyclerView hotelRecyclerView;
    /**
     * Rebuilt by setHotel on each fill and handed to the adapter; onHotelItemClick indexes it by
     * adapter position, so it must stay the same list the adapter was given.
     */
    private ArrayList<MainHotelModel> hotelList;


    /**
     * Opens the full wish list screen; the list view below shows the wishes returned with the page
     * data.
     */
    private TextView allWishTextView;
    private HHAtMostListView wishListView;

    /**
     * Replaced on the main thread after every successful reload. The view setters and the group
     * click handlers always read the latest applied result.
     */
    private MainAppointMeetSecondModel model;
    /**
     * Timer that advances viewPager; created only when there are at least two adverts, cancelled
     * before a replacement is made, and cancelled in onDestroy.
     */
    private PagerTask pagerTask;
    @Override
    public boolean initOnCreate() {
        // Clears the base top layout and puts this page's header in it. The three steps run in
        // order because values and listeners need the header views to exist first.
        getBaseTopLayout().removeAllViews();
        initHeadView();
        initHeadValues();
        initHeadListeners();
        return false;
    }
    private void initHeadView() {
        // The header is inflated without a parent; initHeadValues attaches it to the top layout.
        headView = View.inflate(getPageContext(), R.layout.s_fragment_main_appoint_meet_head, null);
        cameraTextView = getViewByID(headView, R.id.tv_main_appoint_meet_camera);
        searchTextView = getViewByID(headView, R.id.tv_main_appoint_meet_search);
        chatRoomTextView = getViewByID(headView, R.id.tv_main_appoint_meet_chat_room);

    }

    private void initHeadValues() {
        // Header is full width and fixed at 48 dp tall, e.g. 144 px on a density-3 screen.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(getPageContext(), 48));
        headView.setLayoutParams(ll);
        getBaseTopLayout().addView(headView);

    }

    private void initHeadListeners() {
        // All three header buttons route to onClick, which dispatches on the view id.
        cameraTextView.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        chatRoomTextView.setOnClickListener(this);
    }

    @Override
    public void onPageLoad() {
        // Load hook of the base fragment; it starts the same fetch that later resumes and un-hides
        // use for refreshes.
        getNewAppointMeetInfo();
    }

    @Override
    public View initView() {
        // Binds every view field used later; initListeners, setPageData and the click handlers
        // dereference these, so they depend on this having run.
        View view = View.inflate(getPageContext(), R.layout.s_fragment_main_appoint_meet, null);

        groupChatLinearLayout = getViewByID(view, R.id.ll_main_chat_room);
        firstGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_first);
        firstGroupImageView = getViewByID(view, R.id.img_fmam_group_first);
        firstGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_first_name);
        firstGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_first_label);
        firstGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_first_num);

        secondGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_second);
        secondGroupImageView = getViewByID(view, R.id.img_fmam_group_second);
        secondGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_second_name);
        secondGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_second_label);
        secondGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_second_num);

        thirdGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_third);
        thirdGroupImageView = getViewByID(view, R.id.img_fmam_group_third);
        thirdGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_third_name);
        thirdGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_third_label);
        thirdGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_third_num);

        fourthGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_fourth);
        fourthGroupImageView = getViewByID(view, R.id.img_fmam_group_fourth);
        fourthGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_fourth_name);
        fourthGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_fourth_label);
        fourthGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_fourth_num);

        fiveGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_five);
        fiveGroupImageView = getViewByID(view, R.id.img_fmam_group_five);
        fiveGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_five_name);
        fiveGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_five_label);
        fiveGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_five_num);

        sixGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_six);
        sixGroupImageView = getViewByID(view, R.id.img_fmam_group_six);
        sixGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_six_name);
        sixGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_six_label);
        sixGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_six_num);

        sevenGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_seven);
        sevenGroupImageView = getViewByID(view, R.id.img_fmam_group_seven);
        sevenGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_seven_name);
        sevenGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_seven_label);
        sevenGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_seven_num);

        eightGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_eight);
        eightGroupImageView = getViewByID(view, R.id.img_fmam_group_eight);
        eightGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_eight_name);
        eightGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_eight_label);
        eightGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_eight_num);

        nineGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_nine);
        nineGroupImageView = getViewByID(view, R.id.img_fmam_group_nine);
        nineGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_nine_name);
        nineGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_nine_label);
        nineGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_nine_num);

        tenGroupFrameLayout = getViewByID(view, R.id.fl_fmam_group_ten);
        tenGroupImageView = getViewByID(view, R.id.img_fmam_group_ten);
        tenGroupNameTextview = getViewByID(view, R.id.tv_fmam_group_ten_name);
        tenGroupLabelTextView = getViewByID(view, R.id.tv_fmam_group_ten_label);
        tenGroupNumTextView = getViewByID(view, R.id.tv_fmam_group_ten_num);

        // Row containers are looked up separately from the cells so whole rows can be collapsed.
        firstToSecondLayout = getViewByID(view, R.id.ll_fmam_group_first_second);
        thirdToFiveLayout = getViewByID(view, R.id.ll_fmam_group_third_five);
        sixToEightLayout = getViewByID(view, R.id.ll_fmam_group_six_eight);
        nineToTenLayout = getViewByID(view, R.id.ll_fmam_group_nine_ten);


        // The pager and its indicator sit inside advertLinearLayout, so hiding the container hides
        // both.
        advertLinearLayout = getViewByID(view, R.id.ll_main_advert);
        viewPager = getViewByID(view, R.id.vp_main_viewpager);
        circleView = getViewByID(view, R.id.scv_main_posi);

        // setHotel gives this view a horizontal layout manager and a new adapter on every fill.
        hotelRecyclerView = getViewByID(view, R.id.rv_main_hotel_list);

        allWishTextView = getViewByID(view, R.id.tv_main_wish_list_all);
        wishListView = getViewByID(view, R.id.lv_main_wish_list);
        return view;
    }

    @Override
    public void initValues() {

    }


    @Override
    public void initListeners() {
        // Every cell gets the listener even while hidden; a cell set to GONE cannot be tapped, so
        // only cells shown for the current group count reach onClick.
        firstGroupFrameLayout.setOnClickListener(this);
        secondGroupFrameLayout.setOnClickListener(this);
        thirdGroupFrameLayout.setOnClickListener(this);
        fourthGroupFrameLayout.setOnClickListener(this);
        fiveGroupFrameLayout.setOnClickListener(this);
        sixGroupFrameLayout.setOnClickListener(this);
        sevenGroupFrameLayout.setOnClickListener(this);
        eightGroupFrameLayout.setOnClickListener(this);
        nineGroupFrameLayout.setOnClickListener(this);
        tenGroupFrameLayout.setOnClickListener(this);

        allWishTextView.setOnClickListener(this);
        // Item taps on the wish list route to onItemClick.
        wishListView.setOnItemClickListener(this);
    }

    /**
     * The first onResume and the first un-hide do not fetch; only later ones do. Each flag is
     * cleared after its first event, whether or not a fetch ran.
     */
    private boolean isResumeFirst = true;
    private boolean isHiddenFirst = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only becoming visible can trigger a refresh; being hidden does nothing.
        if (!hidden) {
            if (!isHiddenFirst) {
                getNewAppointMeetInfo();
            }
            isHiddenFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume after the first refetches the page, so returning from a screen opened here
        // shows fresh data.
        if (!isResumeFirst) {
            getNewAppointMeetInfo();
        }
        isResumeFirst = false;
    }

    /**
     * 获取新约会页信息
     */
    private void getNewAppointMeetInfo() {
        // Both ids are read on the calling thread before the worker starts, so the request uses
        // the values current when the fetch was started.
        final String cityId = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");
        final  String userId = UserInfoUtils.getUserId(getPageContext());
        // The network call and parse run off the main thread; the result goes back as a handler
        // message so views are touched only in processHandlerMsg.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String discoverData = WjhDataManager.getAppointMeetInfoSecond(cityId,userId);
                // Parsed from the "result" part of the response keyed by "code"; the object is
                // adopted into model only when the code below is 100.
                MainAppointMeetSecondModel newModel = HHModelUtils.getModel("code", "result", MainAppointMeetSecondModel.class, discoverData, true);
                int responceCode = JsonParse.getResponceCode(discoverData);
                // Message taken from the fragment's handler so processHandlerMsg receives it.
                Message msg = getHandler().obtainMessage();
                msg.what = GET_PAGE_DATA;
                // arg1 carries the response code and obj the parsed model; processHandlerMsg
                // switches on arg1 to choose the load state.
                msg.arg1 = responceCode;
                msg.obj = newModel;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    private void setPageData() {
        // Fills every section from model. The group section is shown only for a non-empty list;
        // its cell visibility and its cell content are both chosen by the same size.
        if (model.getGroup_class_list().size()>0){
            groupChatLinearLayout.setVisibility(View.VISIBLE);
            // Visibility is set before content, so for a smaller list on refresh the unused cells
            // from an earlier fill are hidden rather than cleared.
            setGroupVisibleByGroupSize(model.getGroup_class_list().size());
            setGroupChat();
        }else {
            groupChatLinearLayout.setVisibility(View.GONE);
        }

        // Each of these builds its view content from the current model, so a refresh replaces the
        // previous adverts, hotels and wishes.
        setAdvert();
        setHotel();
        setWish();
    }

    /**
     * 给群聊赋值
     */
    private void setGroupChat() {
        // Square cell side is a third of the screen width less 30 dp. On a 1080 px screen at
        // density 3: (1080 − 90) / 3 = 330 px.
        int singleLeftWidth = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30)) / 3;
        // The wide cell fills what one square and 25 dp leave: 1080 − 330 − 75 = 675 px. A row
        // with one wide cell, one square and a 5 dp margin then spans 675 + 330 + 15 = 1020 px,
        // the same as three squares plus two 5 dp margins, 3 × 330 + 30.
        int singleRightWidth=HHScreenUtils.getScreenWidth(getPageContext())-singleLeftWidth-(HHDensityUtils.dip2px(getPageContext(), 25));
        // Wide params are used for cells 1 and 10. The square with a 5 dp left margin is used for
        // cells 2, 4, 5, 7 and 8, the plain square for 3 and 6, and the square with a 5 dp right
        // margin for 9.
        LinearLayout.LayoutParams firstLayoutParams=new LinearLayout.LayoutParams( singleRightWidth,singleLeftWidth);
        LinearLayout.LayoutParams secondLayoutParams=new LinearLayout.LayoutParams( singleLeftWidth,singleLeftWidth);
        secondLayoutParams.leftMargin = HHDensityUtils.dip2px(getPageContext(), 5);
        LinearLayout.LayoutParams thirdLayoutParams=new LinearLayout.LayoutParams( singleLeftWidth,singleLeftWidth);
        LinearLayout.LayoutParams fourthLayoutParams=new LinearLayout.LayoutParams( singleLeftWidth,singleLeftWidth);
        fourthLayoutParams.rightMargin = HHDensityUtils.dip2px(getPageContext(), 5);
        // Cases fall through: entering at size N fills cells N down to 1 in one pass, e.g. size 3
        // fills cells 3, 2 and 1. setPageData only calls this with a size of at least 1, and a
        // size above 10 matches no case.
        switch (model.getGroup_class_list().size()){
            case 10:
                setEveryGroupChatInfo(model.getGroup_class_list().get(9),tenGroupFrameLayout ,firstLayoutParams,tenGroupImageView,tenGroupNameTextview,tenGroupLabelTextView,tenGroupNumTextView);
            case 9:
                setEveryGroupChatInfo(model.getGroup_class_list().get(8),nineGroupFrameLayout ,fourthLayoutParams,nineGroupImageView,nineGroupNameTextview,nineGroupLabelTextView,nineGroupNumTextView);
            case 8:
                setEveryGroupChatInfo(model.getGroup_class_list().get(7),eightGroupFrameLayout ,secondLayoutParams,eightGroupImageView,eightGroupNameTextview,eightGroupLabelTextView,eightGroupNumTextView);
            case 7:
                setEveryGroupChatInfo(model.getGroup_class_list().get(6),sevenGroupFrameLayout ,secondLayoutParams,sevenGroupImageView,sevenGroupNameTextview,sevenGroupLabelTextView,sevenGroupNumTextView);
            case 6:
                setEveryGroupChatInfo(model.getGroup_class_list().get(5),sixGroupFrameLayout ,thirdLayoutParams,sixGroupImageView,sixGroupNameTextview,sixGroupLabelTextView,sixGroupNumTextView);
            case 5:
                setEveryGroupChatInfo(model.getGroup_class_list().get(4),fiveGroupFrameLayout ,secondLayoutParams,fiveGroupImageView,fiveGroupNameTextview,fiveGroupLabelTextView,fiveGroupNumTextView);
            case 4:
                setEveryGroupChatInfo(model.getGroup_class_list().get(3),fourthGroupFrameLayout ,secondLayoutParams,fourthGroupImageView,fourthGroupNameTextview,fourthGroupLabelTextView,fourthGroupNumTextView);
            case 3:
                setEveryGroupChatInfo(model.getGroup_class_list().get(2),thirdGroupFrameLayout ,thirdLayoutParams,thirdGroupImageView,thirdGroupNameTextview,thirdGroupLabelTextView,thirdGroupNumTextView);
            case 2:
                setEveryGroupChatInfo(model.getGroup_class_list().get(1),secondGroupFrameLayout ,secondLayoutParams,secondGroupImageView,secondGroupNameTextview,secondGroupLabelTextView,secondGroupNumTextView);
            case 1:
                setEveryGroupChatInfo(model.getGroup_class_list().get(0),firstGroupFrameLayout ,firstLayoutParams,firstGroupImageView,firstGroupNameTextview,firstGroupLabelTextView,firstGroupNumTextView);
                // The single break ends the fall-through after cell 1, which every size from 1 to
                // 10 reaches.
                break;
        }
    }

    /**
     * 给每个群聊赋值
     * @param groupChatModel
     * @param frameLayout
     * @param layoutParams
     * @param groupImageView
     * @param groupNameTextview
     * @param groupLabelTextView
     * @param groupNumTextView
     */
    private void setEveryGroupChatInfo(MainAppointMeetSecondGroupListModel groupChatModel, FrameLayout frameLayout, LinearLayout.LayoutParams layoutParams, ImageView groupImageView, TextView groupNameTextview, TextView groupLabelTextView, TextView groupNumTextView) {
        // Params are applied per cell so each cell gets its size from its slot in the grid, not
        // from the inflated layout.
        frameLayout.setLayoutParams(layoutParams);
        CommonUtils.loadImage(getPageContext(),groupChatModel.getThumb_img(),groupImageView);
        groupNameTextview.setText(groupChatModel.getGroup_class_name());
        groupLabelTextView.setText(groupChatModel.getGroup_class_label());
        // Count text is the member count followed by the mamsf_person string resource.
        groupNumTextView.setText(groupChatModel.getGroup_member_count()+getString( R.string.mamsf_person));
    }

    /**
     * 跳转到讨论局的分类中心
     * @param mark
     * @param groupClassId
     */
    private void jumpToWjhNewGroupListActivity(String mark,String groupClassId,String title) {
        // Passes mark, group_class_id and title as string extras; every grid tap in onClick passes
        // mark "4".
        Intent intent = new Intent(getPageContext(), WjhNewGroupListActivity.class);
        intent.putExtra("mark",mark);
        intent.putExtra("group_class_id",groupClassId);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * 根据群组大小设置群组的显示
     * @param size
     */
    private void setGroupVisibleByGroupSize(int size){
        // Row rules encoded below: row 1 shows for sizes 1–10, row 2 from 3, row 3 from 6 and row
        // 4 from 9. Each cell shows when its number is at most the size. Sizes outside 1–10 match
        // no case and leave the earlier visibilities in place.
        switch (size){
            case 1:
                setGroupViewShowState(View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
                break;
            case 2:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.GONE,View.GONE,View.GONE);
                break;
            case 3:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE);
                break;
            case 4:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE);
                break;
            case 5:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE);
                break;
            case 6:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE);
                break;
            case 7:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE);
                break;
            case 8:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE);
                break;
            case 9:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                break;
            case 10:
                setGroupViewShowState(View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE,View.VISIBLE);
                break;
        }
    }

    /**
     * Applies ten cell visibilities and then four row visibilities, each taken from the argument
     * in the same position, so callers must keep this argument order.
     */
    private void setGroupViewShowState(int firstGroupVisible,int secondGroupVisible,int thirdGroupVisible,int fourthGroupVisible,
                                       int fiveGroupVisible,int sixGroupVisible,int sevenGroupVisible,int eightGroupVisible,int nineGroupVisible,
                                       int tenGroupVisible,int firstToSecondLayoutVisible,int thirdToFiveLayoutVisible,int sixToEightLayoutVisible,int nineToTenLayoutVisible){
        //设置群的显示隐藏状态
        firstGroupFrameLayout.setVisibility(firstGroupVisible);
        secondGroupFrameLayout.setVisibility(secondGroupVisible);
        thirdGroupFrameLayout.setVisibility(thirdGroupVisible);
        fourthGroupFrameLayout.setVisibility(fourthGroupVisible);
        fiveGroupFrameLayout.setVisibility(fiveGroupVisible);
        sixGroupFrameLayout.setVisibility(sixGroupVisible);
        sevenGroupFrameLayout.setVisibility(sevenGroupVisible);
        eightGroupFrameLayout.setVisibility(eightGroupVisible);
        nineGroupFrameLayout.setVisibility(nineGroupVisible);
        tenGroupFrameLayout.setVisibility(tenGroupVisible);

        firstToSecondLayout.setVisibility(firstToSecondLayoutVisible);
        thirdToFiveLayout.setVisibility(thirdToFiveLayoutVisible);
        sixToEightLayout.setVisibility(sixToEightLayoutVisible);
        nineToTenLayout.setVisibility(nineToTenLayoutVisible);

    }

    /**
     * 给广告赋值
     */
    private void setAdvert() {
        // The advert section is hidden for a null or empty list; the other steps run only when
        // there is at least one advert.
        final ArrayList<AdvertModel> adList = model.getAdvert_list();
        if (adList == null || adList.size() == 0) {
            advertLinearLayout.setVisibility(View.GONE);
        } else {
            advertLinearLayout.setVisibility(View.VISIBLE);
            int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
            // Pager height is half the screen width, e.g. 540 px on a 1080 px screen.
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth / 2));

            if (adList.size() == 1) {
                // A single advert gets no dot indicator. For more adverts the dots are cleared and
                // rebuilt with one per advert, so their count follows the current list.
                circleView.setVisibility(View.GONE);
            } else {
                circleView.setVisibility(View.VISIBLE);
                circleView.clear();
                circleView.addChild(adList.size());
            }

            CommonAdvertAdapter adapter = new CommonAdvertAdapter(getPageContext(), adList);
            // The adapter receives the shop audit status and the no-pass reason from the model
            // along with the adverts.
            adapter.setIsShopAudit(model.getIs_shop_audit());
            adapter.setShopNoPassReason(model.getShop_no_pass_reason());
            viewPager.setAdapter(adapter);

            //定时滚动
            int size = adList == null ? 0 : adList.size();
            // Auto-scroll runs only for two or more adverts. Any previous task is cancelled first,
            // so only one timer drives the pager.
            if (adList.size() > 1) {
                if (pagerTask != null) {
                    pagerTask.cancelTask();
                    pagerTask = null;
                }
                pagerTask = new PagerTask(size, viewPager);
                pagerTask.startChange();
            }
            // Keeps the selected dot in step with the page the pager lands on, whether it was
            // swiped or moved by the timer.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    circleView.setSelectPosition(position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Adds a 3 dp gap between adjacent pages.
            viewPager.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 3));

        }
    }

    /**
     * 给酒店赋值
     */
    private void setHotel() {
        // A fresh list is built each fill. With three hotels and both covers set it holds five
        // items: the "-10" cover at position 0, the hotels at 1–3 and the "-20" cover at 4.
        hotelList = new ArrayList<MainHotelModel>();
        if (this.model.getHotel_list() != null && this.model.getHotel_list().size() != 0) {
            hotelList.addAll(this.model.getHotel_list());
        }

        // The covers are synthetic items marked only by their user id; onHotelItemClick relies on
        // these exact ids.
        if (!TextUtils.isEmpty(this.model.getFirst_hotel_cover())) {
            MainHotelModel model = new MainHotelModel();
            model.setShop_img(this.model.getFirst_hotel_cover());
            model.setUser_id("-10");
            hotelList.add(0, model);
        }
        if (!TextUtils.isEmpty(this.model.getLast_hotel_cover())) {
            MainHotelModel model = new MainHotelModel();
            model.setShop_img(this.model.getLast_hotel_cover());
            model.setUser_id("-20");
            hotelList.add(model);
        }
        // The new adapter gets this fragment as its item listener, so taps reach onHotelItemClick
        // with positions into hotelList.
        MainHotelAdapter adapter = new MainHotelAdapter(getPageContext(), hotelList);
        LinearLayoutManager manager = new LinearLayoutManager(getPageContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hotelRecyclerView.setLayoutManager(manager);
        hotelRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * 给许愿赋值
     */
    private void setWish() {
        // The list view is hidden when the activity list is null or empty; otherwise it gets a new
        // adapter over that list.
        ArrayList<MainAppointMeetSecondActivityListModel> activity_list = model.getActivity_list();
        if (activity_list != null && activity_list.size() > 0) {
            wishListView.setVisibility(View.VISIBLE);
            wishListView.setAdapter(new MainWishAdapter(getPageContext(), activity_list));
        } else {
            wishListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the id of the tapped list; wishListView is the only list registered with
        // this listener.
        switch (parent.getId()) {

        }
    }

    @Override
    public void onHotelItemClick(View view, int position) {
        // Only the two cover items act: the first cover opens the merchant list with is_rush true
        // and the last cover with is_rush false, both with type "1". Taps on real hotel items
        // start nothing here.
        String user_id = hotelList.get(position).getUser_id();
        if ("-10".equals(user_id)) {//第一个按钮
            Intent intent = new Intent(getPageContext(), WjhMerchantListActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("is_rush", true);
            startActivity(intent);
        } else if ("-20".equals(user_id)) {//第二个按钮
            Intent intent = new Intent(getPageContext(), WjhMerchantListActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("is_rush", false);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Group cells, the all-wishes link and the three header buttons all share this handler and
        // are told apart by view id.
        switch (v.getId()) {
            case R.id.fl_fmam_group_first://第一个
                // Each cell maps to a fixed index of the group list; that index exists for
                // whichever cells setGroupVisibleByGroupSize showed for the current model.
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(0).getGroup_class_id(),model.getGroup_class_list().get(0).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_second://第二个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(1).getGroup_class_id(),model.getGroup_class_list().get(1).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_third://第三个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(2).getGroup_class_id(),model.getGroup_class_list().get(2).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_fourth://第四个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(3).getGroup_class_id(),model.getGroup_class_list().get(3).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_five://第五个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(4).getGroup_class_id(),model.getGroup_class_list().get(4).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_six://第六个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(5).getGroup_class_id(),model.getGroup_class_list().get(5).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_seven://第七个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(6).getGroup_class_id(),model.getGroup_class_list().get(6).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_eight://第八个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(7).getGroup_class_id(),model.getGroup_class_list().get(7).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_nine://第九个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(8).getGroup_class_id(),model.getGroup_class_list().get(8).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_ten://第十个
                jumpToWjhNewGroupListActivity("4",model.getGroup_class_list().get(9).getGroup_class_id(),model.getGroup_class_list().get(9).getGroup_class_name());
                break;

            case R.id.tv_main_wish_list_all:
                // The wish list screen gets its title from the wish_list string resource.
                Intent intent = new Intent(getPageContext(), RecommendWishAllActivity.class);
                intent.putExtra("title",getString(R.string.wish_list));
                startActivity(intent);
                break;

            case R.id.tv_main_appoint_meet_camera://跳转到拍一拍
                // Opens the publish screen with no extras.
                startActivity(new Intent(getPageContext(), FriendCirclePublishActivity.class));
                break;
            case R.id.tv_main_appoint_meet_search://跳转到搜索
            Intent searchIntent=new Intent(getPageContext(),WjhKeyWordsSearchActivity.class);
        // Search passes type as the int 3 and reads the city id again at click time.
        searchIntent.putExtra("type",3);
            searchIntent.putExtra("city_id", UserInfoUtils.getUserInfo(getPageContext(),"main_city_id"));
                startActivity(searchIntent);
                break;
            case R.id.tv_main_appoint_meet_chat_room://跳转到群聊
                // Opens the group chat list with no extras.
                startActivity(new Intent(getPageContext(), GroupChatListActivity.class));

                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message, whatever the result.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_PAGE_DATA:
                int arg1 = msg.arg1;
                // Code 100 stores the model, marks success and fills the page; -1 marks a network
                // failure; any other code marks no data. On failure model keeps the previous
                // result.
                switch (arg1) {
                    case 100:
                        model = (MainAppointMeetSecondModel) msg.obj;
                        changeLoadState(HHLoadState.SUCCESS);
                        setPageData();
                        break;
                    case -1://网络链接失败
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }

                break;


        }
    }

    @Override
    public void onDestroy() {
        // The advert timer is cancelled before the base teardown so it stops driving the pager.
        if (pagerTask != null) {
            pagerTask.cancelTask();
            pagerTask = null;
        }
        super.onDestroy();
    }
}
