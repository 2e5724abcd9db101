/*
 * Holds the detail of one crowd-funding project: its id and name, an end flag, the per-order
 * price, raised and target amounts, supporter, order and update counts, a collect flag, days left,
 * three text sections and a carousel image list. Every scalar is a String, and the getters and
 * setters store and return values unchanged with no parsing or cross-checks, so total_fees can
 * exceed target_amount without any effect here. Fields are declared in two blocks with accessors
 * between them, which Java allows because member order does not affect access.
 */
package com.albetia.apartmentmeet.model;

import java.util.ArrayList;

public class WjhMircoChipDetailsModel {
    private String crowd_funding_id;
    private String crowd_funding_name;
    /**
     * This flag is text and is set independently of left_days, and nothing here ties the two
     * together.
     */
    private String is_end;
    /**
     * The three amounts are Strings, so a progress figure such as "250" raised of a "1000" target
     * must be parsed by the caller before dividing.
     */
    private String single_amount;//":每单价格",
    private String total_fees;//":已经筹集到的资金",
    private String target_amount;//":众筹总金额",
    private String user_count;

    public String getCrowd_funding_detail() {
        return crowd_funding_detail;
    }

    public void setCrowd_funding_detail(String crowd_funding_detail) {
        this.crowd_funding_detail = crowd_funding_detail;
    }

    public String getReturn_detail() {
        return return_detail;
    }

    public void setReturn_detail(String return_detail) {
        this.return_detail = return_detail;
    }

    public String getProject_brief() {
        return project_brief;
    }

    public void setProject_brief(String project_brief) {
        this.project_brief = project_brief;
    }

    public String getCrowd_funding_name() {
        return crowd_funding_name;
    }

    public void setCrowd_funding_name(String crowd_funding_name) {
        this.crowd_funding_name = crowd_funding_name;
    }

    /**
     * This order count is distinct from user_count, and both are text.
     */
    private String order_count;
    private String crowd_funding_detail;//": "项目详情",
    private String return_detail;//": "项目回报",
    private String project_brief;//": "项目简介",
    private String dynamic_count;
    private String is_collect;
    /**
     * The remaining days are held as text and are not computed here from any date.
     */
    private String left_days;
    /**
     * This list is shared by reference with whoever sets or reads it, and it is null until set.
     */
    private ArrayList<WjhMircoChipDetailsGalleryModel> crowd_gallery_list;

    public String getOrder_count() {
        return order_count;
    }

    public void setOrder_count(String order_count) {
        this.order_count = order_count;
    }

    public String getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(String dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getLeft_days() {
        return left_days;
    }

    public void setLeft_days(String left_days) {
        this.left_days = left_days;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getCrowd_funding_id() {
        return crowd_funding_id;
    }

    public void setCrowd_funding_id(String crowd_funding_id) {
        this.crowd_funding_id = crowd_funding_id;
    }

    public String getTotal_fees() {
        return total_fees;
    }

    public void setTotal_fees(String total_fees) {
        this.total_fees = total_fees;
    }

    public String getTarget_amount() {
        return target_amount;
    }

    public void setTarget_amount(String target_amount) {
        this.target_amount = target_amount;
    }

    public String getSingle_amount() {
        return single_amount;
    }

    public void setSingle_amount(String single_amount) {
        this.single_amount = single_amount;
    }

    public ArrayList<WjhMircoChipDetailsGalleryModel> getCrowd_gallery_list() {
        return crowd_gallery_list;
    }

    public void setCrowd_gallery_list(ArrayList<WjhMircoChipDetailsGalleryModel> crowd_gallery_list) {
        this.crowd_gallery_list = crowd_gallery_list;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }
}
