/*
 * Summary bean with a portrait, a total amount and a total count, kept as Strings with no
 * defaults.
 */
package com.albetia.apartmentmeet.model;

public class WjhShakeRedBagSendUserInfoModel {
    private String head_img;
    /**
     * Totals are stored as given; nothing here sums or recomputes them from other records.
     */
    private String total_red_amount;
    private String total_red_count;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getTotal_red_amount() {
        return total_red_amount;
    }

    public void setTotal_red_amount(String total_red_amount) {
        this.total_red_amount = total_red_amount;
    }

    public String getTotal_red_count() {
        return total_red_count;
    }

    public void setTotal_red_count(String total_red_count) {
        this.total_red_count = total_red_count;
    }
}
