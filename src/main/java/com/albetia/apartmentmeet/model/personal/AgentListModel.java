package com.albetia.apartmentmeet.model.personal;

public class AgentListModel extends MerchantOrAgentModel {
}
