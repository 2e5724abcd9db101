/*
 * Lists business-center entries for the current user, 30 per page, with BusinessCenterAdapter, and
 * opens UserMechantActivity for a tapped row. The user's is_operator flag picks which request is
 * sent, and is_agent picks which list in the reply is shown; the two flags are checked separately.
 * Filters come from the arguments in initOnCreate. refresh replaces them all together and then
 * sets the loading state.
 */
package com.albetia.apartmentmeet.fragment.user;

import android.content.Intent;
import android.view.View;

import com.albetia.apartmentmeet.adapter.user.BusinessCenterAdapter;
import com.albetia.apartmentmeet.data.BusinessCenterDataManage;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.personal.BusinessCenterModel;
import com.albetia.apartmentmeet.model.personal.MerchantOrAgentModel;
import com.albetia.apartmentmeet.ui.user.UserMechantActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.ArrayList;
import java.util.List;

public class UserBusinessCenterFragment extends HHBaseListRecyclerViewFragment<MerchantOrAgentModel> implements HHBaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Filter values sent with each page request; the commission bounds are used only in the
     * operator request.
     */
    private String city_id;
    private String max_commission;
    private String min_commission;
    private String key_words;
    private String end_time;
    private String order_mark;
    private String start_time;

    @Override
    public boolean initOnCreate() {
        // Missing arguments default to "0" for the city, commission bounds and sort mark and to an
        // empty string for keywords and times.
        city_id = getArguments().getString("city_id","0");
        max_commission = getArguments().getString("max_commission","0");
        min_commission = getArguments().getString("min_commission","0");
        key_words = getArguments().getString("key_words","");
        end_time = getArguments().getString("end_time","");
        order_mark = getArguments().getString("order_mark","0");
        start_time = getArguments().getString("start_time","");
        return super.initOnCreate();
    }

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
        setIsRefresh(false);
    }

    public void refresh(String city_id,String max_commission,String min_commission,String key_words,String end_time,String order_mark,String start_time) {
        this.city_id=city_id;
        this.max_commission=max_commission;
        this.min_commission=min_commission;
        this.key_words=key_words;
        this.end_time=end_time;
        this.order_mark=order_mark;
        this.start_time=start_time;
        changeLoadState(HHLoadState.LOADING);
    }
    @Override
    protected List<MerchantOrAgentModel> getListDataInThread(int pageIndex) {
        String json="";
        // is_operator equal to "1" sends the operator request with commission filters; any other
        // value sends the agent request, which has no commission bounds.
        if("1".equals(UserInfoUtils.getUserInfo(getPageContext(),"is_operator"))) {
             json = BusinessCenterDataManage.getOperatorInfo(city_id, max_commission, min_commission, key_words, end_time, start_time, order_mark, UserInfoUtils.getUserId(getPageContext()), pageIndex);
        }else{
             json = BusinessCenterDataManage.getAgentorInfo(city_id, key_words, end_time, start_time, order_mark, UserInfoUtils.getUserId(getPageContext()), pageIndex);
        }
        int code = JsonParse.getResponceCode(json);
        if (100 == code) {
            BusinessCenterModel model = HHModelUtils.getModel(BusinessCenterModel.class, json);
            // is_agent is read separately from is_operator: for example, a user with both flags
            // "1" gets the operator request but is shown MerchantOrAgentModelList from its reply.
            if("1".equals(UserInfoUtils.getUserInfo(getPageContext(),"is_agent"))) {
                if (model.getMerchantOrAgentModelList() != null && model.getMerchantOrAgentModelList().size() != 0) {
                    return model.getMerchantOrAgentModelList();
                } else {
                    return new ArrayList<MerchantOrAgentModel>();
                }
            }else{
                // Users whose is_agent is not "1" are shown agent_list; in both branches a missing
                // or empty list becomes an empty list.
                if (model.getAgent_list() != null && model.getAgent_list().size() != 0) {
                    return model.getAgent_list();
                } else {
                    return new ArrayList<MerchantOrAgentModel>();
                }

            }

        }
        // Any code other than 100 returns null instead of an empty list.
        return null;
    }
    @Override
    protected HHBaseRecyclerViewAdapter<MerchantOrAgentModel> instanceAdapter(List<MerchantOrAgentModel> list) {
        BusinessCenterAdapter businessCenterAdapter = new BusinessCenterAdapter(getPageContext(), list);
        // Registering this fragment sends row taps to onChatItemClick.
        businessCenterAdapter.setOnItemClickListener(this);
        return businessCenterAdapter;
    }
    @Override
    protected int setPageSize() {
        return 30;
    }
    @Override
    protected int setItemDecoration() {
        return 0;
    }

    @Override
    protected int setLayoutManagerType() {
        return 0;
    }

    @Override
    protected int setCount() {
        return 0;
    }

    @Override
    public void onChatItemClick(View view, int position) {
        Intent intent=new Intent(getPageContext(), UserMechantActivity.class);
        // The tapped row's user_id, taken from the base class's page data, is sent under the key
        // userId.
        intent.putExtra("userId",getPagerListData().get(position).getUser_id());
        startActivity(intent);
    }
}
