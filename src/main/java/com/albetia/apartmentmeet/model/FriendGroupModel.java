/*
 * Summarises one chat group: its identity, host, creation time, photo, type and member count, all
 * as strings with plain accessors. Every field starts as "" except group_type, which starts as
 * null. Code that compares the type must therefore guard against null on an instance where the
 * type was never set.
 */
package com.albetia.apartmentmeet.model;

public class FriendGroupModel {
    private String group_id="";
    private String group_name="";
    /**
     * group_host_id and group_host are stored independently, and setting one does not update the
     * other.
     */
    private String group_host_id="";
    private String group_host="";
    private String create_time="";
    private String group_photo="";
    private String group_type;
    /**
     * The member count is text, so callers doing arithmetic must parse it, and the default "" is
     * not a valid number.
     */
    private String member_count="";

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_host_id() {
        return group_host_id;
    }

    public void setGroup_host_id(String group_host_id) {
        this.group_host_id = group_host_id;
    }

    public String getGroup_host() {
        return group_host;
    }

    public void setGroup_host(String group_host) {
        this.group_host = group_host;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getGroup_photo() {
        return group_photo;
    }

    public void setGroup_photo(String group_photo) {
        this.group_photo = group_photo;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }
    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }
}
