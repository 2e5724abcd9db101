/*
 * Shows a pull-to-refresh, paged list of nearby users with a custom search header. The base list
 * class calls getListDataInThread with a page index and passes the returned list to
 * instanceAdapter. Each request sends the stored user id and location, and tapping a row opens
 * that user's profile. The header's back view closes the page and its search view opens keyword
 * search in mode 1.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.NearbyListAdapter;
import com.albetia.apartmentmeet.data.NearbyListManager;
import com.albetia.apartmentmeet.model.NearbyListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.List;

/**
 * 附近寓友页面
 */

public class NearbyListActivity extends HHBaseRefreshListViewActivity<NearbyListModel> implements View.OnClickListener{
    private TextView backTextView, searchTextView;

    @Override
    protected int getPageSize() {
        // Page size of 30 items per request.
        return 30;
    }

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
        getBaseTopLayout().setOrientation(LinearLayout.VERTICAL);
        View inflate = View.inflate(getPageContext(), R.layout.item_nearby_search, null);
        backTextView = (TextView) getViewByID(inflate, R.id.tv_search_back);
        searchTextView = (TextView) getViewByID(inflate, R.id.tv_nearby_search);
        backTextView.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        getBaseTopLayout().addView(inflate);

    }

    @Override
    protected List<NearbyListModel> getListDataInThread(int pageIndex) {
        String user_id = UserInfoUtils.getUserId(getPageContext());
        // Latitude and longitude are read as stored strings and sent unchanged; note the request
        // takes lo before la.
        String la= UserInfoUtils.getUserInfo(getPageContext(),"la");
        String lo=UserInfoUtils.getUserInfo(getPageContext(),"lo");
        // The page index goes out as a decimal string, for example page 2 becomes "2"; the third
        // argument is passed empty.
        String nearbyList = NearbyListManager.getNearbyList(user_id, pageIndex + "", "",lo,la);
        HHLog.i("Myh","result"+nearbyList);
        return HHModelUtils.getModelList("code", "result", NearbyListModel.class, nearbyList, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<NearbyListModel> list) {
        return new NearbyListAdapter(getPageContext(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, and positions past the data can be the footer. With 1
        // header and 30 items, only positions 1 to 30 pass; 0 or 31 end any refresh state and
        // return.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() + getPageListView
                ().getHeaderViewsCount()-1) {
            getPageListView().onRefreshComplete();
            return;
        }
        // Turns the list position into a data index, for example position 1 with 1 header becomes
        // index 0.
        position = position - getPageListView().getHeaderViewsCount();
        CommonUtils.startFriendInfo(getPageContext(), getPageDataList().get(position).getUser_id(), "", "0", false);

    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_back:
                finish();
                break;
            case R.id.tv_nearby_search:
                Intent intent = new Intent(getPageContext(), WjhKeyWordsSearchActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }


}
