/*
 * Serializable container for one user-info object plus two lists, merchants and agents. Both lists
 * share the element type MerchantOrAgentModel, so one row class serves both.
 */
package com.albetia.apartmentmeet.model.personal;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Title：BusinessCenterModel <br>
 */
public class BusinessCenterModel implements Serializable {
    @InstanceModel
    private BusinessCenterUserInfoModel user_info;
    private ArrayList<MerchantOrAgentModel> merchant_list;
    private ArrayList<MerchantOrAgentModel> agent_list;

    /**
     * Accessors for user_info and merchant_list are named after types, not fields; search for
     * these method names when tracing those fields.
     */
    public BusinessCenterUserInfoModel getBusinessCenterUserInfoModel() {
        return user_info;
    }

    public void setBusinessCenterUserInfoModel(BusinessCenterUserInfoModel model) {
        this.user_info = model;
    }

    /**
     * Getters return List but setters require ArrayList, so a list read out cannot be passed back
     * without a copy or cast.
     */
    public List<MerchantOrAgentModel> getMerchantOrAgentModelList() {
        return merchant_list;
    }

    public void setMerchantOrAgentModelList(ArrayList<MerchantOrAgentModel> merchantOrAgentModelList) {
        this.merchant_list = merchantOrAgentModelList;
    }

    public List<MerchantOrAgentModel> getAgent_list() {
        return agent_list;
    }

    public void setAgent_list(ArrayList<MerchantOrAgentModel> agent_list) {
        this.agent_list = agent_list;
    }
}
