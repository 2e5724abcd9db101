/*
 * Carries one unread friend-circle entry as string fields that are set and read only through
 * getters and setters. No field has an initial value, so each is null until set. Nothing is parsed
 * here: pub_time, sex and no_read_type stay raw strings whose format is fixed by whoever fills
 * them.
 */
package com.albetia.apartmentmeet.model;

public class FriendCircleUnreadListModel {

    /**
     * Because this is a string, any branching on the kind of unread item has to compare text
     * values, not numbers.
     */
    private String no_read_type;
    private String login_name;
    private String nick_name;
    private String thumb_img;
    private String user_id;
    private String words_id;

    private String comment;
    private String pub_time;
    /**
     * share_id and words_id are separate identifiers; neither setter checks the other or links the
     * two.
     */
    private String share_id;
    /**
     * head_img and thumb_img are independent image fields; nothing copies one into the other when
     * one is missing.
     */
    private String head_img;
    private String sex;

    public String getShare_id() {
        return share_id;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }

    public String getNo_read_type() {
        return no_read_type;
    }

    public void setNo_read_type(String no_read_type) {
        this.no_read_type = no_read_type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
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

    public String getWords_id() {
        return words_id;
    }

    public void setWords_id(String words_id) {
        this.words_id = words_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }


}
