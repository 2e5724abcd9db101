/*
 * Holds a bank's id, name and choice flag and presents them through PublishSupportImp. getId and
 * getName return the bank fields, and the choice flag is one field reached through both its own
 * accessors and the interface ones.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.PublishSupportImp;

public class BankListModel implements PublishSupportImp {
    private String bank_id;
    private String bank_name;
    private String isChooseIgnore;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }

    @Override
    public String getId() {
        return bank_id;
    }

    @Override
    public String getName() {
        return bank_name;
    }

    @Override
    public String getUserId() {
        // Always "0", as the class holds no user field.
        return "0";
    }

    @Override
    public String getIsChoose() {
        // Same field as getIsChooseIgnore, so a choice set through either pair of accessors shows
        // in the other.
        return isChooseIgnore;
    }

    @Override
    public void setIsChoose(String isChoose) {
        this.isChooseIgnore = isChoose;
    }
}
