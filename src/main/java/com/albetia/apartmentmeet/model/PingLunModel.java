/*
 * Represents one comment: its add time, content, score, the author's nickname and head image, plus
 * a list of gallery entries. The scalar values are strings with plain accessors.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class PingLunModel {
    private String add_time;
    private String comment_content;
    /**
     * The gallery list begins empty, so a comment without images yields an empty list rather than
     * null unless a setter passes null. The getter returns this same list, and the setter stores
     * the given reference without copying, so edits through either change the model.
     */
    private ArrayList<PingLunTuJiModel> comment_gallery_lsit = new ArrayList<>();
    private String head_img;
    private String score;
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

    public ArrayList<PingLunTuJiModel> getComment_gallery_lsit() {
        return comment_gallery_lsit;
    }

    public void setComment_gallery_lsit(ArrayList<PingLunTuJiModel> comment_gallery_lsit) {
        this.comment_gallery_lsit = comment_gallery_lsit;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUser_nick_name() {
        return user_nick_name;
    }

    public void setUser_nick_name(String user_nick_name) {
        this.user_nick_name = user_nick_name;
    }
}
