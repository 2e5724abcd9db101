/*
 * Shows one user's profile page. A worker thread fetches the profile named by the "puser_id"
 * extra, and processHandlerMsg on the main thread fills the header and enables follow, chat or
 * edit, depending on whether the viewer owns the profile. A ViewPager holds a dynamic-feed page
 * plus, for merchants only, two goods pages, and is kept in step with a RadioGroup in both
 * directions, while collapsing the app bar fades in the top bar colour. Changing the background
 * runs image pick, crop into bgPath, onActivityResult, then upload on a worker thread. Every
 * network call reports back through handler messages.
 */
package com.albetia.apartmentmeet.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.fragment.mainindex.PersonDynamicFragment;
import com.albetia.apartmentmeet.fragment.mainindex.PersonalIndexFragment;
import com.albetia.apartmentmeet.imp.FcItemClickListener;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.model.personal.PersonalIndexModel;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.ui.PersonInfoActivity;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.ui.vip.UserOpenVipActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 个人主页
 */
public class PersonalIndexActivity extends HHBaseImageActivity implements View.OnClickListener {
    /**
     * Handler what codes, handled in processHandlerMsg; they stay apart from 100, which that
     * method treats as the error message.
     */
    private static final int MSG_WHAT_GET_PERSONAL_INFO = 0;//获取个人信息
    private static final int MSG_WHAT_FOLLOW_SUCCESS = 1;//关注、取消关注成功
    private static final int MSG_WHAT_UNDATE_BG = 2;//上传图片成功
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private RadioButton circleRadioButton, serviceRadioButton, goodsRadioButton;
    /**
     * Assigned only by getUserInfo on its worker thread when the response code is 100. The click,
     * tab and page code below dereferences it, and the follow handler rewrites its is_follow value
     * to track the current relation.
     */
    private PersonalIndexModel model;
    private ImageView personalBgImageView, personalHeadImageView, imgPersonalBackImageView;
    private RelativeLayout TopRelativeLayout;
    private TextView personalAgeTextView, personalNameTextView, personalDistanceTextView,
            personalSignTextView, personalAttentionTextView, personalChatTextView, personalRewardTextView,
            personalTitleTextView, personalEditTextView, personalShopTextView;
    private Toolbar toolbar;
    private View PlaceholderView;
    /**
     * 背景图的地址
     */
    private String bgPath;
    /**
     * Pages of the ViewPager in display order: index 0 is the dynamic feed, and indexes 1 and 2
     * exist only when the user has a merchant id.
     */
    private List<Fragment> mFragmentList;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.ge_ren_zhu_ye);
        return false;
    }

    @Override
    public void onPageLoad() {
        // Only starts the background fetch; the header is filled later, when
        // MSG_WHAT_GET_PERSONAL_INFO arrives with code 100.
        getUserInfo();
    }

    @Override
    public View initView() {
        // Only binds views; values and listeners are set in initValues and initListeners.
        View view = View.inflate(getPageContext(), R.layout.activity_personal_index, null);
        personalBgImageView = getViewByID(view, R.id.img_personal_bg);
        personalAgeTextView = getViewByID(view, R.id.tv_personal_age);
        personalNameTextView = getViewByID(view, R.id.tv_personal_name);
        personalDistanceTextView = getViewByID(view, R.id.tv_personal_distance);
        personalRewardTextView = getViewByID(view, R.id.tv_personal_reward);
        personalShopTextView = getViewByID(view, R.id.tv_personal_shop);
        personalSignTextView = getViewByID(view, R.id.tv_personal_sign);
        personalAttentionTextView = getViewByID(view, R.id.tv_personal_attention);
        personalChatTextView = getViewByID(view, R.id.tv_personal_chat);
        personalEditTextView = getViewByID(view, R.id.tv_personal_edit);
        personalHeadImageView = getViewByID(view, R.id.iv_personal_head);
        appBarLayout = getViewByID(view, R.id.app_bar_layout);
        viewPager = getViewByID(view, R.id.vp_personal);
        TopRelativeLayout = getViewByID(view, R.id.rlayout_top);
        imgPersonalBackImageView = getViewByID(view, R.id.img_personal_back);
        PlaceholderView = getViewByID(view, R.id.v_personal_placeholder);
        toolbar = getViewByID(view, R.id.tb_personal_toolbar);
        personalTitleTextView = getViewByID(view, R.id.tv_personal_title);
        radioGroup = getViewByID(view, R.id.rg_personal);
        circleRadioButton = getViewByID(view, R.id.rb_personal_circle);
        goodsRadioButton = getViewByID(view, R.id.rb_personal_goods);
        serviceRadioButton = getViewByID(view, R.id.rb_personal_service);
        return view;
    }

    @Override
    public void initValues() {
        // Drops the base class's title bar so that the custom top layout from this page's XML
        // serves as the header.
        getBaseTopLayout().removeAllViews();
        ImmersionBar.with(this).init();
        /*************************************设置沉浸式状态栏*******************************************/
        int status = HHScreenUtils.getStatusBarHeight(getPageContext());
        FrameLayout.LayoutParams rLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                HHDensityUtils.dip2px(getPageContext(), 48f) + status);
        TopRelativeLayout.setLayoutParams(rLayoutParams);
        TopRelativeLayout.setPadding(0, status, 0, 0);//设置沉浸式状态栏
        CollapsingToolbarLayout.LayoutParams clParams = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT,
                HHDensityUtils.dip2px(getPageContext(), 48f));
        clParams.topMargin = status;
        toolbar.setLayoutParams(clParams);
        /*****************************************沉浸式状态栏*******************************************/
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                        @Override
                        public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                            return true;
                        }
                    });
                }
            }
        });
        // Tab labels come from the counts in model, so model has to be loaded before this runs.
        circleRadioButton.setText(getString(R.string.circle_num, model.getMsg_words_count()));
        goodsRadioButton.setText(getString(R.string.goods_num, model.getGoods_count()));
        serviceRadioButton.setText(getString(R.string.service_num, model.getService_count()));
        mFragmentList = new ArrayList<>();
        PersonDynamicFragment personDynamicFragment = new PersonDynamicFragment();
        Bundle bundle = new Bundle();
        // The feed page receives the profile owner's id under "pUserId".
        bundle.putString("pUserId", model.getUser_id());
        personDynamicFragment.setArguments(bundle);
        mFragmentList.add(personDynamicFragment);
        // Merchant pages are added only for users with a merchant id. The loop runs for i = 3 and
        // then 2, so page 1 gets goodsType "3" and page 2 gets goodsType "2"; without a merchant
        // id the pager has a single page.
        if (!TextUtils.isEmpty(model.getMerchant_user_id())) {
            for (int i = 3; i > 1; i--) {
                PersonalIndexFragment fragment = new PersonalIndexFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("merchantId", model.getMerchant_user_id());
                bundle1.putString("goodsType", "" + i);
                fragment.setArguments(bundle1);
                mFragmentList.add(fragment);
            }
        }
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), mFragmentList);
        // The limit equals the page count (1 or 3), so every page stays alive while the others are
        // shown.
        viewPager.setOffscreenPageLimit(mFragmentList.size());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            /**
             * 获取当前的滑动值
             */
            @Override
            public void getScroolY(AppBarLayout appBarLayout, int verticalOffset) {
                // Half the absolute offset drives the fade. Below 60 the bar stays transparent;
                // from 60 to 159 the alpha is (half - 60) / 100 * 255. For example, offset -220
                // gives 110, then 50 / 100 * 255 = 127.5, cast to 127. The halving is integer
                // division done before the float cast, so odd offsets round down. From 160 on
                // nothing is set here, and onStateChanged paints the collapsed colour.
                if (Math.abs(verticalOffset) / 2 < 60) {
                    TopRelativeLayout.setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.transparent));
                    personalTitleTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.transparent));
                } else if (Math.abs(verticalOffset) / 2 < 160) {
                    float temp = ((float) (Math.abs(verticalOffset) / 2) - 60) / 100 * 255;
                    TopRelativeLayout.setBackgroundColor(Color.argb((int) temp, 249, 222, 77));
                    personalTitleTextView.setTextColor(Color.argb((int) temp, 50, 50, 50));
                }
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                Log.d("STATE", state.name());
                // Once collapsed, opaque colours are set, so the bar ends fully shown wherever the
                // fade steps stopped.
                if (state == State.COLLAPSED) {
                    //折叠状态
                    TopRelativeLayout.setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.main_bg_yellow));
                    personalTitleTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
                }
            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the RadioGroup's child order matching the page order. A swipe checks
                // the matching button, which fires onCheckedChanged and calls setCurrentItem for
                // the page that is already current.
                radioGroup.check(radioGroup.getChildAt(position).getId());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //判断是否开通商铺
                if (TextUtils.isEmpty(model.getMerchant_user_id()) && i != circleRadioButton.getId()) {
                    //未开通
                    radioGroup.check(circleRadioButton.getId());
                    // For a non-merchant, any tab other than the circle one is reverted. check()
                    // re-enters this listener with the circle id, which takes the else branch and
                    // keeps the pager on page 0, and then the shop dialog is shown.
                    showNoShopDialog();
                } else {
                    // The page index is the button's position among the group's children, not its
                    // id.
                    viewPager.setCurrentItem(radioGroup.indexOfChild(radioGroup.findViewById(i)));
                }

            }
        });
        imgPersonalBackImageView.setOnClickListener(this);
        personalAttentionTextView.setOnClickListener(this);
        personalChatTextView.setOnClickListener(this);
        personalEditTextView.setOnClickListener(this);
        personalBgImageView.setOnClickListener(this);
        personalRewardTextView.setOnClickListener(this);
        personalHeadImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /********************************返回***********************************************/
            case R.id.img_personal_back:
                finish();
                break;
            /********************************修改背景*******************************************/
            case R.id.img_personal_bg:
                // The background can be changed only by a logged-in viewer on their own profile;
                // otherwise the tap does nothing.
                if (!UserInfoUtils.isLogin(getPageContext())) {
                    return;
                }
                if (!UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
                    //不是本人
                    return;
                }
                // Whichever item of the R.array.hint dialog is chosen, getImage(1) is called; the
                // picked images arrive in onImageSelectFinish.
                DialogUtils.showOperDialog(getPageContext(), R.array.hint, new FcItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        getImage(1);
                    }
                });
                break;
            /*******************************查看大图**************************************************/
            case R.id.iv_personal_head:
                // The head URL is wrapped as a one-item gallery, with the same URL as source,
                // thumbnail and big image, and opened at index 0. An empty URL makes the tap do
                // nothing.
                if (!TextUtils.isEmpty(model.getHead_img())) {
                    List<GoodsGalleyModel> glist = new ArrayList<>();
                    GoodsGalleyModel gModel = new GoodsGalleyModel();
                    gModel.setSource_img(model.getHead_img());
                    gModel.setThumb_img(model.getHead_img());
                    gModel.setBig_img(model.getHead_img());
                    glist.add(gModel);
                    CommonUtils.lookBigImg(getPageContext(), glist, 0);
                }
                break;
            /******************************关注*******************************************************/
            case R.id.tv_personal_attention:
                if (UserInfoUtils.isLogin(getPageContext())) {
                    // An is_follow of "4" or "1" sends a follow request. Any other value,
                    // including null, sends the unfollow request. Logged-out viewers are sent to
                    // login instead.
                    if ("4".equals(model.getIs_follow()) || "1".equals(model.getIs_follow())) {
                        followPeople();
                    } else {
                        unFollow();
                    }
                } else {
                    startActivity(new Intent(getPageContext(), LoginActivity.class));
                }
                break;
            /*************************************私聊*************************************************/
            case R.id.tv_personal_chat:
                if (UserInfoUtils.isLogin(getPageContext())) {
                    // The private conversation is keyed by the profile owner's user id, with the
                    // nickname passed alongside.
                    CommonUtils.startChat(getPageContext(), Conversation.ConversationType.PRIVATE, model.getUser_id(), model.getNick_name());
                } else {
                    startActivity(new Intent(getPageContext(), LoginActivity.class));
                }
                break;
            /***************************************编辑**********************************************/
            case R.id.tv_personal_edit:
                // Opens the profile editor and finishes this page, so this page is not left on the
                // back stack.
                startActivity(new Intent(getPageContext(), PersonInfoActivity.class));
                finish();
                break;
            /***************************************悬赏排行*******************************************/
            case R.id.tv_personal_reward:
                startActivity(new Intent(getPageContext(), WjhShakeRedBagRankListActivity.class));
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message first closes any progress dialog, whether it was opened by follow,
        // unfollow or upload.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            //获取个人信息
            case MSG_WHAT_GET_PERSONAL_INFO:
                // 100 is the success code, and the header is filled from model. 101 shows the
                // no-data state, and any other code shows the failure state.
                if (100 == msg.arg1) {
                    changeLoadState(HHLoadState.SUCCESS);
                    setPersonalInfo();
                } else if (101 == msg.arg1) {
                    changeLoadState(HHLoadState.NODATA);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
            /********************关注/取消关注*********************************/
            case MSG_WHAT_FOLLOW_SUCCESS:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // model's is_follow still holds the state from before the request. A value other
                // than 4 or 1 means an unfollow just succeeded, so it becomes "4" and the button
                // reads follow. Otherwise a follow succeeded, so it becomes "0" and the button
                // reads waiting for verification. The caller gets isFollow "0" or "1" with
                // RESULT_OK.
                Intent follow = new Intent();
                //取消关注
                if (!"4".equals(model.getIs_follow()) && !"1".equals(model.getIs_follow())) {
                    model.setIs_follow("4");
                    personalAttentionTextView.setBackgroundResource(R.drawable.shape_bg_yellow_90);
                    personalAttentionTextView.setText(R.string.follow_add);
                    follow.putExtra("isFollow", "0");
                } else {
                    //去关注
                    model.setIs_follow("0");
                    personalAttentionTextView.setBackgroundResource(R.drawable.base_shape_bg_white_black_90);
                    personalAttentionTextView.setText(R.string.wait_for_verification);
                    follow.putExtra("isFollow", "1");
                }
                setResult(RESULT_OK, follow);
                break;
            /**********************修改背景成功********************************/
            case MSG_WHAT_UNDATE_BG:
                // arg1 holds the upload response code. Only a success code reaches this branch;
                // failures arrive at the error case, so the toast and reload run only on success.
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.edit_su);
                // Reloads from the bgPath field, the local cropped file, not from msg.obj;
                // editTopPhoto is only given bgPath, so both are the same path.
                GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.default_img_3_1, bgPath, personalBgImageView);
                break;
            case 100:
                // An arg1 of -1 shows the network error string. Any other code shows the server
                // hint in obj, which must then be non-null for toString.
                if (-1 == msg.arg1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);//网络连不上
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置个人信息
     */
    private void setPersonalInfo() {
        // The head image is loaded as a circle, with default_head as the placeholder.
        GlideImageUtils.getInstance().loadCircleImage(getPageContext(), R.drawable.default_head, model.getHead_img(), personalHeadImageView);
        int sexImg;
        // A sex of "0" picks the male icon; any other value, including null, picks the female one.
        if ("0".equals(model.getSex())) {
            sexImg = R.drawable.personal_man;
        } else {
            //女
            sexImg = R.drawable.personal_woman;
        }
        personalAgeTextView.setText(model.getAge() + getString(R.string.sui));
        personalAgeTextView.setCompoundDrawablesWithIntrinsicBounds(sexImg, 0, 0, 0);
        personalNameTextView.setText(model.getNick_name());
        // The distance row is hidden when the server sends no distance.
        if (TextUtils.isEmpty(model.getDistance())) {
            personalDistanceTextView.setVisibility(View.GONE);
        } else {
            personalDistanceTextView.setText(model.getDistance());
        }
        personalSignTextView.setText(model.getSignature());
        // The reward title is shown only when present; tapping it opens the rank list in onClick.
        if (TextUtils.isEmpty(model.getReward_title_name())) {
            personalRewardTextView.setVisibility(View.GONE);
        } else {
            personalRewardTextView.setVisibility(View.VISIBLE);
            personalRewardTextView.setText(model.getReward_title_name());
        }
        // The shop label uses the same merchant-id test that decides whether the goods tabs exist.
        if (!TextUtils.isEmpty(model.getMerchant_user_id())) {
            //开启
            personalShopTextView.setVisibility(View.VISIBLE);
        } else {
            personalShopTextView.setVisibility(View.GONE);
        }
        // On one's own profile, follow and chat are hidden and edit is shown. For other viewers,
        // the follow button mirrors is_follow with the same 4/1 rule that onClick uses to choose
        // the request.
        if (UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
            //编辑按钮
            personalAttentionTextView.setVisibility(View.GONE);
            personalChatTextView.setVisibility(View.GONE);
            personalEditTextView.setVisibility(View.VISIBLE);
        } else {
            personalAttentionTextView.setVisibility(View.VISIBLE);
            personalChatTextView.setVisibility(View.VISIBLE);
            personalEditTextView.setVisibility(View.GONE);
            if ("4".equals(model.getIs_follow()) || "1".equals(model.getIs_follow())) {
                //关注
                personalAttentionTextView.setBackgroundResource(R.drawable.shape_bg_yellow_90);
                personalAttentionTextView.setText(R.string.follow_add);
            } else {
                //待验证
                personalAttentionTextView.setBackgroundResource(R.drawable.base_shape_bg_white_black_90);
                personalAttentionTextView.setText(R.string.wait_for_verification);
            }
        }
        // Falls back to the head image when no background image is set.
        if (!TextUtils.isEmpty(model.getBack_big_image())) {
            GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.default_img_3_1, model.getBack_big_image(), personalBgImageView);
        } else {
            GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.default_img_3_1, model.getHead_img(), personalBgImageView);
        }
    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> imgList) {
        // Only the first picked image is used. It is cropped into a new file under
        // ConstantParam.IMAGE_SAVE_CACHE, named by the current time in milliseconds, and bgPath
        // keeps that path for the later upload and reload.
        if (imgList != null && imgList.size() > 0) {
            //图片搞定
            bgPath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
            HHSystemUtils.cropImage(this, imgList.get(0), bgPath, 2, 1, 800);
        }
    }

    /***
     * 上传图片
     */
    private void editTopPhoto(final String imgPath) {
        // The dialog is closed by processHandlerMsg whichever way the upload ends.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.edit_ing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str = FriendCircleDataManager.editTopPhoto(
                        UserInfoUtils.getUserId(getPageContext()), imgPath);
                // 解析json串
                int code = JsonParse.getResponceCode(str);
                // Codes other than 100 go out as the error message with the server hint. Success
                // sends MSG_WHAT_UNDATE_BG with the code and the path.
                if (code != 100) {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getHintMsg(str));
                    return;
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_UNDATE_BG;
                msg.arg1 = code;
                msg.obj = imgPath;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The target user's id comes from the launching intent and is sent with the
                // viewer's id and current coordinates.
                String puserId = getIntent().getStringExtra("puser_id");
                String result = IndexDataManager.getPersonalIndex(UserInfoUtils.getUserId(getPageContext()), puserId,
                        CommonUtils.getLa(getPageContext()), CommonUtils.getLo(getPageContext()));
                int stateCode = JsonParse.getResponceCode(result);
                // model is assigned on this thread only on success and before the message is sent,
                // so the main thread sees it when handling code 100. On failure the earlier value,
                // possibly null, stays.
                if (100 == stateCode) {
                    model = HHModelUtils.getModel(PersonalIndexModel.class, result);
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_GET_PERSONAL_INFO;
                msg.arg1 = stateCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * @describe ：关注
     */
    private void followPeople() {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Follow is sent with the viewer's id first and the profile owner's id second.
                String result = IndexDataManager.followAll(UserInfoUtils.getUserId(getPageContext()),
                        model.getUser_id());
                int code = JsonParse.getResponceCode(result);
                if (code == 100) {
                    HandlerUtils.sendHandlerMessage(getHandler(), MSG_WHAT_FOLLOW_SUCCESS, code,
                            JsonParse.getHintMsg(result));
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getHintMsg(result));
                }
            }
        }).start();
    }

    /**
     * @describe：取消关注
     */
    private void unFollow() {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Unfollow goes through the relation call with "0" and an empty string as its last
                // two arguments. Success shares MSG_WHAT_FOLLOW_SUCCESS with follow, and the
                // handler tells them apart by is_follow.
                String result = TongXunLuShuJuGuanLi.addmsguserrelation(UserInfoUtils.getUserId(getPageContext()),
                        model.getUser_id(), "0", "");
                int code = JsonParse.getResponceCode(result);
                if (code == 100) {
                    HandlerUtils.sendHandlerMessage(getHandler(), MSG_WHAT_FOLLOW_SUCCESS, code,
                            JsonParse.getHintMsg(result));
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getHintMsg(result));
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1002 with RESULT_OK uploads the file at bgPath, as last set by
            // onImageSelectFinish; any other result leaves the background unchanged.
            case 1002:
                if (RESULT_OK == resultCode) {
                    editTopPhoto(bgPath);
                }
                break;

            default:
                break;
        }
    }

    private void showNoShopDialog() {
        // The owner gets a confirm button that opens UserOpenVipActivity and a cancel button that
        // closes the dialog. Other viewers get a single button that only dismisses.
        if (UserInfoUtils.getUserId(getPageContext()).equals(model.getUser_id())) {
            //本人
            DialogUtils.showOptionDialog(getPageContext(), getString(R.string.plesae_enter_shops_1), new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    startActivity(new Intent(getPageContext(), UserOpenVipActivity.class));
                    dialog.dismiss();
                }
            }, new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            }, true);
        } else {
            //非本人
            DialogUtils.showOptionDialog(getPageContext(), getString(R.string.user_enter_shops), new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            }, null, false);
        }
    }

}
