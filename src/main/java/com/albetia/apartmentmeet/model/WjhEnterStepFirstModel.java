/*
 * Holds one merchant's first entry step as a plain mutable bean. It carries the category, the
 * business module, the shop style, business licence images, the shop name and audit state,
 * hand-held identity card images, contact and identity details, and a gallery list. Each private
 * field has a getter and setter that store and return the value unchanged, with no validation,
 * conversion or defaults, so a field is null until its setter runs. Every scalar value, including
 * the audit flag, is a String, so callers do any parsing or comparison themselves. No call order
 * is required.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class WjhEnterStepFirstModel {
    /**
     * The category's name and id are two separate fields and nothing here keeps them consistent,
     * so a caller that changes one should also set the other.
     */
    private String hotel_class_name;/**类型名*/
    private String hotel_class_id;
    private String module_name;//入驻业务
    /**
     * This is a single String even though the name is plural, and this class does no splitting or
     * joining of ids.
     */
    private String module_ids;
    private String merchant_class_name;//店铺风格
    private String merchant_class_id;

    /**
     * The source, thumb and big variants of the licence image are stored independently, so setting
     * one leaves the other two as they were.
     */
    private String license_source_img;
    private String license_thumb_img;
    private String license_big_img;//营业执照

    private String shop_name;
    /**
     * The rejection reason and the audit flag are separate Strings, and this class does not tie
     * the reason to any value of the flag.
     */
    private String shop_no_pass_reason;
    private String is_shop_audit;//是否审核通过
    /**
     * This is the same source, thumb and big triple as the licence images, used here for the
     * hand-held identity card picture, and each of the three is set on its own.
     */
    private String hold_id_card_source_img;
    private String hold_id_card_thumb_img;
    private String hold_id_card_big_img;

    private String user_tel;
    private String id_card;/**身份证号码*/
    private String real_name;/**真实姓名*/
    private String user_id;
    /**
     * The getter returns this very list and the setter keeps the caller's list, so changes made
     * through either reference show up here; the field stays null until set.
     */
    private ArrayList<WjhEnterStepPropertyModel> shop_gallery_list;

    public String getHotel_class_name() {
        return hotel_class_name;
    }

    public void setHotel_class_name(String hotel_class_name) {
        this.hotel_class_name = hotel_class_name;
    }

    public String getHotel_class_id() {
        return hotel_class_id;
    }

    public void setHotel_class_id(String hotel_class_id) {
        this.hotel_class_id = hotel_class_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getModule_ids() {
        return module_ids;
    }

    public void setModule_ids(String module_ids) {
        this.module_ids = module_ids;
    }

    public String getMerchant_class_name() {
        return merchant_class_name;
    }

    public void setMerchant_class_name(String merchant_class_name) {
        this.merchant_class_name = merchant_class_name;
    }

    public String getMerchant_class_id() {
        return merchant_class_id;
    }

    public void setMerchant_class_id(String merchant_class_id) {
        this.merchant_class_id = merchant_class_id;
    }

    public String getLicense_source_img() {
        return license_source_img;
    }

    public void setLicense_source_img(String license_source_img) {
        this.license_source_img = license_source_img;
    }

    public String getLicense_thumb_img() {
        return license_thumb_img;
    }

    public void setLicense_thumb_img(String license_thumb_img) {
        this.license_thumb_img = license_thumb_img;
    }

    public String getLicense_big_img() {
        return license_big_img;
    }

    public void setLicense_big_img(String license_big_img) {
        this.license_big_img = license_big_img;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_no_pass_reason() {
        return shop_no_pass_reason;
    }

    public void setShop_no_pass_reason(String shop_no_pass_reason) {
        this.shop_no_pass_reason = shop_no_pass_reason;
    }

    public String getIs_shop_audit() {
        return is_shop_audit;
    }

    public void setIs_shop_audit(String is_shop_audit) {
        this.is_shop_audit = is_shop_audit;
    }

    public String getHold_id_card_source_img() {
        return hold_id_card_source_img;
    }

    public void setHold_id_card_source_img(String hold_id_card_source_img) {
        this.hold_id_card_source_img = hold_id_card_source_img;
    }

    public String getHold_id_card_thumb_img() {
        return hold_id_card_thumb_img;
    }

    public void setHold_id_card_thumb_img(String hold_id_card_thumb_img) {
        this.hold_id_card_thumb_img = hold_id_card_thumb_img;
    }

    public String getHold_id_card_big_img() {
        return hold_id_card_big_img;
    }

    public void setHold_id_card_big_img(String hold_id_card_big_img) {
        this.hold_id_card_big_img = hold_id_card_big_img;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<WjhEnterStepPropertyModel> getShop_gallery_list() {
        return shop_gallery_list;
    }

    public void setShop_gallery_list(ArrayList<WjhEnterStepPropertyModel> shop_gallery_list) {
        this.shop_gallery_list = shop_gallery_list;
    }
}
