/*
 * Single reply entry holding a user id, nickname and the reply text as Strings.
 * WjhMircoVideoCommentListModel keeps these in its reply list; this class itself has no link back
 * to the parent comment.
 */
package com.albetia.apartmentmeet.model;

public class WjhMircoVideoCommentReplyListModel {
    private String user_id;
    private String comment_content;
    private String user_nick_name;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }
}
