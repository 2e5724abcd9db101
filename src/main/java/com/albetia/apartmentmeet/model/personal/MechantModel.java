/*
 * Combines one MechantInfoModel summary with a list of MechantListModel rows. Both start null, and
 * the getters return the stored objects themselves, so changes made through them reach this model.
 */
package com.albetia.apartmentmeet.model.personal;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

/**
 * Title：MechantModel <br>
 */
public class MechantModel {
    @InstanceModel
    private MechantInfoModel merchant_info;
    private ArrayList<MechantListModel> merchant_list;

    public MechantInfoModel getMerchant_info() {
        return merchant_info;
    }

    public void setMerchant_info(MechantInfoModel merchant_info) {
        this.merchant_info = merchant_info;
    }

    public ArrayList<MechantListModel> getMerchant_list() {
        return merchant_list;
    }

    public void setMerchant_list(ArrayList<MechantListModel> merchant_list) {
        this.merchant_list = merchant_list;
    }
}
