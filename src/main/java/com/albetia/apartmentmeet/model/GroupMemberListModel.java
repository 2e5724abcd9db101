package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * Serializable with a single String. head_img is null until set.
 */
public class GroupMemberListModel implements Serializable {
    private String head_img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
