/*
 * Lists the comments for one goods item page by page. The base list activity asks
 * getListDataInThread for each page index and shows the returned models through
 * BusinessOrderGoodsCommentListAdapter. The goods is taken from the goods_id intent extra.
 */
package com.albetia.apartmentmeet.third.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.adapter.BusinessOrderGoodsCommentListAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.GoodsCommentListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 商户商品评论列表页面
 */
public class BusinessOrderGoodsCommentListActivity extends HHBaseListViewActivity<GoodsCommentListModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.third_all_comment);
    }

    @Override
    protected List<GoodsCommentListModel> getListDataInThread(int pageIndex) {
        // The goods_id extra is read again for every page request rather than cached.
        String goodsId = getIntent().getStringExtra("goods_id");
        String data = ThirdDataManager.getGoodsCommentList(goodsId, pageIndex);
        return HHModelUtils.getModelList(GoodsCommentListModel.class, data);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<GoodsCommentListModel> list) {
        return new BusinessOrderGoodsCommentListAdapter(getPageContext(), list);
    }

    @Override
    protected int getPageSize() {
        // Reported to the base list activity as the number of comments per page.
        return 30;
    }

    /**
     * Tapping a comment does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
