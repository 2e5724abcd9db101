/*
 * Holds one activity list entry as nine text values: activity feature and name, a big image, a
 * city name, start and end times, a head image, a nickname and a user count. Each field has a
 * plain getter and setter with no logic between them. Callers read and write the values in any
 * order, and unset fields read as null.
 */
package com.albetia.apartmentmeet.model;

public class MainAppointMeetSecondActivityListModel {
    private String activity_feature;
    private String activity_name;
    private String big_img;
    private String city_name;
    private String end_time;
    private String head_img;
    private String nick_name;
    /**
     * start_time, end_time and user_count are kept as text. Nothing here checks that the start
     * comes before the end or that the count is numeric, so callers must parse them first.
     */
    private String start_time;
    private String user_count;

    public String getActivity_feature() {
        return activity_feature;
    }

    public void setActivity_feature(String activity_feature) {
        this.activity_feature = activity_feature;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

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

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }
}
