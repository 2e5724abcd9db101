/*
 * Holds one nearby merchant entry as strings, including its coordinates and distance, with plain
 * getters and setters and no conversion. Every field starts null; unlike the circle post models,
 * this class is not Serializable.
 */
package com.albetia.apartmentmeet.model;

public class FriendCircleMerchantListModel {
    private String nearby_merchant_address;
    /**
     * Latitude and longitude stay as strings, so code that places the merchant on a map must parse
     * them and handle null or malformed text.
     */
    private String lat;
    private String lng;
    private String nearby_merchant_name;
    private String nearby_merchant_id;
    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getNearby_merchant_address() {
        return nearby_merchant_address;
    }

    public void setNearby_merchant_address(String nearby_merchant_address) {
        this.nearby_merchant_address = nearby_merchant_address;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getNearby_merchant_name() {
        return nearby_merchant_name;
    }

    public void setNearby_merchant_name(String nearby_merchant_name) {
        this.nearby_merchant_name = nearby_merchant_name;
    }

    public String getNearby_merchant_id() {
        return nearby_merchant_id;
    }

    public void setNearby_merchant_id(String nearby_merchant_id) {
        this.nearby_merchant_id = nearby_merchant_id;
    }
}
