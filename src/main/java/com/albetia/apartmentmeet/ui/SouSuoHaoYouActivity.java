/*
 * Searches users by the keyword passed in the intent extra "key". Each page request sends the
 * current user id, that keyword, the page number and the stored "la" and "lo" values. Tapping a
 * result opens that user's friend info.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.SouSuoHaoYouAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 搜索好友
 */
public class SouSuoHaoYouActivity extends BaseListViewActivity<FriendsListModel> {
    private String key;
    @Override
    protected void loadActivityInfo() {
        key = getIntent().getStringExtra("key");
        setPageTitle(R.string.sou_suo_hao_you);
    }


    @Override
    protected List<FriendsListModel> getListDataInThread(int pageIndex) {
        // The user id and location are re-read from stored user info on every page request.
        String userId = UserInfoUtils.getUserId(getPageContext());
        String la = UserInfoUtils.getUserInfo(getPageContext(), "la");
        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String json = TongXunLuShuJuGuanLi.getuserlist(userId,key,pageIndex+"",la,lo);

        // -1 is treated as no response; code 100 returns the parsed list, and any other code
        // returns null with code and message left for the base class.
        code = JsonParse.getResponceCode(json);
        if(code!=-1){
            message = JsonParse.getParamInfo(json,"message");
        }
        if(code==100){
            return HHModelUtils.getModelList("code","result",FriendsListModel.class,json,true);
        }
        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<FriendsListModel> list) {
        return new SouSuoHaoYouAdapter(getPageContext(),list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps on header rows or past the last data row. For example, with 1 header and 10
        // results, only positions 1 to 10 pass.
        if (position < getListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getListView().getHeaderViewsCount()) {
            getListView().onRefreshComplete();
            return;
        }
        // Converts the list position to a data index by subtracting the header count.
        position = position- getListView().getHeaderViewsCount();
        CommonUtils.startFriendInfo(getPageContext(),getPageDataList().get(position).getUser_id(),"","0",false);
    }

    @Override
    protected void addListViewHeader() {

    }

    @Override
    protected int getPageSize() {
        // Should match the server's page size so the base class can detect the last page.
        return 30;
    }
}
