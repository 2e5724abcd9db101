/*
 * Holds one user who praised a post: display name, user id and remarks, as serializable strings
 * with plain accessors. The no-argument constructor leaves all three null. The three-argument
 * constructor takes them in the order name, id, remarks; because all three are strings, swapping
 * them still compiles.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/**
 * <p>个人详细的点赞的人列表的点赞人</p>
 */

public class FriendPraiseNameModel implements Serializable{
    private String praise_user_name;
    private String praise_user_id;

    private String remarks;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPraise_user_id() {
        return praise_user_id;
    }

    public void setPraise_user_id(String praise_user_id) {
        this.praise_user_id = praise_user_id;
    }

    public String getPraise_user_name() {
        return praise_user_name;
    }

    public void setPraise_user_name(String praise_user_name) {
        this.praise_user_name = praise_user_name;
    }


    public FriendPraiseNameModel() {
    }

    public FriendPraiseNameModel(String praise_user_name, String praise_user_id, String remarks) {
        this.praise_user_name = praise_user_name;
        this.praise_user_id = praise_user_id;
        this.remarks = remarks;
    }
}
