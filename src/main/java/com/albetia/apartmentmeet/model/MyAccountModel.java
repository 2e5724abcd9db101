/*
 * Holds one user account: id, owner user id, account type, account number, card holder, default
 * flag and bank name, each a String that stays null until its setter runs. It repeats
 * MyAccountListModel field for field with no shared parent or conversion, so the two classes have
 * to be changed together to stay alike.
 */
package com.albetia.apartmentmeet.model;

/**
 * 我的账户model
 */

public class MyAccountModel {

    private String user_account_id;
    private String user_id;
    private String account_type;
    private String user_account;
    private String card_master;
    /**
     * The default flag is stored as text and nothing here keeps only one account marked as
     * default; comparisons need equals on the string.
     */
    private String is_default;
    //银行名称
    private String bank_name;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getUser_account_id() {
        return user_account_id;
    }

    public void setUser_account_id(String user_account_id) {
        this.user_account_id = user_account_id;
    }

    public String getCard_master() {
        return card_master;
    }

    public void setCard_master(String card_master) {
        this.card_master = card_master;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
