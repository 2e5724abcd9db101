/*
 * Holds one form's worth of shop and location data as fourteen String fields. Each field is read
 * and written only through its own getter and setter, with no checks or conversion. Every field
 * starts null and stays null until its setter runs, so readers must handle null for any value not
 * yet filled.
 */
package com.albetia.apartmentmeet.third.model;

public class EnterStepSecondModel {
    private String address_detail;
    /**
     * The id and the name for the city, district, province and hotel class are separate fields,
     * and nothing here keeps them in step. Changing one of a pair leaves the other as it was, so
     * callers set both together.
     */
    private String city_id;
    private String city_name;
    private String district_id;
    private String district_name;
    private String hotel_class_id;
    private String hotel_class_name;
    /**
     * Coordinates are kept as text, so a caller needing numbers must parse them. For example,
     * Double.parseDouble("30.5") gives 30.5, while a null or non-numeric value makes that parse
     * throw.
     */
    private String lat;
    private String lng;
    private String province_id;
    private String province_name;
    private String shop_name;
    /**
     * shop_tel and shop_thumb_img are stored exactly as given; no format of phone number or image
     * reference is checked here.
     */
    private String shop_tel;
    private String shop_thumb_img;

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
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

    public String getHotel_class_id() {
        return hotel_class_id;
    }

    public void setHotel_class_id(String hotel_class_id) {
        this.hotel_class_id = hotel_class_id;
    }

    public String getHotel_class_name() {
        return hotel_class_name;
    }

    public void setHotel_class_name(String hotel_class_name) {
        this.hotel_class_name = hotel_class_name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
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

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public String getShop_thumb_img() {
        return shop_thumb_img;
    }

    public void setShop_thumb_img(String shop_thumb_img) {
        this.shop_thumb_img = shop_thumb_img;
    }
}
