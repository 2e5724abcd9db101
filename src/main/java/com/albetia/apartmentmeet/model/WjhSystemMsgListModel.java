/*
 * Message row bean with id, title, content, time, type, a type image, a logo id and a state, eight
 * Strings in total. None has a default, and the class does no parsing of time, type or state.
 */
package com.albetia.apartmentmeet.model;

public class WjhSystemMsgListModel {
    private String add_time;
    private String content;
    private String logo_id;
    private String system_id;
    private String title;
    /**
     * type and type_img are set separately; nothing here keeps them consistent with each other.
     */
    private String type;
    private String type_img;
    /**
     * state is held as-is; callers that branch on it must handle null as well as any value that
     * was stored.
     */
    private String state;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getSystem_id() {
        return system_id;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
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

    public String getType_img() {
        return type_img;
    }

    public void setType_img(String type_img) {
        this.type_img = type_img;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
