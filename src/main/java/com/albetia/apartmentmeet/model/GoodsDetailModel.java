package com.albetia.apartmentmeet.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable aggregate for one goods item's detail: strings for naming, prices, stock and sales,
 * timing, flags, delivery, location, seller and share text, plus three nested lists of comments,
 * gallery images and history users. The lists start as empty ArrayLists, so a freshly built object
 * can be iterated without null checks, but each setter stores whatever reference it is given, so
 * passing null undoes that. Every element type in a non-empty list must itself be Serializable, or
 * writing the object throws NotSerializableException.
 */
public class GoodsDetailModel implements Serializable {
    private String address_detail;
    private String attention_tips;
    /**
     * The average arrives as a ready string; nothing here computes it from comment_list, so the
     * two can disagree.
     */
    private String avg_comment_score;
    private String city_name;
    /**
     * Starts empty, so getComment_list() returns null only after setComment_list(null).
     */
    private ArrayList<GoodsCommentListModel> comment_list = new ArrayList<>();
    private String delivery_type;
    /**
     * Discount, market, purchase and sale prices are all strings with no relation enforced between
     * them; comparing them needs BigDecimal parsing, since as text "9.00" sorts after "10.00".
     */
    private String discount_price;
    /**
     * start_time and end_time are independent strings; nothing checks that the start precedes the
     * end.
     */
    private String end_time;
    private String goods_class_name;
    private String goods_detail;
    private String goods_detail_url;
    /**
     * Element type is GoodsGalleyModel, spelled as declared; it starts empty like comment_list.
     */
    private ArrayList<GoodsGalleyModel> goods_gallery_list = new ArrayList<>();
    private String goods_id;
    private String goods_name;
    /**
     * Starts empty like the other two lists and follows the same getter and setter behaviour.
     */
    private ArrayList<GoodsHistoryUserModel> history_user_list = new ArrayList<>();
    /**
     * The is_ flags and limit_buy_state are strings with no default, so each reads as null until
     * set.
     */
    private String is_audit;
    private String is_collect;
    private String is_limit_buy;
    private String is_shelves;
    private String limit_buy_state;
    private String logistics_fees;
    private String market_price;
    private String nick_name;
    private String purchase_price;
    /**
     * sale_num and stock_num are independent text counts; nothing here decrements stock when sales
     * change.
     */
    private String sale_num;
    private String sale_price;
    private String share_content;
    private String share_title;
    /**
     * share_url is stored as given, with no URL validation or encoding.
     */
    private String share_url;
    private String start_time;
    private String stock_num;
    private String user_id;

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getAttention_tips() {
        return attention_tips;
    }

    public void setAttention_tips(String attention_tips) {
        this.attention_tips = attention_tips;
    }

    public String getAvg_comment_score() {
        return avg_comment_score;
    }

    public void setAvg_comment_score(String avg_comment_score) {
        this.avg_comment_score = avg_comment_score;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    /**
     * Returns the stored list itself, so a caller's add or clear changes this object's contents.
     */
    public ArrayList<GoodsCommentListModel> getComment_list() {
        return comment_list;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show through this object.
     */
    public void setComment_list(ArrayList<GoodsCommentListModel> comment_list) {
        this.comment_list = comment_list;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGoods_class_name() {
        return goods_class_name;
    }

    public void setGoods_class_name(String goods_class_name) {
        this.goods_class_name = goods_class_name;
    }

    public String getGoods_detail() {
        return goods_detail;
    }

    public void setGoods_detail(String goods_detail) {
        this.goods_detail = goods_detail;
    }

    public String getGoods_detail_url() {
        return goods_detail_url;
    }

    public void setGoods_detail_url(String goods_detail_url) {
        this.goods_detail_url = goods_detail_url;
    }

    public ArrayList<GoodsGalleyModel> getGoods_gallery_list() {
        return goods_gallery_list;
    }

    public void setGoods_gallery_list(ArrayList<GoodsGalleyModel> goods_gallery_list) {
        this.goods_gallery_list = goods_gallery_list;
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

    public ArrayList<GoodsHistoryUserModel> getHistory_user_list() {
        return history_user_list;
    }

    public void setHistory_user_list(ArrayList<GoodsHistoryUserModel> history_user_list) {
        this.history_user_list = history_user_list;
    }

    public String getIs_audit() {
        return is_audit;
    }

    public void setIs_audit(String is_audit) {
        this.is_audit = is_audit;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_limit_buy() {
        return is_limit_buy;
    }

    public void setIs_limit_buy(String is_limit_buy) {
        this.is_limit_buy = is_limit_buy;
    }

    public String getIs_shelves() {
        return is_shelves;
    }

    public void setIs_shelves(String is_shelves) {
        this.is_shelves = is_shelves;
    }

    public String getLimit_buy_state() {
        return limit_buy_state;
    }

    public void setLimit_buy_state(String limit_buy_state) {
        this.limit_buy_state = limit_buy_state;
    }

    public String getLogistics_fees() {
        return logistics_fees;
    }

    public void setLogistics_fees(String logistics_fees) {
        this.logistics_fees = logistics_fees;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStock_num() {
        return stock_num;
    }

    public void setStock_num(String stock_num) {
        this.stock_num = stock_num;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
