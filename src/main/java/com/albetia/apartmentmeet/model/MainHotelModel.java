/*
 * Carries four text values for one entry: city name, shop image, shop name and user id. Each sits
 * behind a plain getter and setter with no validation.
 */
package com.albetia.apartmentmeet.model;

public class MainHotelModel {
    private String city_name;
    private String shop_img;
    private String shop_name;
    /**
     * user_id is held as text, so comparing it with other ids is a string comparison.
     */
    private String user_id;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getShop_img() {
        return shop_img;
    }

    public void setShop_img(String shop_img) {
        this.shop_img = shop_img;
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
