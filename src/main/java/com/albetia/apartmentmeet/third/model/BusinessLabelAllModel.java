/*
 * Groups a user's skill labels: a total count as a string and the list of label entries. Nothing
 * checks that the count matches the list size.
 */
package com.albetia.apartmentmeet.third.model;

import java.util.ArrayList;

/**
 * 技能标签实体类
 */
public class BusinessLabelAllModel {

    //技能标签总数
    private String label_num;
    //用户技能标签信息
    private ArrayList<BusinessLabelModel> user_label_list;

    public String getLabel_num() {
        return label_num;
    }

    public void setLabel_num(String label_num) {
        this.label_num = label_num;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this model. It is null until
     * set.
     */
    public ArrayList<BusinessLabelModel> getUser_label_list() {
        return user_label_list;
    }

    public void setUser_label_list(ArrayList<BusinessLabelModel> user_label_list) {
        this.user_label_list = user_label_list;
    }
}
