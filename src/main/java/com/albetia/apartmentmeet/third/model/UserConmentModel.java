/*
 * Holds one comment with its author data, praise state and count, and an attached list of replies,
 * each reply a UserReplayModel.
 */
package com.albetia.apartmentmeet.third.model;

import java.util.ArrayList;

public class UserConmentModel {
    private String comment;
    private String head_img;
    /**
     * is_praise and praise_count are separate Strings, and nothing updates the count when the flag
     * changes. A caller toggling praise therefore sets both, for example moving the count from "4"
     * to "5".
     */
    private String is_praise;
    private String nick_name;
    private String praise_count;
    private String pub_time;
    /**
     * The reply list starts empty, so a comment with no replies yields a list of size zero rather
     * than null. The getter returns this same list, so appending a new reply to it updates the
     * model.
     */
    private ArrayList<UserReplayModel> reply_list = new ArrayList<>();
    private String user_id;
    /**
     * comment_id and user_id are separate fields; either can be set without the other.
     */
    private String comment_id;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public ArrayList<UserReplayModel> getReply_list() {
        return reply_list;
    }

    public void setReply_list(ArrayList<UserReplayModel> reply_list) {
        this.reply_list = reply_list;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
