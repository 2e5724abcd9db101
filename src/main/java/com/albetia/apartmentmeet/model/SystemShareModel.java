/*
 * Serializable holder for a single share_address string, which stays null until setShare_address
 * is called.
 */
package com.albetia.apartmentmeet.model;

import java.io.Serializable;

public class SystemShareModel implements Serializable {
    private String share_address;

    public String getShare_address() {
        return share_address;
    }

    public void setShare_address(String share_address) {
        this.share_address = share_address;
    }
}
