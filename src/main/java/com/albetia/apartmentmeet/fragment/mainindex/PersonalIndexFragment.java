/*
 * Shows a paged list of goods for the merchant and goods type given in the fragment arguments,
 * drawn by MainSearchResultGoodsAdapter, and opens a detail screen when a row is tapped. The base
 * list fragment calls getListDataInThread off the main thread for each page, and that method keeps
 * the reply's response code in a field. When message 1000 later reaches processHandlerMsg, a
 * stored code of 101 swaps in an empty adapter and lays a no-data view over the list. The no-data
 * view is inflated once and then reused.
 */
package com.albetia.apartmentmeet.fragment.mainindex;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.mainindex.MainSearchResultGoodsAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.GoodsInfoOrderModel;
import com.albetia.apartmentmeet.ui.personal.FourGoodsDetailActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.ArrayList;
import java.util.List;

public class PersonalIndexFragment extends HHBaseListRecyclerViewFragment<GoodsInfoOrderModel> implements HHBaseRecyclerViewAdapter.OnItemClickListener {


    /**
     * Replaced by an empty adapter in processHandlerMsg when the code is 101, so it does not
     * always hold the adapter built in instanceAdapter.
     */
    private MainSearchResultGoodsAdapter adapter;
    /**
     * Response code of the latest page fetch, written by getListDataInThread and read later by
     * processHandlerMsg.
     */
    private int code;
    private View noDataView;

    @Override
    protected void loadActivityInfo() {
        setIsRefresh(false);
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<GoodsInfoOrderModel> getListDataInThread(int pageIndex) {
        // The fourth argument is always an empty string; merchantId and goodsType come from the
        // arguments, and the page index is passed through unchanged.
        String json = ThirdDataManager.getGoodsList(UserInfoUtils.getUserId(getPageContext()),
                getArguments().getString("merchantId"), getArguments().getString("goodsType"), "", pageIndex);
        code = JsonParse.getResponceCode(json);
        // The parsed list is returned whatever the code is; the code only matters later, in
        // processHandlerMsg.
        List<GoodsInfoOrderModel> list = HHModelUtils.getModelList(GoodsInfoOrderModel.class, json);
        return list;
    }

    @Override
    public void initValues() {
        super.initValues();
        // Adds 12dp, converted to pixels, on the left and right of the list and nothing above or
        // below.
        getRecyclerView().setPadding(HHDensityUtils.dip2px(getPageContext(), 12), 0, HHDensityUtils.dip2px(getPageContext(), 12), 0);
    }

    @Override
    protected HHBaseRecyclerViewAdapter<GoodsInfoOrderModel> instanceAdapter(List<GoodsInfoOrderModel> list) {
        adapter = new MainSearchResultGoodsAdapter(getPageContext(), list);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected int setLayoutManagerType() {
        return 2;
    }

    /**
     * 设置layoutmanage的属性
     */
    @Override
    protected int setCount() {
        return 2;
    }

    @Override
    public void onChatItemClick(View view, int position) {
        Intent intent = new Intent(getPageContext(), FourGoodsDetailActivity.class);
        // position indexes the base class's page data, so the tapped row's goods_id is sent to the
        // detail screen under the key goods_id.
        intent.putExtra("goods_id", getPagerListData().get(position).getGoods_id());
        startActivity(intent);
    }

    @Override
    protected int setPageSize() {
        return 15;
    }

    @Override
    protected int setItemDecoration() {
        return 0;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        if (msg.what == 1000) {
            HHLog.i("yml", "code==" + code);
            // Only a stored code of 101 shows the empty state; other codes are left to the base
            // class handling.
            if (101 == code) {
                changeLoadState(HHLoadState.SUCCESS);
                // The replacement adapter starts with an empty list and has no item click listener
                // registered.
                adapter = new MainSearchResultGoodsAdapter(getPageContext(), new ArrayList<GoodsInfoOrderModel>());
                getRecyclerView().setAdapter(adapter);
                addNoData();
            }
        }
    }

    private void addNoData() {
        if (noDataView == null) {
            //初始化无数据布局noDataView
            noDataView = View.inflate(getPageContext(),
                    R.layout.personal_item_no_data, null);
            TextView tv_no_data = HHViewHelper.getViewByID(noDataView,
                    R.id.tv_fc_no_data);
            LinearLayout ll_no_data = HHViewHelper.getViewByID(noDataView,
                    R.id.ll_fc_no_data);
            ll_no_data
                    .setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // goodsType "3" picks the goods message; any other value, including a missing
            // argument, picks the service message.
            if ("3".equals(getArguments().getString("goodsType"))) {
                tv_no_data.setText(R.string.fc_no_data_goods);
            } else {
                tv_no_data.setText(R.string.fc_no_data_service);
            }
        }
        // Each call adds the cached view to the base container and paints the container white.
        getBaseContainerLayout().addView(noDataView);
        getBaseContainerLayout().setBackgroundColor(ContextCompat.getColor(getPageContext(), R.color.white));
    }
}
