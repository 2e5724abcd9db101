/*
 * Holds one tracking step as two Strings, accept_station and accept_time, stored and returned
 * without parsing.
 */
package com.albetia.apartmentmeet.third.model;

public class UserLogisticsListModel {
    private String accept_station;
    private String accept_time;

    public String getAccept_station() {
        return accept_station;
    }

    public void setAccept_station(String accept_station) {
        this.accept_station = accept_station;
    }

    public String getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(String accept_time) {
        this.accept_time = accept_time;
    }
}
