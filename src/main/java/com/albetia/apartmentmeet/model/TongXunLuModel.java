/*
 * Pairs a contacts string with a phone string. The phone is stored as given, with no format check
 * or normalisation.
 */
package com.albetia.apartmentmeet.model;

public class TongXunLuModel {
    private String contacts;
    private String phone;

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
