/*
 * Lists agents for the business center, 30 per page, filtered by city, commission range, keywords,
 * time range and sort mark. The filters start from the fragment arguments in initOnCreate. refresh
 * replaces all of them before setting the loading state, so later page fetches in
 * getListDataInThread use the new values.
 */
package com.albetia.apartmentmeet.fragment.user;

import com.albetia.apartmentmeet.adapter.user.BusinessCenteragentManageAdapter;
import com.albetia.apartmentmeet.data.BusinessCenterDataManage;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.model.personal.BusinessCenterModel;
import com.albetia.apartmentmeet.model.personal.MerchantOrAgentModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.ArrayList;
import java.util.List;

public class UserBusinessCenterAgentFragment extends HHBaseListRecyclerViewFragment<MerchantOrAgentModel> {

    /**
     * Filter values sent with every page request; all seven are set together in initOnCreate and
     * again in refresh.
     */
    private String city_id;


    private String key_words;
    private String end_time;
    private String order_mark;
    private String start_time;
    private String max_commission;
    private String min_commission;

    @Override
    public boolean initOnCreate() {
        // Missing arguments default to "0" for the city, sort mark and commission bounds and to an
        // empty string for keywords and times.
        city_id = getArguments().getString("city_id","0");
        key_words = getArguments().getString("key_words","");
        end_time = getArguments().getString("end_time","");
        order_mark = getArguments().getString("order_mark","0");
        start_time = getArguments().getString("start_time","");
        max_commission = getArguments().getString("max_commission","0");
        min_commission = getArguments().getString("min_commission","0");
        return super.initOnCreate();
    }

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
        setIsRefresh(false);
    }
    /**
     * Parameter order here differs from the request call below, which takes start_time before
     * order_mark; callers must follow this signature.
     */
    public void refresh(String city_id,String max_commission,String min_commission,String key_words,String end_time,String order_mark,String start_time) {
        this.city_id=city_id;
        this.max_commission=max_commission;
        this.min_commission=min_commission;
        this.key_words=key_words;
        this.end_time=end_time;
        this.order_mark=order_mark;
        this.start_time=start_time;
        // The loading state is set only after every filter field has been updated.
        changeLoadState(HHLoadState.LOADING);
    }
    @Override
    protected List<MerchantOrAgentModel> getListDataInThread(int pageIndex) {
        String json = BusinessCenterDataManage.getOperatoragentlist(city_id,max_commission, min_commission, key_words, end_time, start_time, order_mark, UserInfoUtils.getUserId(getPageContext()), pageIndex);
        int code = JsonParse.getResponceCode(json);
        // Code 100 with a missing or empty agent_list yields an empty list; any other code yields
        // null.
        if (100 == code) {
            BusinessCenterModel model = HHModelUtils.getModel(BusinessCenterModel.class, json);
            if (model.getAgent_list() != null && model.getAgent_list().size() != 0) {
                return model.getAgent_list();
            }else{
                return new ArrayList<MerchantOrAgentModel>();
            }

        }
        return null;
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
    protected HHBaseRecyclerViewAdapter<MerchantOrAgentModel> instanceAdapter(List<MerchantOrAgentModel> list) {
        return new BusinessCenteragentManageAdapter(getPageContext(),list);
    }
}
