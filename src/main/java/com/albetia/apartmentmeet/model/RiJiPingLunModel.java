/*
 * Describes one comment: its id, author id, nickname, sex and head image, the text and add time, a
 * praise count and a praise flag, plus two nested lists of gallery entries and replies. The
 * scalars are strings with plain accessors. Both lists start empty, so a comment with no images or
 * replies still returns usable lists.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class RiJiPingLunModel {
    private String add_time;
    private String comment_content;
    private String comment_id;
    /**
     * comment_praise_count and is_praise are separate strings, and changing one never updates the
     * other. A caller that toggles a praise must keep both in step itself.
     */
    private String comment_praise_count;
    private ArrayList<RiJiTuJiModel> diary_comment_gallery_lsit = new ArrayList<>();
    /**
     * The getters for both lists return the live lists, and the setters store the given reference
     * without copying. Adding to a returned list, or to a list after passing it in, therefore
     * changes this comment.
     */
    private ArrayList<WjhMircoVideoCommentReplyListModel> diary_reply_comment_lsit = new ArrayList<>();
    private String head_img;
    private String is_praise;
    /**
     * sex is free text; no set of allowed values is checked here.
     */
    private String sex;
    private String user_id;
    private String user_nick_name;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment_praise_count() {
        return comment_praise_count;
    }

    public void setComment_praise_count(String comment_praise_count) {
        this.comment_praise_count = comment_praise_count;
    }

    public ArrayList<RiJiTuJiModel> getDiary_comment_gallery_lsit() {
        return diary_comment_gallery_lsit;
    }

    public void setDiary_comment_gallery_lsit(ArrayList<RiJiTuJiModel> diary_comment_gallery_lsit) {
        this.diary_comment_gallery_lsit = diary_comment_gallery_lsit;
    }

    public ArrayList<WjhMircoVideoCommentReplyListModel> getDiary_reply_comment_lsit() {
        return diary_reply_comment_lsit;
    }

    public void setDiary_reply_comment_lsit(ArrayList<WjhMircoVideoCommentReplyListModel> diary_reply_comment_lsit) {
        this.diary_reply_comment_lsit = diary_reply_comment_lsit;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }
}
