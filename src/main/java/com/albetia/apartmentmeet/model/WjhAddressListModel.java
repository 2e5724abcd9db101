/*
 * Holds one address entry: a street address, the province, city and district each as an id and a
 * name, a consignee, a telephone, an id and an is_default flag. It is Serializable, all eleven
 * fields are strings, and the accessors store and return values unchanged.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * renaming a field changes that value, and instances serialized before the change will not read
 * back.
 */
public class WjhAddressListModel implements Serializable {
    private String address;
    /**
     * Each region id and its name are separate fields, so setting city_id does not update
     * city_name, and callers must keep each pair matching.
     */
    private String city_id;
    private String city_name;
    private String consignee;
    private String district_id;
    private String district_name;
    private String id;
    /**
     * is_default is a string flag compared as text; null means it was never set.
     */
    private String is_default;
    private String province_id;
    private String province_name;
    private String telphone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }
}
