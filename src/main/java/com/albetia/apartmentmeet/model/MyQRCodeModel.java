/*
 * Gathers profile values shown with a QR code: big and head images, nickname, province and city
 * names, sex, an is_default flag and the QR code link. Each is a string that its accessor pair
 * stores and returns unchanged.
 */
package com.albetia.apartmentmeet.model;

public class MyQRCodeModel {
    private String big_img;
    private String city_name;
    private String head_img;
    /**
     * is_default is a string rather than a boolean, so callers test it by string equality, and
     * null means it was never set.
     */
    private String is_default;
    private String nick_name;
    private String province_name;
    /**
     * qr_code_url is kept exactly as given; it is neither checked nor encoded here.
     */
    private String qr_code_url;
    private String sex;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getQr_code_url() {
        return qr_code_url;
    }

    public void setQr_code_url(String qr_code_url) {
        this.qr_code_url = qr_code_url;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
