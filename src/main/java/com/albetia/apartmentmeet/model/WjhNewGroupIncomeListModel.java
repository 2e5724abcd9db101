/*
 * Income row bean with a time, a change_fees amount and a nickname. change_fees is a String, so
 * sign handling and number formatting are up to whoever reads it.
 */
package com.albetia.apartmentmeet.model;

public class WjhNewGroupIncomeListModel {
    private String add_time;
    private String change_fees;
    private String nick_name;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getChange_fees() {
        return change_fees;
    }

    public void setChange_fees(String change_fees) {
        this.change_fees = change_fees;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
