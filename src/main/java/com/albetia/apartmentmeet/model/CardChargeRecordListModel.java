/*
 * Holds one entry of a recharge record list as plain strings with getters and setters and no
 * conversion. Both the recharge type code and its display text are kept, and the amount and pay
 * time stay as the text received.
 */
package com.albetia.apartmentmeet.model;

/**
 * 充值记录
 */
public class CardChargeRecordListModel {

    /**
     * pay_time : 2017-12-2215:20:56
     * recharge_amount : 10
     * recharge_type_str : 微信支付
     * recharge_type : 1
     * record_id : 9
     */

    private String pay_time;
    /**
     * recharge_amount is text, so it must be parsed before amounts can be summed or compared.
     */
    private String recharge_amount;
    private String recharge_type_str;
    /**
     * recharge_type is the code and recharge_type_str its label, as the sample pair above shows.
     * The class sets them separately and never derives one from the other.
     */
    private String recharge_type;
    private String record_id;

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getRecharge_type_str() {
        return recharge_type_str;
    }

    public void setRecharge_type_str(String recharge_type_str) {
        this.recharge_type_str = recharge_type_str;
    }

    public String getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
}
