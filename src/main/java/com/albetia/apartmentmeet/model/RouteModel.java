/*
 * Holds a route's name and big image reference as two strings; both read as null until set.
 */
package com.albetia.apartmentmeet.model;

public class RouteModel {
    private String big_img;
    private String route_name;

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }
}
