/*
 * Pairs a user_id with a big_img value for one recommended user; both start null and are stored
 * and returned as given.
 */
package com.albetia.apartmentmeet.third.model;

public class IndexUserRecommendInfoModel {
    private String big_img;
    private String user_id;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
