/*
 * Holds one skill label as a name string and an id string, both null until set.
 * BusinessLabelAllModel keeps a list of these.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 技能属性实体类
 */
public class BusinessLabelModel  {


    //标签名称
    private String user_label_name;
    //标签id
    private String user_label_id;


    public String getUser_label_id() {
        return user_label_id;
    }

    public void setUser_label_id(String user_label_id) {
        this.user_label_id = user_label_id;
    }

    public String getUser_label_name() {
        return user_label_name;
    }

    public void setUser_label_name(String user_label_name) {
        this.user_label_name = user_label_name;
    }
}
