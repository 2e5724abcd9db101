/*
 * Plain value holder for one diary entry: its text, the author's nickname and head image, and
 * comment and share counts, all kept as strings with a getter and setter per field.
 */
package com.albetia.apartmentmeet.model;

public class DiaryModel {
    /**
     * Counts are stored as String rather than int, so callers must parse them before any
     * arithmetic, and an unset count reads as null rather than 0.
     */
    private String comment_count;
    private String diary_content;
    private String head_img;
    private String nick_name;
    private String share_count;

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getDiary_content() {
        return diary_content;
    }

    public void setDiary_content(String diary_content) {
        this.diary_content = diary_content;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }
}
