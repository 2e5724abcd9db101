/*
 * Shows goods search results as a paged list. The base list fragment calls getListDataInThread for
 * each page with the stored keyword, and the response is parsed directly into goods models.
 * Tapping an item opens the goods detail screen for that item's id, and search() replaces the
 * keyword and reloads.
 */
package com.albetia.apartmentmeet.third.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.mainindex.MainSearchResultGoodsAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.GoodsInfoOrderModel;
import com.albetia.apartmentmeet.ui.personal.FourGoodsDetailActivity;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 描述:首页搜索商品
 */
public class IndexSearchResultGoodsFragment extends HHBaseListRecyclerViewFragment<GoodsInfoOrderModel> implements HHBaseRecyclerViewAdapter.OnItemClickListener {

    private String keyWords;

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
        // The initial keyword comes from the "key_words" argument; null or empty is normalised to
        // "" before any request.
        keyWords = getArguments().getString("key_words");
        if (TextUtils.isEmpty(keyWords)) {
            keyWords = "";
        }
    }

    @Override
    public void initValues() {
        super.initValues();
        // Adds 12dp of horizontal padding, converted to pixels.
        getRecyclerView().setPadding(HHDensityUtils.dip2px(getPageContext(), 12), 0, HHDensityUtils.dip2px(getPageContext(), 12), 0);
        getSwipeRefreshLayout().setColorSchemeResources(R.color.main_bg_yellow);
    }

    @Override
    protected List<GoodsInfoOrderModel> getListDataInThread(int pageIndex) {
        String goodsList = ThirdDataManager.getSecondGoodsSearchList(pageIndex, keyWords);
        // No response code is checked here; whatever getModelList builds from the raw response
        // goes straight to the base class.
        return HHModelUtils.getModelList(GoodsInfoOrderModel.class, goodsList);
    }

    @Override
    protected HHBaseRecyclerViewAdapter<GoodsInfoOrderModel> instanceAdapter(List<GoodsInfoOrderModel> pagerListData) {
        MainSearchResultGoodsAdapter adapter = new MainSearchResultGoodsAdapter(getPageContext(), pagerListData);
        // The base adapter's listener calls onChatItemClick below for each item tap.
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    public void onChatItemClick(View view, int position) {
        Intent intent = new Intent(getPageContext(), FourGoodsDetailActivity.class);
        // The detail screen receives the tapped item's goods_id.
        intent.putExtra("goods_id", getPagerListData().get(position).getGoods_id());
        startActivity(intent);
    }

    /**
     * 模糊搜索商品
     *
     * @param vagueName 模糊搜索关键字
     */
    public void search(String vagueName) {
        keyWords = vagueName;
        // Reloads through the base class, so the next page requests use the new keyword.
        onRefresh();
    }

    /**
     * Page size and the settings below match those of the merchant results list.
     */
    @Override
    protected int setPageSize() {
        return 15;
    }

    @Override
    protected int setLayoutManagerType() {
        return 2;
    }

    @Override
    protected int setItemDecoration() {
        return 0;
    }

    @Override
    protected int setCount() {
        return 2;
    }
}
