/*
 * Holds a single qr_code_id string, read and written through a plain getter and setter.
 */
package com.albetia.apartmentmeet.model;

public class CollctionCountModel {

    /**
     * qr_code_id : 20170101133948222
     */

    private String qr_code_id;

    public String getQr_code_id() {
        return qr_code_id;
    }

    public void setQr_code_id(String qr_code_id) {
        this.qr_code_id = qr_code_id;
    }
}
