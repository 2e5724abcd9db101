/*
 * Represents one member of a chat group and implements Serializable. String fields start as "",
 * and the six-argument constructor sets every string except nick_name, which stays "" until
 * setNick_name is called. The checked flag is marked Ignore and holds selection state, separate
 * from the member data.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.hhbaseutils.imp.Ignore;

import java.io.Serializable;

public class FriendGroupMemberModel implements Serializable{
    private String member_id="";
    private String user_id="";
    private String user_name="";
    private String nick_name="";
    private String head_image="";
    private String apply_time="";
    private String remarks="";

    /**
     * Starts false on every new instance, whichever constructor builds it, so a selection must be
     * set explicitly after creation.
     */
    @Ignore
    private boolean checked=false;



    /**
     * Leaves every string at "" and checked at false.
     */
    public FriendGroupMemberModel() {
    }

    /**
     * Sets six of the seven strings and leaves nick_name at "", so callers using this constructor
     * must also call setNick_name if a nickname is needed.
     */
    public FriendGroupMemberModel(String member_id, String user_id, String user_name, String head_image, String apply_time, String remarks) {
        this.member_id = member_id;
        this.user_id = user_id;
        this.user_name = user_name;
        this.head_image = head_image;
        this.apply_time = apply_time;
        this.remarks = remarks;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
