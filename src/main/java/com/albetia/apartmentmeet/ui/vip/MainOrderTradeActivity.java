/*
 * Builds the merchant order centre: a pager of five order-list tabs, each with is_today_order "0",
 * plus two icons in the top bar that open the VIP wallet and a drop-down menu. The menu leads to
 * other merchant screens. Its add-goods entry shows the cached category list in a bottom sheet, or
 * first fetches it on a worker thread. The worker stores the result in classList and posts a
 * message, and processHandlerMsg then opens the picker or shows a toast on the UI thread.
 * initValues relies on initView having assigned vp and pst.
 */
package com.albetia.apartmentmeet.ui.vip;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.adapter.BusinessOrderGoodsClassAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.fragment.OrderListFragment;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.apartmentmeet.ui.user.UserWalletVIPWalletActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单主页
 */
public class MainOrderTradeActivity extends HHBaseActivity {

    /**
     * Message code for a successful category fetch; it must stay distinct from the 100 case that
     * processHandlerMsg treats as an error report.
     */
    private static final int MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST = 1;// 获取商品发布类目
    private ViewPager vp;
    private PagerSlidingTabStrip pst;
    /**
     * One fragment per tab, in order_type order "0" to "4", paired by index with the titles from
     * main_trade_order_type.
     */
    private List<Fragment> list;
    /**
     * Goods categories cached after a successful fetch; null until then, and written from the
     * worker thread in getGoodsPublishClassList.
     */
    private List<GoodsTypeModel> classList;

    @Override
    public View initView() {
        // This is the same layout OrderTradeTodayActivity inflates, so both screens share the
        // vp_mt pager and pst_mt tab strip ids.
        View view = View.inflate(getPageContext(), R.layout.third_activity_main_trad, null);
        vp = getViewByID(view, R.id.vp_mt);
        pst = getViewByID(view, R.id.pst_mt);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.third_ol_trade_center);
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // Clears whatever the more area already holds, so only the two icons added below appear
        // there.
        manager.getMoreLayout().removeAllViews();
        // 10dp in pixels, used as padding on every side of both icon-only TextViews so each has a
        // larger tap area around its drawable.
        int dip = HHDensityUtils.dip2px(getPageContext(), 10);
        TextView payTextView = new TextView(getPageContext());
        payTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.third_vip, 0);
        payTextView.setPadding(dip, dip, dip, dip);
        manager.getMoreLayout().addView(payTextView);
        TextView moreTextView = new TextView(getPageContext());
        moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.third_more, 0);
        moreTextView.setPadding(dip, dip, dip, dip);
        manager.getMoreLayout().addView(moreTextView);
        payTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getPageContext(), UserWalletVIPWalletActivity.class);
                startActivity(intent);
            }
        });
        moreTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopupWindow();
            }
        });
        // initPST binds the strip to vp, so the pager and its adapter are set up first.
        initViewPager();
        initPST();
    }

    @Override
    public void initListeners() {
    }

    /**
     * 实例化ViewPager
     */
    private void initViewPager() {
        list = new ArrayList<Fragment>();
        // Titles and fragments are matched by position, so this array is expected to hold five
        // entries to match the five fragments added below.
        String[] typeArray = getResources().getStringArray(R.array.main_trade_order_type);
        list.add(getFragment("0"));
        list.add(getFragment("1"));
        list.add(getFragment("2"));
        list.add(getFragment("3"));
        list.add(getFragment("4"));
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, typeArray);
        // The limit equals the title count, e.g. 5, which keeps every tab's fragment alive, so
        // switching tabs does not rebuild a list that was already loaded.
        vp.setOffscreenPageLimit(typeArray.length);
        vp.setAdapter(adapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    /**
     * 实例化PST
     */
    private void initPST() {
        pst.setViewPager(vp);
        pst.setUnderlineColorResource(R.color.main_base_color);
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        // With a zero underline height the underline colour above has no visible effect, and only
        // the 2dp yellow indicator marks the selected tab.
        pst.setUnderlineHeight(0);
        pst.setIndicatorColorResource(R.color.main_yellow);
        pst.setDividerColorResource(R.color.white);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.black_text);
        // Stretches the tabs to share the strip's full width instead of packing them at the start.
        pst.setShouldExpand(true);
    }

    /**
     * 创建Fragment
     */
    private Fragment getFragment(String type) {
        // Every argument is a string: order_mark "1", the tab's order_type, and is_today_order
        // "0", which is the only argument that differs from the today screen's fragments.
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_mark", "1");
        bundle.putString("order_type", type);
        bundle.putString("is_today_order", "0");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示右上角弹出窗口
     */
    private void showMorePopupWindow() {
        // A new popup is built on each tap, and each entry's listener captures this window so it
        // can dismiss it before acting.
        View view = View.inflate(getPageContext(), R.layout.third_activity_business_order_window_more, null);
        PopupWindow window = new PopupWindow(view);
        window.setContentView(view);
        // Focusable and outside-touchable, together with the non-null transparent background set
        // below, let outside touches and the back key dismiss the window.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Below N the MATCH_PARENT height is used as is. From N onward the height is set
        // explicitly to the screen height minus the bottom edge of the top bar's visible rect,
        // e.g. 1920 - 200 = 1720 pixels, so the window fills just the area under the bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            window.showAsDropDown(getBaseTopLayout(), 0, 0);
        } else {
            int[] location = new int[2];
            getBaseTopLayout().getLocationOnScreen(location);
            Rect rect = new Rect();
            getBaseTopLayout().getGlobalVisibleRect(rect);
            window.setHeight(getBaseTopLayout().getResources().getDisplayMetrics().heightPixels - rect.bottom);
            window.showAsDropDown(getBaseTopLayout(), 0, 0, Gravity.NO_GRAVITY);
        }
        window.setAnimationStyle(R.style.hh_window_down_anim);
        LinearLayout tradeLayout = getViewByID(view, R.id.ll_bowm_trade);
        LinearLayout goodLayout = getViewByID(view, R.id.ll_bowm_goods_center);
        LinearLayout addGoodsLayout = getViewByID(view, R.id.ll_bowm_add_goods);
        LinearLayout memberLayout = getViewByID(view, R.id.ll_bowm_my_team);
        LinearLayout settingLayout = getViewByID(view, R.id.ll_bowm_shop_setting);
        View lineView = getViewByID(view, R.id.view_bowm_line);
        LinearLayout labelLayout = getViewByID(view, R.id.ll_bowm_business_label);
        // Only an is_shop_audit value of "3" shows the business-label entry and its divider line;
        // any other value, including null, hides both.
        String isShopAudit = UserInfoUtils.getUserInfo(getPageContext(), "is_shop_audit");
        if ("3".equals(isShopAudit)) {
            labelLayout.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        tradeLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                window.dismiss();
                Intent intent = new Intent(getPageContext(), OrderTradeTodayActivity.class);
                startActivity(intent);
            }
        });
        goodLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(getPageContext(), BusinessOrderActivity.class);
                startActivity(intent);
            }
        });
        addGoodsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                // The fetched list is reused on later taps. A null or empty list triggers a fetch,
                // and the picker then opens from processHandlerMsg rather than here; an empty
                // result is fetched again on each tap.
                if (classList == null || classList.size() == 0) {
                    getGoodsPublishClassList();
                } else {
                    showGoodsPublishClassPopupWindow();
                }
            }
        });
        memberLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(getPageContext(), BusinessTeamMemberListActivity.class);
                startActivity(intent);
            }
        });
        settingLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(getPageContext(), EnterStepSecondActivity.class);
                intent.putExtra("is_need_finish", false);
                startActivity(intent);
            }
        });
        labelLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(getPageContext(), BusinessLabelActivity.class);
                startActivity(intent);
            }
        });
        // The window covers the whole area under the bar, so a tap on the root view that no entry
        // consumes closes it.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 弹出商品类型选择窗口
     */
    private void showGoodsPublishClassPopupWindow() {
        // Opens a full-size window at the bottom of the decor view. classList must be non-null
        // here because the adapter and the item handler both read it.
        View view = View.inflate(getPageContext(), R.layout.third_activity_business_order_window_goods_class, null);
        PopupWindow window = new PopupWindow(view);
        window.setContentView(view);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        window.setAnimationStyle(R.style.hh_window_share_anim);

        ListView classListView = getViewByID(view, R.id.lv_bowgc_class);
        TextView cancelTextView = getViewByID(view, R.id.tv_bowgc_cancel);
        BusinessOrderGoodsClassAdapter adapter = new BusinessOrderGoodsClassAdapter(getPageContext(), classList);
        classListView.setAdapter(adapter);

        classListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                window.dismiss();
                Intent intent = new Intent(getPageContext(), AddGoodsActivity.class);
                // The clicked position indexes classList directly, so rows map one to one to list
                // entries; the chosen second-level category's name, unit and id go to
                // AddGoodsActivity.
                intent.putExtra("type_name", classList.get(position).getSecond_goods_type_name());
                intent.putExtra("type_unit", classList.get(position).getUnit_name());
                intent.putExtra("type_id", classList.get(position).getSecond_goods_type_id());
                intent.putExtra("is_edit", false);
                startActivity(intent);
            }
        });

        cancelTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 获取商品类型列表
     */
    private void getGoodsPublishClassList() {
        // The user id is read on the UI thread before the worker starts. The progress dialog stays
        // up until processHandlerMsg dismisses it for any message.
        final String merchantUserId = UserInfoUtils.getUserId(getPageContext());
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.getting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ThirdDataManager.getGoodsTypeList(merchantUserId, "1");
                String msg = JsonParse.getHintMsg(json);
                int code = JsonParse.getResponceCode(json);
                // Only code 100 parses the list; any other code goes to the error path without
                // touching classList.
                if (code == 100) {
                    // classList is assigned before the message is sent, so the handler sees the
                    // new list when it opens the picker.
                    classList = HHModelUtils.getModelList(GoodsTypeModel.class, json);
                    Message message = getHandler().obtainMessage();
                    message.what = MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST;
                    // The hint text rides along in obj, but the success case in processHandlerMsg
                    // does not read it.
                    message.obj = msg;
                    sendHandlerMessage(message);
                } else {
                    // Any other code is handed to HandlerUtils with the code and the server's hint
                    // text.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
                }
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed first for every message, so the dialog closes whether the fetch succeeded or
        // failed.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_GOODS_PUBLISH_CLASS_LIST: // 获取商品类目列表后，显示商品类目选择窗口
                showGoodsPublishClassPopupWindow();
                break;
            case 100:
                // An arg1 of -1 gets the generic network-error string; any other value shows the
                // text carried in obj.
                if (msg.arg1 != -1) {// 服务器返回错误信息
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;

        }
    }
}
