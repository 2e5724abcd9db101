/*
 * One remittance record with a time, a memo and a remit amount. Each is a String stored as given,
 * so an unset amount reads as null, not zero.
 */
package com.albetia.apartmentmeet.model.personal;

public class RemitreCordRemitRecordModel {
    private String add_time;
    private String memo;
    private String remit_amount;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getRemit_amount() {
        return remit_amount;
    }

    public void setRemit_amount(String remit_amount) {
        this.remit_amount = remit_amount;
    }
}
