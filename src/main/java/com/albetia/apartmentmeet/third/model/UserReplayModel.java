/*
 * Holds one reply under a comment: its text, the writer's nick name, a p_nick_name, its own
 * comment_id and a user_id.
 */
package com.albetia.apartmentmeet.third.model;

public class UserReplayModel {
    private String comment;
    private String nick_name;
    /**
     * p_nick_name is a separate field from nick_name, so a reply carries two names at once; both
     * are stored unchanged and may be null.
     */
    private String p_nick_name;
    private String comment_id;
    private String user_id;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getP_nick_name() {
        return p_nick_name;
    }

    public void setP_nick_name(String p_nick_name) {
        this.p_nick_name = p_nick_name;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
