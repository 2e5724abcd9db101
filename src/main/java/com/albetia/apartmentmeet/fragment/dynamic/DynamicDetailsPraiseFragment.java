/*
 * Loads praise records page by page on a background thread from the post id alone, with no user
 * id. The records are shown through DynamicDetailsPraiseAdapter, which gets no click callback.
 */
package com.albetia.apartmentmeet.fragment.dynamic;

import com.albetia.apartmentmeet.adapter.dynamic.DynamicDetailsPraiseAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.dynamic.DynamicDetailsPraiseModel;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * Post detail tab: who praised the post ("words_id" argument).
 */
public class DynamicDetailsPraiseFragment extends HHBaseListRecyclerViewFragment<DynamicDetailsPraiseModel> {

    @Override
    protected void loadActivityInfo() {
        setIsRefresh(false);
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<DynamicDetailsPraiseModel> getListDataInThread(int pageIndex) {
        // Runs off the main thread; a missing "words_id" argument is passed on as null.
        String json = WjhDataManager.getMsgWordsPraiseList(getArguments().getString("words_id"), pageIndex);
        return HHModelUtils.getModelList("code", "result", DynamicDetailsPraiseModel.class, json, true);
    }

    @Override
    protected HHBaseRecyclerViewAdapter<DynamicDetailsPraiseModel> instanceAdapter(List<DynamicDetailsPraiseModel> list) {
        // The adapter gets only the context and the list, so rows report no clicks back to this
        // fragment.
        return new DynamicDetailsPraiseAdapter(getPageContext(), list);
    }

    @Override
    protected int setCount() {
        return 0;
    }

    @Override
    protected int setItemDecoration() {
        return 0;
    }

    @Override
    protected int setLayoutManagerType() {
        return 0;
    }

    @Override
    protected int setPageSize() {
        // 30 records per page, like the comment and reward tabs.
        return 30;
    }
}
