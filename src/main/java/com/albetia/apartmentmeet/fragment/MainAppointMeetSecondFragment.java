/*
 * Builds and fills a meetup home screen fragment with a header bar and a body of active-user
 * avatars, up to ten group-category tiles, up to three promotion images, club activities and a
 * grid of featured users. initOnCreate builds the header, and initView plus initListeners build
 * the body. onPageLoad calls getNewAppointMeetInfo, which fetches and parses the page on a worker
 * thread into the shared model field and posts a GET_PAGE_DATA message. processHandlerMsg turns
 * the response code into a load state and, on code 100, calls setPageData to show or hide each
 * section. Click handlers then read that model by position to open other screens.
 */
package com.albetia.apartmentmeet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MainAppointMeetSecondBigShotListAdapter;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondActivityListModel;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondGroupListModel;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondLimitActivityListModel;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondModel;
import com.albetia.apartmentmeet.model.WjhBigShotListModel;
import com.albetia.apartmentmeet.ui.ChooseCityActivity;
import com.albetia.apartmentmeet.ui.GroupChatListActivity;
import com.albetia.apartmentmeet.ui.ShangChengActivity;
import com.albetia.apartmentmeet.ui.WjhBigShotListActivity;
import com.albetia.apartmentmeet.ui.WjhKeyWordsSearchActivity;
import com.albetia.apartmentmeet.ui.WjhMerchantListActivity;
import com.albetia.apartmentmeet.ui.WjhNewGroupListActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

/**
 * 约一约首页约见
 */
public class MainAppointMeetSecondFragment extends HHBaseDataFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code given to startActivityForResult when the city picker opens. onActivityResult
     * only acts on replies that carry this code together with RESULT_OK.
     */
    private static final int CHOOSE_CITY = 1;
    /**
     * Parsed page data shared by every render and click method. The worker thread in
     * getNewAppointMeetInfo writes it, and it is read after the GET_PAGE_DATA message arrives, so
     * it always holds the latest response, whether or not that response succeeded.
     */
    private MainAppointMeetSecondModel model;
    /**
     * Rebuilt on each successful render from the model's master list. Grid positions therefore
     * equal indexes in that list, which onItemClick relies on.
     */
    private MainAppointMeetSecondBigShotListAdapter bigShotListAdapter;


    //头布局相关
    private TextView hotTextView, nearbyTextView, rankTextView, cityTextView, moreActivityTextView;
    /**
     * Header icons: search opens keyword search for the stored city, and group opens the group
     * chat list. Both route through onClick.
     */
    private ImageView searchImageView, groupImageView;
    /**
     * Header bar inflated in initHeadView and added to the base top layout in initHeadValues. It
     * replaces whatever that layout held, because initOnCreate clears it first.
     */
    private View headView;

    /**
     * Row that setUserList empties and refills with one round avatar per active user on every
     * render.
     */
    private LinearLayout joinHeadLayout;
    /**
     * Views for the first group tile. This slot, like the tenth, gets the wide layout params
     * computed in setGroupChat.
     */
    private TextView joinNumTextView, firstGroupNameTextview, firstGroupLabelTextView, firstGroupNumTextView;
    private ImageView firstGroupImageView, rushFirstImageView, rushSecondImageView, rushThirdImageView;
    /**
     * groupChatFrameLayout wraps the whole group section and is hidden when the group list is
     * empty. Each numbered FrameLayout is one tappable tile whose click reads the matching list
     * index.
     */
    private FrameLayout groupChatFrameLayout, firstGroupFrameLayout, secondGroupFrameLayout;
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
     * Row containers that hold tiles one to two, three to five, six to eight and nine to ten.
     * setGroupVisibleByGroupSize hides a row only when none of its tiles is used.
     */
    private LinearLayout firstToSecondLayout;
    private LinearLayout thirdToFiveLayout;
    private LinearLayout sixToEightLayout;
    private LinearLayout nineToTenLayout;
    /**
     * Section wrappers for promotions, activities and featured users. setPageData hides each one
     * with GONE when its list in the model is empty.
     */
    private FrameLayout rushFrameLayout;
    private FrameLayout activityFrameLayout;
    private LinearLayout activityLayout;
    private FrameLayout bigShotFrameLayout;
    private TextView moreBigShotTextView;
    /**
     * Grid of featured users, filled by a new adapter on each render. Its item taps go to
     * onItemClick.
     */
    private HHAtMostGridView bigShotGridView;

    /**
     * Message code for the page fetch result, set in getNewAppointMeetInfo and matched in
     * processHandlerMsg.
     */
    private static final int GET_PAGE_DATA = 0;

    @Override
    public boolean initOnCreate() {
        // Clears the base top layout before the custom header is added, so creating the page again
        // does not stack headers. The three steps must run in this order, because the value and
        // listener steps use the views that initHeadView looks up.
        getBaseTopLayout().removeAllViews();
        initHeadView();
        initHeadValues();
        initHeadListeners();
        return false;
    }

    private void initHeadView() {
        // Inflated with a null parent, so initHeadValues sets its layout params explicitly before
        // adding it. The header ids belong to this layout, so the lookups below must use headView
        // and not the body view.
        headView = View.inflate(getPageContext(), R.layout.fragment_main_appoint_meet_head, null);
        hotTextView = getViewByID(headView, R.id.tv_fmamh_hot);
        nearbyTextView = getViewByID(headView, R.id.tv_fmamh_nearby);
        rankTextView = getViewByID(headView, R.id.tv_fmamh_rank);
        cityTextView = getViewByID(headView, R.id.tv_fmamh_city);
        searchImageView = getViewByID(headView, R.id.img_fmamh_search);
        groupImageView = getViewByID(headView, R.id.img_fmamh_group);
    }

    private void initHeadValues() {
        // City name read from user info under "main_city_name". After a new city is picked,
        // onActivityResult overwrites this text directly.
        String cityName = UserInfoUtils.getUserInfo(getPageContext(), "main_city_name");
        cityTextView.setText(cityName);
        // Stretches the header to full width and fixes its height at 48dp.
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(getPageContext(), 48));
        headView.setLayoutParams(headParams);
        getBaseTopLayout().addView(headView);
    }

    private void initHeadListeners() {
        // Every header control shares the fragment's onClick, which tells them apart by view id.
        cityTextView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        groupImageView.setOnClickListener(this);
        hotTextView.setOnClickListener(this);
        nearbyTextView.setOnClickListener(this);
        rankTextView.setOnClickListener(this);
    }

    @Override
    public void onPageLoad() {
        // Each page load fetches the whole page again. No earlier response is reused.
        getNewAppointMeetInfo();
    }

    @Override
    public View initView() {
        // Only looks up body views. No data is bound here, because the model is filled later by
        // the fetch and applied in setPageData.
        View view = View.inflate(getPageContext(), R.layout.fragment_main_appoint_meet, null);
        //活跃用户
        joinHeadLayout = getViewByID(view, R.id.ll_fmam_join_head);
        joinNumTextView = getViewByID(view, R.id.tv_fmam_join_num);
        //群聊
        groupChatFrameLayout = getViewByID(view, R.id.fl_fmam_group_chat);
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
        firstToSecondLayout = getViewByID(view, R.id.ll_fmam_group_first_second);
        thirdToFiveLayout = getViewByID(view, R.id.ll_fmam_group_third_five);
        sixToEightLayout = getViewByID(view, R.id.ll_fmam_group_six_eight);
        nineToTenLayout = getViewByID(view, R.id.ll_fmam_group_nine_ten);
        //限时秒杀
        rushFrameLayout = getViewByID(view, R.id.fl_fmam_rush);
        rushFirstImageView = getViewByID(view, R.id.img_fmam_rush_first);
        rushSecondImageView = getViewByID(view, R.id.img_fmam_rush_second);
        rushThirdImageView = getViewByID(view, R.id.img_fmam_rush_third);
        //会所活动
        activityFrameLayout = getViewByID(view, R.id.fl_fmam_hot_activity);
        activityLayout = getViewByID(view, R.id.ll_fmam_activity);
        moreActivityTextView = getViewByID(view, R.id.tv_fmam_more_activity);
        //约见大神
        bigShotFrameLayout = getViewByID(view, R.id.fl_fmam_big_shot);
        bigShotGridView = getViewByID(view, R.id.gv_fmam_big_shot);
        moreBigShotTextView = getViewByID(view, R.id.tv_fmam_more_big_shot);
        return view;
    }

    /**
     * Values are bound in setPageData once the fetch returns, so nothing is set at this point.
     */
    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        // Group tiles and promotion images all route through onClick, which reads the model by
        // slot index. Featured-user cells use onItemClick instead.
        moreActivityTextView.setOnClickListener(this);
        moreBigShotTextView.setOnClickListener(this);
        bigShotGridView.setOnItemClickListener(this);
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
        rushFirstImageView.setOnClickListener(this);
        rushSecondImageView.setOnClickListener(this);
        rushThirdImageView.setOnClickListener(this);
    }

    /**
     * 获取约一约首页信息
     */
    private void getNewAppointMeetInfo() {
        // Both ids are read on the calling thread and captured as finals before the worker starts,
        // so the request uses the city that is stored at the moment of the load.
        final String cityId = UserInfoUtils.getUserInfo(getPageContext(), "main_city_id");
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call and parsing run off the calling thread. The numeric response
                // code travels in arg1, so processHandlerMsg can choose a load state without
                // parsing the response again.
                String responce = WjhDataManager.getNewAppointMeetInfo(cityId, userId);
                // Assigned before the code is checked, so the field is replaced even on failure.
                // setPageData only runs for code 100.
                model = HHModelUtils.getModel("code", "result", MainAppointMeetSecondModel.class, responce, true);
                int code = JsonParse.getResponceCode(responce);
                Message msg = getHandler().obtainMessage();
                msg.what = GET_PAGE_DATA;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 设置页面数据
     */
    private void setPageData() {
        //头像列表数据
        setUserList();
        //参与人数
        String joinNum = String.format(getString(R.string.mamsf_format_user_count), model.getTotal_user_count());
        // Enlarges the characters from 0 up to the count's length by 1.5 times, so the formatted
        // string must begin with the count for the span to cover it. For a count of "128", the
        // first three characters are enlarged.
        SpannableString spanText = new SpannableString(joinNum);
        spanText.setSpan(new RelativeSizeSpan(1.5f), 0, model.getTotal_user_count().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        joinNumTextView.setText(spanText);
        //设置群聊标签信息
        if (model.getGroup_class_list().size() > 0) {
            // The visibility pass runs before the fill pass, so the only tiles left shown are the
            // ones setGroupChat fills.
            groupChatFrameLayout.setVisibility(View.VISIBLE);
            setGroupVisibleByGroupSize(model.getGroup_class_list().size());
            setGroupChat();
        } else {
            groupChatFrameLayout.setVisibility(View.GONE);
        }
        //设置会所活动
        if (model.getActivity_list().size() == 0) {
            // Activity items are rebuilt from scratch by setActivityLayout whenever the list is
            // non-empty.
            activityFrameLayout.setVisibility(View.GONE);
        } else {
            activityFrameLayout.setVisibility(View.VISIBLE);
            setActivityLayout();
        }
        //大神数据
        if (model.getMaster_list().size() != 0) {
            bigShotFrameLayout.setVisibility(View.VISIBLE);
            // A new adapter on every render ties the grid to the master list of the current model.
            bigShotListAdapter = new MainAppointMeetSecondBigShotListAdapter(getPageContext(), model.getMaster_list());
            bigShotGridView.setAdapter(bigShotListAdapter);
        } else {
            bigShotFrameLayout.setVisibility(View.GONE);
        }
        //限时秒杀
        if (model.getLimit_ativity_list() == null || model.getLimit_ativity_list().size() == 0) {
            // Hidden when the promotion list is null or empty, so the index reads below only run
            // when there is at least one entry.
            rushFrameLayout.setVisibility(View.GONE);
        } else {
            rushFrameLayout.setVisibility(View.VISIBLE);
            // Worked example: on a 1080px-wide screen where 20dp is 60px, the large image is
            // 1020px wide and 1020*2/5 = 408px high.
            int imageViewWidth = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 20);
            LinearLayout.LayoutParams firstViewParams = new LinearLayout.LayoutParams(imageViewWidth, imageViewWidth * 2 / 5);
            rushFirstImageView.setLayoutParams(firstViewParams);
            // Slot 0 is read whenever the list is non-empty. Slots 1 and 2 are read only when the
            // list has that many entries; otherwise their images are hidden.
            int rushCount = model.getLimit_ativity_list().size();
            CommonUtils.setGildeImage(R.drawable.default_img_5_2, model.getLimit_ativity_list().get(0).getBig_img(), rushFirstImageView);
            //后面两个
            int secondImageWidth = (imageViewWidth - HHDensityUtils.dip2px(getPageContext(), 5)) / 2;
            // The two small images share the full width minus a 5dp gap. With 1020px and a 15px
            // gap, each is (1020-15)/2 = 502px wide and 502*4/5 = 401px high, because integer
            // division drops the remainders.
            LinearLayout.LayoutParams secondViewParams = new LinearLayout.LayoutParams(secondImageWidth, secondImageWidth * 4 / 5);
            rushSecondImageView.setLayoutParams(secondViewParams);
            // INVISIBLE keeps the slot's space, so the row keeps its shape. An invisible view
            // receives no taps, so rushClickJump is never reached for an empty slot.
            rushSecondImageView.setVisibility(rushCount > 1 ? View.VISIBLE : View.INVISIBLE);
            if (rushCount > 1) {
                CommonUtils.setGildeImage(R.drawable.default_img_5_4, model.getLimit_ativity_list().get(1).getBig_img(), rushSecondImageView);
            }
            LinearLayout.LayoutParams thisViewParams = new LinearLayout.LayoutParams(secondImageWidth, secondImageWidth * 4 / 5);
            // This 5dp left margin is the gap that the small-image width calculation subtracted.
            thisViewParams.setMargins(HHDensityUtils.dip2px(getPageContext(), 5), 0, 0, 0);
            rushThirdImageView.setLayoutParams(thisViewParams);
            rushThirdImageView.setVisibility(rushCount > 2 ? View.VISIBLE : View.INVISIBLE);
            if (rushCount > 2) {
                CommonUtils.setGildeImage(R.drawable.default_img_5_4, model.getLimit_ativity_list().get(2).getBig_img(), rushThirdImageView);
            }
        }
    }

    /**
     * 设置活跃用户列表数据
     */
    private void setUserList() {
        // Removes the avatars of a previous load, so a reload does not duplicate them. With no
        // users, the row stays empty.
        joinHeadLayout.removeAllViews();
        for (int i = 0; i < model.getUser_list().size(); i++) {
            CircleImageView headImgview = new CircleImageView(getPageContext());
            // Each avatar is 30dp square with a 5dp gap on its right, and it shows the default
            // head image until the remote image loads.
            int iconSize = HHDensityUtils.dip2px(getPageContext(), 30);
            LinearLayout.LayoutParams headImgParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            headImgParams.rightMargin = HHDensityUtils.dip2px(getPageContext(), 5);
            headImgview.setLayoutParams(headImgParams);
            HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, model.getUser_list().get(i).getHead_img(), headImgview);
            joinHeadLayout.addView(headImgview);
            // Copied into a final so the listener can use the index. The user list is read from
            // the model when the tap happens, not when the row is built.
            final int position = i;
            headImgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.startFriendInfo(getPageContext(), model.getUser_list().get(position).getUser_id(), "", "0", false);
                }
            });
        }
    }

    /**
     * 设置群聊数据
     */
    private void setGroupChat() {
        // Splits the screen into three equal tiles after 30dp of margins. For example, 1080px with
        // 30dp as 90px gives (1080-90)/3 = 330px per tile.
        int everyWidth = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30)) / 3;
        // The wide tile fills the rest of its row beside one normal tile: 1080 - 330 - 75 (25dp) =
        // 675px wide and 330px high. It is used for the first and tenth slots.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(HHScreenUtils.getScreenWidth(getPageContext()) - everyWidth - HHDensityUtils.dip2px(getPageContext(), 25), everyWidth);
        LinearLayout.LayoutParams groupViewParams = new LinearLayout.LayoutParams(everyWidth, everyWidth);
        // A tile that follows another in its row gets a 5dp left gap. rowStartParams has no margin
        // and is used for the third and sixth slots. lastParams puts the gap on the right of the
        // ninth slot, which sits before the wide tenth.
        groupViewParams.leftMargin = HHDensityUtils.dip2px(getPageContext(), 5);
        LinearLayout.LayoutParams rowStartParams = new LinearLayout.LayoutParams(everyWidth, everyWidth);
        LinearLayout.LayoutParams lastParams = new LinearLayout.LayoutParams(everyWidth, everyWidth);
        lastParams.rightMargin = HHDensityUtils.dip2px(getPageContext(), 5);
        // Cases have no breaks, so entering at the list size falls through every lower case. For
        // example, a size of 4 fills slots 4, 3, 2 and 1 with indexes 3 down to 0, and only case 1
        // ends the switch.
        switch (model.getGroup_class_list().size()) {
            case 10:
                setEveryGroupChatInfo(model.getGroup_class_list().get(9), tenGroupFrameLayout, firstParams, tenGroupImageView, tenGroupNameTextview, tenGroupLabelTextView, tenGroupNumTextView);
            case 9:
                setEveryGroupChatInfo(model.getGroup_class_list().get(8), nineGroupFrameLayout, lastParams, nineGroupImageView, nineGroupNameTextview, nineGroupLabelTextView, nineGroupNumTextView);
            case 8:
                setEveryGroupChatInfo(model.getGroup_class_list().get(7), eightGroupFrameLayout, groupViewParams, eightGroupImageView, eightGroupNameTextview, eightGroupLabelTextView, eightGroupNumTextView);
            case 7:
                setEveryGroupChatInfo(model.getGroup_class_list().get(6), sevenGroupFrameLayout, groupViewParams, sevenGroupImageView, sevenGroupNameTextview, sevenGroupLabelTextView, sevenGroupNumTextView);
            case 6:
                setEveryGroupChatInfo(model.getGroup_class_list().get(5), sixGroupFrameLayout, rowStartParams, sixGroupImageView, sixGroupNameTextview, sixGroupLabelTextView, sixGroupNumTextView);
            case 5:
                setEveryGroupChatInfo(model.getGroup_class_list().get(4), fiveGroupFrameLayout, groupViewParams, fiveGroupImageView, fiveGroupNameTextview, fiveGroupLabelTextView, fiveGroupNumTextView);
            case 4:
                setEveryGroupChatInfo(model.getGroup_class_list().get(3), fourthGroupFrameLayout, groupViewParams, fourthGroupImageView, fourthGroupNameTextview, fourthGroupLabelTextView, fourthGroupNumTextView);
            case 3:
                setEveryGroupChatInfo(model.getGroup_class_list().get(2), thirdGroupFrameLayout, rowStartParams, thirdGroupImageView, thirdGroupNameTextview, thirdGroupLabelTextView, thirdGroupNumTextView);
            case 2:
                setEveryGroupChatInfo(model.getGroup_class_list().get(1), secondGroupFrameLayout, groupViewParams, secondGroupImageView, secondGroupNameTextview, secondGroupLabelTextView, secondGroupNumTextView);
            case 1:
                setEveryGroupChatInfo(model.getGroup_class_list().get(0), firstGroupFrameLayout, firstParams, firstGroupImageView, firstGroupNameTextview, firstGroupLabelTextView, firstGroupNumTextView);
                break;
        }
    }

    /**
     * 设置群聊单个item
     *
     * @param model
     */
    private void setEveryGroupChatInfo(MainAppointMeetSecondGroupListModel model, FrameLayout rootView, LinearLayout.LayoutParams params, ImageView imgView, TextView nameView, TextView labelView, TextView numView) {
        // One params object can be shared by several tiles. Each tile takes its size and margins
        // from whichever object it is given.
        rootView.setLayoutParams(params);
        // Loads the thumbnail with a placeholder and fills the name, the label and the member
        // count. The count has the person-unit string appended to it.
        CommonUtils.setGildeImage(R.drawable.default_img_2_1, model.getThumb_img(), imgView);
        nameView.setText(model.getGroup_class_name());
        labelView.setText(model.getGroup_class_label());
        numView.setText(model.getGroup_member_count() + getString(R.string.mamsf_person));
    }

    /**
     * 设置会所活动
     */
    private void setActivityLayout() {
        // Clears earlier items, so each render shows exactly the current activity list in order.
        activityLayout.removeAllViews();
        for (int i = 0; i < model.getActivity_list().size(); i++) {
            // Each image is the screen width minus 20dp, with a height of 2/5 of that width. From
            // the second item on, a 10dp top margin separates the items.
            int width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 20);
            FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(width, (width * 2 / 5));
            if (i > 0) {
                childParams.topMargin = HHDensityUtils.dip2px(getPageContext(), 10);
            }
            MainAppointMeetSecondActivityListModel activityModel = model.getActivity_list().get(i);
            View item = View.inflate(getContext(), R.layout.item_zhuanti, null);
            ImageView tupian = HHViewHelper.getViewByID(item, R.id.iv_zhuanti_image);
            TextView title = HHViewHelper.getViewByID(item, R.id.tv_zhuanti_name);
            TextView time = HHViewHelper.getViewByID(item, R.id.tv_zhuanti_time);
            tupian.setLayoutParams(childParams);
            CommonUtils.setGildeImage(R.drawable.default_img_5_2, activityModel.getBig_img(), tupian);
            // The title shows name and feature on two lines. The time line joins the city and the
            // start time with three spaces.
            title.setText(activityModel.getActivity_name() + "\n" + activityModel.getActivity_feature());
            time.setText(activityModel.getCity_name() + "   " + activityModel.getStart_time());
            tupian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            activityLayout.addView(item);
        }
    }

    /**
     * 前往群聊详情页面
     *
     * @param mark
     * @param groupClassId
     * @param title
     */
    private void jumpToWjhNewGroupListActivity(String mark, String groupClassId, String title) {
        // The header tabs pass marks "1", "2" and "3" with group id "0" and a localized title. A
        // group tile passes "4" with its own class id and name.
        Intent intent = new Intent(getPageContext(), WjhNewGroupListActivity.class);
        intent.putExtra("mark", mark);
        intent.putExtra("group_class_id", groupClassId);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 根据群聊的个数动态设置各种群聊类型是否显示
     *
     * @param size
     */
    private void setGroupVisibleByGroupSize(int size) {
        // Maps the group count to the visibility of the ten tiles and four rows. Tiles beyond the
        // count are GONE, and a row shows once any of its tiles is used: size 6 shows tiles 1 to 6
        // and rows 1 to 3. setPageData calls this only with a size above zero.
        switch (size) {
            case 1:
                //设置各自的显示状态
                setGroupViewShowState(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        //设置分割线的显示状态
                        View.VISIBLE, View.GONE, View.GONE, View.GONE);
                break;
            case 2:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.GONE, View.GONE, View.GONE);
                break;
            case 3:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case 4:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case 5:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case 6:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            case 7:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            case 8:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
                break;
            case 9:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 10:
                setGroupViewShowState(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
                        View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
        }
    }

    /**
     * 设置群聊分享显示隐藏状态
     *
     * @param firstGroupState
     * @param secondGroupState
     * @param thirdGroupState
     * @param fourthGroupState
     * @param fiveGroupState
     * @param sixGroupState
     * @param sevenGroupState
     * @param eightGroupState
     * @param nineGroupState
     * @param tenGroupState
     * @param firstToSecondState
     * @param thirdToFiveState
     * @param sixToEightState
     * @param nineToTenState
     */
    private void setGroupViewShowState(int firstGroupState, int secondGroupState, int thirdGroupState, int fourthGroupState, int fiveGroupState,
                                       int sixGroupState, int sevenGroupState, int eightGroupState, int nineGroupState, int tenGroupState,
                                       int firstToSecondState, int thirdToFiveState, int sixToEightState, int nineToTenState) {
        // Applies the ten tile states first and then the four row states, in parameter order.
        firstGroupFrameLayout.setVisibility(firstGroupState);
        secondGroupFrameLayout.setVisibility(secondGroupState);
        thirdGroupFrameLayout.setVisibility(thirdGroupState);
        fourthGroupFrameLayout.setVisibility(fourthGroupState);
        fiveGroupFrameLayout.setVisibility(fiveGroupState);
        sixGroupFrameLayout.setVisibility(sixGroupState);
        sevenGroupFrameLayout.setVisibility(sevenGroupState);
        eightGroupFrameLayout.setVisibility(eightGroupState);
        nineGroupFrameLayout.setVisibility(nineGroupState);
        tenGroupFrameLayout.setVisibility(tenGroupState);
        //分割线相关
        firstToSecondLayout.setVisibility(firstToSecondState);
        thirdToFiveLayout.setVisibility(thirdToFiveState);
        sixToEightLayout.setVisibility(sixToEightState);
        nineToTenLayout.setVisibility(nineToTenState);
    }

    /**
     * 限时秒杀模块点击事件
     *
     * @param id
     */
    private void rushClickJump(int id) {
        // Defaults to slot 0, so the first image and any id that matches no case both read index
        // 0.
        int rushPosition = 0;
        Intent intent = null;
        switch (id) {
            case R.id.img_fmam_rush_second:
                rushPosition = 1;
                break;
            case R.id.img_fmam_rush_third:
                rushPosition = 2;
                break;
        }
        MainAppointMeetSecondLimitActivityListModel rushModel = model.getLimit_ativity_list().get(rushPosition);
        // Only types "2" and "3" open a screen. The merchant list gets type "1" and the mall
        // screen gets a rush flag. Any other type leaves the intent null, and nothing starts.
        switch (rushModel.getLimit_activity_type()) {
            case "2":
                intent = new Intent(getPageContext(), WjhMerchantListActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("is_rush", true);
                break;
            case "3":
                intent = new Intent(getPageContext(), ShangChengActivity.class);
                intent.putExtra("is_rush", true);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to CHOOSE_CITY is handled. Other results and other request codes
        // are ignored after the super call.
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case CHOOSE_CITY:
                        // Updates the header text, stores the new city id and name, and then
                        // switches the page to the loading state.
                        String cityId = data.getStringExtra("city_id");
                        String cityName = data.getStringExtra("city_name");
                        cityTextView.setText(cityName);
                        UserInfoUtils.saveAllCityId(getPageContext(), cityId, cityName);
                        changeLoadState(HHLoadState.LOADING);
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes the master list, because setPageData built the adapter from
        // that same list.
        WjhBigShotListModel bigShotListModel = model.getMaster_list().get(position);
        CommonUtils.startFriendInfo(getPageContext(), bigShotListModel.getUser_id(), "", "0", false);
    }

    @Override
    public void onClick(View v) {
        // Header ids come from headView and the other ids from the body view. Each listener
        // registered in initHeadListeners and initListeners lands in its own case here.
        switch (v.getId()) {
            //选择城市
            case R.id.tv_fmamh_city:
                Intent cityIntent = new Intent(getPageContext(), ChooseCityActivity.class);
                // The city picker opens with is_choose set to true, and its reply comes back
                // through onActivityResult with CHOOSE_CITY.
                cityIntent.putExtra("is_choose", true);
                startActivityForResult(cityIntent, CHOOSE_CITY);
                break;
            //热门群聊
            case R.id.tv_fmamh_hot:
                jumpToWjhNewGroupListActivity("1", "0", getString(R.string.mamsf_hot));
                break;
            //附近
            case R.id.tv_fmamh_nearby:
                jumpToWjhNewGroupListActivity("2", "0", getString(R.string.mamsf_nearby));
                break;
            //排行
            case R.id.tv_fmamh_rank:
                jumpToWjhNewGroupListActivity("3", "0", getString(R.string.mamsf_rank));
                break;
            //搜索
            case R.id.img_fmamh_search:
                Intent searchIntent = new Intent(getPageContext(), WjhKeyWordsSearchActivity.class);//进入关键字搜索界面
                // Search opens with type 3 and the city id stored at the time of the tap, which
                // may differ from the header text until a new city is saved.
                searchIntent.putExtra("type", 3);
                searchIntent.putExtra("city_id", UserInfoUtils.getUserInfo(getPageContext(), "main_city_id"));
                startActivity(searchIntent);
                break;
            //群聊列表
            case R.id.img_fmamh_group:
                startActivity(new Intent(getPageContext(), GroupChatListActivity.class));
                break;
            //群聊
            case R.id.fl_fmam_group_first:
                // Slot k reads index k-1. A tile can only be tapped after
                // setGroupVisibleByGroupSize made it visible, and that happens only when the list
                // has at least k entries.
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(0).getGroup_class_id(), model.getGroup_class_list().get(0).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_second:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(1).getGroup_class_id(), model.getGroup_class_list().get(1).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_third:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(2).getGroup_class_id(), model.getGroup_class_list().get(2).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_fourth:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(3).getGroup_class_id(), model.getGroup_class_list().get(3).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_five:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(4).getGroup_class_id(), model.getGroup_class_list().get(4).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_six:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(5).getGroup_class_id(), model.getGroup_class_list().get(5).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_seven:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(6).getGroup_class_id(), model.getGroup_class_list().get(6).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_eight:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(7).getGroup_class_id(), model.getGroup_class_list().get(7).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_nine:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(8).getGroup_class_id(), model.getGroup_class_list().get(8).getGroup_class_name());
                break;
            case R.id.fl_fmam_group_ten:
                jumpToWjhNewGroupListActivity("4", model.getGroup_class_list().get(9).getGroup_class_id(), model.getGroup_class_list().get(9).getGroup_class_name());
                break;
            //限时秒杀
            case R.id.img_fmam_rush_first:
            // All three promotion images share one handler, which picks the list index from the
            // view id.
            case R.id.img_fmam_rush_second:
            case R.id.img_fmam_rush_third:
                rushClickJump(v.getId());
                break;
            //大神数据
            case R.id.tv_fmam_more_big_shot:
                // The featured-user "more" link opens the full list screen without passing any
                // extras.
                startActivity(new Intent(getPageContext(), WjhBigShotListActivity.class));
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message dismisses the progress dialog first, whatever the fetch result.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_PAGE_DATA:
                // Code 100 means success, and the page renders after the state switches to
                // success. -1 marks a failure, and any other code is shown as no data.
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setPageData();
                        break;
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
        }
    }
}
