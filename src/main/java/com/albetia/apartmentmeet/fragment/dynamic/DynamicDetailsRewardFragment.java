/*
 * Loads reward records page by page on a background thread and shows them through
 * DynamicDetailsRewardAdapter. The author id and the post id both come from the arguments, and a
 * missing one is passed on as null.
 */
package com.albetia.apartmentmeet.fragment.dynamic;

import com.albetia.apartmentmeet.adapter.dynamic.DynamicDetailsRewardAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.model.FriendCircleRewardModel;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * Post detail tab: rewards paid for the post ("words_id" and author "user_id" arguments).
 */
public class DynamicDetailsRewardFragment extends HHBaseListRecyclerViewFragment<FriendCircleRewardModel> {

    @Override
    protected void loadActivityInfo() {
        setIsRefresh(false);
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<FriendCircleRewardModel> getListDataInThread(int pageIndex) {
        // Mark "1" asks for the records of one post, as the feed's reward list does.
        String json = FriendCircleDataManager.getRewardRecord(getArguments().getString("user_id"), "1",
                getArguments().getString("words_id"), pageIndex);
        // Runs off the main thread and parses the page the same way the praise tab does, with
        // "code" and "result" as the reply's field names.
        return HHModelUtils.getModelList("code", "result", FriendCircleRewardModel.class, json, true);
    }

    @Override
    protected HHBaseRecyclerViewAdapter<FriendCircleRewardModel> instanceAdapter(List<FriendCircleRewardModel> list) {
        // The adapter gets only the context and the list, so rows report no clicks back to this
        // fragment.
        return new DynamicDetailsRewardAdapter(getPageContext(), list);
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
        // 30 records per page.
        return 30;
    }
}
