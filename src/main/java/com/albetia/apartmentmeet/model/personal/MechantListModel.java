/*
 * Row bean for a shop listing with shop name, nickname and portrait, province and city names, and
 * an agent nickname. All six are Strings with no defaults and no checks.
 */
package com.albetia.apartmentmeet.model.personal;

public class MechantListModel {
    private String agent_nick_name;
    /**
     * Province and city are stored as separate names, not ids; joining them into one location
     * label is left to callers.
     */
    private String city_name;
    private String head_img;
    private String nick_name;
    private String province_name;
    private String shop_name;

    public String getAgent_nick_name() {
        return agent_nick_name;
    }

    public void setAgent_nick_name(String agent_nick_name) {
        this.agent_nick_name = agent_nick_name;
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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }
}
