/*
 * Holds one notice record as ten string fields, each starting as an empty string, so every getter
 * returns non-null text until a setter is passed null. The content is kept in three separate
 * parts, first, second and third, rather than one body. add_time and notice_time are stored
 * independently, and nothing here combines or formats any of them.
 */
package com.albetia.apartmentmeet.model;

public class TongZhiModel {
    private String notice_id = "";
    private String notice_type = "";
    private String notice_type_name = "";
    private String add_time = "";
    /**
     * Held as a string like every other field, so a caller that needs a number must parse it and
     * handle the empty default.
     */
    private String notice_amount = "";
    private String notice_content_first = "";
    private String notice_content_second = "";
    private String notice_content_third = "";
    /**
     * key_id is stored alongside notice_type, but nothing in this class links the two, so
     * interpreting key_id is up to the code that reads it.
     */
    private String key_id = "";
    private String notice_time = "";

    /**
     * notice_time has its accessors first but is declared last; its value is independent of
     * add_time.
     */
    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getNotice_type_name() {
        return notice_type_name;
    }

    public void setNotice_type_name(String notice_type_name) {
        this.notice_type_name = notice_type_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getNotice_amount() {
        return notice_amount;
    }

    public void setNotice_amount(String notice_amount) {
        this.notice_amount = notice_amount;
    }

    public String getNotice_content_first() {
        return notice_content_first;
    }

    public void setNotice_content_first(String notice_content_first) {
        this.notice_content_first = notice_content_first;
    }

    public String getNotice_content_second() {
        return notice_content_second;
    }

    public void setNotice_content_second(String notice_content_second) {
        this.notice_content_second = notice_content_second;
    }

    public String getNotice_content_third() {
        return notice_content_third;
    }

    public void setNotice_content_third(String notice_content_third) {
        this.notice_content_third = notice_content_third;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }
}
