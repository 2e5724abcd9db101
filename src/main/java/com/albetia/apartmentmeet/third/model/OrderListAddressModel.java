/*
 * Extends the address holder with tel_phone, a field separate from the inherited telphone; setting
 * one leaves the other unchanged.
 */
package com.albetia.apartmentmeet.third.model;

public class OrderListAddressModel extends ThirdAdressModel {
    private String tel_phone;

    public String getTel_phone() {
        return tel_phone;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }
}
