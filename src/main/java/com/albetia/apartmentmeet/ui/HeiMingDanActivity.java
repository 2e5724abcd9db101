/*
 * Shows the user's blacklist (relation type "5") and removes an entry through its swipe-menu
 * action. The swipe callback stores the row in posi and starts pullTheBlack. That method posts the
 * server code as arg1 of an LA_HEI message. On code 104, processHandlerMsg toasts, forwards the
 * user to IndexActivity according to the follow state, and drops the row. It then refreshes the
 * adapter, or sends message 1000 with code 101 once the list is empty. Other codes toast the
 * server message; -1 shows a network error.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.FriendsListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.third.activity.IndexActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.view.swipe.SwipeMenu;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.List;

/**
 * 黑名单
 */
public class HeiMingDanActivity extends BaseListViewActivity<FriendsListModel> {

    /**
     * Handler what for the result of a removal request.
     */
    private final int LA_HEI = 112;
    /**
     * The swipe callback sets it and the LA_HEI handler reads it, so it must still point at the
     * swiped row when the reply arrives.
     */
    private int posi = 0;
    /**
     * Loaded from the stored "user_id" in loadActivityInfo and used for list requests;
     * pullTheBlack uses its own local copy.
     */
    private String userid;
    private FriendsListAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.tong_xun_lu_hei_ming_dan);
        userid = UserInfoUtils.getUserInfo(getPageContext(), "user_id");
    }

    @Override
    protected void addListViewHeader() {
    }


    @Override
    public void initListeners() {
        super.initListeners();
        getListView().setOnMenuItemClickListener(new SwipeRefreshListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swipe position indexes getPageDataList directly, with no header offset.
                String user_id = getPageDataList().get(position).getUser_id();
                posi = position;
                pullTheBlack(user_id);
                return false;
            }
        });
    }


    @Override
    protected List<FriendsListModel> getListDataInThread(int pageIndex) {
        String la = UserInfoUtils.getUserInfo(getPageContext(),"la");
        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String json = TongXunLuShuJuGuanLi.getmsguserrelation(userid, "", "5", "0",la,lo);
        code = JsonParse.getResponceCode(json);
        if (code != -1) {
            message = JsonParse.getParamInfo(json, "message");
        }
        if (code == 100) {
            return HHModelUtils.getModelList("code", "result", FriendsListModel.class, json, true);
        } else {
            return null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected int getPageSize() {
        return 0;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<FriendsListModel> list) {
        // Kept in a field so the LA_HEI handler can notify it after removing a row.
        adapter = new FriendsListAdapter(getPageContext(), list, false);
        return adapter;
    }

    private void pullTheBlack(final String id) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
        final String userid = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each request sends the current user id and the swiped user's id.
                String json = TongXunLuShuJuGuanLi.addordelblack(userid, id);
                int code = JsonParse.getResponceCode(json);
                if (code != -1) {
                    // Written on the worker thread into the shared message field, then read by the
                    // handler for its toasts.
                    message = JsonParse.getParamInfo(json, "message");
                }
                Message handlerMsg = getHandler().obtainMessage();
                handlerMsg.what = LA_HEI;
                // arg1 carries the raw server code, including -1.
                handlerMsg.arg1 = code;
                sendHandlerMessage(handlerMsg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class handles the message first; this override adds only the LA_HEI case.
        super.processHandlerMsg(msg);
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case LA_HEI:
                if (msg.arg1 != -1) {
                    switch (msg.arg1) {
                        case 104:
                            HHTipUtils.getInstance().showToast(getPageContext(), message);
                            String is_follow = getPageDataList().get(posi).getIs_follow();
                            // Follow state "0" sends 1, "1" sends 10 and "3" sends 6 to
                            // xiaoXiChuLi; other states, or no IndexActivity instance, send
                            // nothing.
                            if (IndexActivity.getInstance() != null) switch (is_follow) {
                                case "0":
                                    IndexActivity.getInstance().xiaoXiChuLi(1, "0", getPageDataList().get(posi), "");
                                    break;
                                case "1":
                                    IndexActivity.getInstance().xiaoXiChuLi(10, "0", getPageDataList().get(posi), "");
                                    break;
                                case "3":
                                    IndexActivity.getInstance().xiaoXiChuLi(6, "0", getPageDataList().get(posi), "");
                                    break;
                            }
                            // The row is removed only after xiaoXiChuLi has received it, because
                            // both read index posi.
                            getPageDataList().remove(posi);
                            if (getPageDataList().size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                // When the last row is removed, code is set to 101 and message
                                // 1000 is sent instead of notifying an empty adapter.
                                code=101;
                                sendHandlerMessage(1000);
                            }
                            break;
                        default:
                            // Codes other than 104 leave the list unchanged and only show the
                            // server message.
                            HHTipUtils.getInstance().showToast(getPageContext(), message);
                            break;
                    }
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                }
                break;
        }
    }
}
