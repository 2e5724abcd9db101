/*
 * Shows one friend-circle post in detail and lets the viewer praise, reward, comment on, share or
 * delete it. onPageLoad starts a background fetch whose parsed result goes into the shared model
 * field, and the GET_FRIEND_CRIEND_DETAIL handler message then fills the screen through setDetails
 * on the UI thread. Each network action follows the same pattern: show a progress dialog, call a
 * data manager on a new Thread, then post a Message whose what names the action and whose arg1 or
 * obj carries the server code or hint. processHandlerMsg turns those messages into UI updates. The
 * pager holds reward, comment and praise tabs, but the reward tab exists only under one condition,
 * so tab indices shift by one between the two layouts. Count changes are pushed back to the list
 * screen as a sticky EventBus event.
 */
package com.albetia.apartmentmeet.ui.dynamic;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.fragment.dynamic.DynamicDetailsCommentFragment;
import com.albetia.apartmentmeet.fragment.dynamic.DynamicDetailsPraiseFragment;
import com.albetia.apartmentmeet.fragment.dynamic.DynamicDetailsRewardFragment;
import com.albetia.apartmentmeet.imp.DaShangClickListener;
import com.albetia.apartmentmeet.model.DaShangModel;
import com.albetia.apartmentmeet.model.ThirdFriendCircleDetailModel;
import com.albetia.apartmentmeet.model.WjhPayInfoModel;
import com.albetia.apartmentmeet.model.event.EventMessage;
import com.albetia.apartmentmeet.third.data.ThirdUserDataManager;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.fc.CommentDialogFragment;
import com.albetia.apartmentmeet.view.fc.FcImgMsgView;
import com.albetia.apartmentmeet.view.fc.FcTextMsgView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareItemInfo;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 朋友圈动态详情
 * Activity
 */
public class ThirdFriendCircleDetailActivity extends HHShareActivity implements OnClickListener, OnPageChangeListener {

    /**
     * Handler what codes for the background results. REWARD_SUCCESS (8) is used instead as the
     * request code for the payment screen. Every value must stay distinct, because
     * processHandlerMsg switches on what alone.
     */
    private static final int REWARD = 5;
    private static final int ADD_COMMENT = 0;
    private static final int DEL_COMMMENT = 2;
    private static final int GET_FRIEND_CRIEND_DETAIL = 4;
    // 点赞
    private static final int CLICK_PRISE = 1;
    /**
     * Bottom action bar. Each layout is the tap target, and its TextView shows the current count
     * next to a normal or selected icon.
     */
    private LinearLayout praiseLayout;
    private LinearLayout rewardLayout;
    private LinearLayout replyLayout;
    private TextView praiseTextView;
    private TextView rewardTextView;
    private TextView replyTextView;
    /**
     * Author header views, filled by setDetails once the detail has loaded.
     */
    private ImageView headImageView;
    private TextView nameTextView;
    private TextView titleNameTextView;
    private TextView shelfTextView;
    private TextView addTimeTextView;
    private TextView sexAgeTextView;
    private TextView locationTextView;
    /**
     * fragmentList is built in initValues. It is searched by type rather than by index whenever a
     * tab needs refreshing, because its order depends on whether the reward tab was added.
     */
    private ViewPager vp;
    private List<Fragment> fragmentList;
    /**
     * Top tab labels, each showing a label followed by a space and a count;
     * setChooseFragmentTopPosi moves the highlight among them.
     */
    private TextView topRewardTextView;
    private TextView topReplyTextView;
    private TextView topPraiseTextView;
    /**
     * Assigned on the worker thread in getFriendCriendDetail and read by the UI code afterwards.
     * Its counts are also changed locally after praise, reward and comment deletion, so the screen
     * and changeNum reflect an action without refetching the post.
     */
    private ThirdFriendCircleDetailModel model;
    // 朋友圈内容
    private LinearLayout contentLayout;
    private static final int DEL_MESSAGE = 3;
    /**
     * Written by reward's worker thread when the server returns 100. It is then read by the REWARD
     * handler case to build the payment order, and by showRewardSuccessPopupWindow after payment.
     */
    private DaShangModel rewardModel;
    private static final int REWARD_SUCCESS = 8;
    private static final int DEL_SENCOND_COMMMENT = 7;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.album_details);
        return false;
    }

    @Override
    public void onPageLoad() {
        // Starts the detail fetch; the result comes back as a GET_FRIEND_CRIEND_DETAIL message.
        getFriendCriendDetail();
    }

    @Override
    public View initView() {
        // Only looks views up here; their values are filled in setDetails after the detail has
        // loaded.
        View view = View.inflate(getPageContext(), R.layout.third_fc_activity_friend_circle_detail, null);
        headImageView = getViewByID(view, R.id.img_fcd_head);
        nameTextView = getViewByID(view, R.id.tv_fcd_name);
        titleNameTextView = getViewByID(view, R.id.tv_fcd_title_name);
        shelfTextView = getViewByID(view, R.id.tv_fcd_shelf);
        addTimeTextView = getViewByID(view, R.id.tv_fcd_add_time);
        sexAgeTextView = getViewByID(view, R.id.tv_fcd_sex_age);
        locationTextView = getViewByID(view, R.id.tv_fcd_address);
        contentLayout = getViewByID(view, R.id.ll_fcd_content);
        praiseLayout = getViewByID(view, R.id.ll_fcd_praise);
        praiseTextView = getViewByID(view, R.id.tv_fcd_praise);
        rewardLayout = getViewByID(view, R.id.ll_fcd_reward);
        rewardTextView = getViewByID(view, R.id.tv_fcd_reward);
        replyLayout = getViewByID(view, R.id.ll_fcd_reply);
        replyTextView = getViewByID(view, R.id.tv_fcd_reply);
        vp = getViewByID(view, R.id.vp_fcd_details);
        topRewardTextView = getViewByID(view, R.id.tv_fcd_top_reward);
        topReplyTextView = getViewByID(view, R.id.tv_fcd_top_comment);
        topPraiseTextView = getViewByID(view, R.id.tv_fcd_top_praise);
        return view;
    }

    @Override
    public void initValues() {
        // 默认选中第一个
        setChooseFragmentTopPosi(0);
        fragmentList = new ArrayList<>();
        // 需要判断是否开启赏金池？
        if ("1".equals(model.getIs_open_reward()) || model.getAuthor_user_id().equals(UserInfoUtils.getUserId(getPageContext()))) {
            DynamicDetailsRewardFragment rewardFragment = new DynamicDetailsRewardFragment();
            Bundle bundleReward = new Bundle();
            // The reward tab receives both the post id and the author id; the other two tabs
            // receive only words_id.
            bundleReward.putSerializable("words_id", model.getWords_id());
            bundleReward.putSerializable("user_id", model.getAuthor_user_id());
            rewardFragment.setArguments(bundleReward);
            fragmentList.add(rewardFragment);
        }
        DynamicDetailsCommentFragment commentFragment = new DynamicDetailsCommentFragment();
        Bundle bundleComment = new Bundle();
        bundleComment.putSerializable("words_id", model.getWords_id());
        commentFragment.setArguments(bundleComment);
        fragmentList.add(commentFragment);
        DynamicDetailsPraiseFragment praiseFragment = new DynamicDetailsPraiseFragment();
        Bundle bundlePraise = new Bundle();
        bundlePraise.putSerializable("words_id", model.getWords_id());
        praiseFragment.setArguments(bundlePraise);
        fragmentList.add(praiseFragment);
        // The limit equals the tab count (2 or 3), so every tab's fragment stays created while off
        // screen. That way a later onRefresh by type reaches a live page.
        vp.setOffscreenPageLimit(fragmentList.size());
        vp.setAdapter(new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), fragmentList));
        // The cast assumes this page uses the default top bar manager, whose more area hosts the
        // share and delete buttons.
        HHDefaultTopViewManager manager = ((HHDefaultTopViewManager) getTopManager().getAvalibleManager());
        TextView shareTv = new TextView(getPageContext());
        shareTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.user_center_share,0);
        int padding = HHDensityUtils.dip2px(getPageContext(),10);
        shareTv.setPadding(padding,padding,padding,padding);
        // Inserted at index 0, so the share icon sits before anything already in the more area,
        // including the delete button set below.
        manager.getMoreLayout().addView(shareTv,0);
        shareTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户主动分享
                HHShareModel shareModel = new HHShareModel();
                shareModel.setTitle(model.getShare_title());
                shareModel.setDescription(model.getShare_content());
                // decodeResource can return null, so the thumbnail is set only when decoding
                // succeeds; the share still proceeds without it.
                Bitmap logoBitmap= BitmapFactory.decodeResource(ThirdFriendCircleDetailActivity.this.getResources(), R.drawable.share_logo);
                if (logoBitmap != null) {
                    shareModel.setThumpBitmap(logoBitmap);
                }
                shareModel.setLinkUrl(model.getShare_url());
                HashMap<Integer, HHShareItemInfo> shareSource = CommonUtils.getShareItemInfo(false);
                showShareWindow(shareModel, shareSource, null, false);
            }
        });
        // Delete is offered only when the viewer's id equals the post's user_id. The reward-tab
        // test compares author_user_id instead.
        if (UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
            TextView deleteDrawableTopTextView =  manager.getMoreTextView();
            deleteDrawableTopTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_details_delete, 0, 0, 0);
            deleteDrawableTopTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtils.showOptionDialog(getPageContext(), getPageContext().getString(R.string.is_del)
                            , new HHDialogListener() {
                                @Override
                                public void onClick(Dialog inputDialog, View view) {
                                    // Confirm path: close the prompt, then start the delete
                                    // request, whose result returns as DEL_MESSAGE.
                                    inputDialog.dismiss();// 关闭对话框
                                    delMessage();
                                }
                            }, new HHDialogListener() {
                                @Override
                                public void onClick(Dialog inputDialog, View view) {
                                    inputDialog.dismiss();// 关闭对话框
                                }
                            }, true);
                }
            });
        }
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> list) {

    }

    @Override
    public void initListeners() {
        // Every view click goes through the onClick switch below, and pager swipes go to
        // onPageSelected.
        headImageView.setOnClickListener(this);
        titleNameTextView.setOnClickListener(this);
        topRewardTextView.setOnClickListener(this);
        topPraiseTextView.setOnClickListener(this);
        topReplyTextView.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        replyLayout.setOnClickListener(this);
        vp.addOnPageChangeListener(this);
    }

    /**
     * Highlights the top tab for a pager position by giving it the yellow underline drawable and
     * giving the others white. With the reward tab, positions 0/1/2 are reward/comment/praise.
     * Without it, 0/1 are comment/praise and the reward tab is never highlighted. Only the
     * selected tab's text color is set here.
     */
    private void setChooseFragmentTopPosi(int posi){

        if("1".equals(model.getIs_open_reward()) || model.getAuthor_user_id().equals(UserInfoUtils.getUserId(getPageContext()))){
            if (posi == 0) {
                topRewardTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_yellow);
                topReplyTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topRewardTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            }else if (posi == 1) {
                topRewardTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topReplyTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_yellow);
                topPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topReplyTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            }else if (posi == 2) {
                topRewardTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topReplyTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_yellow);
                topPraiseTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            }
        }else {
            // No-reward layout: only two pages exist, so only positions 0 and 1 are handled.
            if (posi == 0) {
                topRewardTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topReplyTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_yellow);
                topPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topReplyTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            }else if (posi == 1) {
                topRewardTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topReplyTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_white);
                topPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.shape_red_bag_rank_yellow);
                topPraiseTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
            }
        }
    }

    /**
     * Copies the loaded model into the header, counters and content area. It runs from the
     * GET_FRIEND_CRIEND_DETAIL success case.
     */
    @SuppressLint("SetTextI18n")
    private void setDetails() {
        //设置头像
        GlideImageUtils.getInstance().loadCircleImage(getPageContext(),R.drawable.default_head,
                model.getHead_img(),headImageView);
        // Nick name wins when present; otherwise login_name is shown.
        String name = "";
        if (!TextUtils.isEmpty(model.getNick_name())) {
            name = model.getNick_name();
        } else {
            name = model.getLogin_name();
        }
        nameTextView.setText(name);

        // The title tag is hidden when there is no reward title. It stays tappable through onClick
        // when visible.
        if (TextUtils.isEmpty(model.getReward_title_name())) {
            titleNameTextView.setVisibility(View.GONE);
        } else {
            titleNameTextView.setVisibility(View.VISIBLE);
            titleNameTextView.setText(model.getReward_title_name());
        }

        // Age is shown followed by the sui string. Sex "0" gets the nan icon, and any other value,
        // including null, gets the nv icon.
        String sexAge = model.getAge() + this.getString(R.string.sui);
        int imgId = "0".equals(model.getSex()) ? R.drawable.nan : R.drawable.nv;
        sexAgeTextView.setText(sexAge);
        sexAgeTextView.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
        if (TextUtils.isEmpty(model.getAddress())) {
            locationTextView.setVisibility(View.GONE);
        } else {
            locationTextView.setVisibility(View.VISIBLE);
            locationTextView.setText(model.getAddress());
        }
        addTimeTextView.setText(model.getPublish_time());
        // The top reward tab shows the number of people who rewarded, while the bottom reward
        // counter shows total fees.
        topRewardTextView.setText(getString(R.string.fc_reward) + " " + model.getTotal_people_num());
        topReplyTextView.setText(getString(R.string.fc_comment) + " " + model.getComment_num());
        topPraiseTextView.setText(getString(R.string.fc_prise) + " " + model.getPraise_num());
        // 动态上架,判断是否点赞，是否评论
        if(TurnsUtils.getInt(model.getNearby_merchant_id(),0)>0){
            shelfTextView.setVisibility(View.VISIBLE);
        }else{
            shelfTextView.setVisibility(View.INVISIBLE);
        }
        praiseTextView.setText(model.getPraise_num());
        if ("1".equals(model.getIs_reward())) {
            rewardTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_reward_selected, 0, 0, 0);
        } else {
            rewardTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_reward_normal, 0, 0, 0);
        }
        // The bottom reward counter shows the fee total as text, e.g. "12.50", not a people count.
        rewardTextView.setText(model.getTotal_reward_fees());
        if ("1".equals(model.getIs_praise())) {
            praiseTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_praise_selected, 0, 0, 0);
        } else {
            praiseTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_praise_normal, 0, 0, 0);
        }
        replyTextView.setText(model.getComment_num());
        // Cleared first, so a repeated setDetails call does not stack duplicate content views.
        contentLayout.removeAllViews();
        //动态朋友圈内容
        if (TextUtils.isEmpty(model.getMsg_type())) {
            model.setMsg_type("0");
        }
        // words_type "4" renders text plus a video cover. "1" renders text alone when there are no
        // photos and an image view otherwise. Any other type leaves the content area empty.
        if ("4".equals(model.getWords_type())) {
            FcTextMsgView fcTextMsgView = new FcTextMsgView(getPageContext(), model);
            contentLayout.addView(fcTextMsgView);
            //添加视频布局
            View videoView = View.inflate(getPageContext(), R.layout.fc_item_dyanmic_video, null);
            ImageView coverImageView = getViewByID(videoView, R.id.img_fcidv_cover);
            ImageView playView = getViewByID(videoView, R.id.img_fcidv_play);
            // Cover width is the screen width minus 32dp, with a 5:3 ratio. For example, with a
            // 1080 screen and 96 returned for 32dp, the width is 984 and the height is 984*3/5 =
            // 590 by integer division.
            int width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 32);
            coverImageView.setLayoutParams(new FrameLayout.LayoutParams(width, width * 3 / 5));
            CommonUtils.setGildeImage(R.drawable.default_img_5_3, model.getVideo_img(), coverImageView);
            contentLayout.addView(videoView);
            playView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plays the post's video, passing the cover image too.
                    CommonUtils.startVedio(getPageContext(), model.getVideo_url(), "", model.getVideo_img());
                }
            });
        }else if("1".equals(model.getWords_type())){
            // Requires getPhotos() to be non-null; an empty list selects the text-only view.
            if (model.getPhotos().size() == 0) {
                FcTextMsgView fcTextMsgView = new FcTextMsgView(getPageContext(), model, new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                contentLayout.addView(fcTextMsgView);
            } else {
                FcImgMsgView fcImgMsgView = new FcImgMsgView(getPageContext(), model, new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                // Image content is laid out 30dp narrower than the screen, versus 32dp for the
                // video cover.
                fcImgMsgView.setData(HHScreenUtils.getScreenWidth(getPageContext().getApplicationContext()) - HHDensityUtils.dip2px(getPageContext(), 30));
                contentLayout.addView(fcImgMsgView);
            }
        }

    }

    /**
     * 获取朋友圈详情
     */
    private void getFriendCriendDetail() {
        // Location and post id are read on the UI thread and captured as finals for the worker.
        // wordsId comes from the launching intent's "wordsId" extra. getFriendDetail receives
        // longitude before latitude.
        final String loLa = CommonUtils.getLa(getPageContext());
        final String loLo = CommonUtils.getLo(getPageContext());
        final String wordsId = getIntent().getStringExtra("wordsId");
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = ThirdUserDataManager.getFriendDetail(UserInfoUtils.getUserId(getPageContext()), loLo, loLa, wordsId);
                int code = JsonParse.getResponceCode(json);
                // model is parsed whatever the code is and assigned before the message is sent, so
                // the handler sees it. Only code 100 leads to setDetails.
                model = HHModelUtils.getModel(ThirdFriendCircleDetailModel.class, json);
                // arg1 carries the response code: -1 shows FAILED, 100 shows SUCCESS and fills the
                // page, and anything else shows NODATA.
                HandlerUtils.sendHandlerMessage(getHandler(), GET_FRIEND_CRIEND_DETAIL, code, "");
            }
        }).start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reward payment (request REWARD_SUCCESS) is handled.
        // The popup runs first because it updates the model's reward totals, which changeNum then
        // publishes.
        if (resultCode == RESULT_OK) {
            // 支付回调
            if (requestCode == REWARD_SUCCESS) {
                showRewardSuccessPopupWindow();
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i) instanceof DynamicDetailsRewardFragment) {
                        ((DynamicDetailsRewardFragment) fragmentList.get(i)).onRefresh();
                        break;
                    }
                }
                changeNum();
            }

        }
    }


    /**
     * 点赞
     */
    private void clickPrise() {
        // The progress text follows the current state: "0" means not yet praised, so it shows
        // praising; otherwise it shows cancelling. The same addPraise call is made either way, and
        // the handler tells the direction from code 100 or 104.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(),
                "0".equals(model.getIs_praise()) ? R.string.fc_praising : R.string.fc_cancle_praising, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = FriendCircleDataManager.addPraise(model.getWords_id(),
                        UserInfoUtils.getUserId(getPageContext()), model.getShare_id());
                int code = JsonParse.getResponceCode(json);
                Message msg = getNewHandlerMessage();
                msg.what = CLICK_PRISE;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onShareFinishListener(int platId, int errCode) {
        // Closes any progress dialog once a share attempt finishes, whatever the result.
        HHTipUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Creates a reward order for amount on the server, with uerId as the tipper and puerId as the
     * post owner. On code 100 the parsed order goes into rewardModel and a REWARD message opens
     * payment. Other codes go to sendHandlerErrorMsg with the server hint.
     */
    private void reward(final String amount) {
        final String uerId = UserInfoUtils.getUserId(getPageContext());
        final String puerId = model.getUser_id();
        final String wordId = model.getWords_id();
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = FriendCircleDataManager.reward(uerId, puerId, amount, wordId);
                int code = JsonParse.getResponceCode(json);
                String hintMsg = JsonParse.getHintMsg(json);
                if (code == 100) {
                    // Parses the order using the "code" and "result" keys of the response.
                    rewardModel = HHModelUtils.getModel("code", "result", DaShangModel.class, json, true);
                    Message msg = getNewHandlerMessage();
                    msg.what = REWARD;
                    msg.obj = hintMsg;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, hintMsg);
                }
            }
        }).start();
    }

    /**
     * 删除动态
     */
    private void delMessage() {
        // Non-cancelable progress; the outcome returns as DEL_MESSAGE with the server code in
        // arg1.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deling, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = FriendCircleDataManager.delMessage(model.getWords_id(),
                        UserInfoUtils.getUserId(getPageContext()), model.getShare_id());
                int code = JsonParse.getResponceCode(json);
                Message msg = getNewHandlerMessage();
                msg.what = DEL_MESSAGE;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 弹出增加评论框
     */
    public void showAddCommentDialog(Bundle bundle){
        // The bundle is passed through to the dialog, and the dialog's bundle on send is handed to
        // addComment.
        final CommentDialogFragment commentDialogFragment = CommentDialogFragment.newInstance();
        commentDialogFragment.setArgument(bundle);
        commentDialogFragment.setOnCommentDialogListener(new CommentDialogFragment.ICommentDialogListener() {

            @Override
            public void onSendComment(Bundle bundle) {
                // The dialog closes before the request starts, so addComment's progress dialog is
                // what remains on screen.
                commentDialogFragment.dismiss();
                addComment(bundle);
            }

        });
        // Shown under the fragment tag "moments".
        commentDialogFragment.show(getSupportFragmentManager(), "moments");
    }

    /**
     * 增加评论
     */
    public void addComment(Bundle bundle) {
        // Reads type, content, post_id and p_id from the dialog bundle. For a top-level comment
        // only type and content are used.
        final String type = bundle.getString("type");
        final String content = bundle.getString("content");
        final String postId = bundle.getString("post_id");
        final String pId = bundle.getString("p_id");

        HHTipUtils.getInstance().showProgressDialog(this, R.string.fc_adding_comment, false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String json;
                // Type "1" is a top-level comment sent with "0" for both parent ids. Any other
                // type is a reply that uses the bundle's post_id and p_id.
                if ("1".equals(type)) {
                    // 评论
                    json = ThirdUserDataManager.addComment(UserInfoUtils.getUserId(getPageContext()),
                            "0", "0", content, model.getWords_id());
                } else {
                    // 回复
                    json = ThirdUserDataManager.addComment(UserInfoUtils.getUserId(getPageContext()),
                            postId, pId, content, model.getWords_id());
                }
                // Both the hint and the code travel in the ADD_COMMENT message: the code in arg1
                // and the hint in obj for the success toast.
                String hintMsg = JsonParse.getHintMsg(json);
                int code = JsonParse.getResponceCode(json);
                Message msg = getNewHandlerMessage();
                msg.what = ADD_COMMENT;
                msg.arg1 = code;
                msg.obj = hintMsg;
                sendHandlerMessage(msg);
            }
        }).start();
    }


    /**
     * 删除评论
     *
     * @param comment_id
     */
    private void delCommment(final String comment_id, final int posi, final int subPosi) {
        // On code 100 the message is chosen by subPosi. A negative value means a top-level comment
        // and sends DEL_COMMMENT with posi. Otherwise it is a nested reply and sends
        // DEL_SENCOND_COMMMENT with posi and subPosi.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deling, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = FriendCircleDataManager.delComment(comment_id, UserInfoUtils.getUserId(getPageContext()));
                int code = JsonParse.getResponceCode(json);
                String hintMsg = JsonParse.getHintMsg(json);
                if (100 == code) {
                    if (subPosi < 0) {
                        HandlerUtils.sendHandlerMessage(getHandler(), DEL_COMMMENT, posi, hintMsg);
                    } else {
                        HandlerUtils.sendHandlerMessage(getHandler(), DEL_SENCOND_COMMMENT, posi, subPosi, hintMsg);
                    }
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, hintMsg);
                }
            }
        }).start();
    }

    /**
     * 显示打赏成功弹框
     */
    @SuppressLint("SetTextI18n")
    private void showRewardSuccessPopupWindow() {
        View popupView = View.inflate(getPageContext(), R.layout.fc_window_main_friend_circle_reward_success, null);
        // Full-screen, focusable popup with a transparent background. A tap anywhere on its
        // content dismisses it.
        final PopupWindow rewardPopupWindow = new PopupWindow(popupView);
        rewardPopupWindow.setFocusable(true);
        rewardPopupWindow.setOutsideTouchable(true);
        rewardPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rewardPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rewardPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rewardPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView hintTextView = getViewByID(popupView, R.id.tv_fcwmfcrs_hint);
        ImageView headImageView = getViewByID(popupView, R.id.img_fcwmfcrs_head);
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardPopupWindow.dismiss();
            }
        });
        // Without rewardModel the popup keeps its layout defaults and the local counts stay
        // unchanged.
        if (rewardModel != null) {
            // Adds the paid amount to the stored total and counts one more rewarder. For example,
            // "10.5" plus "2" gives 12.5, formatted with 2 decimals, and "3" people becomes "4".
            double oldRewardFees = TurnsUtils.getDouble(model.getTotal_reward_fees(), 0.0);
            double currentRewardFees = oldRewardFees + TurnsUtils.getDouble(rewardModel.getReward_amount(), 0.0);
            model.setTotal_reward_fees(TurnsUtils.setDecimalCount(currentRewardFees, 2));
            model.setTotal_people_num(TurnsUtils.getInt(model.getTotal_people_num(), 0) + 1 + "");
            topRewardTextView.setText(getString(R.string.fc_reward) + " " + model.getTotal_people_num());
            rewardTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_reward_selected, 0, 0, 0);
            rewardTextView.setText(model.getTotal_reward_fees());
            hintTextView.setText(rewardModel.getReply_content());
            GlideImageUtils.getInstance().loadCircleImage(getPageContext(),R.drawable.default_head,
                    rewardModel.getHead_img(),headImageView);
        }


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message, including ones that never showed
        // one.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case ADD_COMMENT:
                // Codes -1 and 100001 mean a network error and 100 means success. Any other code
                // shows the not-friend toast.
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                        // The comment tab is found by type because its index is 0 or 1 depending
                        // on the reward tab.
                        for (int i = 0; i < fragmentList.size(); i++) {
                            if (fragmentList.get(i) instanceof DynamicDetailsCommentFragment) {
                                ((DynamicDetailsCommentFragment) fragmentList.get(i)).onRefresh();
                                break;
                            }
                        }
                        break;
                    case 100001:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.fc_not_friend_no_comment);
                        break;
                }

                break;
            case CLICK_PRISE:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // Code 100 means the praise was added: mark as praised and increment, e.g.
                    // "12" becomes 13. Then refresh the praise tab and publish the counts.
                    case 100:
                        model.setIs_praise("1");
                        praiseTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_praise_selected, 0, 0, 0);
                        int praiseNumNew = TurnsUtils.getInt(model.getPraise_num(), 0) + 1;
                        model.setPraise_num(praiseNumNew + "");
                        praiseTextView.setText(praiseNumNew + "");
                        topPraiseTextView.setText(getString(R.string.fc_prise) + " " + praiseNumNew);
                        for (int i = 0; i < fragmentList.size(); i++) {
                            if (fragmentList.get(i) instanceof DynamicDetailsPraiseFragment) {
                                ((DynamicDetailsPraiseFragment) fragmentList.get(i)).onRefresh();
                                break;
                            }
                        }
                        changeNum();
                        break;
                    case 100001:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // Code 104 means the praise was removed: mark as not praised and decrement the
                    // count.
                    case 104:
                        model.setIs_praise("0");
                        praiseTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_praise_normal, 0, 0, 0);
                        int praiseNum = TurnsUtils.getInt(model.getPraise_num(), 0) - 1;
                        model.setPraise_num(praiseNum + "");
                        praiseTextView.setText(praiseNum + "");
                        topPraiseTextView.setText(getString(R.string.fc_prise) + " " + praiseNum);
                        for (int i = 0; i < fragmentList.size(); i++) {
                            if (fragmentList.get(i) instanceof DynamicDetailsPraiseFragment) {
                                ((DynamicDetailsPraiseFragment) fragmentList.get(i)).onRefresh();
                                break;
                            }
                        }
                        changeNum();
                        break;
                    default:
                        break;
                }

                break;
            case DEL_MESSAGE:
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    // On success, the result intent carries the launching "position" (-1 if
                    // absent) and isTurns false. A "refresh_friend_circle" local broadcast is sent
                    // before the screen finishes.
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                        Intent intent1 = new Intent();
                        intent1.putExtra("position", getIntent().getIntExtra("position", -1));
                        intent1.putExtra("isTurns", false);
                        setResult(RESULT_OK, intent1);
                        Intent intent = new Intent("refresh_friend_circle");
                        LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(intent);
                        finish();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_fa);
                        break;
                }

                break;

            // The detail load result drives the base page's load state.
            case GET_FRIEND_CRIEND_DETAIL:
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        setDetails();
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            // 删除评论
            case DEL_COMMMENT:
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                // An empty count is treated as 0 before the decrement, e.g. "5" becomes "4". Only
                // the bottom reply counter is updated here.
                int commentNum = TextUtils.isEmpty(model.getComment_num()) ? 0 : Integer.valueOf(model.getComment_num());
                commentNum = commentNum - 1;
                model.setComment_num(commentNum + "");
                replyTextView.setText(model.getComment_num());
                break;
            // Deleting a nested reply only shows a toast; no count changes.
            case DEL_SENCOND_COMMMENT:
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_su);
                break;
            // Opens the payment screen for the reward order built from rewardModel, with pay_mark
            // "11" and from 20. The request code REWARD_SUCCESS lets onActivityResult pick up the
            // paid result.
            case REWARD:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                Intent wjhPayIntent = new Intent(getPageContext(), PayActivity.class);
                wjhPayIntent.putExtra("pay_mark", "11");
                wjhPayIntent.putExtra("from", 20);
                WjhPayInfoModel wjhPayModel = new WjhPayInfoModel();
                wjhPayModel.setUser_fees(rewardModel.getUser_fees());
                wjhPayModel.setOrder_total_fees(rewardModel.getReward_amount());
                wjhPayModel.setOrder_sn(rewardModel.getReward_sn());
                wjhPayIntent.putExtra("model", wjhPayModel);
                wjhPayIntent.putExtra("order_sn", rewardModel.getReward_sn());
                startActivityForResult(wjhPayIntent, REWARD_SUCCESS);
                break;
            // 请求失败
            case 100:
                if (msg.arg1 == -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.del_fa);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Syncs the pager to the selected position, then moves the top tab highlight to match.
        vp.setCurrentItem(position);
        setChooseFragmentTopPosi(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onClick(View view) {
        Intent intent;
        // Actions on the bottom bar and the title go through a login check and send a logged-out
        // user to LoginActivity instead.
        switch (view.getId()) {
            // 头像
            case R.id.img_fcd_head:
                intent = new Intent(getPageContext(), PersonalIndexActivity.class);
                intent.putExtra("puser_id", model.getUser_id());
                startActivity(intent);
                break;
            //称号
            case R.id.tv_fcd_title_name:
                if (UserInfoUtils.isLogin(getPageContext())) {
                    Intent rankIntent = new Intent(getPageContext(), WjhShakeRedBagRankListActivity.class);
                    startActivity(rankIntent);
                } else {
                    Intent intenta = new Intent(getPageContext(), LoginActivity.class);
                    startActivity(intenta);
                }
                break;
            // 打赏
            case R.id.ll_fcd_reward:
                if (UserInfoUtils.isLogin(getPageContext())) {
                    // Self-reward is blocked by comparing the viewer with the post's user_id.
                    if (UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.can_not_reward_self);
                    } else {
                        // The amount chosen in the dialog goes to reward, which creates the order
                        // before payment.
                        DialogUtils.daShangDialog(getPageContext(), model.getHead_img(), new DaShangClickListener() {
                            @Override
                            public void daShang(String amount) {
                                reward(amount);
                            }
                        });
                    }

                } else {
                    intent = new Intent(getPageContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // 点赞
            case R.id.ll_fcd_praise:
                if (UserInfoUtils.isLogin(getPageContext())) {
                    clickPrise();
                } else {
                    intent = new Intent(getPageContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // 回复
            case R.id.ll_fcd_reply:
                if (UserInfoUtils.isLogin(getPageContext())) {
                    // The dialog hint is the reply string plus the author's display name. Type "1"
                    // makes addComment post a top-level comment.
                    String replyHint = "";
                    if (!TextUtils.isEmpty(model.getNick_name())) {
                        replyHint = model.getNick_name();

                    } else {
                        replyHint = model.getLogin_name();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("hint",  getString(R.string.fc_reply)+ replyHint);
                    bundle.putString("type", "1");
                    showAddCommentDialog(bundle);

                } else {
                    intent = new Intent(getPageContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_fcd_top_reward:
                // 需要判断是否开启赏金池？
                if("1".equals(model.getIs_open_reward()) || model.getAuthor_user_id().equals(UserInfoUtils.getUserId(getPageContext()))){
                    setChooseFragmentTopPosi(0);
                    vp.setCurrentItem(0);
                }else{
                    HHTipUtils.getInstance().showToast(getPageContext(),R.string.not_open_reward_hint);
                }
                break;
            // 评论
            case R.id.tv_fcd_top_comment:
                // The comment tab is pager index 1 with the reward tab and 0 without it.
                if("1".equals(model.getIs_open_reward()) || model.getAuthor_user_id().equals(UserInfoUtils.getUserId(getPageContext()))){
                    setChooseFragmentTopPosi(1);
                    vp.setCurrentItem(1);
                }else{
                    setChooseFragmentTopPosi(0);
                    vp.setCurrentItem(0);
                }

                break;
            // 点赞
            case R.id.tv_fcd_top_praise:
                // The praise tab is pager index 2 with the reward tab and 1 without it.
                if("1".equals(model.getIs_open_reward()) || model.getAuthor_user_id().equals(UserInfoUtils.getUserId(getPageContext()))){
                    setChooseFragmentTopPosi(2);
                    vp.setCurrentItem(2);
                }else{
                    setChooseFragmentTopPosi(1);
                    vp.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Publishes the post's current counts as a sticky RefreshDynamicList event wrapping an intent.
     * Being sticky, it is also delivered to subscribers that register after the post.
     */
    private void changeNum() {
        // With no position extra, the default 0 passes this check, so only an explicit negative
        // position, such as -1, suppresses the event.
        if (getIntent().getIntExtra("position", 0) > -1 && model != null) {
            Intent intent = new Intent();
            HHLog.i("dev", "position==" + getIntent().getIntExtra("position", -1));
            intent.putExtra("position", getIntent().getIntExtra("position", 0));
            intent.putExtra("totalPeopleNum", model.getTotal_people_num());
            intent.putExtra("praiseNum", model.getPraise_num());
            intent.putExtra("isPraise", model.getIs_praise());
            intent.putExtra("commentNum", model.getComment_num());
            HHLog.i("dev","praiseNum=="+intent.getStringExtra("praiseNum"));
            EventMessage.RefreshDynamicList refreshDynamicList = new EventMessage.RefreshDynamicList(intent);
            EventBus.getDefault().postSticky(refreshDynamicList);
        }
    }
}
