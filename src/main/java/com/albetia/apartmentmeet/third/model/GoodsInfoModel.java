/*
 * Gathers everything shown for one goods item in a single object: text fields for its details,
 * counts, price, flags, seller and sharing data, two lists for its comments and gallery images,
 * and two nested objects for an address and user data. Every value passes through a getter and
 * setter pair that stores or returns it unchanged. The two lists start empty while all other
 * reference fields start null, so callers can iterate the lists at once but must null-check the
 * rest.
 */
package com.albetia.apartmentmeet.third.model;

import com.albetia.apartmentmeet.model.ChangeModel;
import com.albetia.apartmentmeet.model.GoodsGalleyModel;
import com.albetia.apartmentmeet.model.WjhAddressListModel;
import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

public class GoodsInfoModel {
    /**
     * Counts such as collect_count and comment_count are text, not numbers. A caller doing
     * arithmetic, say adding one after a collect, must parse first: Integer.parseInt("12") + 1
     * gives 13, which is then written back as String.valueOf(13).
     */
    private String collect_count;
    private String comment_count;
    /**
     * Begins as an empty list rather than null, so a loop over getGoods_comment_list runs zero
     * times when no comments have been set.
     */
    private ArrayList<GoodsCommentListModel> goods_comment_list = new ArrayList<>();
    private String goods_desc;
    /**
     * Follows the same rule as the comment list: it is empty at first, and its setter replaces it
     * wholesale rather than merging.
     */
    private ArrayList<GoodsGalleyModel> goods_gallery_list = new ArrayList<>();
    private String goods_id;
    private String goods_img;
    private String goods_name;
    private String goods_num;
    /**
     * The price is held as text, so any rounding depends on how a caller parses it. new
     * BigDecimal("9.90") keeps both decimal places, while Double.parseDouble gives a binary
     * approximation.
     */
    private String goods_price;
    private String goods_type;
    /**
     * is_collect, is_praise and is_shelves are Strings, not booleans, so each can be null or any
     * text; no mapping to true or false is made here.
     */
    private String is_collect;
    private String is_praise;
    private String is_shelves;
    /**
     * The merchant_ fields describe the seller as separate text values. merchant_age is text as
     * well, so it is never checked as a number.
     */
    private String merchant_age;
    private String merchant_head_img;
    private String merchant_nick_name;
    private String merchant_sex;
    private String merchant_user_id;
    private String praise_count;
    private String reward_title_name;
    /**
     * sale_amount and sale_count are independent text fields; nothing here derives one from the
     * other or from goods_price.
     */
    private String sale_amount;
    private String sale_count;
    /**
     * The three share_ fields are stored as given; no URL or length check is made on share_url or
     * on the title and content.
     */
    private String share_content;
    private String share_title;
    private String share_url;
    private String unit_name;
    /**
     * Unlike the lists, the nested user_address and user_info objects start null, so a caller must
     * check them before reading their fields.
     */
    @InstanceModel
    private WjhAddressListModel user_address;
    @InstanceModel
    private ChangeModel user_info;
    /**
     * video_cover and video_url are separate fields; either can be set without the other.
     */
    private String video_cover;
    private String video_url;

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it changes this model's
     * contents directly.
     */
    public ArrayList<GoodsCommentListModel> getGoods_comment_list() {
        return goods_comment_list;
    }

    /**
     * Stores the passed list by reference. Passing null makes the getter return null, which drops
     * the empty-list default.
     */
    public void setGoods_comment_list(ArrayList<GoodsCommentListModel> goods_comment_list) {
        this.goods_comment_list = goods_comment_list;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    /**
     * Like the comment-list getter, this returns the live gallery list, so edits made through the
     * result land in this model.
     */
    public ArrayList<GoodsGalleyModel> getGoods_gallery_list() {
        return goods_gallery_list;
    }

    /**
     * Replaces the whole list reference; any later changes the caller makes to the passed list
     * show up here too.
     */
    public void setGoods_gallery_list(ArrayList<GoodsGalleyModel> goods_gallery_list) {
        this.goods_gallery_list = goods_gallery_list;
    }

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

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getIs_shelves() {
        return is_shelves;
    }

    public void setIs_shelves(String is_shelves) {
        this.is_shelves = is_shelves;
    }

    public String getMerchant_age() {
        return merchant_age;
    }

    public void setMerchant_age(String merchant_age) {
        this.merchant_age = merchant_age;
    }

    public String getMerchant_head_img() {
        return merchant_head_img;
    }

    public void setMerchant_head_img(String merchant_head_img) {
        this.merchant_head_img = merchant_head_img;
    }

    public String getMerchant_nick_name() {
        return merchant_nick_name;
    }

    public void setMerchant_nick_name(String merchant_nick_name) {
        this.merchant_nick_name = merchant_nick_name;
    }

    public String getMerchant_sex() {
        return merchant_sex;
    }

    public void setMerchant_sex(String merchant_sex) {
        this.merchant_sex = merchant_sex;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getReward_title_name() {
        return reward_title_name;
    }

    public void setReward_title_name(String reward_title_name) {
        this.reward_title_name = reward_title_name;
    }

    public String getSale_amount() {
        return sale_amount;
    }

    public void setSale_amount(String sale_amount) {
        this.sale_amount = sale_amount;
    }

    public String getSale_count() {
        return sale_count;
    }

    public void setSale_count(String sale_count) {
        this.sale_count = sale_count;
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

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public WjhAddressListModel getUser_address() {
        return user_address;
    }

    /**
     * Stores the address object as passed and replaces any earlier one; passing null clears it.
     */
    public void setUser_address(WjhAddressListModel user_address) {
        this.user_address = user_address;
    }

    public ChangeModel getUser_info() {
        return user_info;
    }

    /**
     * Stores the user_info object as passed; passing null puts it back to its unset state.
     */
    public void setUser_info(ChangeModel user_info) {
        this.user_info = user_info;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
