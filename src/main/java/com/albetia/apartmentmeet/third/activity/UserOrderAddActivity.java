/*
 * Goods ordering screen for one merchant, with one GoodsListFragment tab per goods type.
 * onPageLoad reads the "merchant_user_id" extra and fetches that merchant's types with flag "0" on
 * a worker thread, and processHandlerMsg maps the response code to a load state. initValues then
 * builds the tabs from typeList and turns the title bar's right view into a contact-merchant
 * button. That button opens a private chat with the "team_user_id" extra, titled by the
 * "nick_name" extra. The tab setup needs typeList from a successful fetch, as on the user order
 * screen.
 */
package com.albetia.apartmentmeet.third.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.CommonPSTAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.fragment.GoodsListFragment;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：第三模块，下单界面
 */
public class UserOrderAddActivity extends HHBaseDataActivity {

    //################任务Id##################
    private static final int MSG_WHAT_GET_GOODS_TYPE_LIST = 0;

    private ViewPager vp;
    private PagerSlidingTabStrip pst;
    private List<Fragment> list;
    private List<GoodsTypeModel> typeList;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.third_goods);// 设置页面标题
        // Logs the two intent ids the screen depends on, the merchant for the goods and the team
        // user for chat.
        Log.i("wu","merchant_user_id=="+getIntent().getStringExtra("merchant_user_id"));
        Log.i("wu","team_user_id=="+getIntent().getStringExtra("team_user_id"));
        return false;
    }

    @Override
    public void onPageLoad() {
        getGoodsTypeList();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.third_activity_user_order, null);
        vp = getViewByID(view, R.id.vp_uo);
        pst = getViewByID(view, R.id.pst_uo);
        return view;
    }

    @Override
    public void initValues() {
        initViewPager();
        initPST();
        //设置顶部右侧联系商户
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // The more view is relabelled in black text here, after the data has loaded, rather than
        // in initOnCreate.
        manager.getMoreTextView().setText(R.string.third_contact_merchant);
        manager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        manager.getMoreLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //聊天
                String team_user_id = getIntent().getStringExtra("team_user_id");
                String nick_name = getIntent().getStringExtra("nick_name");
                // The conversation is private, keyed by the team user id and shown under the
                // nickname.
                CommonUtils.startChat(getPageContext(),Conversation.ConversationType.PRIVATE,team_user_id,nick_name);

            }
        });
    }

    @Override
    public void initListeners() {

    }

    private void initViewPager() {
        list = new ArrayList<>();
        // Titles and fragments are built in the same loop, so title i labels the fragment for type
        // i.
        String[] strArr = new String[typeList.size()];
        for (int i = 0; i < typeList.size(); i++) {
            strArr[i] = typeList.get(i).getSecond_goods_type_name();
            //无法刷新
            Fragment fragment = new GoodsListFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives the whole type model as a Serializable together with a
            // refresh flag of false.
            bundle.putSerializable("model", typeList.get(i));
            bundle.putBoolean("refresh", false);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, strArr);
        // All tabs stay in memory, so each goods list keeps its state while the user swipes
        // between types.
        vp.setOffscreenPageLimit(strArr.length);
        vp.setAdapter(adapter);
        vp.setPageMargin(HHDensityUtils.dip2px(getPageContext(), 10));
    }

    private void initPST() {
        pst.setViewPager(vp);
        pst.setUnderlineColorResource(R.color.main_base_color);
        // The 2dp indicator uses the same base color as the underline, which is hidden by its zero
        // height.
        pst.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
        pst.setUnderlineHeight(0);
        pst.setIndicatorColorResource(R.color.main_base_color);
        pst.setTextColorResource(R.color.gray_text);
        pst.setSelectedTextColorResource(R.color.black_text);
        pst.setShouldExpand(true);
    }

    /**
     * 获取商品类型列表
     */
    private void getGoodsTypeList() {
        // The goods belong to the merchant named in the intent, not to the signed-in user as on
        // the order list screen.
        final String merchantUserId = getIntent().getStringExtra("merchant_user_id");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = ThirdDataManager.getGoodsTypeList(merchantUserId, "0");
                int code = JsonParse.getResponceCode(json);
                String message = JsonParse.getHintMsg(json);
                if (code == 100) {
                    typeList = HHModelUtils.getModelList(GoodsTypeModel.class, json);
                }
                Message msg = getNewHandlerMessage();
                msg.what = MSG_WHAT_GET_GOODS_TYPE_LIST;
                msg.arg1 = code;
                // The server hint goes along so the no-data view can show it.
                msg.obj = message;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case MSG_WHAT_GET_GOODS_TYPE_LIST:
                // 100 shows the tabs; 101 and any unlisted code show no data with the server hint;
                // -1 and 100001 count as load failures.
                switch (msg.arg1) {
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        break;
                    case 101:
                    default:
                        getLoadViewManager().setLoaddingViewInfo(HHLoadState.NODATA, 0, msg.obj.toString());
                        changeLoadState(HHLoadState.NODATA);
                        break;
                    case -1:
                    case 100001:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                }
                break;
        }
    }
}
