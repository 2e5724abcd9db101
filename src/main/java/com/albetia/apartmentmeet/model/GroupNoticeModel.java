/*
 * Holds one group notice: its title and content, the poster's nickname and the time it was added,
 * all as unvalidated strings.
 */
package com.albetia.apartmentmeet.model;

public class GroupNoticeModel {
    /**
     * add_time is text with no format imposed, so sorting notices by it compares strings unless
     * the caller parses it first.
     */
    private String add_time;
    private String nick_name;
    private String notice_content;
    private String notice_title;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }
}
