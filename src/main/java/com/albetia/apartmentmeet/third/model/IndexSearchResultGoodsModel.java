/*
 * Holds one goods hit from a search. It joins the item's name, price, unit, thumbnail and counts
 * with the seller's id, nick name and head image, all as Strings passed through unchanged.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * There is no goods_id field, so a result can be tied to a seller through merchant_user_id but not
 * to a goods id from these fields.
 */
public class IndexSearchResultGoodsModel {
    private String comment_count;
    private String goods_name;
    /**
     * The price and counts are text. Showing "12.00" next to unit_name is just a concatenation,
     * but any comparison or sort by price needs parsing first.
     */
    private String goods_price;
    private String head_img;
    /**
     * merchant_user_id, nick_name and head_img describe the seller rather than the goods, and sit
     * in the same flat object without nesting.
     */
    private String merchant_user_id;
    private String nick_name;
    private String praise_count;
    private String thumb_img;
    private String unit_name;

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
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

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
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
