/*
 * Holds one account record as plain string fields, each read and written through its own getter
 * and setter with no checks or conversion, so a field that is never set stays null.
 */
package com.albetia.apartmentmeet.model;

/**
 * The field names keep underscores to match the keys in the sample block below, so the getters and
 * setters carry the same underscored names.
 */
public class AccountInfoModel {

    /**
     * bank_name : 中国农业银行
     * account_type : 1
     * user_account_id : 111
     */

    private String bank_name;
    private String card_master;
    /**
     * account_type is stored as text, as the sample value 1 shows, so callers compare or parse it
     * themselves.
     */
    private String account_type;
    private String user_account;
    private String user_account_id;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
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

    public String getUser_account_id() {
        return user_account_id;
    }

    public void setUser_account_id(String user_account_id) {
        this.user_account_id = user_account_id;
    }
}
