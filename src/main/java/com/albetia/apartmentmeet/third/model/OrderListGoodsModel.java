/*
 * Holds one goods line of an order: id, image, name, quantity and unit price, all as text.
 */
package com.albetia.apartmentmeet.third.model;

public class OrderListGoodsModel {
    private String goods_id;
    private String goods_img;
    private String goods_name;
    /**
     * goods_num and goods_price are kept as separate Strings, so a line total is never stored. A
     * caller gets it by parsing both; for example, "2" times "9.50" gives 19.00 with BigDecimal.
     */
    private String goods_num;
    private String goods_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }
}
