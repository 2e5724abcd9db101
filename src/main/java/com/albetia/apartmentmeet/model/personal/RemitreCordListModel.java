/*
 * Pairs one RemitreCordUserInfoModel with a list of RemitreCordRemitRecordModel entries. Both
 * start null, and the getters return the stored objects, so edits through them change this model.
 */
package com.albetia.apartmentmeet.model.personal;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

/**
 * Title：RemitreCordListModel <br>
 */
public class RemitreCordListModel {
    @InstanceModel
    private RemitreCordUserInfoModel user_info;
    private ArrayList<RemitreCordRemitRecordModel> remit_record_list;

    public RemitreCordUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(RemitreCordUserInfoModel user_info) {
        this.user_info = user_info;
    }

    public ArrayList<RemitreCordRemitRecordModel> getRemit_record_list() {
        return remit_record_list;
    }

    public void setRemit_record_list(ArrayList<RemitreCordRemitRecordModel> remit_record_list) {
        this.remit_record_list = remit_record_list;
    }
}
