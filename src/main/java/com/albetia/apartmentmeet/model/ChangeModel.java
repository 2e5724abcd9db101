/*
 * Holds the balances and settings shown on the recharge page as strings with plain getters and
 * setters: a rate, a payment password flag, the user id and two separate fee balances.
 */
package com.albetia.apartmentmeet.model;

/**
 * 充值页面显示的余额
 */
public class ChangeModel {

    /**
     * rate_values : 1.41%
     * is_payment_pwd : 0
     * user_id : 9876
     * user_fees : 1241.84
     * card_fees : 0.00
     */

    private String rate_values;
    /**
     * is_payment_pwd is a text flag, as the sample 0 shows, so callers compare the string rather
     * than a boolean.
     */
    private String is_payment_pwd;
    private String user_id;
    /**
     * user_fees and card_fees are two separate balances kept as text. The sample rate_values
     * carries a percent sign, so it needs trimming before it can be parsed.
     */
    private String user_fees;
    private String card_fees;

    public String getRate_values() {
        return rate_values;
    }

    public void setRate_values(String rate_values) {
        this.rate_values = rate_values;
    }

    public String getIs_payment_pwd() {
        return is_payment_pwd;
    }

    public void setIs_payment_pwd(String is_payment_pwd) {
        this.is_payment_pwd = is_payment_pwd;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_fees() {
        return user_fees;
    }

    public void setUser_fees(String user_fees) {
        this.user_fees = user_fees;
    }

    public String getCard_fees() {
        return card_fees;
    }

    public void setCard_fees(String card_fees) {
        this.card_fees = card_fees;
    }
}
