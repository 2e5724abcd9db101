/*
 * Holds the two city lists for city selection, the hot cities and the open cities, each exposed
 * through its own getter and setter.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

/**
 * 选择城市的model
 */

public class ChengShiModel {

    /**
     * Both lists start empty rather than null, but a setter given null replaces them, and the
     * getters then return null.
     */
    private ArrayList<HotCityModel> hot_city_list = new ArrayList<>();
    private ArrayList<ChengShiListModel> open_city_list = new ArrayList<>();


    public ArrayList<HotCityModel> getHot_city_list() {
        return hot_city_list;
    }

    public void setHot_city_list(ArrayList<HotCityModel> hot_city_list) {
        this.hot_city_list = hot_city_list;
    }

    public ArrayList<ChengShiListModel> getOpen_city_list() {
        return open_city_list;
    }

    public void setOpen_city_list(ArrayList<ChengShiListModel> open_city_list) {
        this.open_city_list = open_city_list;
    }
}
