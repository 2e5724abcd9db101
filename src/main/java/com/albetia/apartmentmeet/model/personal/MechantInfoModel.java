/*
 * Holds a single String count field with plain accessors. It starts null and is never parsed here.
 */
package com.albetia.apartmentmeet.model.personal;

/**
 * Title：MechantInfoModel <br>
 */
public class MechantInfoModel {
    private String merchant_count;

    public String getMerchant_count() {
        return merchant_count;
    }

    public void setMerchant_count(String merchant_count) {
        this.merchant_count = merchant_count;
    }
}
