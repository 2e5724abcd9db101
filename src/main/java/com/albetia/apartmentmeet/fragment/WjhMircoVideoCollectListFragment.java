/*
 * Shows the current user's collected micro-videos as a paged list of 30 per page. Each page is
 * fetched and parsed on a worker thread, and tapping a row opens the video details screen with
 * that video's name and id.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.WjhMircoVideoListAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMircoVideoListModel;
import com.albetia.apartmentmeet.ui.WjhMircoVideoDetailsActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 微视频我的收藏视频列表
 *
 */
public class WjhMircoVideoCollectListFragment extends HHBaseListViewFragement<WjhMircoVideoListModel> {


    @Override
    protected void loadActivityInfo() {
        // Empties the base top layout, leaving only the list.
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<WjhMircoVideoListModel> getListDataInThread(int pageIndex) {
        // The user id comes from saved user info; the result list in the response is parsed into
        // video models for the requested page.
        String userId = UserInfoUtils.getUserId(getPageContext());
        String json = WjhDataManager.getMircoVideoCollectList(userId,pageIndex);
        return HHModelUtils.getModelList("code","result",WjhMircoVideoListModel.class,json,true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<WjhMircoVideoListModel> list) {
        return new WjhMircoVideoListAdapter(getPageContext(),list);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Subtracts the header count to map a list position to a data index, e.g. one header makes
        // position 1 the first video; positions outside the rows only end the refresh.
        int start = getPageListView().getHeaderViewsCount();
        int end = getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount();
        if (position >= start && position <= end) {
            position -= getPageListView().getHeaderViewsCount();
            Intent intent = new Intent(getPageContext(),WjhMircoVideoDetailsActivity.class);
            intent.putExtra("title",getPageDataList().get(position).getMicro_film_name());
            intent.putExtra("filmId",getPageDataList().get(position).getMicro_film_id());
            startActivity(intent);
        }else{
            getPageListView().onRefreshComplete();
        }
    }

    @Override
    protected int getPageSize() {
        return 30;
    }
}
