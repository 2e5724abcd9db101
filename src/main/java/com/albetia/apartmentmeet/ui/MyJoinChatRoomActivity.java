/*
 * Lists the chat rooms the current user has joined, fetched page by page on a worker thread. The
 * response code and message are stored in inherited fields, and only code 100 yields rows. Tapping
 * a room does not open it: its group id goes back to the caller with "room" set to true, and the
 * page closes.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.PublicMsgGroupListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 我参加的聊天室
 */
public class MyJoinChatRoomActivity extends BaseListViewActivity<PublicMsgGroupListModel> {

    private String userid;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.wo_de_liao_tian_shi);
        // The user id is cached once here and reused for every page request.
        userid = UserInfoUtils.getUserId(getPageContext());
    }

    @Override
    protected List<PublicMsgGroupListModel> getListDataInThread(int pageIndex) {
        String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        // The same fixed arguments go with every page; only the page index changes between calls.
        String json = ZsjDataManager.getPublicMsgGroupList("", userid, "5", "0", la, lo, pageIndex);
        code = JsonParse.getResponceCode(json);
        // Code -1 skips reading "message".
        if (code != -1) {
            message = JsonParse.getParamInfo(json, "message");
        }
        // Any code other than 100 returns null instead of a list, even when a message was parsed.
        if (code == 100) {
            return HHModelUtils.getModelList("code", "result", PublicMsgGroupListModel.class, json, true);
        } else {
            return null;
        }
    }

    /**
     * Left empty so the page adds no header of its own.
     */
    @Override
    protected void addListViewHeader() {

    }

    @Override
    protected BaseAdapter instanceAdapter(List<PublicMsgGroupListModel> list) {
        return new PublicMsgGroupListAdapter(getPageContext(), list, "5");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The check subtracts header rows, so only real room rows produce a result.
        if (position >= getListView().getHeaderViewsCount() &&
                position <= getPageDataList().size() - 1 + getListView().getHeaderViewsCount()) {
            position = position - getListView().getHeaderViewsCount();
            Intent intent = new Intent();
            intent.putExtra("id", getPageDataList().get(position).getGroup_id());
            intent.putExtra("room", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // A tap outside the data rows ends the pull-to-refresh animation instead of picking a
            // room.
            getListView().onRefreshComplete();
        }
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

}
