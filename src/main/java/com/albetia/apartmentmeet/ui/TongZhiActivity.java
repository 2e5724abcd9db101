/*
 * Shows the user's notices page by page and opens a related screen when one is tapped. onPageLoad
 * starts the first fetch, and each pull-to-refresh raises mPageIndex and fetches again, so pulling
 * loads further pages rather than reloading. A worker thread stores the response code, the message
 * and the parsed page in fields, then posts GET_LIST_DATA. processHandlerMsg reads those fields on
 * the handler thread, builds or extends the adapter, and decides whether pulling stays enabled.
 * Tapping a row routes by the notice's type string to a target screen.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.TongZhiAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.TongZhiModel;
import com.albetia.apartmentmeet.third.MainOrderUserActivity;
import com.albetia.apartmentmeet.third.activity.AuthorizeDetailActivity;
import com.albetia.apartmentmeet.third.activity.UserWalletVIPActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.ui.user.UserBusinessCenterActivity;
import com.albetia.apartmentmeet.ui.user.UserRemitrcCordActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessTeamMemberListActivity;
import com.albetia.apartmentmeet.ui.vip.MainOrderTradeActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述： 通知页面
 */

public class TongZhiActivity extends HHBaseDataActivity implements HHRefreshListView.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Handler message id posted by the worker thread in getData and matched in processHandlerMsg.
     */
    public static final int GET_LIST_DATA = 1000;
    /**
     * 布局文件中的listview
     */
    private SwipeRefreshListView mListView;
    /**
     * mList backs the adapter and accumulates every loaded page; mTempList holds only the page
     * parsed by the latest request, already reversed.
     */
    private List<TongZhiModel> mList, mTempList;
    private TongZhiAdapter mAdapter;
    /**
     * Page requested next. It starts at 1, is raised by onRefresh, and is lowered again when a
     * later page fails with -1 or an unhandled code, so the next pull retries that page.
     */
    protected int mPageIndex = 1;
    /**
     * Item count of the last parsed page, or 0 when the parse gave null; used to place the scroll
     * position and to decide whether pulling stays on.
     */
    protected int mPageCount = 0;
    protected boolean isGetData = false;
    /**
     * Written by the worker thread and read in processHandlerMsg once GET_LIST_DATA arrives;
     * message is only refreshed when code is not -1.
     */
    protected int code = 0;
    protected String message;
    private String userid;

    @Override
    public void onPageLoad() {
        getData();
    }

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.xiao_xi_tong_zhi);
        userid = UserInfoUtils.getUserId(getPageContext());
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_listview, null);
        mListView = (SwipeRefreshListView) HHViewHelper.getViewByID(view, R.id.srlv_base);
        return view;
    }

    @Override
    public void initValues() {
        // Marks the private conversation with target id "-1" as read; on success RESULT_OK is set,
        // so the calling screen receives it when this one closes.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, "-1", new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                setResult(RESULT_OK);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

    }

    @Override
    public void initListeners() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // The index is raised before fetching, so a pull asks for the next page; processHandlerMsg
        // rolls it back on some failures.
        mPageIndex++;
        getData();
    }


    private void getData() {
        isGetData = true;
        new Thread(new Runnable() {
            @Override
            public void run() {

                String json = TongXunLuShuJuGuanLi.noticelist(userid, mPageIndex + "");
                code = JsonParse.getResponceCode(json);
                if (code != -1)
                    message = JsonParse.getParamInfo(json, "message");
                // The page is parsed only on code 100 and reversed first; because later pages are
                // inserted at index 0 of mList, each page appears in reversed order above the
                // pages loaded before it.
                if (code == 100) {
                    mTempList = HHModelUtils.getModelList("code", "result", TongZhiModel.class, json, true);
                    Collections.reverse(mTempList);
                }
                mPageCount = mTempList == null ? 0 : mTempList.size();
                sendHandlerMessage(GET_LIST_DATA);

            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include header views, so valid rows run from the header count to the header
        // count plus mList size minus one. Taps outside that range only finish any running
        // refresh. With 1 header and 5 items, positions 1 to 5 are handled and position 3 maps to
        // mList index 2.
        if (position < mListView.getHeaderViewsCount() || position > mList.size() - 1 + mListView.getHeaderViewsCount()) {
            mListView.onRefreshComplete();
            return;
        }
        position = position - mListView.getHeaderViewsCount();
        TongZhiModel model = mList.get(position);
        // Routes by the notice type string; types with no case do nothing on tap.
        switch (model.getNotice_type()) {
            case "1":
            case "2":
            case "10":
            case "11":
            case "12":
            case "13":
            case "14":
            case "15":
            case "16":
            case "17":
            case "19":
            case "20":
            case "24":
            case "31":
            case "35":
            case "36":
            case "38":
                Intent intent = new Intent(getPageContext(), CardFeesFlowActivity.class);
                intent.putExtra("mark", "1");
                startActivity(intent);
                break;
            case "18":
                Intent personalIntent = new Intent(getPageContext(), PersonalIndexActivity.class);
                personalIntent.putExtra("puser_id", model.getKey_id());
                startActivity(personalIntent);
                break;
            case "23":
                Intent intent123 = new Intent(getPageContext(), WjhShakeRedBagSendSystemListActivity.class);
                intent123.putExtra("mark", "1");
                startActivity(intent123);
                break;
            case "28":
            case "29":
            case "34":
                startActivity(new Intent(getPageContext(), GroupChatListActivity.class));
                break;
            case "30":
                startActivity(new Intent(getPageContext(), PersonInfoActivity.class));
                break;
            case "32":
                //进入到朋友页面
                CommonUtils.startFriendInfo(getPageContext(), model.getKey_id(), model.getNotice_content_first(), "", false);
                break;
            case "39":
                startActivity(new Intent(getPageContext(), AuthorizeDetailActivity.class));
                break;
            case "40":
                startActivity(new Intent(getPageContext(), BusinessTeamMemberListActivity.class));
                break;
            case "41":
            case "42":
            case "48":
                //商务 订单列表
                startActivity(new Intent(getPageContext(), MainOrderTradeActivity.class));
                break;
            case "43":
            case "44":
            case "45":
            case "46":
            case "47":
                //用户 订单列表
                startActivity(new Intent(getPageContext(), MainOrderUserActivity.class));
                break;

            case "49":
                startActivity(new Intent(getPageContext(), UserWalletVIPActivity.class));
                break;
            case "50":
            case "51":
                startActivity(new Intent(getPageContext(), UserBusinessCenterActivity.class));
                break;
            case "52":
                startActivity(new Intent(getPageContext(), UserRemitrcCordActivity.class));
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs for every message before the code is checked, so the progress dialog never outlives
        // a reply.
        isGetData = false;
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_LIST_DATA:
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }

                switch (code) {
                    case 100:
                        // The first page replaces the list and creates a fresh adapter; later
                        // pages are prepended to mList, so the newly loaded items sit above those
                        // already shown.
                        if (mPageIndex == 1) {
                            changeLoadState(HHLoadState.SUCCESS);
                            mList = new ArrayList<>();
                            mList.addAll(mTempList);
                            mAdapter = new TongZhiAdapter(getPageContext(), mList);
                            mListView.setAdapter(mAdapter);
                        } else {
                            mList.addAll(0, mTempList);
                            mAdapter.notifyDataSetChanged();
                        }
                        // Scrolls to just past the rows this page added; after a 10-item page,
                        // position 11 is selected.
                        mListView.setSelection(mPageCount + 1);
                        // Pulling stays enabled only when the page held exactly 10 items; any
                        // other count removes the refresh listener.
                        if (mPageCount == 10) {
                            mListView.setOnRefreshListener(this);
                        } else {
                            mListView.setOnRefreshListener(null);
                        }
                        break;
                    case 101:
                        // On the first page, code 101 shows the empty state; on a later page it
                        // shows the server message. In both cases pulling is turned off without
                        // lowering mPageIndex.
                        if (mPageIndex == 1) {
                            changeLoadState(HHLoadState.NODATA);
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), message);
                        }
                        if (mListView != null) {
                            mListView.setOnRefreshListener(null);
                        }
                        break;
                    case -1:
                        // A failed first page shows the failed load view with the network error
                        // text. A failed later page shows a toast and lowers mPageIndex, so the
                        // next pull requests the same page.
                        if (mPageIndex == 1) {
                            getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, getString(R.string.net_error));
                            changeLoadState(HHLoadState.FAILED);
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
                            mPageIndex--;
                        }
                        break;
                    default:
                        // Any other code is handled like -1 but shows the server message instead
                        // of the network error text.
                        if (mPageIndex == 1) {
                            getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                            changeLoadState(HHLoadState.FAILED);
                        } else {
                            HHTipUtils.getInstance().showToast(getPageContext(), message);
                            mPageIndex--;
                        }
                        break;
                }
                break;
            default:
                break;

        }
    }
}
