/*
 * Holds one goods entry for an order list: id, name, price, unit, thumbnail, praise and comment
 * counts, plus three text fields whose names end in Ignore, each with a plain getter and setter.
 */
package com.albetia.apartmentmeet.third.model;

public class GoodsInfoOrderModel {
    /**
     * buyNumIgnore, isChooseIgnore and offerIgnore are Strings like the rest, so a quantity must
     * be parsed from text. For example, Integer.parseInt("3") gives 3, and a null value makes that
     * parse throw.
     */
    private String buyNumIgnore;
    private String comment_count;
    private String goods_id;
    private String goods_name;
    /**
     * goods_price is text too. Multiplying it by a parsed buy number, such as "2.50" times "3"
     * giving 7.50, only works after the caller has parsed both.
     */
    private String goods_price;
    /**
     * isChooseIgnore starts null, so a check such as "1".equals(getIsChooseIgnore()) is false
     * until the field is set, and that form of check cannot throw on null.
     */
    private String isChooseIgnore;
    private String offerIgnore;
    private String praise_count;
    private String thumb_img;
    private String unit_name;

    public String getBuyNumIgnore() {
        return buyNumIgnore;
    }

    public void setBuyNumIgnore(String buyNumIgnore) {
        this.buyNumIgnore = buyNumIgnore;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getIsChooseIgnore() {
        return isChooseIgnore;
    }

    public void setIsChooseIgnore(String isChooseIgnore) {
        this.isChooseIgnore = isChooseIgnore;
    }

    public String getOfferIgnore() {
        return offerIgnore;
    }

    public void setOfferIgnore(String offerIgnore) {
        this.offerIgnore = offerIgnore;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }
}
