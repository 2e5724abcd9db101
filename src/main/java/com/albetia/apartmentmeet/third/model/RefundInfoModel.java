/*
 * Records one refund for an order: when it was applied for and when it was done, the reasons given
 * for asking and for refusing, and its state, all as unchanged text.
 */
package com.albetia.apartmentmeet.third.model;

public class RefundInfoModel {
    /**
     * The two times are independent Strings, so refund_time can stay null while apply_refund_time
     * is set, and no order between them is checked.
     */
    private String apply_refund_time;
    private String order_id;
    private String refund_reason;
    /**
     * refund_state is text, so each state value is whatever string was stored; no set of allowed
     * values is enforced here.
     */
    private String refund_state;
    private String refund_time;
    /**
     * refuse_refund_reason is a separate field from refund_reason, so both can be set on the same
     * object.
     */
    private String refuse_refund_reason;

    public String getApply_refund_time() {
        return apply_refund_time;
    }

    public void setApply_refund_time(String apply_refund_time) {
        this.apply_refund_time = apply_refund_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    public String getRefund_time() {
        return refund_time;
    }

    public void setRefund_time(String refund_time) {
        this.refund_time = refund_time;
    }

    public String getRefuse_refund_reason() {
        return refuse_refund_reason;
    }

    public void setRefuse_refund_reason(String refuse_refund_reason) {
        this.refuse_refund_reason = refuse_refund_reason;
    }
}
