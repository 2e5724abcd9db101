/*
 * Lists agents and their commissions page by page, ten per page, loading each page through the
 * base refresh-list activity. getListDataInThread stores the response code in a field, and for
 * page 1 it also keeps the user_info model. processHandlerMsg reads that code to show or hide the
 * search and setting buttons added to the top bar. The setting button and each row's modify link
 * use the stored model when they open BusinessAgentCommissionSetActivity, and a RESULT_OK return
 * from that screen calls onRefresh so the list reloads.
 */
package com.albetia.apartmentmeet.ui.user;

import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.user.BusinessAgentCommissionListAdapter;
import com.albetia.apartmentmeet.data.BusinessCenterDataManage;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.personal.AgentInfoModel;
import com.albetia.apartmentmeet.model.personal.AgentListModel;
import com.albetia.apartmentmeet.model.personal.BusinessAgentCommissionListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：商家中心的代理商佣金列表页面
 */
public class BusinessAgentCommissionListActivity extends HHBaseRefreshListViewActivity<AgentListModel> implements
        AdapterClickListener {

    /**
     * One request code is shared by both launches of the set screen, so onActivityResult refreshes
     * after either of them.
     */
    private static final int REQUEST_CODE_FOR_NUMBER = 10;
    private TextView leftTextView;
    private TextView rightTextView;
    /**
     * Response code of the latest page load. It is written in getListDataInThread and read in
     * processHandlerMsg.
     */
    private int code;
    /**
     * user_info from the latest page-1 response. While it is null, the setting button and the row
     * modify links do nothing.
     */
    private AgentInfoModel infoModel;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.commission);
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // Empties the top bar's right-hand area so only the search and setting buttons added below
        // sit there.
        avalibleManager.getMoreLayout().removeAllViews();
        leftTextView = new TextView(getPageContext());
        rightTextView = new TextView(getPageContext());
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dynamic_bar_search, 0);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.setting, 0);
        int dip2px = HHDensityUtils.dip2px(getPageContext(), 10);
        leftTextView.setPadding(dip2px, dip2px, dip2px, dip2px);
        rightTextView.setPadding(dip2px, dip2px, dip2px, dip2px);

        // Both buttons start hidden, and processHandlerMsg decides which ones to show once a
        // response code is known.
        leftTextView.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoModel == null) {
                    return;
                }
                Intent intent = new Intent(getPageContext(), BusinessAgentCommissionSetActivity.class);
                intent.putExtra("money", infoModel.getOperator_commission());
                // Mark "2" with agentUserId "0" edits the operator commission alone. Row edits
                // instead send mark "1" with the agent's own id and commission.
                intent.putExtra("mark", "2");
                intent.putExtra("agentUserId", "0");
                startActivityForResult(intent, REQUEST_CODE_FOR_NUMBER);
            }
        });
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is started without waiting for a result.
                startActivity(new Intent(getPageContext(), BusinessAgentCommissionListSearchActivity.class));
            }
        });

        avalibleManager.getMoreLayout().addView(leftTextView);
        avalibleManager.getMoreLayout().addView(rightTextView);

    }

    @Override
    public void initValues() {
        super.initValues();
        getPageListView().setDividerHeight(0);
    }

    @Override
    protected List<AgentListModel> getListDataInThread(int pageIndex) {
        // The empty keyword requests the unfiltered list; the search screen passes its typed text
        // in the same slot.
        String agentCommissionList = BusinessCenterDataManage.getBusinessAgentCommissionList(UserInfoUtils.getUserId
                (getPageContext()), pageIndex, "");
        code = JsonParse.getResponceCode(agentCommissionList);
        if (100 == code) {
            BusinessAgentCommissionListModel listModel = HHModelUtils.getModel(BusinessAgentCommissionListModel.class,
                    agentCommissionList);
            if (listModel != null) {
                // user_info is kept only from page 1, so loading more pages never replaces it.
                if (1 == pageIndex) {
                    infoModel = listModel.getUser_info();
                }
                return listModel.getAgent_list();
            }
            // If code is 100 but the model comes back null, the page is empty rather than null.
            return new ArrayList<>();
        }
        // Code 101 also yields an empty page, and processHandlerMsg then shows search but hides
        // setting.
        if (101 == code) {
            return new ArrayList<>();
        }
        // Any other code returns null instead of a list, and the base class decides what that
        // means.
        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<AgentListModel> pageDataList) {
        return new BusinessAgentCommissionListAdapter(getPageContext(), pageDataList, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the set screen reloads the list; cancelling leaves it as it was.
        if (RESULT_OK == resultCode && requestCode == REQUEST_CODE_FOR_NUMBER) {
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAdapterClick(int position, View v) {
        if (v.getId() == R.id.tv_commission_modify && infoModel != null) {
            Intent intent = new Intent(getPageContext(), BusinessAgentCommissionSetActivity.class);
            // infoModel can be null if page 1 never parsed successfully, and the click is then
            // ignored.
            intent.putExtra("money", infoModel.getOperator_commission());
            // position indexes the page data list the adapter was built from, so the tapped row's
            // commission and user id travel with the operator commission.
            intent.putExtra("personMoney", getPageDataList().get(position).getAgent_commission());
            intent.putExtra("agentUserId", getPageDataList().get(position).getUser_id());
            intent.putExtra("mark", "1");
            startActivityForResult(intent, REQUEST_CODE_FOR_NUMBER);
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        super.processHandlerMsg(msg);
        // Code 100 shows both buttons, 101 shows only search, and any other code shows neither.
        // super runs first, before the buttons change.
        if (100 == code) {
            leftTextView.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.VISIBLE);
        } else if (101 == code) {
            leftTextView.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.GONE);
        } else {
            leftTextView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getPageSize() {
        // Ten rows per page are reported to the base class for its paging.
        return 10;
    }
}
