/*
 * Loads pages of recommended users on the base refresh-list class, parses each JSON page into
 * models with HHModelUtils, and shows them two per row. Taps on a follow button reach
 * adapterViewClick, which sends the follow request on a new thread and reports the outcome to the
 * handler; on success processHandlerMsg marks that row as followed. Tapping a row stores its index
 * in followPosition and opens the personal page for a result. onActivityResult then uses that
 * stored index to copy the returned follow state back into the list.
 */
package com.albetia.apartmentmeet.ui.dynamic;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.dynamic.DynamicRecommendAdapter;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.BaseAdapterListenerInterface;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.third.model.IndexSearchRecommendListModel;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.adapter.HHMultiItemRowListAdapter;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.List;

/**
 * 感兴趣的人推荐列表
 */
public class DynamicRecommendActivity extends HHBaseRefreshListViewActivity<IndexSearchRecommendListModel> implements BaseAdapterListenerInterface {

    //进入他的个人主页
    private static final int PERSON_INDEX = 30;
    //关注某人
    private static final int MSG_FOLLOW_PEOPLE = 20;
    /**
     * Index of the row last opened by MyClickListener; onActivityResult reads it, so it must be
     * set before startActivityForResult is called.
     */
    private int followPosition;

    /**
     * Kept so that onActivityResult and processHandlerMsg can refresh the rows; it stays null
     * until instanceAdapter runs, which is why onActivityResult checks it.
     */
    protected HHMultiItemRowListAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.fc_interest_people);
    }

    @Override
    protected List<IndexSearchRecommendListModel> getListDataInThread(int pageIndex) {
        // pageIndex is passed straight to the request, and getPageSize fixes each page at 30
        // entries.
        String json = FriendCircleDataManager.getInterestUserList(UserInfoUtils.getUserId(getPageContext()), "", pageIndex);
        return HHModelUtils.getModelList(IndexSearchRecommendListModel.class, json);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<IndexSearchRecommendListModel> list) {
        DynamicRecommendAdapter recommendAdapter = new DynamicRecommendAdapter(getPageContext(), list, this);
        // Wraps the per-item adapter so that 2 items share each row, with 5dp converted to pixels
        // as the spacing. Row taps go to MyClickListener, while follow-button taps come back
        // through this activity as the BaseAdapterListenerInterface passed to the inner adapter.
        adapter = new HHMultiItemRowListAdapter(getPageContext(), recommendAdapter, 2, HHDensityUtils.dip2px(getPageContext(), 5), new MyClickListener());
        return adapter;
    }

    //关注按钮
    @Override
    public void adapterViewClick(int position, View view) {
        followPeople(position);
    }

    //关注某人
    private void followPeople(final int position) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread and reads the row at the position captured when the
                // button was clicked.
                String responceValue = IndexDataManager.followAll(UserInfoUtils.getUserId(getPageContext()), getPageDataList().get(position).getUser_id());
                int responceCode = JsonParse.getResponceCode(responceValue);
                // A code of 100 counts as success, and the row index travels in arg1 so that the
                // handler can mark that row; any other code goes out as an error message.
                if (responceCode == 100) {
                    HandlerUtils.sendHandlerMessage(getHandler(), MSG_FOLLOW_PEOPLE, position, JsonParse.getHintMsg(responceValue));
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, JsonParse.getHintMsg(responceValue));
                }
            }
        }).start();
    }

    //从个人主页返回，同步关注状态
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the personal page is handled; a null intent leaves the row
        // as it was.
        if (RESULT_OK == resultCode && requestCode == PERSON_INDEX) {
            if (data == null) {
                return;
            }
            // Any isFollow value other than "1", including a missing extra, marks the row as not
            // followed.
            if ("1".equals(data.getStringExtra("isFollow"))) {
                getPageDataList().get(followPosition).setFollowed(true);
            } else {
                getPageDataList().get(followPosition).setFollowed(false);
            }
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is closed for every message, before the message is dispatched.
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        switch (msg.what) {
            case MSG_FOLLOW_PEOPLE:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // arg1 is the row index that followPeople put into the message.
                getPageDataList().get(msg.arg1).setFollowed(true);
                adapter.notifyDataSetChanged();
                break;
            case 100:
                // An arg1 of -1 shows the generic network-error text; any other value shows the
                // server's hint text carried in obj.
                if (msg.arg1 == -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }
                break;
        }
    }

    /**
     * Left empty: row taps are handled by the MyClickListener given to the row adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    private class MyClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            followPosition = position;
            Intent intent = new Intent(getPageContext(), PersonalIndexActivity.class);
            intent.putExtra("puser_id", getPageDataList().get(position).getUser_id());
            startActivityForResult(intent, PERSON_INDEX);
        }
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

}
