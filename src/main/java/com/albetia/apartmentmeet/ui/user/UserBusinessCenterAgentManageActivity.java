/*
 * Shows the signed-in user's business-centre totals and a list of agents, with controls to filter
 * that list by sort order, region, date range, commission range and keyword. getInfo runs the
 * query on a worker thread with the current filter fields, stores the parsed model and posts
 * MSG_GET_INFO, which processHandlerMsg turns into a success or failure load state. The filter
 * string fields are shared state: the constructor sets their defaults, initValues copies them into
 * the list fragment's arguments, every filter control rewrites them, and refreshData pushes them
 * into that fragment. Region lists are fetched by getAddressList on worker threads, given a header
 * row in processHandlerMsg, and only then shown by showAddressPopupWindow.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.albetia.apartmentmeet.fragment.user.UserBusinessCenterAgentFragment;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhAreaModel;
import com.albetia.apartmentmeet.model.personal.BusinessCenterModel;
import com.albetia.apartmentmeet.model.personal.BusinessCenterUserInfoModel;
import com.albetia.apartmentmeet.utils.CashierInputFilter;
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

public class UserBusinessCenterAgentManageActivity extends HHBaseDataActivity implements View.OnClickListener {
    /**
     * Handler message codes: getInfo posts MSG_GET_INFO, and getAddressList posts GET_FIRST_CLASS
     * or GET_SECOND_CLASS; processHandlerMsg switches on all three.
     */
    private static final int MSG_GET_INFO = 0;
    private static final int GET_FIRST_CLASS = 1;
	private static final int GET_SECOND_CLASS = 2;
    private ViewPager viewPager;
    private CommonPSTAdapter adapter;
    /**
     * Written by getInfo's worker thread only when the response code is 100; on any other code the
     * previous values stay.
     */
    private BusinessCenterModel businessCenterModel;
    private BusinessCenterUserInfoModel userInfoModel;
    private TextView totalIncomeTextView,mechantCountTextView,extendCountTextView,agentCountTextView,screen1TextView,
            screenAddressTextView,screenTextView,totalCommissionTextView;
    private LinearLayout businessCenterTopLayout,businessCenterAgentTopLayout,listTopLayout,mechantCountLinearLayout;

    private AppBarLayout appBarLayout;
    private LinearLayout topLayout,screenLayout;

    /**
     * "0" stands for every region, set by the top row of the region list; otherwise it holds a
     * region id taken from startFirstList or startSecondList.
     */
    private String city_id;
    /**
     * Commission bounds stay "0" when unset, and order_mark stays "0" until a sort row is picked,
     * after which it is that row's position plus one.
     */
    private String max_commission, min_commission, key_words,end_time,start_time,order_mark;

    private BusinessCenterScreenAdapter screenAdapter;
    private UserBusinessCenterAgentFragment fragment;
    private PopupWindow classPopupWindow, screenPopupWindow;
    private ScaleAnimation mPopupAnimation;
    private View popView, screenPopView;
    private ListView classListView;
    /**
     * Dates picked for the range, kept only so each new pick can be checked against the other
     * bound; the reset button sets both back to null.
     */
    private Date startTime, endTime;

    private SecondShowChooseAddressPopupWindow addressPopupWindow;
    /**
     * Filled by getAddressList's worker thread; processHandlerMsg inserts a header row at index 0,
     * so a tapped position in the popup is used directly as an index into these lists.
     */
    private List<WjhAreaModel> startFirstList,startSecondList;
    /**
     * Remember the province chosen in the first layer, so the "whole province" row of the second
     * layer can apply its id and name.
     */
    private String startCityName;
    private String startProvinceId;
    private TimePickerView timePickerView;//时间选择器

	/**
	 * The defaults match what the filters fall back to: all regions, commission bounds of "0", no
	 * sort mark, and empty keyword and dates.
	 */
	public UserBusinessCenterAgentManageActivity() {
		city_id = "0";
		max_commission = "0";
		min_commission = "0";
		key_words = "";
		end_time = "";
		start_time = "";
		order_mark = "0";
	}

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.business_center_agent_manage);
        // The top bar's "more" button gets a menu icon and opens menuDialog.
        HHDefaultTopViewManager hhDefaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        hhDefaultTopViewManager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.business_more, 0, 0, 0);
        hhDefaultTopViewManager.getMoreLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog();
            }
        });
        return false;
    }

    @Override
    public void onPageLoad() {
        // Each page load queries with whatever filter values are current at that moment.
        getInfo();
    }

    @Override
    public View initView() {
        // Views cached here are read later by initValues, initListeners and the click handlers, so
        // their ids must stay in this layout.
        View view = View.inflate(getPageContext(), R.layout.activity_business_center_operator, null);
        totalIncomeTextView = getViewByID(view, R.id.tv_business_center_agent_total_income);
        mechantCountTextView = getViewByID(view, R.id.tv_business_center_mechant_count);
        extendCountTextView = getViewByID(view, R.id.tv_business_center_extend_count);
        agentCountTextView = getViewByID(view, R.id.tv_business_center_agent_count);
        screen1TextView = getViewByID(view, R.id.tv_business_center_screen1);
        screenAddressTextView = getViewByID(view, R.id.tv_business_center_screen_address);
        screenTextView = getViewByID(view, R.id.tv_business_center_screen);
        topLayout = getViewByID(view, R.id.ll_business_center);
        appBarLayout = getViewByID(view, R.id.appbar);
        screenLayout = getViewByID(view, R.id.ll_business_center_screen);
        listTopLayout = getViewByID(view, R.id.ll_agent_list_top);
        businessCenterTopLayout = getViewByID(view, R.id.ll_business_center_top);
        businessCenterAgentTopLayout = getViewByID(view, R.id.ll_business_center_agent_top);
        totalCommissionTextView = getViewByID(view, R.id.tv_business_center_total_commission);
        viewPager = getViewByID(view, R.id.vp_business_center);
        mechantCountLinearLayout = getViewByID(view, R.id.ll_business_center_merchant_count);

        return view;
    }

    @Override
    public void initValues() {
        // Hides the general business-centre header and shows the agent header and the list heading
        // in its place.
        businessCenterTopLayout.setVisibility(View.GONE);
        businessCenterAgentTopLayout.setVisibility(View.VISIBLE);
        listTopLayout.setVisibility(View.VISIBLE);
        // Reads userInfoModel, so this needs getInfo to have stored a model with user info first.
        totalIncomeTextView.setText(userInfoModel.getUser_commission());
        mechantCountTextView.setText(userInfoModel.getMerchant_count());
        extendCountTextView.setText(userInfoModel.getExpend_count());
        totalCommissionTextView.setText(userInfoModel.getTotal_agent_commission());
        agentCountTextView.setText(userInfoModel.getAgent_count());
        // The pager holds a single fragment; it receives the filter values once as arguments, and
        // later changes reach it through refreshData.
        List<Fragment> list = new ArrayList<>();
        fragment = new UserBusinessCenterAgentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("city_id",city_id);
        bundle.putString("key_words",key_words);
        bundle.putString("end_time",end_time);
        bundle.putString("order_mark",order_mark);
        bundle.putString("start_time",start_time);
        bundle.putString("max_commission",max_commission);
        bundle.putString("min_commission",min_commission);
        fragment.setArguments(bundle);
        list.add(fragment);
        adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list);
        viewPager.setAdapter(adapter);
        // Both popups are built here; the sort popup also creates screenAdapter and classListView,
        // which the click handler uses, so clicks on the filter bar need initValues to have run.
        initPopupWindow();
        initScreenPopupWindow();
    }

    @Override
    public void initListeners() {
        screen1TextView.setOnClickListener(this);
        screenAddressTextView.setOnClickListener(this);
        screenTextView.setOnClickListener(this);
        mechantCountLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_business_center_screen1:
                // Each filter tab first collapses the header so that drop-downs anchored to
                // screenLayout open right under the filter bar.
                scrollToTop();
                // The same tab toggles the sort popup; before showing it, the adapter is given the
                // current order_mark so the selected row is highlighted.
                if (classPopupWindow != null && classPopupWindow.isShowing()) {
                    classPopupWindow.dismiss();
                } else {
                    screenAdapter.setMark(order_mark);
                    classListView.setAdapter(screenAdapter);
                    classPopupWindow.showAsDropDown(screenLayout, 0, 0);
                    screen1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                }
                break;
            case R.id.tv_business_center_screen_address:
                scrollToTop();
				// The first tap fetches the top-level regions and the popup opens once
				// GET_FIRST_CLASS arrives; later taps reuse the cached list.
				if (startFirstList == null) {
					getAddressList(1, 1, "1");
				}else {
					showAddressPopupWindow(startFirstList, 1);
				}
                break;
            case R.id.tv_business_center_screen:
                scrollToTop();
                if (screenPopupWindow != null && classPopupWindow.isShowing()) {
                    screenPopupWindow.dismiss();
                } else {
                    screenPopupWindow.showAsDropDown(screenLayout, 0, 0);
                }
                break;
            case R.id.ll_business_center_merchant_count:
                // Opens the merchant list and passes the current user's id as "userId".
                Intent intent = new Intent(getPageContext(), UserMechantActivity.class);
                intent.putExtra("userId", UserInfoUtils.getUserId(getPageContext()));
                startActivity(intent);
                break;
            case R.id.ll_business_center_agent:
                startActivity(new Intent(getPageContext(), UserBusinessCenterAgentManageActivity.class));
                break;
        }
    }

    /**
     * Hands every filter field to the fragment; the argument order here must match
     * fragment.refresh and is not the same order getInfo uses.
     */
    private void refreshData() {
        fragment.refresh(city_id, max_commission, min_commission, key_words, end_time, order_mark,start_time);
        adapter.notifyDataSetChanged();
    }

    //滑动到顶部
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(-topLayout.getMeasuredHeight());
        }
    }

    public void getInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Always requests page 1 with the current filters and the user id; the call runs
                // here because this is the worker thread.
                String string = BusinessCenterDataManage.getOperatoragentlist(city_id,max_commission, min_commission, key_words,end_time,start_time,order_mark, UserInfoUtils.getUserId(getPageContext()), 1);
                int code = JsonParse.getResponceCode(string);
                // A code of 100 is the only one treated as success; the message below is sent
                // whatever the code is, so the load state is updated either way.
                if (100 == code) {
                    businessCenterModel = HHModelUtils.getModel(BusinessCenterModel.class, string);
                    if (businessCenterModel != null) {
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

    /**
     * Builds the sort drop-down from the business_center_mechant string array; the row at position
     * p sets order_mark to p + 1.
     */
    private void initPopupWindow() {
        popView = View.inflate(getPageContext(), R.layout.activity_business_center_screen1_list, null);
        classListView = (ListView) getViewByID(popView, R.id.lv_goods_class);
        List<String> strings = Arrays.asList(getPageContext().getResources().getStringArray(R.array.business_center_mechant));
        screenAdapter = new BusinessCenterScreenAdapter(getPageContext(), strings);
        screenAdapter.setMark(order_mark);
        classListView.setAdapter(screenAdapter);
        classPopupWindow = new PopupWindow(popView);
        // The window fills the screen and has a half-transparent background, so the area below the
        // list acts as a dimmed overlay; tapping it (popView's own click) dismisses the popup.
        classPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        classPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(this, R.color.half_transparent));
        classPopupWindow.setBackgroundDrawable(dw);
        classPopupWindow.setOutsideTouchable(true);
        // Grows the view's height from 0 to full, pivoting on its top edge at the horizontal
        // centre, over 300 ms; it is started once, at the end of this method.
        mPopupAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        mPopupAnimation.setDuration(300);
        classListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                screenAdapter.notifyDataSetChanged();
                screen1TextView.setTextColor(getResources().getColor(R.color.main_bg_yellow));
                screen1TextView.setText(getPageContext().getResources().getStringArray(R.array.business_center_mechant)[position]);
                // Example: tapping the third row (position 2) sets order_mark to "3"; the popup is
                // dismissed before the list is refreshed.
                order_mark = (position + 1) + "";
                classPopupWindow.dismiss();
                refreshData();
                // Updates the adapter's mark after the refresh, then redraws so the highlight
                // follows the new choice.
                screenAdapter.setMark(order_mark);
                screenAdapter.notifyDataSetChanged();
            }
        });
        // Each way of closing the popup (outside tap, row tap, toggling the tab) ends here and
        // puts the down arrow back.
        classPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screen1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_below, 0);
            }
        });
        popView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                classPopupWindow.dismiss();
            }
        });
        popView.startAnimation(mPopupAnimation);
    }

    /**
     * Builds the filter popup with start and end dates, a commission range and a nickname keyword;
     * nothing is applied until the confirm button is tapped.
     */
    private void initScreenPopupWindow() {
        screenPopView = View.inflate(getPageContext(), R.layout.dialog_business_center_screen, null);
        final TextView startTimeTextView = getViewByID(screenPopView, R.id.tv_screen_start_time);
        final TextView endTimeTextView = getViewByID(screenPopView, R.id.tv_screen_end_time);
        final EditText startAmmountEditText = getViewByID(screenPopView, R.id.et_screen_start_ammount);
        final EditText endAmmountEditText = getViewByID(screenPopView, R.id.et_screen_end_ammount);
        TextView resetTextView = getViewByID(screenPopView, R.id.tv_screen_reset);
        TextView sureTextView = getViewByID(screenPopView, R.id.tv_screen_sure);
        final EditText nickNameEdiText = getViewByID(screenPopView, R.id.et_screen_nick_name);
        LinearLayout incomeSectionLayout = getViewByID(screenPopView, R.id.ll_screen_income_section);
        TextView incomeSectionTextView = getViewByID(screenPopView, R.id.tv_screen_income_section);

        // Both amount fields allow at most 7 characters and also pass through CashierInputFilter.
        InputFilter[] filter = {new CashierInputFilter(7),
                new InputFilter.LengthFilter(7)};
        startAmmountEditText.setFilters(filter);
        endAmmountEditText.setFilters(filter);
        // When is_agent is "1" the commission range section is hidden.
        if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(),"is_agent"))){
            incomeSectionLayout.setVisibility(View.GONE);
            incomeSectionTextView.setVisibility(View.GONE);
        }

        screenPopupWindow = new PopupWindow(screenPopView);
        screenPopupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        screenPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(this, R.color.half_transparent));
        screenPopupWindow.setBackgroundDrawable(dw);
        screenPopupWindow.setOutsideTouchable(true);
        // Replaces the shared animation field with a fresh instance; the sort popup has already
        // started its own instance.
        mPopupAnimation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0);
        mPopupAnimation.setDuration(300);
        // Each date field opens the picker: type 1 for the start date, type 2 for the end date.
        startTimeTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(1, startTimeTextView);
            }
        });
        endTimeTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initTimePicker(2, endTimeTextView);
            }
        });

        sureTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commission bounds are read only when is_operator is "1"; otherwise they keep
                // their earlier values, which are "0" by default.
                if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(),"is_operator"))){
                    // Empty fields set that filter back to "0", so clearing a field resets it.
                    min_commission = TextUtils.isEmpty(startAmmountEditText.getText().toString().trim())
                            ? "0" : startAmmountEditText.getText().toString().trim();
                    max_commission = TextUtils.isEmpty(endAmmountEditText.getText().toString().trim())
                            ? "0" : endAmmountEditText.getText().toString().trim();
                }
                // The dates come from the text views, so an empty string goes into the query when
                // no date was picked or after a reset.
                start_time = startTimeTextView.getText().toString().trim();
                end_time = endTimeTextView.getText().toString().trim();
                key_words = nickNameEdiText.getText().toString().trim();
                screenPopupWindow.dismiss();
                refreshData();
            }
        });
        // Reset only empties the inputs and the Date bounds; the filter fields and the list stay
        // as they are until confirm is tapped.
        resetTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimeTextView.setText("");
                endTimeTextView.setText("");
                startAmmountEditText.setText("");
                endAmmountEditText.setText("");
                nickNameEdiText.setText("");
                startTime = null;
                endTime = null;
            }
        });
        // The popup fills the screen, so a tap on its backdrop closes it without applying
        // anything.
        screenPopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                screenPopupWindow.dismiss();
            }
        });
        screenPopView.startAnimation(mPopupAnimation);
    }

	/**
	 * One popup instance is reused for both region layers; layer tells which list is being shown
	 * and decides how a tapped position is handled.
	 */
	private void showAddressPopupWindow(final List<WjhAreaModel> areaList, final int layer) {
		//如果为null说明是第一次进入界面
		if (addressPopupWindow == null) {
			addressPopupWindow = new SecondShowChooseAddressPopupWindow(getPageContext());
		}

		addressPopupWindow.showView(getPageContext(), layer, startCityName, areaList, new AdapterClickListener() {

			@Override
			public void onAdapterClick(int position, View view) {
				// In the top layer, position 0 is the "all regions" row that processHandlerMsg
				// inserted, so it resets city_id to "0" and refreshes the list.
				if (1 == layer) {//点击的一级地址
					if (position == 0) {
						//点击了全部按钮
						city_id = "0";
						addressPopupWindow.dismiss();
						refreshData();
						screenAddressTextView.setText(getString(R.string.business_center_screen_total_address));
                        screenAddressTextView.setTextColor(getResources().getColor(R.color.main_bg_yellow));
					} else {
						// Any other row picks a province by the same index and fetches its child
						// regions; the popup is shown again as layer 2 when GET_SECOND_CLASS
						// arrives.
						startProvinceId = startFirstList.get(position).getRegion_id();
						startCityName = startFirstList.get(position).getRegion_name();
						getAddressList(1, 2, startProvinceId);
					}
				} else if (2 == layer) {//点击的二级地址
                    // Position 0 here is the "whole province" row, so city_id takes the province
                    // id chosen in the first layer.
                    if (position == 0) {
                        city_id = startProvinceId;
                        addressPopupWindow.dismiss();
                        refreshData();
                        screenAddressTextView.setText(startCityName);
                        screenAddressTextView.setTextColor(getResources().getColor(R.color.main_bg_yellow));
                    } else {
                        // The query and the shown name both take the chosen sub-region.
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
			// The back control steps up one layer: layer 2 shows the top-level list again, and
			// layer 3 shows the second-level list.
			@Override
			public void onClick(View v) {
				if (2 == layer) {
					showAddressPopupWindow(startFirstList, 1);
				} else if (3 == layer) {
					showAddressPopupWindow(startSecondList, 2);
				}
			}
		});
		// Anchored under the filter bar; the arrow points up while the popup is open.
		addressPopupWindow.showAsDropDown(screenLayout, 0, 0);
		screenAddressTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
		//透明
        addressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                screenAddressTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_below, 0);
                HHScreenUtils.setWindowDim(UserBusinessCenterAgentManageActivity.this, 1f);
            }
        });
	}

	/**
	 * Fetches regions under pid for the given layer on a worker thread; addressType only rides
	 * along as arg2 of the message.
	 */
	private void getAddressList(final int addressType, final int layerType,
								final String pid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The layer number is sent as a string, so layer 2 goes out as "2".
				String addressJson = WjhDataManager.getAreaList(pid, layerType + "");
				List<WjhAreaModel> addressList  = HHModelUtils.getModelList("code", "result", WjhAreaModel.class, addressJson, true);
				//如果是1级地址
				if (1 == layerType) {
					// The list field is replaced before the response code is checked, so it takes
					// whatever getModelList returned for this response.
					startFirstList = addressList;
				} else if (2 == layerType) {//如果是2级
					startSecondList = addressList;
				}

				int code = JsonParse.getResponceCode(addressJson);
				// A message is posted only when the code is 100; with any other code no popup
				// opens. arg1 holds the layer, which processHandlerMsg passes on to
				// showAddressPopupWindow.
				if (code == 100) {
					Message msg = getHandler().obtainMessage();
					if (1 == layerType) {//当前界面显示的是全国的地址(1级地址)
						msg.what = GET_FIRST_CLASS;
					} else if (2 == layerType) {//当前界面显示的是省的地址(2级地址)
						msg.what = GET_SECOND_CLASS;
					}
					msg.arg1 = layerType;
					msg.arg2 = addressType;
					sendHandlerMessage(msg);
				}
			}
		}).start();

	}

    /**
     * Drop-down menu opened from the top bar, placed at the top right just below the bar, 40dp
     * down and 130dp wide.
     */
    private void menuDialog(){
        final Dialog dialog = new Dialog(this,R.style.business_center_dialog);
        View view = View.inflate(this,R.layout.dialog_business_center_menu,null);
        TextView remitrecordTextView = (TextView) view.findViewById(R.id.tv_business_center_menu_remitre_cord_list);
        TextView merchantMenuTextView = (TextView) view.findViewById(R.id.tv_business_center_menu_merchant_count);
        TextView setCommissionTextView = (TextView) view.findViewById(R.id.tv_business_center_menu_set_commission);
        View lineView = view.findViewById(R.id.v_business_dialog_line);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;// 新位置X坐标
        lp.y = HHDensityUtils.dip2px(getPageContext(),40f);// 新位置Y坐标
        lp.width = HHDensityUtils.dip2px(getPageContext(),130f); // 宽度
        //如果是代理商
        if ("1".equals(UserInfoUtils.getUserInfo(getPageContext(),"is_agent"))) {
            setCommissionTextView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            lp.height = HHDensityUtils.dip2px(getPageContext(), 110f); // 高度
        } else {
            setCommissionTextView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            lp.height = HHDensityUtils.dip2px(getPageContext(), 150f); // 高度
        }
        // Applies the changed position and size to the dialog window before it is shown.
        dialog.onWindowAttributesChanged(lp);
        dialogWindow.setGravity(Gravity.RIGHT | Gravity.TOP);
        dialog.show();

        // Each menu item starts its screen and then closes the menu; the merchant item passes the
        // user id the same way the merchant-count tap does.
        remitrecordTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getPageContext(),UserRemitrcCordActivity.class));
                dialog.dismiss();
            }
        });
        merchantMenuTextView.setOnClickListener(new OnClickListener() {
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
                startActivity(new Intent(getPageContext(),BusinessAgentCommissionListActivity.class));
                dialog.dismiss();
            }
        });
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker(final int type,final TextView textView) {

        // The picker opens on today, and today is also the upper end of its range; the lower end
        // is set about ten years back from the current year.
        Calendar selectCal = Calendar.getInstance();
        selectCal.setTime(new Date());
        Calendar startCal = Calendar.getInstance();
        startCal.set(startCal.get(Calendar.YEAR) - 10, 12, 31);
        //时间选择器
        timePickerView = new TimePickerBuilder(getPageContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the pick as a four-digit year, two-digit month and two-digit day,
                // separated by hyphens.
                String clickDate = HHFormatUtils.convertToString(date, "yyyy-MM-dd");//返回的是String类型的时间
                if (1 == type) {//点击的是开始时间
                    startTime = date;
                    // A start after the end date is rejected with a toast and leaves the text
                    // unchanged; the same day is allowed because after() is strict. The picked
                    // Date is stored before this check.
                    if (endTime!= null&&startTime.after(endTime)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.time_hint);
                        return;
                    } else {
                        textView.setText(clickDate);
                    }
                } else {//点击的是结束时间
                    endTime = date;
                    // Mirrors the start-date check: an end date before the start date is rejected,
                    // and the same day is accepted.
                    if (startTime!= null&&endTime.before(startTime)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.time_hint2);
                        return;
                    } else {
                        textView.setText(clickDate);
                    }
                }
                // Refreshes with the current filter fields; the picked date only enters start_time
                // or end_time when confirm is tapped in the filter popup.
                refreshData();
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel(getResources().getString(R.string.year), getResources().getString(R.string.month),
                        getResources().getString(R.string.day), "", "", "")
                .setTitleSize(16).setTitleColor(Color.rgb(32, 32, 32)).setDividerColor(Color.GRAY)
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setTitleColor(getResources().getColor(R.color.gray_text))
                .setCancelText(getResources().getString(R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.gray_text))
                .setSubmitText(getResources().getString(R.string.sure))
                .setSubmitColor(getResources().getColor(R.color.main_bg_yellow))
                .setBgColor(getResources().getColor(R.color.white))
                .setContentTextSize(16)
                .setDate(selectCal)
                .setRangDate(startCal, selectCal)
                .isDialog(true)//弹窗效果
                .build();//构建TimePickerView

        // In dialog mode the content is stretched to full width at the bottom, and the window gets
        // a slide animation and bottom gravity.
        Dialog mDialog = timePickerView.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        // A new picker is built each time a date field is tapped, replacing the one held in
        // timePickerView.
        timePickerView.show();//显示对话框
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Any progress dialog is dismissed for every message before the switch.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_GET_INFO:
                // Only the code 100 that getInfo copied into arg1 counts as a successful load;
                // anything else shows the failed state.
                if (100 == msg.arg1) {
                    changeLoadState(HHLoadState.SUCCESS);
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
			case GET_FIRST_CLASS:
				// Inserts the "all regions" row with id "0" at index 0, the position
				// showAddressPopupWindow treats as "all regions".
				WjhAreaModel areaModel = new WjhAreaModel();
				areaModel.setRegion_id("0");
				areaModel.setRegion_name(getString(R.string.business_center_screen_total_address));
				startFirstList.add(0,areaModel);
				showAddressPopupWindow(startFirstList, msg.arg1);
				break;
			case GET_SECOND_CLASS:
				// The "whole province" row is added only when there is more than one child region;
				// for example, with one child the list is shown as is.
				if (startSecondList != null && startSecondList.size() > 1) {
					WjhAreaModel model = new WjhAreaModel();
					model.setRegion_id("0");
					model.setRegion_name(getString(R.string.business_center_the_province));
					startSecondList.add(0, model);
				}
				showAddressPopupWindow(startSecondList, msg.arg1);
				break;
        }
    }

}
