package com.albetia.apartmentmeet.model.personal;

/**
 * 代理商佣金列表的代理商，字段同MerchantOrAgentModel
 */
public class AgentListModel extends MerchantOrAgentModel {
}
