/*
 * Shows the current user's hotel check-in statistics: each page response holds a model whose
 * house_list fills the list and whose check value fills the text in a header row.
 * getListDataInThread stores both the response code and mainModel. processHandlerMsg later reads
 * them to refresh the header text and to switch to the no-data state when the code is 101. The
 * header is added in initValues, before any data is shown.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.HouseCheckInCountAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.HouseCheckInCountListModel;
import com.albetia.apartmentmeet.model.HouseCheckInCountModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.stickynav.BaseRefreshListViewFragement;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

public class HouseCheckInCountFragment extends BaseRefreshListViewFragement<HouseCheckInCountListModel> implements AdapterClickListener {

    private HouseCheckInCountModel mainModel;
    private HouseCheckInCountAdapter adapter;
    private TextView check_in_count;
    /**
     * Starts at 0 and holds the response code of the latest page request for processHandlerMsg.
     */
    private int code = 0;

    @Override
    public void initValues() {
        super.initValues();
        getPageListView().setDividerHeight(0);

        // The header is added here and its text is set once a successful load has filled mainModel.
        View headerView = View.inflate(getPageContext(), R.layout.head_check_in_count_layout, null);
        check_in_count = (TextView) getViewByID(headerView, R.id.tv_check_in_count_head);
        getPageListView().addHeaderView(headerView);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

    }


    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<HouseCheckInCountListModel> getListDataInThread(int pageIndex) {
        String userId = UserInfoUtils.getUserId(getPageContext());

        String checkInStatistics = LydDataManager.getHotelCheckInStatistics(userId, pageIndex + "");
        code = JsonParse.getResponceCode(checkInStatistics);
        // Only a 100 response is parsed. Otherwise null is returned and mainModel keeps the value
        // from any earlier successful page.
        if (code == 100) {
            mainModel = HHModelUtils.getModel("code", "result", HouseCheckInCountModel.class, checkInStatistics, true);
            // The list rows are the model's house_list, not the top-level result.
            return mainModel.getHouse_list();
        }

        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<HouseCheckInCountListModel> list) {

        // The fragment itself is the adapter's click listener; onAdapterClick only has a default
        // branch.
        adapter = new HouseCheckInCountAdapter(getPageContext(), list, this);
        return adapter;
    }

    @Override
    protected void onItemClickListener(int position) {


    }

    @Override
    public void onAdapterClick(int position, View v) {
        switch (v.getId()) {
            default:

                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        if (mainModel != null && check_in_count != null) {
            // The check value fills the check_in_percent format string, and check_in_percent_end
            // is appended. This runs on every handler message once a successful load has set
            // mainModel.
            check_in_count.setText(String.format(getContext().getString(R.string.check_in_percent), mainModel.getCheck_value_info().getCheck_value()) + getContext().getString(R.string.check_in_percent_end));
        }
        switch (msg.what) {
            case 1000:

                // Code 101 from the last request switches the page to its no-data state.
                if (code == 101){
                    changeLoadState(HHLoadState.NODATA);
                }
                break;

        }
    }

    /**
     * 得到每页大小
     *
     * @return
     */
    @Override
    protected int getPageSize() {
        // Each page requests 30 rows.
        return 30;
    }
}
