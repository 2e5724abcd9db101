/*
 * Holds the data for one group's QR code card: id, name, corner thumbnail, label and QR code URL,
 * all as strings. Every field starts as an empty string, so a getter called before its setter
 * returns "" rather than null. This makes the fields safe to display or concatenate straight away.
 */
package com.albetia.apartmentmeet.model;

/**
* @describe: 社群二维码的实体类
*/
public class GroupCodeModel {

    /** 提取码 */
    private String group_id = "";
    /** 社群名 */
    private String group_name = "";
    /** 社群左下角显示的图标 */
    private String thumb_img = "";
    /** 社群标识 */
    private String group_label = "";
    /** 社群二维码 */
    private String qr_code_url = "";

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getGroup_label() {
        return group_label;
    }

    public void setGroup_label(String group_label) {
        this.group_label = group_label;
    }

    public String getQr_code_url() {
        return qr_code_url;
    }

    /**
     * Stores the value exactly as given, so passing null here makes the getter return null instead
     * of the empty default.
     */
    public void setQr_code_url(String qr_code_url) {
        this.qr_code_url = qr_code_url;
    }
}
