/*
 * Describes one detail record: an address, a class id and type, a name, a privilege id string,
 * consume and valid times, a member price, purchase notes and a user number, plus two nested lists
 * of child models. It is Serializable, so it can be written out whole together with its lists.
 * That only succeeds if every element held in those lists is serializable too. The scalar fields
 * are unparsed strings, and both lists begin empty rather than null.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class
 * structure. Adding, removing or retyping a field changes that value, and forms serialized before
 * the change will no longer read back.
 */
public class MeiShiDetailModel implements Serializable {
    private String address_detail;
    private String cate_class_id;
    /**
     * Both lists start as empty ArrayLists, so their getters return a non-null list until a setter
     * is passed null.
     */
    private ArrayList<WjhCateListModel> cate_food_menu_list = new ArrayList<>();
    private ArrayList<MeiShiTuJiModel> cate_gallery_list = new ArrayList<>();
    private String cate_id;
    private String cate_name;
    private String cate_privilege_id_str;
    private String cate_type;
    private String consume_time;
    private String member_price;
    private String purchase_notes;
    private String user_num;
    private String valid_time;

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getCate_class_id() {
        return cate_class_id;
    }

    public void setCate_class_id(String cate_class_id) {
        this.cate_class_id = cate_class_id;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items through the result changes
     * this model.
     */
    public ArrayList<WjhCateListModel> getCate_food_menu_list() {
        return cate_food_menu_list;
    }

    /**
     * Stores the caller's reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setCate_food_menu_list(ArrayList<WjhCateListModel> cate_food_menu_list) {
        this.cate_food_menu_list = cate_food_menu_list;
    }

    public ArrayList<MeiShiTuJiModel> getCate_gallery_list() {
        return cate_gallery_list;
    }

    public void setCate_gallery_list(ArrayList<MeiShiTuJiModel> cate_gallery_list) {
        this.cate_gallery_list = cate_gallery_list;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCate_privilege_id_str() {
        return cate_privilege_id_str;
    }

    public void setCate_privilege_id_str(String cate_privilege_id_str) {
        this.cate_privilege_id_str = cate_privilege_id_str;
    }

    public String getCate_type() {
        return cate_type;
    }

    public void setCate_type(String cate_type) {
        this.cate_type = cate_type;
    }

    public String getConsume_time() {
        return consume_time;
    }

    public void setConsume_time(String consume_time) {
        this.consume_time = consume_time;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public String getPurchase_notes() {
        return purchase_notes;
    }

    public void setPurchase_notes(String purchase_notes) {
        this.purchase_notes = purchase_notes;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }
}
