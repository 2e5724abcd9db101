/*
 * Fetches post pages on a background thread and shows them through FriendCircleAdapter, which
 * calls back onCommentClick. Each request uses the current keyword, the stored location, the
 * listed user id from getPUserId and the logged-in user. Subclasses change whose posts are listed
 * by overriding getPUserId, and the same id is handed to the adapter. setKeyWord and setAdapter
 * let the host change the search, and setRewardInfo stores the model whose reply is shown when a
 * payment returns with request code 3.
 */
package com.albetia.apartmentmeet.fragment.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.dynamic.FriendCircleAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.FcCommentClickListener;
import com.albetia.apartmentmeet.model.DaShangModel;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCircleModel;
import com.albetia.apartmentmeet.ui.dynamic.ThirdFriendCircleDetailActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.ArrayList;
import java.util.List;

/**
 * Friend-circle posts of everyone matching a keyword (the search page). Comments are written on
 * the post's detail page; after a paid reward the author's reply is shown and the list reloads.
 */
public class MainFriendCircleFragment extends HHBaseListViewFragement<FriendCircleListModel> implements FcCommentClickListener {
    private static final int PAY_REWARD = 3;
    /**
     * Starts empty, so a load before setKeyWord sends an empty keyword.
     */
    private String keyWord = "";
    private DaShangModel rewardInfoModel;
    /**
     * Kept so setAdapter can clear the rows. It is null until the base class calls
     * instanceAdapter, and setAdapter does nothing before that.
     */
    private FriendCircleAdapter adapter;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * An empty search shows no posts.
     */
    public void setAdapter() {
        if (adapter != null) {
            // Empties the page data list and redraws it; nothing is requested again.
            getPageDataList().clear();
            adapter.notifyDataSetChanged();
        }
    }

    public void setRewardInfo(DaShangModel rewardInfoModel, int posi) {
        // Read only in onActivityResult, where its reply text is shown after a paid reward.
        this.rewardInfoModel = rewardInfoModel;
    }

    /**
     * Whose posts are listed; "0" is everyone.
     */
    protected String getPUserId() {
        return "0";
    }

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<FriendCircleListModel> getListDataInThread(int pageIndex) {
        // Longitude is passed before latitude here. Runs off the main thread.
        String json = FriendCircleDataManager.getFcList(keyWord, "0", CommonUtils.getLo(getPageContext()), CommonUtils.getLa(getPageContext()),
                getPUserId(), UserInfoUtils.getUserId(getPageContext()), pageIndex, "");
        // An unreadable reply returns null, while a readable one without posts returns an empty
        // list, so the two outcomes stay distinct for the base list.
        if (JsonParse.getResponceCode(json) == -1) {
            return null;
        }
        FriendCircleModel model = HHModelUtils.getModel("code", "result", FriendCircleModel.class, json, true);
        return model == null || model.getWords_list() == null ? new ArrayList<FriendCircleListModel>() : model.getWords_list();
    }

    @Override
    protected BaseAdapter instanceAdapter(List<FriendCircleListModel> list) {
        // The adapter gets the same listed-user id and this fragment as its comment listener.
        adapter = new FriendCircleAdapter(getPageContext(), list, getPUserId(), this);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onCommentClick(int position, String msgSeatId, String msgReply) {
        // Opens the post's detail page with its words id, share id and list position. It is
        // started with startActivity, so no result comes back here and the list is not reloaded on
        // return.
        FriendCircleListModel model = getPageDataList().get(position);
        Intent intent = new Intent(getPageContext(), ThirdFriendCircleDetailActivity.class);
        intent.putExtra("wordsId", model.getWords_id());
        intent.putExtra("shareId", model.getShare_id());
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with RESULT_OK counts, so a cancelled payment changes nothing. The
        // author's reply text from the stored model is shown if present, then the list reloads.
        if (requestCode == PAY_REWARD && resultCode == Activity.RESULT_OK) {
            if (rewardInfoModel != null && !TextUtils.isEmpty(rewardInfoModel.getReply_content())) {
                HHTipUtils.getInstance().showToast(getPageContext(), rewardInfoModel.getReply_content());
            }
            onRefresh();
        }
    }
}
