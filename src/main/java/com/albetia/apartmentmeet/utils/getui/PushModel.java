/*
 * Plain bean for a push message: six String fields, each with a getter and a setter that store and
 * return the value without checks, so any field may be null.
 */
package com.albetia.apartmentmeet.utils.getui;

public class PushModel {
    private String content;
    private String id;
    /**
     * Kept as text, not a boolean, so readers compare its string value.
     */
    private String is_comment;
    private String logid;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
