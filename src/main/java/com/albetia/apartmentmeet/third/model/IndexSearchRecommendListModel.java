/*
 * Carries one recommended user in search: id, nick name, head image, two label strings and a
 * followed flag.
 */
package com.albetia.apartmentmeet.third.model;

import com.albetia.hhbaseutils.imp.Ignore;

public class IndexSearchRecommendListModel {
    private String head_img;
    /**
     * label_name_str and user_lable_str are two separate Strings; nothing here links or merges
     * them.
     */
    private String label_name_str;
    private String nick_name;
    private String user_id;
    private String user_lable_str;
    @Ignore
    private boolean followed;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getLabel_name_str() {
        return label_name_str;
    }

    public void setLabel_name_str(String label_name_str) {
        this.label_name_str = label_name_str;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_lable_str() {
        return user_lable_str;
    }

    public void setUser_lable_str(String user_lable_str) {
        this.user_lable_str = user_lable_str;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
