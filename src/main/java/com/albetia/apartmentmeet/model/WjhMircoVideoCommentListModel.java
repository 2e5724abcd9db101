/*
 * Bean for one comment: its text, praise count, author portrait and nickname, comment and film ids
 * and time, plus two nested lists of gallery items and reply entries. The scalar fields start
 * null, while both lists are created empty at construction, so reading either list before any
 * setter gives an empty list rather than null.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class WjhMircoVideoCommentListModel {
    private String add_time;
    private String comment_content;
    private String comment_praise_count;
    /**
     * Initialised eagerly so a comment with no images or replies can still be iterated; the
     * setters can replace these with any list, including null, which removes that guarantee.
     */
    private ArrayList<WjhMircoVideoCommentGalleryListModel> film_comment_gallery_list = new ArrayList<>();
    private ArrayList<WjhMircoVideoCommentReplyListModel> film_reply_comment_list = new ArrayList<>();
    private String head_img;
    private String user_nick_name;
    private String comment_id;
    private String film_id;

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

    public String getComment_praise_count() {
        return comment_praise_count;
    }

    public void setComment_praise_count(String comment_praise_count) {
        this.comment_praise_count = comment_praise_count;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through it changes
     * this comment's data for every other holder of the same object.
     */
    public ArrayList<WjhMircoVideoCommentGalleryListModel> getFilm_comment_gallery_list() {
        return film_comment_gallery_list;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to it show up here.
     */
    public void setFilm_comment_gallery_list(ArrayList<WjhMircoVideoCommentGalleryListModel> film_comment_gallery_list) {
        this.film_comment_gallery_list = film_comment_gallery_list;
    }

    public ArrayList<WjhMircoVideoCommentReplyListModel> getFilm_reply_comment_list() {
        return film_reply_comment_list;
    }

    public void setFilm_reply_comment_list(ArrayList<WjhMircoVideoCommentReplyListModel> film_reply_comment_list) {
        this.film_reply_comment_list = film_reply_comment_list;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getFilm_id() {
        return film_id;
    }

    public void setFilm_id(String film_id) {
        this.film_id = film_id;
    }
}
