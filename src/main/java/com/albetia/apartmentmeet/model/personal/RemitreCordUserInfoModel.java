/*
 * Pairs two commission totals, mouth_remit_commission and total_remit_commission, as Strings.
 * Neither is derived from the other or from any record list; both are set independently.
 */
package com.albetia.apartmentmeet.model.personal;

public class RemitreCordUserInfoModel {
    private String mouth_remit_commission;
    private String total_remit_commission;

    public String getMouth_remit_commission() {
        return mouth_remit_commission;
    }

    public void setMouth_remit_commission(String mouth_remit_commission) {
        this.mouth_remit_commission = mouth_remit_commission;
    }

    public String getTotal_remit_commission() {
        return total_remit_commission;
    }

    public void setTotal_remit_commission(String total_remit_commission) {
        this.total_remit_commission = total_remit_commission;
    }
}
