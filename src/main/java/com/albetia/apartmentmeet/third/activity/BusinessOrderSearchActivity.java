/*
 * Shows the merchant's orders split into tabs by second-level goods type. onPageLoad fetches the
 * type list for the current user on a worker thread, stores it in typeList on code 100, and posts
 * the code and hint message. processHandlerMsg maps that code to a load state. initValues then
 * creates one BusinessOrderListFragment per type, each given its type id and mark "0", and binds
 * them to the pager and tab strip. Because initValues reads typeList, the list must already have
 * been fetched.
 */
package com.albetia.apartmentmeet.third.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.fragment.vip.BusinessOrderListFragment;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.NoScrollViewPager;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户订单搜索页面
 */
public class BusinessOrderSearchActivity extends HHBaseDataActivity {
    private static final int MSG_WHAT_GET_GOODS_TYPE_LIST = 0;
    private PagerSlidingTabStrip pst;
    private NoScrollViewPager vp;
    /**
     * Assigned only by a successful fetch; initViewPager derives the tab count and titles from it.
     */
    private List<GoodsTypeModel> typeList;
    private List<Fragment> list;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.search);
        return false;
    }

    @Override
    public View initView() {
        View rootView = View.inflate(getPageContext(), R.layout.third_activity_business_order, null);
        vp = getViewByID(rootView, R.id.vp_bo);
        pst = getViewByID(rootView, R.id.pst_bo);
        return rootView;
    }

    @Override
    public void initValues() {
        initViewPager();
        initPST();
    }

    @Override
    public void initListeners() {

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        list = new ArrayList<>();
        // One title and one fragment per type, in the order of the returned list; for example,
        // three types give three tabs titled by getSecond_goods_type_name.
        String[] titles = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            titles[i] = typeList.get(i).getSecond_goods_type_name();
            BusinessOrderListFragment fragment = new BusinessOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("goods_type", typeList.get(i).getSecond_goods_type_id());
            // Every tab gets mark "0"; only the goods_type id differs between fragments.
            bundle.putString("mark", "0");
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, titles);
        // An offscreen limit equal to the tab count keeps every type's fragment alive while
        // switching tabs.
        vp.setOffscreenPageLimit(titles.length);
        vp.setAdapter(adapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
    }


    /**
     * 初始化PST
     */
    private void initPST() {
        pst.setViewPager(vp);
        pst.setUnderlineColorResource(R.color.main_base_color);
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 1));
        pst.setUnderlineHeight(0);
        pst.setIndicatorColorResource(R.color.main_yellow);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.main_yellow);
        pst.setShouldExpand(true);
    }

    @Override
    public void onPageLoad() {
        getGoodsTypeList();
    }

    /**
     * 获取商品二级分类列表
     */
    private void getGoodsTypeList() {
        final String merchantUserId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The merchant id is the current user's id, and "0" is the second argument passed
                // with it.
                String goodsTypeList = ThirdDataManager.getGoodsTypeList(merchantUserId, "0");
                int responceCode = JsonParse.getResponceCode(goodsTypeList);
                // Any code other than 100 leaves typeList unchanged.
                if (responceCode == 100) {
                    typeList = HHModelUtils.getModelList(GoodsTypeModel.class, goodsTypeList);
                }
                String hintMsg = JsonParse.getHintMsg(goodsTypeList);
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_GET_GOODS_TYPE_LIST;
                msg.arg1 = responceCode;
                // The hint message is carried as obj so the no-data view can show the server's
                // text.
                msg.obj = hintMsg;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_GOODS_TYPE_LIST:
                switch (msg.arg1) {
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    default:
                        // For any code other than -1, 100001 and 100, the server hint replaces the
                        // no-data view's text before the state is switched.
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.NODATA, 0, msg.obj.toString());
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            default:
                break;
        }
    }
}
