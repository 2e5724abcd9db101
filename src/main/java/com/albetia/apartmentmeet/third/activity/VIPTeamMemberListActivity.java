/*
 * Lists the logged-in merchant's team members 30 at a time and opens a member's order details on
 * tap. loadActivityInfo turns the top bar's more button into an icon that opens the team
 * authorization list.
 */
package com.albetia.apartmentmeet.third.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.adapter.VIPTeamMemberAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.VIPTeamMemberModel;
import com.albetia.apartmentmeet.ui.vip.VIPTeamAuthorizationListActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * VIP的团队成员列表页面
 */

public class VIPTeamMemberListActivity extends HHBaseListViewActivity<VIPTeamMemberModel> {

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.third_team);
        HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // The icon is drawn to the right of the more text view, and 10 dp converted to pixels is
        // used as padding on every side.
        manager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.third_team_authorization, 0);
        int padding = HHDensityUtils.dip2px(getPageContext(), 10);
        manager.getMoreTextView().setPadding(padding, padding, padding, padding);
        manager.getMoreTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getPageContext(), VIPTeamAuthorizationListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected List<VIPTeamMemberModel> getListDataInThread(int pageIndex) {
        String currentUserId = UserInfoUtils.getUserId(getPageContext());//当前用户
        String MerchantTeamList = ThirdDataManager.getMerchantTeamList(currentUserId, pageIndex);
        // The raw response is handed to HHModelUtils to parse into the member list.
        return HHModelUtils.getModelList(VIPTeamMemberModel.class, MerchantTeamList);
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<VIPTeamMemberModel> list) {
        return new VIPTeamMemberAdapter(getPageContext(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows first: with one header and 5 members, taps at positions
        // 1 to 5 map to members 0 to 4 through the subtraction below.
        if (position >= (getPageListView().getHeaderViewsCount())
                && position <= (getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount())) {
            int realPosi = position - getPageListView().getHeaderViewsCount();
            Intent intent = new Intent(getPageContext(), VIPTeamMemberDetailsActivity.class);
            // The member's team_user_id is the extra that VIPTeamMemberDetailsActivity reads to
            // load that member's orders.
            intent.putExtra("team_user_id", getPageDataList().get(realPosi).getTeam_user_id());
            startActivity(intent);
        } else {
            // A tap outside the member rows, such as on a header, only calls onRefreshComplete on
            // the list.
            getPageListView().onRefreshComplete();
        }
    }
}
