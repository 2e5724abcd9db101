/*
 * Pairs an AgentInfoModel summary with a list of AgentListModel rows. Both start null, and the
 * getter returns the stored ArrayList itself, so edits through it change this model.
 */
package com.albetia.apartmentmeet.model.personal;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

/**
 * Title：BusinessAgentCommissionListModel <br>
 */
public class BusinessAgentCommissionListModel {
    @InstanceModel
    private AgentInfoModel user_info;
    private ArrayList<AgentListModel> agent_list;

    public ArrayList<AgentListModel> getAgent_list() {
        return agent_list;
    }

    public void setAgent_list(ArrayList<AgentListModel> agent_list) {
        this.agent_list = agent_list;
    }

    public AgentInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(AgentInfoModel user_info) {
        this.user_info = user_info;
    }
}
