/*
 * Goods row bean with id, name, thumbnail, three price values and two flags, all as Strings. It
 * implements Serializable, and since every field is a String the whole object can go through Java
 * serialization without extra handling.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class WjhMyPublishGoodsListModel implements Serializable {
    private String goods_id;
    private String goods_name;
    /**
     * goods_price, market_price and sale_price are three separate fields; this class does not
     * relate or derive any one from the others, so each must be set on its own.
     */
    private String goods_price;
    /**
     * is_limit_buy and is_recommend_top are text values, not booleans, and are not interpreted
     * anywhere in this class.
     */
    private String is_limit_buy;
    private String is_recommend_top;
    private String market_price;
    private String sale_price;
    private String thumb_img;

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

    public String getIs_limit_buy() {
        return is_limit_buy;
    }

    public void setIs_limit_buy(String is_limit_buy) {
        this.is_limit_buy = is_limit_buy;
    }

    public String getIs_recommend_top() {
        return is_recommend_top;
    }

    public void setIs_recommend_top(String is_recommend_top) {
        this.is_recommend_top = is_recommend_top;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
