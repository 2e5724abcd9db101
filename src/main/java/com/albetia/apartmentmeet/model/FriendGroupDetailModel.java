/*
 * Holds the full detail of a chat group: its basic string attributes, a notice object and the
 * member list. Every string field starts as "" and both object fields start as new empty
 * instances. A freshly built object therefore never returns null from a getter unless a setter has
 * been given null. getMemberlist hands back the live list itself, so any change a caller makes to
 * that list changes this model.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

public class FriendGroupDetailModel {

    private String group_id="";
    private String group_name="";
    private String group_host_id="";
    private String group_host="";
    private String create_time="";
    private String group_photo="";
    private String remarks="";
    private String group_type="";//聊天室类型

    /**
     * Created eagerly, so getNotice_info returns an empty notice object rather than null when no
     * notice has been set.
     */
    @InstanceModel
    private GongGaoModel notice_info = new GongGaoModel();
    /**
     * Starts as an empty list, so iterating it before members are set runs zero times instead of
     * failing.
     */
    private ArrayList<FriendGroupMemberModel> memberlist = new ArrayList<>();

    public GongGaoModel getNotice_info() {
        return notice_info;
    }

    public void setNotice_info(GongGaoModel notice_info) {
        this.notice_info = notice_info;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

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

    public ArrayList<FriendGroupMemberModel> getMemberlist() {
        return memberlist;
    }

    /**
     * Stores the given reference rather than copying its entries, so the caller's list and this
     * model then share one instance.
     */
    public void setMemberlist(ArrayList<FriendGroupMemberModel> memberlist) {
        this.memberlist = memberlist;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }
}
