/*
 * Holds a single notice text string behind one getter and setter, with no validation.
 */
package com.albetia.apartmentmeet.model;

public class GongGaoModel {
    private String notice_content;

    public String getNotice_content() {
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }
}
