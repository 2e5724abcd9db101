package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable detail holder for one activity: id, name, type, price, feature and detail text,
 * start and end times, two id strings for privileges and services, and a gallery list of
 * HuoDongTuJiModel. The list starts empty so it can be iterated at once, and its getter returns
 * the stored list itself, so callers who modify it change this object.
 */
public class HuoDongDetailModel implements Serializable {
    private String activity_detail;
    private String activity_feature;
    /**
     * Writing this object also writes every HuoDongTuJiModel in the list, so that type must be
     * Serializable whenever the list is non-empty.
     */
    private ArrayList<HuoDongTuJiModel> activity_gallery_list = new ArrayList<>();
    private String activity_id;
    private String activity_name;
    /**
     * activity_price is text, so arithmetic on it needs parsing first.
     */
    private String activity_price;
    private String activity_type;
    /**
     * end_time is not checked against start_time.
     */
    private String end_time;
    /**
     * privilege_id_str and service_id_str are kept as one string each; this class neither splits
     * them into ids nor checks them against HotelSupportFunctionModel or HotelServiceModel ids.
     */
    private String privilege_id_str;
    private String service_id_str;
    private String start_time;

    public String getActivity_detail() {
        return activity_detail;
    }

    public void setActivity_detail(String activity_detail) {
        this.activity_detail = activity_detail;
    }

    public String getActivity_feature() {
        return activity_feature;
    }

    public void setActivity_feature(String activity_feature) {
        this.activity_feature = activity_feature;
    }

    public ArrayList<HuoDongTuJiModel> getActivity_gallery_list() {
        return activity_gallery_list;
    }

    /**
     * Replaces the list reference as given; passing null makes getActivity_gallery_list() return
     * null instead of an empty list.
     */
    public void setActivity_gallery_list(ArrayList<HuoDongTuJiModel> activity_gallery_list) {
        this.activity_gallery_list = activity_gallery_list;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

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

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPrivilege_id_str() {
        return privilege_id_str;
    }

    public void setPrivilege_id_str(String privilege_id_str) {
        this.privilege_id_str = privilege_id_str;
    }

    public String getService_id_str() {
        return service_id_str;
    }

    public void setService_id_str(String service_id_str) {
        this.service_id_str = service_id_str;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
