/*
 * Loads group pages on a background thread and shows them through PublicMsgGroupListAdapter. Each
 * page is built from the fragment arguments, the stored user id and the stored coordinates. A tap
 * is mapped from list position to data index, then the row's membership flag decides between chat
 * and group page.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.PublicMsgGroupListAdapter;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.ui.WjhNewGroupInfoActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * Public chat groups of one class or matching a keyword ("mark", "group_class_id", "key_word"
 * arguments). A member opens the group chat; anyone else opens the group page to join, with
 * request code 0 on the host activity, which reloads this list after a join.
 */
public class WjhNewGroupListFragment extends HHBaseListViewFragement<PublicMsgGroupListModel> {

    @Override
    protected void loadActivityInfo() {
        // Clears the top layout the base fragment provides, so nothing is shown above the list.
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<PublicMsgGroupListModel> getListDataInThread(int pageIndex) {
        String keyWord = getArguments().getString("key_word");
        String mark = getArguments().getString("mark");
        String classId = getArguments().getString("group_class_id");
        // Absent arguments fall back to defaults: a null keyword is sent as "", and an empty mark
        // or class as "0". Example: arguments with only key_word "gym" send "gym", "0", "0". The
        // coordinates are the values stored under "la" and "lo".
        String json = ZsjDataManager.getPublicMsgGroupList(keyWord == null ? "" : keyWord, UserInfoUtils.getUserId(getPageContext()),
                TextUtils.isEmpty(mark) ? "0" : mark, TextUtils.isEmpty(classId) ? "0" : classId,
                UserInfoUtils.getUserInfo(getPageContext(), "la"), UserInfoUtils.getUserInfo(getPageContext(), "lo"), pageIndex);
        return HHModelUtils.getModelList("code", "result", PublicMsgGroupListModel.class, json, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<PublicMsgGroupListModel> list) {
        return new PublicMsgGroupListAdapter(getPageContext(), list);
    }

    @Override
    protected int getPageSize() {
        // 30 rows per page, the same as the other list tabs here.
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions. With one header, position 1 is data index 0, and taps on
        // the header or past the data are ignored.
        int posi = position - getPageListView().getHeaderViewsCount();
        if (posi < 0 || posi >= getPageDataList().size()) {
            return;
        }
        PublicMsgGroupListModel model = getPageDataList().get(posi);
        // Only the exact string "1" counts as membership; null or any other value opens the group
        // page.
        if ("1".equals(model.getIs_in_group())) {
            CommonUtils.startChat(getPageContext(), Conversation.ConversationType.GROUP, model.getGroup_id(), model.getGroup_name());
        } else {
            Intent intent = new Intent(getPageContext(), WjhNewGroupInfoActivity.class);
            intent.putExtra("group_id", model.getGroup_id());
            // Started from the activity, not the fragment, so the result with request code 0 goes
            // to the host activity's onActivityResult and never to this fragment.
            getActivity().startActivityForResult(intent, 0);
        }
    }
}
