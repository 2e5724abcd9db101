/*
 * Holds one real-name certification record as strings: large and thumbnail images of the held id
 * card, the card number, the audit status, a no-pass reason, the real name and a telephone number.
 * Every value is set and read back unchanged.
 */
package com.albetia.apartmentmeet.model;

public class RealNameCertDetailModel {
    private String hold_id_card_big_img;
    private String hold_id_card_thumb_img;
    private String id_card;
    /**
     * is_audit is text with no fixed set of values here. no_pass_reason is independent of it, so
     * nothing ties a reason to a particular audit status.
     */
    private String is_audit;
    private String no_pass_reason;
    private String real_name;
    private String user_tel;

    public String getHold_id_card_big_img() {
        return hold_id_card_big_img;
    }

    public void setHold_id_card_big_img(String hold_id_card_big_img) {
        this.hold_id_card_big_img = hold_id_card_big_img;
    }

    public String getHold_id_card_thumb_img() {
        return hold_id_card_thumb_img;
    }

    public void setHold_id_card_thumb_img(String hold_id_card_thumb_img) {
        this.hold_id_card_thumb_img = hold_id_card_thumb_img;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }

    public String getNo_pass_reason() {
        return no_pass_reason;
    }

    public void setNo_pass_reason(String no_pass_reason) {
        this.no_pass_reason = no_pass_reason;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }
}
