/*
 * Bean for one travel note entry: id, title, thumbnail, visit count, and creation and last update
 * times. Every field is a String without a default, so each getter gives null until its setter
 * runs.
 */
package com.albetia.apartmentmeet.model;

public class YouJiModel {
    /**
     * Nothing here keeps last_update_time at or after add_time; both are stored exactly as given.
     */
    private String add_time;
    private String last_update_time;
    private String thumb_img;
    private String travel_note_id;
    private String travel_note_title;
    /**
     * The visit count is a String, so incrementing it requires parsing it and writing the result
     * back through the setter.
     */
    private String travel_note_visit_count;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getTravel_note_id() {
        return travel_note_id;
    }

    public void setTravel_note_id(String travel_note_id) {
        this.travel_note_id = travel_note_id;
    }

    public String getTravel_note_title() {
        return travel_note_title;
    }

    public void setTravel_note_title(String travel_note_title) {
        this.travel_note_title = travel_note_title;
    }

    public String getTravel_note_visit_count() {
        return travel_note_visit_count;
    }

    public void setTravel_note_visit_count(String travel_note_visit_count) {
        this.travel_note_visit_count = travel_note_visit_count;
    }
}
