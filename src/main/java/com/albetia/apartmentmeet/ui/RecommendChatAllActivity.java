/*
 * Shows a paged list of recommended chat groups loaded from the server 30 at a time, with fixed
 * filter values for age, sex and city. Tapping a group the user has already joined opens the group
 * chat. Tapping any other group opens its info page for a result, and a RESULT_OK return reloads
 * the list so the new membership shows.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.PublicMsgGroupListAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 推荐聊天页面的全部列表
 */
public class RecommendChatAllActivity extends HHBaseListViewActivity<PublicMsgGroupListModel> {
    /**
     * Request code that ties the group info page's result to a list refresh.
     */
    private static final int JOIN_GROUP = 10;
    private String age_mark;
    private String sex;
    private String city_id;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.recommend_chat);
        // Filter values are set once here and sent unchanged with every page request.
        age_mark = "0";
        sex = "2";
        city_id = "0";
    }

    @Override
    protected List<PublicMsgGroupListModel> getListDataInThread(int page) {
        // Runs on the base class's worker thread; page is passed as given by
        // HHBaseListViewActivity.
        String json = MtjDataManager.getRecommendChatAll(UserInfoUtils.getUserId(getPageContext()), age_mark, sex, city_id, page);
        List<PublicMsgGroupListModel> modelList = HHModelUtils.getModelList("code", "result", PublicMsgGroupListModel.class, json, true);
        return modelList;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<PublicMsgGroupListModel> list) {
        return new PublicMsgGroupListAdapter(getPageContext(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header rows, so only positions from the header count up to
        // the last data row map to items; with 1 header and 5 items, positions 1 to 5 map to items
        // 0 to 4.
        if (position >= getPageListView().getHeaderViewsCount() && position <= (getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount())) {
            int pos = position - getPageListView().getHeaderViewsCount();
            // is_in_group "1" means the user can chat right away; otherwise the info page is
            // opened and its result is awaited.
            if ("1".equals(getPageDataList().get(pos).getIs_in_group())) {
                CommonUtils.startChat(getPageContext(), Conversation.ConversationType.GROUP, getPageDataList().get(pos).getGroup_id(), getPageDataList().get(pos).getGroup_name());
            } else {
                Intent intent = new Intent(getPageContext(), WjhNewGroupInfoActivity.class);
                intent.putExtra("group_id", getPageDataList().get(pos).getGroup_id());
                startActivityForResult(intent, JOIN_GROUP);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the info page reports RESULT_OK for this request code.
        if (resultCode == RESULT_OK && requestCode == JOIN_GROUP) {
            onRefresh();
        }
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

}
