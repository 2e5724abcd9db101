/*
 * Pairs a head image reference with a user id as two strings, with no checks; each reads as null
 * until its setter runs.
 */
package com.albetia.apartmentmeet.model;

public class MainAppointMeetSecondUserListModel {
    private String head_img;
    private String user_id;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
