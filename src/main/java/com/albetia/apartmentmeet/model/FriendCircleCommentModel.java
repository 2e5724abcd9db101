/*
 * Carries one comment on a circle post as plain strings, with no logic beyond getters and setters.
 * One group of fields describes the commenter and the comment itself, and the pid_ group describes
 * the user the comment is addressed to, so a single object carries both sides. No field has an
 * initializer, so each getter returns null until set, and Serializable lets the object go through
 * Java serialization.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class FriendCircleCommentModel implements Serializable {
    private String comment_user_id;// 评论者
    private String comment_user_name;//评论者名字
    /**
     * Kept as a String, so the first-comment check is a string comparison such as
     * "0".equals(comment_pid), not a numeric one; a null value never equals "0".
     */
    private String comment_pid;// 0表示第一条发言
    private String pid_user_id;// 针对评论者 user_id
    private String pid_user_name;//针对评论者姓名
    private String pid_remarks;

    /**
     * The publish time is stored exactly as received; any parsing or formatting for display
     * happens outside this class.
     */
    private String comment_publish_time;
    private String msg_comment;
    private String msg_comment_id;
    private String login_name;
    private String head_img;
    private String remarks;
    private String sex; //性别（男或女）

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPid_remarks() {
        return pid_remarks;
    }

    public void setPid_remarks(String pid_remarks) {
        this.pid_remarks = pid_remarks;
    }

    public String getMsg_comment_id() {
        return msg_comment_id;
    }

    public void setMsg_comment_id(String msg_comment_id) {
        this.msg_comment_id = msg_comment_id;
    }

    public String getPid_user_name() {
        return pid_user_name;
    }

    public void setPid_user_name(String pid_user_name) {
        this.pid_user_name = pid_user_name;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getMsg_comment() {
        return msg_comment;
    }

    public void setMsg_comment(String msg_comment) {
        this.msg_comment = msg_comment;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public void setComment_user_name(String comment_user_name) {
        this.comment_user_name = comment_user_name;
    }

    public String getComment_pid() {
        return comment_pid;
    }

    public void setComment_pid(String comment_pid) {
        this.comment_pid = comment_pid;
    }

    public String getComment_publish_time() {
        return comment_publish_time;
    }

    public void setComment_publish_time(String comment_publish_time) {
        this.comment_publish_time = comment_publish_time;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getPid_user_id() {
        return pid_user_id;
    }

    public void setPid_user_id(String pid_user_id) {
        this.pid_user_id = pid_user_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }
}
