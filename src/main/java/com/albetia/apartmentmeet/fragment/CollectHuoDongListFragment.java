/*
 * Lists the current user's collected activities 30 per page, fetching each page through
 * MtjDataManager. The JSON is parsed with HHModelUtils using the "code" and "result" keys. Rows
 * are shown with MainWishAdapter on a background-coloured list with 10dp gaps. When a screen
 * opened with request code 1000 reports that an item is no longer collected, that row is removed,
 * and the view switches to the no-data state if none remain.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MainWishAdapter;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.model.MainAppointMeetSecondActivityListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

public class CollectHuoDongListFragment extends HHBaseListViewFragement<MainAppointMeetSecondActivityListModel> {
    private MainWishAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<MainAppointMeetSecondActivityListModel> getListDataInThread(int pageIndex) {
        String user_id = UserInfoUtils.getUserId(getPageContext());
        String jsonResult = MtjDataManager.getCollectHListData(user_id, pageIndex + "");
        // pageIndex is passed as a string, and the parsed models come from the JSON array under
        // "result".
        List<MainAppointMeetSecondActivityListModel> list = HHModelUtils.getModelList("code", "result", MainAppointMeetSecondActivityListModel.class, jsonResult, true);
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MainAppointMeetSecondActivityListModel> list) {
        // The adapter is kept so that onActivityResult can notify it after a row is removed.
        adapter = new MainWishAdapter(getPageContext(), list , 1);
        return adapter;
    }

    @Override
    public void initValues() {
        super.initValues();
        //给listview设置分隔线
        int wdValue = HHDensityUtils.dip2px(getPageContext(), 10);
        // Bottom padding equals the divider height, so the last item has the same 10dp gap below
        // it as between items.
        getPageListView().setPadding(0, 0, 0, wdValue);
        getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        getPageListView().setDividerHeight(wdValue);
        getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Converts a list position to a data index only when it falls on a data row. For example,
        // with one header, position 1 becomes index 0, while the header itself keeps position 0.
        if (position >= getPageListView().getHeaderViewsCount()
                && position <= getPageDataList().size() - 1
                + getPageListView().getHeaderViewsCount()) {
            position = position - getPageListView().getHeaderViewsCount();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity().RESULT_OK == resultCode && requestCode == 1000) {
            // -1 marks a missing position, and the result is then ignored.
            int posi = data.getIntExtra("posi", -1);
            if (posi < 0) {
                return;
            }
            String is_collect = data.getStringExtra("is_collect");
            // "0" means the item was un-collected. An emptied list shows the no-data state instead
            // of refreshing an empty adapter.
            if ("0".equals(is_collect)) {
                getPageDataList().remove(posi);
                if (getPageDataList().size()>0){
                    adapter.notifyDataSetChanged();
                }else{
                    changeLoadState(HHLoadState.NODATA);
                }
            }
        }
    }


    @Override
    protected int getPageSize() {
        // Rows per page reported to the list base class.
        return 30;
    }
}
