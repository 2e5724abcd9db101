/*
 * Lists the current user's relations of one kind, chosen by the "data_type" extra, with an
 * optional "key" filter and the stored location. getListDataInThread fetches and parses the list
 * into the code and message fields. A tap on a data row either returns that user's id to the
 * caller, when the "share" extra is true, or opens the user's profile page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.fourchat.NewFriendsListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

public class HaoYouActivity extends BaseListViewActivity<FriendsListModel> {

    /**
     * Both come from the intent in loadActivityInfo and are passed to every list request.
     */
    private String data_type,key;

    @Override
    protected void loadActivityInfo() {
        data_type=getIntent().getStringExtra("data_type");
        key=getIntent().getStringExtra("key");
        // data_type must be present, since switching on a null String throws NullPointerException.
        // Values other than "1", "2" and "3" leave the title unset.
        switch (data_type){
            case "1":
                setPageTitle(R.string.wo_de_hao_you);
                break;
            case "2":
                setPageTitle(R.string.wo_de_guan_zhu);
                break;
            case "3":
                setPageTitle(R.string.wo_de_fen_si);
                break;
        }
    }

    @Override
    protected void addListViewHeader() {

    }

    @Override
    protected List<FriendsListModel> getListDataInThread(int pageIndex) {
        String user_id = UserInfoUtils.getUserId(getPageContext());
        // The stored latitude and longitude values ("la", "lo") are sent with the request.
        String la = UserInfoUtils.getUserInfo(getPageContext(),"la");
        String lo = UserInfoUtils.getUserInfo(getPageContext(), "lo");
        String json = TongXunLuShuJuGuanLi.getmsguserrelation(user_id, key, data_type, "0",la,lo);
        code = JsonParse.getResponceCode(json);
        // message is parsed only when code is not -1; a code other than 100 returns null.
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
    protected BaseAdapter instanceAdapter(List<FriendsListModel> list) {
        // The third argument, true, goes to NewFriendsListAdapter unchanged.
        return new NewFriendsListAdapter(getPageContext(), list,true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bounds check skips header and trailing rows. For example, with 1 header and 5 items,
        // positions 1 to 5 map to pos 0 to 4, and positions 0 or 6 fall through.
        if (position >= getListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getListView().getHeaderViewsCount()) {
            int pos = position - getListView().getHeaderViewsCount();
            // Share mode returns the picked user's id as a RESULT_OK result instead of opening the
            // profile.
            if (getIntent().getBooleanExtra("share", false)) {
                Intent intent = new Intent();
                intent.putExtra("id",getPageDataList().get(pos).getUser_id());
                setResult(RESULT_OK,intent);
                finish();
            } else {
                Intent intent = new Intent(getPageContext(), PersonalIndexActivity.class);
                intent.putExtra("puser_id", getPageDataList().get(pos).getUser_id());
                startActivity(intent);
            }
        } else {
            // A tap outside the data rows only ends the pull-to-refresh state.
            getListView().onRefreshComplete();
        }
    }

    @Override
    protected int getPageSize() {
        return 0;
    }
}
