/*
 * Lists the comments that other users left on the current user's own posts. getListDataInThread
 * receives a page index and fetches that page of the feed, passing the user id in both user slots.
 * It flattens the comments of every post on the page and drops the user's own replies. Rows reuse
 * the post-detail comment adapter, the page size is 30, and tapping a row does nothing.
 */
package com.albetia.apartmentmeet.ui.dynamic;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FriendCircleDetailComentAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.FriendCircleCommentModel;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCircleModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages on the user's own posts: the comments others left, read from the user's own feed page
 * by page.
 */
public class FriendCircleUnreadListActivity extends HHBaseListViewActivity<FriendCircleCommentModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.xiao_xi);
    }

    @Override
    protected List<FriendCircleCommentModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext());
        String result = FriendCircleDataManager.getFcList("", "0", CommonUtils.getLo(getPageContext()), CommonUtils.getLa(getPageContext()),
                userId, userId, pageIndex, "");
        // A -1 response code returns null, while a parsed page with nothing to show returns an
        // empty list, so a failed request stays distinct from an empty page.
        if (JsonParse.getResponceCode(result) == -1) {
            return null;
        }
        List<FriendCircleCommentModel> list = new ArrayList<>();
        // Parses the "result" object of the response; a missing model or a missing word list
        // yields an empty page.
        FriendCircleModel model = HHModelUtils.getModel("code", "result", FriendCircleModel.class, result, true);
        if (model == null || model.getWords_list() == null) {
            return list;
        }
        for (FriendCircleListModel words : model.getWords_list()) {
            if (words.getComment() == null) {
                continue;
            }
            for (FriendCircleCommentModel comment : words.getComment()) {
                // Comments written by the user are skipped. Because the test calls userId.equals,
                // a comment with a null author id is kept.
                if (!userId.equals(comment.getComment_user_id())) {
                    list.add(comment);
                }
            }
        }
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<FriendCircleCommentModel> list) {
        // The post-detail comment adapter is reused, so these rows look like the comments on a
        // post page.
        return new FriendCircleDetailComentAdapter(getPageContext(), list);
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
