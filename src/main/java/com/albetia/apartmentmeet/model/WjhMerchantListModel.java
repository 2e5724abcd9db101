/*
 * Bean for one shop row, carrying an image, shop name, comment score, distance, lowest price, an
 * is_collect value and a user id. All seven fields are Strings without defaults, so unset values
 * read as null.
 */
package com.albetia.apartmentmeet.model;

public class WjhMerchantListModel {
    private String big_img;
    /**
     * comment_score, distance and min_price are kept as text; no number parsing or unit handling
     * happens here, so any formatting, sorting or arithmetic must convert them first.
     */
    private String comment_score;
    private String distance;
    private String is_collect;
    private String min_price;
    private String shop_name;
    private String user_id;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getComment_score() {
        return comment_score;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getMin_price() {
        return min_price;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
