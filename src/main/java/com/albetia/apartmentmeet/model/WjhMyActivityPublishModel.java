/*
 * Bean for one published activity: name, price, image and an is_audit value, each a String that
 * reads null until set.
 */
package com.albetia.apartmentmeet.model;

public class WjhMyActivityPublishModel {
    private String activity_name;
    /**
     * activity_price is stored as text, so currency formatting or arithmetic is left to the
     * caller.
     */
    private String activity_price;
    private String big_img;
    private String is_audit;

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_price() {
        return activity_price;
    }

    public void setActivity_price(String activity_price) {
        this.activity_price = activity_price;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }
}
