/*
 * Lets a VIP pick team members from a sorted contact list and hands the picks to
 * VIPTeamAuthorizationSetRewardPercentActivity. A background thread fetches and sorts the list,
 * and the handler turns the response code into a load state. Selection is tracked in two places:
 * each item's checked flag and checkList, which drives the avatar strip and the confirm text. The
 * top more button toggles select-all, tapping a row toggles one member, and the side index bar
 * scrolls the adapter to a section.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.vip.VIPTeamAuthorizationAdapter;
import com.albetia.apartmentmeet.adapter.vip.VipDividerItemDecoration;
import com.albetia.apartmentmeet.adapter.vip.VipSectionItemDecoration;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.third.activity.VIPTeamAuthorizationSetRewardPercentActivity;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.utils.ScreenUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.VipSideIndexBar;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * VIP管理-VIP团队授权-选择成员
 *
 */
public class VIPTeamAuthorizationListActivity extends HHBaseDataActivity implements View.OnClickListener, VipSideIndexBar.OnIndexTouchedChangedListener, AdapterClickListener {
    /**
     * Only message code posted by this page; processHandlerMsg ignores any other code.
     */
    private static final int MSG_WHAT_GET_MEMBER_LIST = 0;

    private RecyclerView mRecyclerView;
    private LinearLayout bottomLinearLayout;
    private LinearLayout checkLinearLayout;
    private TextView sureTextView;
    private TextView moreTextView;

    private VIPTeamAuthorizationAdapter mAdapter;
    /**
     * Written by the fetch thread only on code 100, then sorted; the click handlers index into it
     * by adapter position.
     */
    private List<FriendsListModel> list;
    /**
     * Selected members, with single picks added at the front. It is declared as ArrayList so it
     * can go into the next page's intent as one extra.
     */
    private ArrayList<FriendsListModel> checkList;
    /**
     * Tracks whether the top button reads choose-all or cancel, and is flipped only in
     * changeAllChooseState.
     */
    private boolean isChooseAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.DefaultCityPickerTheme);
    }

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_team_authorization);
        return false;
    }

    @Override
    public void onPageLoad() {
        getMemberList();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_vip_team_authorization, null);
        mRecyclerView = (RecyclerView) getViewByID(view, R.id.rlv_vta);
        bottomLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_rlv_bottom);
        checkLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_rlv_check);
        sureTextView = (TextView) getViewByID(view, R.id.tv_vta_sure);
        TextView hintTextView = (TextView) getViewByID(view, R.id.cp_overlay);

        VipSideIndexBar indexBar = (VipSideIndexBar) getViewByID(view, R.id.cp_side_index_bar);
        indexBar.setNavigationBarHeight(ScreenUtils.getNavigationBarHeight(getPageContext()));
        // Gives the index bar the overlay view and routes index changes to onIndexChanged.
        indexBar.setOverlayTextView(hintTextView).setOnIndexChangedListener(this);

        return view;
    }

    @Override
    public void initValues() {
        HHDefaultTopViewManager topViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        moreTextView = topViewManager.getMoreTextView();
        moreTextView.setText(R.string.third_choose_all);
        moreTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        // The whole more layout receives clicks, not just its text, and its id hh_ll_top_more is
        // matched in onClick.
        topViewManager.getMoreLayout().setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getPageContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Explicit indexes put the section decoration first and the divider second.
        mRecyclerView.addItemDecoration(new VipSectionItemDecoration(getPageContext(), list), 0);
        mRecyclerView.addItemDecoration(new VipDividerItemDecoration(getPageContext()), 1);
        mAdapter = new VIPTeamAuthorizationAdapter(getPageContext(), list);
        mAdapter.setOnAdapterClickListener(this);
        mAdapter.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // checkList starts empty here, and setCheckList also handles null.
        checkList = new ArrayList<>();
    }

    @Override
    public void initListeners() {
        sureTextView.setOnClickListener(this);
    }

    private void getMemberList() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = TongXunLuShuJuGuanLi.getmsguserrelation(userId,
                        "", "6", "0", "0", "0");
                int responceCode = JsonParse.getResponceCode(json);
                if (responceCode == 100) {
                    list = HHModelUtils.getModelList(FriendsListModel.class, json);
                    // Sorted by FriendsListModel's own compareTo before the handler is told the
                    // load finished.
                    Collections.sort(list);
                }
                Message handlerMsg = getNewHandlerMessage();
                handlerMsg.what = MSG_WHAT_GET_MEMBER_LIST;
                handlerMsg.arg1 = responceCode;
                sendHandlerMessage(handlerMsg);
            }
        }).start();
    }

    private void sureAdd() {
        // Builds a comma-separated id string; for example, picks with ids 7 then 3 give "7,3".
        String userIds = "";

        for (int i = 0; i < checkList.size(); i++) {
            if (TextUtils.isEmpty(userIds)) {
                userIds = checkList.get(i).getUser_id();
            } else {
                userIds = userIds + "," + checkList.get(i).getUser_id();
            }
        }
        // An empty string means nothing was picked, so a hint toast shows and no page opens.
        if (TextUtils.isEmpty(userIds)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.third_choose_member_hint);
            return;
        }
        Intent intent = new Intent(getPageContext(), VIPTeamAuthorizationSetRewardPercentActivity.class);
        intent.putExtra("user_ids", userIds);
        // Sends both the joined ids and the full selected list.
        intent.putExtra("list", checkList);
        startActivity(intent);
    }

    /**
     * 改变选中全部的状态
     */
    private void changeAllChooseState() {
        // The flag flips first, so every item gets the new state and the button text matches it.
        isChooseAll = !isChooseAll;

        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(isChooseAll);
        }
        mAdapter.notifyDataSetChanged();

        int chooseAllTipResId = isChooseAll ? R.string.third_choose_all_cancel : R.string.third_choose_all;
        moreTextView.setText(chooseAllTipResId);

        // Select-all copies every item into checkList in list order; clearing it replaces
        // checkList with a new empty list.
        if (isChooseAll) {
            checkList.clear();
            checkList.addAll(list);
        } else {
            checkList = new ArrayList<>();
        }
        setCheckList();
    }

    /**
     * 设置头像列表
     */
    private void setCheckList() {
        // Rebuilds the avatar strip on each call. Each selected member gets a 30dp circular image
        // with an 8dp left margin, and the confirm text shows the count. An empty selection hides
        // the bottom bar.
        if (checkList != null && checkList.size() > 0) {
            bottomLinearLayout.setVisibility(View.VISIBLE);
            checkLinearLayout.removeAllViews();
            for (int i = 0; i < checkList.size(); i++) {
                ImageView headImageView = new ImageView(getPageContext());
                int imgSize = HHDensityUtils.dip2px(getPageContext(), 30);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                layoutParams.leftMargin = HHDensityUtils.dip2px(getPageContext(), 8);
                headImageView.setLayoutParams(layoutParams);
                GlideImageUtils.getInstance().loadCircleImage(getPageContext(),R.drawable.default_head,checkList.get(i).getUser_img(), headImageView);
                checkLinearLayout.addView(headImageView);
            }
            sureTextView.setText(getString(R.string.third_choose_member_count, checkList.size()));
        } else {
            bottomLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIndexChanged(String s, int selectIndex) {
        // Only the section letter is used to scroll; the touched index is not used.
        mAdapter.scrollToSection(s);
    }

    @Override
    public void onAdapterClick(int position, View view) {
        // The item's flag and checkList are updated together so they stay in step.
        boolean isChecked = list.get(position).isChecked();
        if (isChecked) {
            //由选中变为不选中
            list.get(position).setChecked(false);
            // Drops entries whose user_id matches the tapped member.
            for (int i = 0; i < checkList.size(); i++) {
                if (checkList.get(i).getUser_id().equals(list.get(position).getUser_id())) {
                    checkList.remove(checkList.get(i));
                }
            }
        } else {
            list.get(position).setChecked(true);
            // New picks go to the front, so the strip shows the latest pick first.
            checkList.add(0, list.get(position));
            // 手动选满时切换为全选状态
            if (checkList.size() == list.size() && !isChooseAll) {
                changeAllChooseState();
            }
        }
        // Refreshes the rows after either branch, then redraws the avatar strip.
        mAdapter.notifyDataSetChanged();
        setCheckList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_ll_top_more:
                //全选
                changeAllChooseState();
                break;
            case R.id.tv_vta_sure:
                sureAdd();
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for any message. Code 100 shows the list, 100001 and -1
        // show the failed state, and any other code shows no data.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_MEMBER_LIST:
                if (msg.arg1 == 100) {
                    changeLoadState(HHLoadState.SUCCESS);
                } else if (msg.arg1 == 100001) {
                    changeLoadState(HHLoadState.FAILED);
                } else if (msg.arg1 == -1) {
                    changeLoadState(HHLoadState.FAILED);
                } else {
                    changeLoadState(HHLoadState.NODATA);
                }
                break;
            default:
                break;
        }
    }
}
