/*
 * Flat holder for one goods order's detail: order identity and state, goods data, quantity and
 * prices, delivery and logistics data, refund data, buyer nickname and times, plus one nested
 * address object. The address field alone carries the @InstanceModel annotation from the
 * hhbaseutils library, whose handling is defined in that library rather than here. Unlike
 * GoodsDetailModel, this class does not implement Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.third.model.OrderListAddressModel;
import com.albetia.hhbaseutils.imp.InstanceModel;

public class GoodsOrderDetailModel {
    /**
     * add_time and send_time are plain strings; no ordering between them is checked.
     */
    private String add_time;
    /**
     * buy_num, sale_price, logistics_fees and order_total_fees are independent strings; the total
     * is never computed here, so a caller checking it (2 × 10.00 + 5.00 = 25.00) must parse each
     * with BigDecimal and may find the stored total differs.
     */
    private String buy_num;
    private String delivery_type;
    private String goods_id;
    private String goods_name;
    /**
     * A string flag with no default; an unset value reads as null.
     */
    private String is_limit_buy_order;
    private String logistics_company;
    private String logistics_fees;
    private String logistics_sn;
    private String nick_name;
    @InstanceModel
    private OrderListAddressModel order_address_info;
    private String order_id;
    /**
     * order_sn is kept alongside order_id as a separate string; neither is derived from the other.
     */
    private String order_sn;
    /**
     * order_state and order_state_str are set separately, so nothing keeps the raw state and its
     * text in step.
     */
    private String order_state;
    private String order_state_str;
    private String order_total_fees;
    /**
     * refund_reason and refund_state are independent of order_state here; no rule ties a refund to
     * a particular order state.
     */
    private String refund_reason;
    private String refund_state;
    private String sale_price;
    private String send_time;
    private String thumb_img;
    private String user_id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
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

    public String getIs_limit_buy_order() {
        return is_limit_buy_order;
    }

    public void setIs_limit_buy_order(String is_limit_buy_order) {
        this.is_limit_buy_order = is_limit_buy_order;
    }

    public String getLogistics_company() {
        return logistics_company;
    }

    public void setLogistics_company(String logistics_company) {
        this.logistics_company = logistics_company;
    }

    public String getLogistics_fees() {
        return logistics_fees;
    }

    public void setLogistics_fees(String logistics_fees) {
        this.logistics_fees = logistics_fees;
    }

    public String getLogistics_sn() {
        return logistics_sn;
    }

    public void setLogistics_sn(String logistics_sn) {
        this.logistics_sn = logistics_sn;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public OrderListAddressModel getOrder_address_info() {
        return order_address_info;
    }

    /**
     * Stores the given address by reference; null is accepted, and the getter then returns null.
     */
    public void setOrder_address_info(OrderListAddressModel order_address_info) {
        this.order_address_info = order_address_info;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getOrder_state_str() {
        return order_state_str;
    }

    public void setOrder_state_str(String order_state_str) {
        this.order_state_str = order_state_str;
    }

    public String getOrder_total_fees() {
        return order_total_fees;
    }

    public void setOrder_total_fees(String order_total_fees) {
        this.order_total_fees = order_total_fees;
    }

    public String getRefund_reason() {
        return refund_reason;
    }

    public void setRefund_reason(String refund_reason) {
        this.refund_reason = refund_reason;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }

    public String getSale_price() {
        return sale_price;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
