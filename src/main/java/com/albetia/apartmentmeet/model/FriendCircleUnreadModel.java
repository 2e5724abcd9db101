/*
 * Describes one friend together with an unread count for the friend circle, exposed through plain
 * getters and setters. Every field, including no_read_count, is a string that starts as null. A
 * caller that needs the count as a number must parse it and decide what null or non-numeric text
 * means.
 */
package com.albetia.apartmentmeet.model;

public class FriendCircleUnreadModel {
    private String friend_user_id;
    private String friend_sex;
    private String friend_login_name;
    private String head_img;
    private String no_read_count;

    public String getNo_read_count() {
        return no_read_count;
    }

    public void setNo_read_count(String no_read_count) {
        this.no_read_count = no_read_count;
    }

    public String getFriend_login_name() {
        return friend_login_name;
    }

    public void setFriend_login_name(String friend_login_name) {
        this.friend_login_name = friend_login_name;
    }

    public String getFriend_sex() {
        return friend_sex;
    }

    public void setFriend_sex(String friend_sex) {
        this.friend_sex = friend_sex;
    }

    public String getFriend_user_id() {
        return friend_user_id;
    }

    public void setFriend_user_id(String friend_user_id) {
        this.friend_user_id = friend_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
