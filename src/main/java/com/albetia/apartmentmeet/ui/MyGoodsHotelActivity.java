/*
 * Shows a paged list of hotels tied to the current user, loading each page on a background thread
 * and rendering it through MyHotelAdapter. When started with the "is_choose" extra, a tap hands
 * the picked hotel back to the caller. Otherwise a tap opens the hotel's detail page, and a
 * successful return from that page reloads the list from the start.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MyHotelAdapter;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 我相关的酒店
 */
public class MyGoodsHotelActivity extends HHBaseListViewActivity<XiangGuanJiuDianModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.hotel);
    }

    @Override
    protected List<XiangGuanJiuDianModel> getListDataInThread(int pageIndex) {
        // The user id is read fresh for every page, so a page always belongs to whoever is signed
        // in at load time.
        String result = ZsjDataManager.getMyHouseList(UserInfoUtils.getUserId(getPageContext()), pageIndex);
        // The model list comes from the response's "result" field, with "code" as the status key.
        return HHModelUtils.getModelList("code", "result", XiangGuanJiuDianModel.class, result, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<XiangGuanJiuDianModel> list) {
        return new MyHotelAdapter(getPageContext(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so only taps on data rows pass this check; with 1
        // header and 3 items, positions 1 to 3 pass and become indexes 0 to 2.
        if (position >= getPageListView().getHeaderViewsCount() &&
                position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            position = position - getPageListView().getHeaderViewsCount();

            if (getIntent().getBooleanExtra("is_choose", false)) {
                //判断这个点是否被选中了
                if (Arrays.asList(getIntent().getStringExtra("house_id_str").split("\\W+")).contains(getPageDataList().get(position).getHouse_id())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.pleased);
                    return;
                }
                Intent intent = new Intent();
                // The model must be Serializable to travel in the Intent; the caller reads it back
                // under the key "model".
                intent.putExtra("model", (Serializable) getPageDataList().get(position));
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent(getPageContext(), HouseDetailActivity.class);
                intent.putExtra("house_id", getPageDataList().get(position).getHouse_id());
                intent.putExtra("type", 2);
                intent.putExtra("title", getPageDataList().get(position).getHouse_name());
                intent.putExtra("posi", position);
                // Request code 1000 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent, 1000);
            }

        }
    }

    @Override
    protected int getPageSize() {
        // Each page asks for 30 rows.
        return 30;
    }

    //详情页返回成功后刷新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail page started with code 1000 triggers the reload;
        // cancelled returns leave the list as it is.
        if (RESULT_OK == resultCode && requestCode == 1000) {
            onRefresh();
        }
    }
}
