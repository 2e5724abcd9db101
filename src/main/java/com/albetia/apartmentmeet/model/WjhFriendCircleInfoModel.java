/*
 * Holds a summary of unread friend-circle notices: whether any exist, two counts, and the avatar,
 * login name and sex of the publisher of the latest one. All six values are Strings kept by plain
 * getters and setters with no parsing.
 */
package com.albetia.apartmentmeet.model;

public class WjhFriendCircleInfoModel {
    private String last_pubuser_head_img;/**返还最后一条未读通知用户头像*/
    /**
     * This flag is a String, not a boolean, and nothing here derives it from the counts, so it can
     * disagree with them if they are set independently.
     */
    private String is_have_new_msg;/**是否有未读消息通知*/
    private String new_word_msg_count;/**未读消息通知的个数*/
    private String last_pubuser_login_name;
    private String last_pubuser_sex;
    /**
     * This is a second count, separate from new_word_msg_count, and neither count is parsed, so
     * callers must convert them before doing arithmetic.
     */
    private String no_read_notice_count;

    public String getNo_read_notice_count() {
        return no_read_notice_count;
    }

    public void setNo_read_notice_count(String no_read_notice_count) {
        this.no_read_notice_count = no_read_notice_count;
    }

    public String getLast_pubuser_head_img() {
        return last_pubuser_head_img;
    }

    public void setLast_pubuser_head_img(String last_pubuser_head_img) {
        this.last_pubuser_head_img = last_pubuser_head_img;
    }

    public String getLast_pubuser_login_name() {
        return last_pubuser_login_name;
    }

    public void setLast_pubuser_login_name(String last_pubuser_login_name) {
        this.last_pubuser_login_name = last_pubuser_login_name;
    }

    public String getLast_pubuser_sex() {
        return last_pubuser_sex;
    }

    public void setLast_pubuser_sex(String last_pubuser_sex) {
        this.last_pubuser_sex = last_pubuser_sex;
    }

    public String getNew_word_msg_count() {
        return new_word_msg_count;
    }

    public void setNew_word_msg_count(String new_word_msg_count) {
        this.new_word_msg_count = new_word_msg_count;
    }

    public String getIs_have_new_msg() {
        return is_have_new_msg;
    }

    public void setIs_have_new_msg(String is_have_new_msg) {
        this.is_have_new_msg = is_have_new_msg;
    }
}
