/*
 * Carries three strings for a recommended user: head image, nickname and signature. Each has a
 * plain getter and setter, and unset fields read as null.
 */
package com.albetia.apartmentmeet.model;

public class RecommendUserListModel {
    private String head_img;
    private String nick_name;
    private String signature;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
