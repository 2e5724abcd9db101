/*
 * Holds one line of an account fee flow as strings with plain getters and setters: the balance,
 * the change amount, the time, the title, the description and the id. The direction of the change
 * is carried by is_income, which the sample block above does not list.
 */
package com.albetia.apartmentmeet.model;

public class CardFeesFlowModel {

    /**
     * account_balance : 98.6
     * account_change_fees :
     * add_time : 2017-07-25 20:24
     * log_desc : 商家订单结算
     * log_title : 32.5
     * log_id : 35
     */

    private String account_balance;
    /**
     * account_change_fees can be empty, as in the sample, and parsing an empty string as a number
     * throws, so the empty case needs handling before any numeric use.
     */
    private String account_change_fees;
    private String add_time;
    /**
     * is_income is kept as text, and this class does not apply it to account_change_fees in any
     * way.
     */
    private String is_income;
    private String log_desc;
    /**
     * In the sample, log_title holds a number while log_desc holds the text, so the title is not
     * necessarily a label.
     */
    private String log_title;
    private String log_id;

    public String getIs_income() {
        return is_income;
    }

    public void setIs_income(String is_income) {
        this.is_income = is_income;
    }

    public String getAccount_balance() {
        return account_balance;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public String getAccount_change_fees() {
        return account_change_fees;
    }

    public void setAccount_change_fees(String account_change_fees) {
        this.account_change_fees = account_change_fees;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLog_desc() {
        return log_desc;
    }

    public void setLog_desc(String log_desc) {
        this.log_desc = log_desc;
    }

    public String getLog_title() {
        return log_title;
    }

    public void setLog_title(String log_title) {
        this.log_title = log_title;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }
}
