/*
 * Runs the business-center screen: it loads the user's commission summary, shows it in a
 * collapsible header and lists business records in one fragment that sort, region and filter
 * controls narrow down. getInfo fetches the summary on a worker thread and posts MSG_GET_INFO, and
 * processHandlerMsg turns the response code into the page load state. The filter values live in
 * fields that seed the fragment's arguments in initValues; after that, refreshData pushes the
 * current values into the fragment on every change. Region choice is two-layered: getAddressList
 * fetches a layer off the main thread, the handler adds a leading "all" row and
 * showAddressPopupWindow reacts to the pick. The "is_operator" and "is_agent" user flags decide
 * which labels, options and query fields apply.
 */
package com.albetia.apartmentmeet.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.adapter.user.BusinessCenterScreenAdapter;
import com.albetia.apartmentmeet.data.BusinessCenterDataManage;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.user.UserBusinessCenterFragment;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhAreaModel;
import com.albetia.apartmentmeet.model.personal.BusinessCenterModel;
import com.albetia.apartmentmeet.model.personal.BusinessCenterUserInfoModel;
import com.albetia.apartmentmeet.utils.CashierInputFilter;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.SecondShowChooseAddressPopupWindow;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 商务中心管理
 */
public class UserBusinessCenterActivity extends HHBaseDataActivity implements OnClickListener {

    /**
     * These three values share the switch in processHandlerMsg, so they must stay distinct.
     * GET_FIRST_CLASS and GET_SECOND_CLASS also serve as the layer number sent to the area request
     * and as the layerType that showAddressPopupWindow branches on.
     */
    private static final int MSG_GET_INFO = 0;
    private static final int GET_FIRST_CLASS = 1;
    private static final int GET_SECOND_CLASS = 2;


    /**
     * These are the current query filters, sent as strings. city_id "0" matches the id given to
     * the inserted "all regions" row, and "0" is the commission value used when an amount field is
     * left empty.
     */
    private String city_id = "0", max_commission = "0", min_commission = "0", key_words = "", end_time = "", start_time = "";

    private ImageView headImaImageView;
    private TextView nameTextView;
    private TextView cityTextView;
    private TextView totalIncomeTextView;
    private TextView mechantCountTextView;
    private TextView extendCountTextView;
    private TextView agentCountTextView;
    private LinearLayout agentCountLinearLayout;
    private TextView screen1TextView;
    private TextView screenAddressTextView;
    private TextView screenTextView;
    private AppBarLayout appBarLayout;
    private LinearLayout screenLayout;
    private LinearLayout mechantCountLinearLayout;
    private LinearLayout businessTopLayout;
    private ViewPager viewPager;
    /**
     * 我的运营商LinearLayout
     */
    private LinearLayout belongLinearLayout;
    /**
     * 我的运营商头像
     */
    private ImageView belongImageView;
    /**
     * 我的运营商名字
     */
    private TextView belongNameTextViw;
    /**
     * 顶部提示文字展示
     */
    private TextView commissionTipsTextView;

    /**
     * 商务中心首页实体类
     */
    private BusinessCenterModel businessCenterModel;

    /**
     * 用户信息实体类
     */
    private BusinessCenterUserInfoModel userInfoModel;

    /**
     * 商务中心首页Fragment
     */
    private UserBusinessCenterFragment fragment;
    /**
     * 排序弹窗
     */
    private PopupWindow classPopupWindow;

    /**
     * 弹窗动画
     */
    private ScaleAnimation mPopupAnimation;
    /**
     * The list inside the sort popup. onClick sets its adapter again before each show so that the
     * adapter gets the latest order_mark.
     */
    private ListView classListView;
    private View popView;
    /**
     * 筛选弹窗
     */
    private PopupWindow screenPopupWindow;
    private View screenpopView;
    /**
     * 排序适配器
     */
    private BusinessCenterScreenAdapter screenAdapter;

    /**
     * 地区弹窗
     */
    private SecondShowChooseAddressPopupWindow addressPopupWindow;
    //排序标识
    private String order_mark = "0";
    /**
     * The pager adapter holds a single fragment, and refreshData notifies it after pushing new
     * filters.
     */
    private CommonPSTAdapter adapter;

    //第一层、第二层地区列表
    private List<WjhAreaModel> startFirstList, startSecondList;
    /**
     * startCityName is the label text for the region last picked. startProvinceId is the
     * first-layer region id that the "whole province" row selects.
     */
    private String startCityName;
    private String startProvinceId;
    /**
     * Rebuilt on every tap of a date field. The field keeps only the latest picker.
     */
    private TimePickerView timePickerView;
    //开始时间
    private Date startTime;
    /**
     * Together with startTime, holds the last date picked for each bound so the picker can check
     * their order. Reset sets both back to null, which turns the check off.
     */
    private Date endTime;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.user_center_business_center);
        // Replaces the top bar's "more" icon and opens the menu dialog from it. The cast assumes
        // the default top-view manager is the one in use.
        HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        defaultTopViewManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.business_more, 0, 0, 0);
        defaultTopViewManager.getMoreLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog();

            }
        });
        return false;
    }

    /**
     * Each page load fetches the summary again with the current filter fields.
     */
    @Override
    public void onPageLoad() {
        getInfo();

    }

    @Override
    public View initView() {
        // Inflates the page and caches every view that later methods write to. Listeners are wired
        // separately in initListeners.
        View view = View.inflate(getPageContext(), R.layout.activity_business_center_operator, null);
        headImaImageView = getViewByID(view, R.id.img_business_center_head_img);
        nameTextView = getViewByID(view, R.id.tv_business_center_name);
        cityTextView = getViewByID(view, R.id.tv_business_center_city);
        totalIncomeTextView = getViewByID(view, R.id.tv_business_center_total_income);
        mechantCountTextView = getViewByID(view, R.id.tv_business_center_mechant_count);
        extendCountTextView = getViewByID(view, R.id.tv_business_center_extend_count);
        agentCountTextView = getViewByID(view, R.id.tv_business_center_agent_count);
        agentCountLinearLayout = getViewByID(view, R.id.ll_business_center_agent);
        screen1TextView = getViewByID(view, R.id.tv_business_center_screen1);
        screenAddressTextView = getViewByID(view, R.id.tv_business_center_screen_address);
        screenTextView = getViewByID(view, R.id.tv_business_center_screen);
        appBarLayout = getViewByID(view, R.id.appbar);
        screenLayout = getViewByID(view, R.id.ll_business_center_screen);
        mechantCountLinearLayout = getViewByID(view, R.id.ll_business_center_merchant_count);
        businessTopLayout = getViewByID(view, R.id.ll_business_center);
        viewPager = getViewByID(view, R.id.vp_business_center);
        belongLinearLayout = getViewByID(view, R.id.ll_business_center_agent_belong);
        belongImageView = getViewByID(view, R.id.img_business_center_agent_operator_head_img);
        belongNameTextViw = getViewByID(view, R.id.tv_business_center_agent_operator_name);
        commissionTipsTextView = getViewByID(view, R.id.tv_business_center_top_hint);

        return view;
    }

    @Override
    public void initValues() {
        // Reads the summary built by getInfo: the head image comes from the model's nested user
        // info, and the text values come from userInfoModel, which is that same object.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, businessCenterModel.getBusinessCenterUserInfoModel().getHead_img(), headImaImageView);
        nameTextView.setText(userInfoModel.getNick_name());
        commissionTipsTextView.setText(userInfoModel.getCommission_tips());
        // Operators see the city they operate in, others see their own city.
        if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_operator"))) {

            cityTextView.setText(userInfoModel.getOperator_city_name());
        } else {
            cityTextView.setText(userInfoModel.getCity_name());
        }
        totalIncomeTextView.setText(userInfoModel.getUser_commission());
        mechantCountTextView.setText(userInfoModel.getMerchant_count());
        extendCountTextView.setText(userInfoModel.getExpend_count());
        // A non-empty agent count picks the operator layout: agent count shown, "my operator"
        // block hidden and the sort label set to income high-to-low. An empty one shows the block
        // with the operator's head and name and uses the A-to-Z label.
        if (!TextUtils.isEmpty(userInfoModel.getAgent_count())) {
            agentCountLinearLayout.setVisibility(View.VISIBLE);
            agentCountTextView.setText(userInfoModel.getAgent_count());
            belongLinearLayout.setVisibility(View.GONE);
            screen1TextView.setText(getResources().getString(R.string.business_center_screen_income_h_to_l));
        } else {
            agentCountLinearLayout.setVisibility(View.GONE);
            belongLinearLayout.setVisibility(View.VISIBLE);
            CommonUtils.setGildeCircleImage(R.drawable.default_head, businessCenterModel.getBusinessCenterUserInfoModel().getOperator_head_img(), belongImageView);
            belongNameTextViw.setText(businessCenterModel.getBusinessCenterUserInfoModel().getOperator_nick_name());
            screen1TextView.setText(getResources().getString(R.string.business_center_screen_letter_a_to_z));
        }
        // Both popups are built here, after the user data is known, because each one reads the
        // user flags to choose its options.
        initPopupWindow();
        initScreenPopupWindow();
        // One fragment only. The bundle keys must match what the fragment reads, and the values
        // are the filter fields as they stand now.
        List<Fragment> children = new ArrayList<Fragment>();
        fragment = new UserBusinessCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("city_id", city_id);
        bundle.putString("max_commission", max_commission);
        bundle.putString("min_commission", min_commission);
        bundle.putString("key_words", key_words);
        bundle.putString("end_time", end_time);
        bundle.putString("order_mark", order_mark);
        bundle.putString("start_time", start_time);
        fragment.setArguments(bundle);
        children.add(fragment);
        // Uses the support fragment manager so the fragment lives in this activity's fragment
        // state.
        adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), children);
        viewPager.setAdapter(adapter);
    }

    /**
     * Pushes every filter field into the fragment, in the positional order end_time, order_mark,
     * start_time. That order differs from getInfo's, so keep each call matched to the signature it
     * targets.
     */
    private void refreshData() {
        fragment.refresh(city_id, max_commission, min_commission, key_words, end_time, order_mark, start_time);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only these five views get this class as their click handler, so onClick needs no other
     * cases.
     */
    @Override
    public void initListeners() {
        screen1TextView.setOnClickListener(this);
        screenAddressTextView.setOnClickListener(this);
        screenTextView.setOnClickListener(this);
        agentCountLinearLayout.setOnClickListener(this);
        mechantCountLinearLayout.setOnClickListener(this);

    }

    /**
     * Dispatches the filter bar and header taps. Each filter tap first collapses the header so
     * that the popup drops down below a bar at the top of the screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_business_center_screen1:
                scrollToTop();
                if (null != classPopupWindow && classPopupWindow.isShowing()) {
                    classPopupWindow.dismiss();
                } else {
                    // Gives the adapter the current order_mark before the popup opens, then shows
                    // the popup under the filter bar and turns its arrow up. The dismiss listener
                    // turns the arrow back down.
                    screenAdapter.setMark(order_mark);
                    classListView.setAdapter(screenAdapter);
                    classPopupWindow.showAsDropDown(screenLayout, 0, 0);
                    screen1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                }
                break;
            case R.id.tv_business_center_screen_address:
                scrollToTop();
                // The first layer is fetched only once. After that the cached list, which already
                // starts with the "all" row, is shown again without another request.
                if (null == startFirstList) {
                    getAddressList(1, GET_FIRST_CLASS, "1");
                } else {
                    showAddressPopupWindow(startFirstList, GET_FIRST_CLASS);
                }
                break;
            case R.id.tv_business_center_screen:
                scrollToTop();
                if (null != screenPopupWindow && classPopupWindow.isShowing()) {
                    screenPopupWindow.dismiss();
                } else {
                    // Opens the filter popup full screen under the filter bar. Its fields keep
                    // whatever was typed before.
                    screenPopupWindow.showAsDropDown(screenLayout, 0, 0);
                }
                break;
            case R.id.ll_business_center_agent:
                startActivity(new Intent(getPageContext(), UserBusinessCenterAgentManageActivity.class));
                break;
            case R.id.ll_business_center_merchant_count:
                intent = new Intent(getPageContext(), UserMechantActivity.class);
                // Opens the merchant list for the signed-in user's own id. The menu's merchant
                // entry does the same.
                intent.putExtra("userId", UserInfoUtils.getUserId(getPageContext()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the app bar by setting its offset to minus the header's measured height. If the
     * header is 240 px tall, the offset becomes -240 and the filter bar rises to the top. Nothing
     * happens if the bar's behavior is not an AppBarLayout.Behavior.
     */
    public void scrollToTop() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-(int) (float) businessTopLayout.getMeasuredHeight());
        }

    }

    /**
     * 获取商务中心信息（运营商或代理商）
     */
    public void getInfo() {
        // Runs the request off the main thread, and the result comes back through the handler. The
        // model fields are written on this worker thread before the message is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                // Operators query with commission bounds. Agents use a call that takes no
                // commission arguments.
                if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_operator"))) {
                    result = BusinessCenterDataManage.getOperatorInfo(city_id, max_commission, min_commission, key_words, end_time, start_time, order_mark, UserInfoUtils.getUserId(getPageContext()), 1);
                } else {
                    result = BusinessCenterDataManage.getAgentorInfo(city_id, key_words, end_time, start_time, order_mark, UserInfoUtils.getUserId(getPageContext()), 1);
                }
                // Only code 100 parses the model. The message is sent for any code, so the page
                // leaves its loading state even when the request fails.
                int code = JsonParse.getResponceCode(result);
                if (100 == code) {
                    // userInfoModel is set only when parsing gives a model, so a failed parse
                    // leaves both fields as they were.
                    businessCenterModel = HHModelUtils.getModel(BusinessCenterModel.class, result);
                    if (null != businessCenterModel) {
                        userInfoModel = businessCenterModel.getBusinessCenterUserInfoModel();
                    }
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_GET_INFO;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }


    /****************************************排序弹窗*****************************************************/

    /**
     * 排序弹窗
     */
    private void initPopupWindow() {
        // Builds the sort popup once. Its options, and the labels set on a pick, come from the
        // same string array, so positions line up.
        popView = View.inflate(getPageContext(), R.layout.activity_business_center_screen1_list, null);
        classListView = getViewByID(popView, R.id.lv_goods_class);
        List<String> goodsClassList;
        // Operators sort by the merchant option set, everyone else by the agent option set.
        if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_operator"))) {
            goodsClassList = Arrays.asList(getPageContext().getResources().getStringArray(R.array.business_center_mechant));
        } else {
            goodsClassList = Arrays.asList(getPageContext().getResources().getStringArray(R.array.business_center_agent));
        }
        screenAdapter = new BusinessCenterScreenAdapter(getPageContext(), goodsClassList);
        screenAdapter.setMark(order_mark);
        classListView.setAdapter(screenAdapter);
        classPopupWindow = new PopupWindow(popView);
        // Fills the screen so that the half-transparent background covers everything below the
        // list, and a tap there reaches popView's click listener.
        classPopupWindow.setWindowLayoutMode(MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.MATCH_PARENT);
        // Focusable plus a background plus outside-touchable lets back and outside taps dismiss
        // the popup.
        classPopupWindow.setFocusable(true);
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(this, R.color.half_transparent));
        classPopupWindow.setBackgroundDrawable(drawable);
        classPopupWindow.setOutsideTouchable(true);
        // Scales height from 0 to full around the top edge over 300 ms, so content grows downward.
        // The same field is reassigned in initScreenPopupWindow.
        mPopupAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        mPopupAnimation.setDuration(300);
        classListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label copies the tapped option's text and turns yellow to show a sort is
                // active.
                screenAdapter.notifyDataSetChanged();
                screen1TextView.setTextColor(getResources().getColor(R.color.main_bg_yellow));
                if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_operator"))) {
                    screen1TextView.setText((getPageContext().getResources().getStringArray(R.array.business_center_mechant)[position]));
                } else {
                    screen1TextView.setText((getPageContext().getResources().getStringArray(R.array.business_center_agent)[position]));
                }
                // Sort marks are 1-based: the first option sends "1". The default "0" means no
                // option has been picked yet.
                order_mark = ((position + 1) + "");
                classPopupWindow.dismiss();
                // Refreshes with the new order, then gives the adapter the mark so that the next
                // opening matches it.
                refreshData();
                screenAdapter.setMark(order_mark);
                screenAdapter.notifyDataSetChanged();
            }
        });

        // Turns the label arrow back down however the popup closes.
        classPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                screen1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_below, 0);
            }
        });

        // Taps on the dimmed area outside the list close the popup.
        popView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                classPopupWindow.dismiss();
            }
        });
        // Starts the grow animation on the content view.
        popView.startAnimation(mPopupAnimation);
    }

    /****************************************筛选弹窗*****************************************************/

    private void initScreenPopupWindow() {
        // Builds the filter popup once. Its fields stay local, and the sure, reset and date
        // listeners capture them.
        screenpopView = View.inflate(getPageContext(), R.layout.dialog_business_center_screen, null);
        LinearLayout scrollView = getViewByID(screenpopView, R.id.scrollview);
        TextView tv_screen_start_time = getViewByID(screenpopView, R.id.tv_screen_start_time);
        TextView tv_screen_end_time = getViewByID(screenpopView, R.id.tv_screen_end_time);
        EditText et_screen_start_ammount = getViewByID(screenpopView, R.id.et_screen_start_ammount);
        EditText et_screen_end_ammount = getViewByID(screenpopView, R.id.et_screen_end_ammount);
        TextView tv_screen_reset = getViewByID(screenpopView, R.id.tv_screen_reset);
        TextView tv_screen_sure = getViewByID(screenpopView, R.id.tv_screen_sure);
        EditText et_screen_nick_name = getViewByID(screenpopView, R.id.et_screen_nick_name);
        LinearLayout ll_screen_income_section = getViewByID(screenpopView, R.id.ll_screen_income_section);
        TextView tv_screen_income_section = getViewByID(screenpopView, R.id.tv_screen_income_section);
        // Both amount fields accept at most 7 characters, and CashierInputFilter(7) also governs
        // the amount format.
        InputFilter[] filters = {new CashierInputFilter(7), new InputFilter.LengthFilter(7)};
        et_screen_start_ammount.setFilters(filters);
        et_screen_end_ammount.setFilters(filters);
        // Agents do not see the income range, which matches the operator-only read of amounts on
        // confirm.
        if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_agent"))) {
            ll_screen_income_section.setVisibility(View.GONE);
            tv_screen_income_section.setVisibility(View.GONE);
        }

        screenPopupWindow = new PopupWindow(screenpopView);
        screenPopupWindow.setWidth(MarginLayoutParams.MATCH_PARENT);
        screenPopupWindow.setHeight(MarginLayoutParams.MATCH_PARENT);
        // Lets the soft keyboard open over the full-screen popup and pans the content so that the
        // focused field stays visible.
        screenPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        screenPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        screenPopupWindow.setFocusable(true);
        ColorDrawable drawable = new ColorDrawable(ContextCompat.getColor(this, R.color.half_transparent));
        screenPopupWindow.setBackgroundDrawable(drawable);
        screenPopupWindow.setOutsideTouchable(true);
        mPopupAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        mPopupAnimation.setDuration(300);
        // Each date field opens a picker that writes the picked date back into that same field. 1
        // marks the start bound and 2 the end bound.
        tv_screen_start_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(1, tv_screen_start_time);

            }
        });
        tv_screen_end_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(2, tv_screen_end_time);

            }
        });

        tv_screen_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Amount bounds are read only for operators. An empty field goes back to "0", so
                // the reset button clears commission bounds that were already applied.
                if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_operator"))) {
                    min_commission = TextUtils.isEmpty(et_screen_start_ammount.getText().toString().trim())
                            ? "0" : et_screen_start_ammount.getText().toString().trim();
                    max_commission = TextUtils.isEmpty(et_screen_end_ammount.getText().toString().trim())
                            ? "0" : et_screen_end_ammount.getText().toString().trim();
                }
                // Times are taken as the fields show them: "yyyy-MM-dd" from the picker, or empty
                // after a reset.
                start_time = tv_screen_start_time.getText().toString().trim();
                end_time = tv_screen_end_time.getText().toString().trim();
                // The nickname keyword applies to operator and agent queries alike.
                key_words = et_screen_nick_name.getText().toString().trim();
                screenPopupWindow.dismiss();
                refreshData();
            }
        });
        tv_screen_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the inputs only. The applied filters stay until sure is pressed.
                tv_screen_start_time.setText("");
                tv_screen_end_time.setText("");
                et_screen_start_ammount.setText("");
                et_screen_end_ammount.setText("");
                et_screen_nick_name.setText("");
                // Clearing both dates stops the picker's order check from comparing against a date
                // that has been removed.
                startTime = null;
                endTime = null;
            }
        });
        // The root of the popup content closes it when tapped directly, as the dimmed area does.
        scrollView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
            }
        });
        // Plays the grow animation on the filter content.
        screenpopView.startAnimation(mPopupAnimation);
    }

    /***************************************地址*******************************************************************/
    private void showAddressPopupWindow(List<WjhAreaModel> addressList, final int layerType) {
        //初始化popupwindow
        if (null == addressPopupWindow) {
            // One popup instance is reused for both layers. showView swaps its list and mode each
            // time.
            addressPopupWindow = new SecondShowChooseAddressPopupWindow(getPageContext());
        }
        //显示popupwindow
        addressPopupWindow.showView(getPageContext(), layerType, startCityName, addressList,
                new AdapterClickListener() {

                    @Override
                    public void onAdapterClick(int position, View v) {

                        // layerType is captured per showing, so the same listener code handles
                        // whichever layer is on screen.
                        if (GET_FIRST_CLASS == layerType) {
                            // Position 0 of the first layer is the "all" row that the handler
                            // inserts with id "0", so this resets city_id to its default and
                            // labels the filter "all".
                            if (0 == position) {
                                addressPopupWindow.dismiss();
                                city_id = startFirstList.get(position).getRegion_id();
                                refreshData();
                                screenAddressTextView.setText(getString(R.string.business_center_screen_total_address));
                                screenAddressTextView.setTextColor(getResources().getColor(R.color.main_bg_yellow));
                            } else {
                                // Any other first-layer pick remembers the region and its name;
                                // the filter takes it only once a choice is made in the second
                                // layer. It then loads that region's children, and the second
                                // layer opens from the handler once they arrive.
                                startProvinceId = startFirstList.get(position).getRegion_id();
                                startCityName = startFirstList.get(position).getRegion_name();
                                getAddressList(1, GET_SECOND_CLASS, startProvinceId);
                            }
                        } else if (GET_SECOND_CLASS == layerType) {
                            // Position 0 here is the inserted "whole province" entry. city_id
                            // takes the first-layer region chosen earlier, and startCityName
                            // still holds that region's name for the label.
                            if (0 == position) {
                                city_id = startProvinceId;
                                addressPopupWindow.dismiss();
                                refreshData();
                                screenAddressTextView.setText(startCityName);
                                screenAddressTextView.setTextColor(getResources().getColor(R.color.main_bg_yellow));
                            } else {
                                // A city pick sets both the query id and the label name from the
                                // second-layer list, which the handler shifted by one when it
                                // added a row.
                                city_id = startSecondList.get(position).getRegion_id();
                                startCityName = startSecondList.get(position).getRegion_name();
                                addressPopupWindow.dismiss();
                                refreshData();
                                screenAddressTextView.setText(startCityName);
                                screenAddressTextView.setTextColor(getResources().getColor(R.color.main_bg_yellow));
                            }
                        }
                    }
                }, new OnClickListener() {

                    // The popup's back control goes from the second layer back to the cached first
                    // layer. The literal 1 equals GET_FIRST_CLASS.
                    @Override
                    public void onClick(View arg0) {
                        if (GET_SECOND_CLASS == layerType) {
                            showAddressPopupWindow(startFirstList, 1);
                        }
                    }
                });
        // Shows the popup under the filter bar and turns the region arrow up until it is
        // dismissed.
        addressPopupWindow.showAsDropDown(screenLayout, 0, 0);
        screenAddressTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        addressPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                screenAddressTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_below, 0);
                // Restores full window brightness on dismiss, so any dimming for the popup ends
                // with it.
                HHScreenUtils.setWindowDim(UserBusinessCenterActivity.this, 1.0f);
            }
        });

    }

    /**
     * 获取地区列表
     *
     * @param addressType 地址类型
     * @param layerType   层级 1：第一层   2：第二层
     * @param pid         父地区id
     */
    private void getAddressList(final int addressType, final int layerType, final String pid) {
        // Runs the area request off the main thread. The result is stored in the field for its
        // layer, and the popup opens from the handler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The layer number is sent as text, for example "1" for the top layer under parent
                // "1", or "2" for the children of the picked region.
                String json = WjhDataManager.getAreaList(pid, layerType + "");
                // The list is stored before the code is checked, so a failed fetch still replaces
                // the cached list for that layer.
                List<WjhAreaModel> model = HHModelUtils.getModelList("code", "result", WjhAreaModel.class, json, true);
                if (GET_FIRST_CLASS == layerType) {
                    startFirstList = model;
                } else if (GET_SECOND_CLASS == layerType) {
                    startSecondList = model;
                }
                // Only code 100 posts a message. For any other code no popup opens and no error is
                // shown.
                int code = JsonParse.getResponceCode(json);
                if (100 == code) {
                    Message msg = getHandler().obtainMessage();
                    if (GET_FIRST_CLASS == layerType) {
                        msg.what = GET_FIRST_CLASS;
                    } else if (GET_SECOND_CLASS == layerType) {
                        msg.what = GET_SECOND_CLASS;
                    }
                    // arg1 carries the layer, which the handler passes to showAddressPopupWindow.
                    // arg2 carries the address type, which the handler does not read.
                    msg.arg1 = layerType;
                    msg.arg2 = addressType;
                    sendHandlerMessage(msg);
                }
            }
        }).start();
    }


    /**
     * 更多菜单弹窗
     */
    private void menuDialog() {
        // Builds a small menu anchored to the top right under the top bar, 40 dp down and 130 dp
        // wide.
        final Dialog dialog = new Dialog(this, R.style.business_center_dialog);
        View view = View.inflate(this, R.layout.dialog_business_center_menu, null);

        TextView remitrecordlistTextView = (TextView) view.findViewById(R.id.tv_business_center_menu_remitre_cord_list);
        TextView merchantCountTextView = (TextView) view.findViewById(R.id.tv_business_center_menu_merchant_count);
        TextView setCommissionTextView = (TextView) view.findViewById(R.id.tv_business_center_menu_set_commission);
        View lineView = view.findViewById(R.id.v_business_dialog_line);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = HHDensityUtils.dip2px(getPageContext(), 40);
        wl.width = HHDensityUtils.dip2px(getPageContext(), 130);
        // Agents lose the commission entry and its divider, so the window shrinks from 150 dp to
        // 110 dp to fit the two remaining rows.
        if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(), "is_agent"))) {
            setCommissionTextView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            wl.height = HHDensityUtils.dip2px(getPageContext(), 110);
        } else {
            setCommissionTextView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            wl.height = HHDensityUtils.dip2px(getPageContext(), 150);
        }
        // Applies the edited attributes to the dialog window before it shows.
        dialog.onWindowAttributesChanged(wl);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        dialog.show();
        // Each entry opens its screen and then closes the menu. The listeners are attached after
        // show, which is fine because taps can arrive only on the main thread later.
        remitrecordlistTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getPageContext(), UserRemitrcCordActivity.class));
                dialog.dismiss();

            }
        });
        merchantCountTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getPageContext(), UserMechantActivity.class);
                intent.putExtra("userId", UserInfoUtils.getUserId(getPageContext()));
                startActivity(intent);
                dialog.dismiss();

            }
        });
        setCommissionTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getPageContext(), BusinessAgentCommissionListActivity.class));
                dialog.dismiss();

            }
        });

    }

    /**
     * 时间控件
     *
     * @param type 1：开始时间 2：结束时间
     * @param tv   显示所选日期的控件
     */
    private void initTimePicker(final int type, final TextView tv) {
        // The picker opens on today, and today is also the latest date allowed.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        // The earliest date allowed is built from the current year minus ten.
        startDate.set(startDate.get(Calendar.YEAR) - 10, 12, 31);
        // 时间选择器
        timePickerView = new TimePickerBuilder(getPageContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the picked date as "yyyy-MM-dd", the same text the filter sends as
                // start_time or end_time.
                String mTime = HHFormatUtils.convertToString(date, "yyyy-MM-dd");

                // A start later than the chosen end shows time_hint and leaves the label
                // unchanged. An end earlier than the chosen start does the same with time_hint2. A
                // date equal to the other bound is accepted.
                if (1 == type) {
                    startTime = date;
                    if (endTime != null && startTime.after(endTime)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.time_hint);
                    } else {
                        tv.setText(mTime);
                    }
                } else {
                    endTime = date;
                    if (startTime != null && endTime.before(startTime)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.time_hint2);
                    } else {
                        tv.setText(mTime);
                    }
                }

            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {

            @Override
            public void onTimeSelectChanged(Date date) {
            }

        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel(getResources().getString(R.string.year), getResources().getString(R.string.month), getResources().getString(R.string.day), "", "", "")// 设置空字符串以隐藏单位提示   hide label
                .setTitleSize(16).setTitleColor(Color.rgb(32, 32, 32)).setDividerColor(Color.GRAY).setTextColorCenter(getResources().getColor(R.color.black))// 设置选中项文字颜色
                .setTitleColor(getResources().getColor(R.color.gray_text)).setCancelText(getResources().getString(R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.gray_text)).setSubmitText(getResources().getString(R.string.sure))
                .setSubmitColor(getResources().getColor(R.color.main_bg_yellow)).setBgColor(getResources().getColor(R.color.white)).setContentTextSize(16).setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, selectedDate).isDialog(true)// 是否显示为对话框样式
                .build();

        // In dialog mode the picker's container fills the width at the bottom, and the window
        // slides in from the bottom. The null checks cover a picker built without a dialog or
        // window.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                window.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
            }
        }
        timePickerView.show();
    }


    /**
     * Runs on the main thread for messages from the worker threads. It always closes any progress
     * dialog first.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            // Code 100 marks the load as successful, and any other code, including a failed parse,
            // marks it failed.
            case MSG_GET_INFO:
                if (100 == msg.arg1) {
                    changeLoadState(HHLoadState.SUCCESS);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
            case GET_FIRST_CLASS:
                // Adds the "all regions" row with id "0" at the front. This runs only after a
                // fetch, and cached lists are reused without it, so the row is added once per
                // fetch.
                WjhAreaModel all = new WjhAreaModel();
                all.setRegion_id("0");
                all.setRegion_name(getString(R.string.business_center_screen_total_address));
                startFirstList.add(0, all);
                showAddressPopupWindow(startFirstList, msg.arg1);
                break;
            case GET_SECOND_CLASS:
                // The "whole province" row is added only when the region has more than one child.
                // For example, three cities become four rows, while a single city stays one row.
                if (null != startSecondList && startSecondList.size() > 1) {
                    WjhAreaModel shengfen = new WjhAreaModel();
                    shengfen.setRegion_id("0");
                    shengfen.setRegion_name(getString(R.string.business_center_the_province));
                    startSecondList.add(0, shengfen);
                }
                showAddressPopupWindow(startSecondList, msg.arg1);
                break;

            default:
                break;
        }
    }
}
