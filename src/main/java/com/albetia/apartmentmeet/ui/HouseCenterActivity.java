/*
 * Merchant centre screen that loads the user's shop entry info and shows it above a four-tab
 * pager. onPageLoad fetches on a background thread, which stores the parsed model and sends the
 * response code to processHandlerMsg; that method maps the code to a load state. initValues fills
 * the header from the model and builds the pager, so it depends on the fetch having set model. Tab
 * headers are kept in step with the pager: the selected one turns white and the rest use the
 * background colour, both on swipes (onPageSelected) and on radio-button taps (onClick).
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.HouseCheckInCountFragment;
import com.albetia.apartmentmeet.fragment.HouseManagePeopleFragment;
import com.albetia.apartmentmeet.fragment.HouseManageRoomFragment;
import com.albetia.apartmentmeet.fragment.HouseRealTimeOrderFragment;
import com.albetia.apartmentmeet.model.WjhEnterShopInfoModel;
import com.albetia.apartmentmeet.ui.vip.EnterStepFirstActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class HouseCenterActivity extends HHBaseDataActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Handler message id for the fetch result, matched in processHandlerMsg.
     */
    private static final int GET_ENTER_RESULT = 0;
    private ImageView bgImageView;
    private ImageView backImageView;
    private LinearLayout toEditInfoLinearLayout, houseCheckInCountLinearLayout, houseManageRoomLinearLayout, houseManagePeopleLinearLayout;
    private RelativeLayout houseRealTimeOrderLinearLayout;
    private RadioButton houseRealTimeOrderRadioButton, houseCheckInCountRadioButton, houseManagePeopleRadioButton, houseManageRoomRadioButton;
    private TextView checkStateTextView, shopNameTextView, locationTextView, classTextView, countTextView, addTextView, zxingTextView;
    private ViewPager houseCenterViewPager;
    private List<Fragment> mFragmentList;
    /**
     * Written by the worker thread in getEnterResult and read on the UI thread by initValues and
     * onClick.
     */
    private WjhEnterShopInfoModel model;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.house_center_title);
        return false;
    }

    @Override
    public void onPageLoad() {
        getEnterResult();
    }

    private void getEnterResult() {

        // The user id is read on the calling thread and captured as final before the worker thread
        // starts.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {

            @Override
            public void run() {

                String json = WjhDataManager.getEnterResult(userId);

                // The model and the response code are both parsed from the same response string.
                model = HHModelUtils.getModel("code", "result", WjhEnterShopInfoModel.class, json, true);

                int code = JsonParse.getResponceCode(json);

                Message msg = getNewHandlerMessage();
                msg.what = GET_ENTER_RESULT;
                // The code travels in arg1 so processHandlerMsg can choose the load state without
                // parsing again.
                msg.arg1 = code;

                // No views are touched on this thread; the result is passed to processHandlerMsg
                // through the handler.
                sendHandlerMessage(msg);

            }
        }).start();

    }

    @Override
    public View initView() {
        // Clears the base top bar so the default title bar does not show; the inflated layout
        // supplies its own back button (iv_merchant_info_back), which is handled in onClick.
        getBaseTopLayout().removeAllViews();
        View view = View.inflate(getPageContext(), R.layout.activity_house_center, null);
        toEditInfoLinearLayout = (LinearLayout) getViewByID(view, R.id.id_stickynavlayout_topview);
        bgImageView = (ImageView) getViewByID(view, R.id.img_bg);
        checkStateTextView = (TextView) getViewByID(view, R.id.tv_check_state);
        shopNameTextView = (TextView) getViewByID(view, R.id.tv_shop_name);
        locationTextView = (TextView) getViewByID(view, R.id.tv_location);
        classTextView = (TextView) getViewByID(view, R.id.tv_class);
        houseRealTimeOrderLinearLayout = (RelativeLayout) getViewByID(view, R.id.ll_house_real_time_order);
        houseRealTimeOrderRadioButton = (RadioButton) getViewByID(view, R.id.rb_house_real_time_order);
        countTextView = (TextView) getViewByID(view, R.id.tv_count);
        houseCheckInCountLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_house_check_in_count);
        houseCheckInCountRadioButton = (RadioButton) getViewByID(view, R.id.rb_house_check_in_count);
        houseManageRoomLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_house_manage_room);
        houseManageRoomRadioButton = (RadioButton) getViewByID(view, R.id.rb_house_manage_room);
        houseManagePeopleLinearLayout = (LinearLayout) getViewByID(view, R.id.ll_house_manage_people);
        houseManagePeopleRadioButton = (RadioButton) getViewByID(view, R.id.rb_house_manage_people);
        houseCenterViewPager = (ViewPager) getViewByID(view, R.id.id_stickynavlayout_viewpager);
        backImageView = (ImageView) getViewByID(view, R.id.iv_merchant_info_back);
        addTextView = (TextView) getViewByID(view, R.id.tv_add);
        zxingTextView = (TextView) getViewByID(view, R.id.tv_qr_code);

        return view;
    }

    @Override
    public void initValues() {
        // 设置图片的显示
        CommonUtils.setGildeImage(R.drawable.default_img_2_1, model.getShop_thumb_img(), bgImageView);

        // Makes the header image full screen width and half as tall, a 2:1 box to match the
        // default_img_2_1 placeholder; a 1080 px wide screen gives 1080 x 540.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(HHScreenUtils.getScreenWidth(getPageContext()), HHScreenUtils.getScreenWidth(getPageContext()) / 2);
        bgImageView.setLayoutParams(params);

        // Audit state "1" shows the check-state label and hides both the add and QR buttons. Any
        // other value hides the label and shows the QR button, but leaves the add button's
        // visibility as it was in the layout.
        if ("1".equals(model.getIs_shop_audit())) {
            checkStateTextView.setVisibility(View.VISIBLE);
            addTextView.setVisibility(View.GONE);
            zxingTextView.setVisibility(View.GONE);
        } else {
            checkStateTextView.setVisibility(View.GONE);
            zxingTextView.setVisibility(View.VISIBLE);
        }

        shopNameTextView.setText(model.getShop_name());
        // Province and city fill the two slots of the house_location format string.
        String address = String.format(getString(R.string.house_location), model.getProvince_name(), model.getCity_name());
        locationTextView.setText(address);
        classTextView.setText(model.getHotel_class_name());

        // A count of "0" hides the badge. Otherwise it shows, with values over 99 replaced by the
        // need_deal_order_count_99 text: "7" displays 7, and "150" displays the capped string.
        // Text that does not parse falls back to 0 and is shown as is.
        if ("0".equals(model.getNeed_deal_order())) {
            countTextView.setVisibility(View.GONE);
        } else {
            countTextView.setVisibility(View.VISIBLE);
            if (TurnsUtils.getInt(model.getNeed_deal_order(), 0) > 99) {
                countTextView.setText(R.string.need_deal_order_count_99);
            } else {
                countTextView.setText(model.getNeed_deal_order());
            }
        }

        // The order of this list sets page indexes 0 to 3, which onPageSelected and onClick rely
        // on; the house_center titles are paired with the fragments by the same index.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new HouseRealTimeOrderFragment());
        mFragmentList.add(new HouseCheckInCountFragment());
        mFragmentList.add(new HouseManageRoomFragment());
        mFragmentList.add(new HouseManagePeopleFragment());

        String[] stringArray = getResources().getStringArray(R.array.house_center);
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), mFragmentList, stringArray);

        // The limit equals the number of titles, so all four pages stay alive and are not rebuilt
        // when switching tabs.
        houseCenterViewPager.setOffscreenPageLimit(stringArray.length);

        houseCenterViewPager.setAdapter(adapter);

        // Opens on the real-time order page, index 0.
        houseCenterViewPager.setCurrentItem(0);

    }

    @Override
    public void initListeners() {
        toEditInfoLinearLayout.setOnClickListener(this);
        // Swipes reach onPageSelected and taps reach onClick; both paths recolour the tab headers.
        houseCenterViewPager.addOnPageChangeListener(this);
        houseRealTimeOrderRadioButton.setOnClickListener(this);
        houseCheckInCountRadioButton.setOnClickListener(this);
        houseManagePeopleRadioButton.setOnClickListener(this);
        houseManageRoomRadioButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        addTextView.setOnClickListener(this);
        zxingTextView.setOnClickListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Highlights the header at the selected index in white and sets the other three to the
     * background colour; a position outside 0 to 3 changes nothing.
     */
    @Override
    public void onPageSelected(int position) {

        switch (position) {

            case 0:

                houseRealTimeOrderLinearLayout.setBackgroundResource(R.color.white);
                houseCheckInCountLinearLayout.setBackgroundResource(R.color.background);
                houseManageRoomLinearLayout.setBackgroundResource(R.color.background);
                houseManagePeopleLinearLayout.setBackgroundResource(R.color.background);

                break;
            case 1:

                houseRealTimeOrderLinearLayout.setBackgroundResource(R.color.background);
                houseCheckInCountLinearLayout.setBackgroundResource(R.color.white);
                houseManageRoomLinearLayout.setBackgroundResource(R.color.background);
                houseManagePeopleLinearLayout.setBackgroundResource(R.color.background);

                break;
            case 2:

                houseRealTimeOrderLinearLayout.setBackgroundResource(R.color.background);
                houseCheckInCountLinearLayout.setBackgroundResource(R.color.background);
                houseManageRoomLinearLayout.setBackgroundResource(R.color.white);
                houseManagePeopleLinearLayout.setBackgroundResource(R.color.background);

                break;
            case 3:

                houseRealTimeOrderLinearLayout.setBackgroundResource(R.color.background);
                houseCheckInCountLinearLayout.setBackgroundResource(R.color.background);
                houseManageRoomLinearLayout.setBackgroundResource(R.color.background);
                houseManagePeopleLinearLayout.setBackgroundResource(R.color.white);

                break;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.id_stickynavlayout_topview:
                // Tapping the top area opens the entry flow only when the audit state is "3"; in
                // every other state the tap is ignored.
                if ("3".equals(model.getIs_shop_audit())) {
                    intent = new Intent(getPageContext(), EnterStepFirstActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rb_house_real_time_order:

                // The colours are set here as well as in onPageSelected, because setting the item
                // that is already shown does not fire a page change, and the tapped header still
                // has to be highlighted.
                houseCenterViewPager.setCurrentItem(0);
                houseRealTimeOrderLinearLayout.setBackgroundResource(R.color.white);
                houseCheckInCountLinearLayout.setBackgroundResource(R.color.background);
                houseManageRoomLinearLayout.setBackgroundResource(R.color.background);
                houseManagePeopleLinearLayout.setBackgroundResource(R.color.background);
                break;

            case R.id.rb_house_check_in_count:

                houseCenterViewPager.setCurrentItem(1);
                houseRealTimeOrderLinearLayout.setBackgroundResource(R.color.background);
                houseCheckInCountLinearLayout.setBackgroundResource(R.color.white);
                houseManageRoomLinearLayout.setBackgroundResource(R.color.background);
                houseManagePeopleLinearLayout.setBackgroundResource(R.color.background);

                break;

            case R.id.rb_house_manage_room:
                houseCenterViewPager.setCurrentItem(2);
                houseRealTimeOrderLinearLayout.setBackgroundResource(R.color.background);
                houseCheckInCountLinearLayout.setBackgroundResource(R.color.background);
                houseManageRoomLinearLayout.setBackgroundResource(R.color.white);
                houseManagePeopleLinearLayout.setBackgroundResource(R.color.background);
                break;
            case R.id.rb_house_manage_people:
                houseCenterViewPager.setCurrentItem(3);
                houseRealTimeOrderLinearLayout.setBackgroundResource(R.color.background);
                houseCheckInCountLinearLayout.setBackgroundResource(R.color.background);
                houseManageRoomLinearLayout.setBackgroundResource(R.color.background);
                houseManagePeopleLinearLayout.setBackgroundResource(R.color.white);
                break;
            case R.id.iv_merchant_info_back:
                // Back is handled here because initView removed the default top bar and its back
                // button.
                finish();
                break;
            case R.id.tv_add:
                intent = new Intent(getPageContext(), PublishHotelActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_qr_code:
                intent = new Intent(getPageContext(), CaptureActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed for every message, before the message id is checked.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_ENTER_RESULT:
                int code = msg.arg1;
                // Code -1 means FAILED and 100 means SUCCESS; any other code, for example 101,
                // shows the no-data view.
                switch (code) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
        }
    }

}
