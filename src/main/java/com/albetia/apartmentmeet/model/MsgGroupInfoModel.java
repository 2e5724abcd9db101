/*
 * Serializable snapshot of a group's profile: name, id, class, label, description, three image
 * sizes, address with coordinates, price, and two separate review tracks, each with its own status
 * and rejection reason. Fields have plain getters and setters with no logic linking them.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

/////////----------消息 群资料model-----
public class MsgGroupInfoModel implements Serializable{

    /**
     * Every field except group_price starts as the empty string, so those getters return non-null
     * values on a fresh instance.
     */
    private String group_class_name = ""; //分类名称
    /**
     * The certification review and the plain review each keep their own status and reason fields;
     * setting one pair leaves the other untouched.
     */
    private String cert_no_pass_reason = ""; //认证审核失败原因
    private String is_cert_aduit = ""; //是否认证审核
    /**
     * Nothing clears this reason when is_aduit changes, so a reason set earlier remains after a
     * later status change until it is overwritten.
     */
    private String no_pass_reason = ""; //审核失败原因
    private String is_aduit = ""; //是否审核
    private String is_cert = ""; //是否认证
    private String group_class_id = ""; //群分类id
    private String group_label = ""; //群标签
    private String group_desc = ""; //群描述
    /**
     * The three image sizes are stored independently; none is derived from another.
     */
    private String source_img = ""; //源图片
    private String thumb_img = ""; //缩略图
    private String big_img = ""; //大图
    private String address = ""; //群地址
    /**
     * lo and la are text; Double.parseDouble on the empty default throws NumberFormatException
     * rather than returning 0.
     */
    private String lo = ""; //经度
    private String la = ""; //纬度
    private String group_name = ""; //群名称
    private String group_id = ""; //群id
    /**
     * Unlike every other field here it has no initializer, so getGroup_price returns null on a
     * fresh instance, and code that treats all fields as non-null has to handle this one.
     */
    private String group_price;

    public String getGroup_class_name() {
        return group_class_name;
    }

    public void setGroup_class_name(String group_class_name) {
        this.group_class_name = group_class_name;
    }

    public String getCert_no_pass_reason() {
        return cert_no_pass_reason;
    }

    public void setCert_no_pass_reason(String cert_no_pass_reason) {
        this.cert_no_pass_reason = cert_no_pass_reason;
    }

    public String getIs_cert_aduit() {
        return is_cert_aduit;
    }

    public void setIs_cert_aduit(String is_cert_aduit) {
        this.is_cert_aduit = is_cert_aduit;
    }

    public String getNo_pass_reason() {
        return no_pass_reason;
    }

    public void setNo_pass_reason(String no_pass_reason) {
        this.no_pass_reason = no_pass_reason;
    }

    public String getIs_aduit() {
        return is_aduit;
    }

    public void setIs_aduit(String is_aduit) {
        this.is_aduit = is_aduit;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public String getGroup_class_id() {
        return group_class_id;
    }

    public void setGroup_class_id(String group_class_id) {
        this.group_class_id = group_class_id;
    }

    public String getGroup_label() {
        return group_label;
    }

    public void setGroup_label(String group_label) {
        this.group_label = group_label;
    }

    public String getGroup_desc() {
        return group_desc;
    }

    public void setGroup_desc(String group_desc) {
        this.group_desc = group_desc;
    }

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }
}
