/*
 * Holds one String commission value with a getter and setter. It starts null and is neither parsed
 * nor checked.
 */
package com.albetia.apartmentmeet.model.personal;

/**
 * Title：AgentInfoModel <br>
 */
public class AgentInfoModel {
    private String operator_commission;

    public String getOperator_commission() {
        return operator_commission;
    }

    public void setOperator_commission(String operator_commission) {
        this.operator_commission = operator_commission;
    }
}
