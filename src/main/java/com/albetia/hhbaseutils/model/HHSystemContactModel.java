/*
 * Holds a contact's name and phone number. The constructor sets both once, and the two getters are
 * the only way to read them.
 */
package com.albetia.hhbaseutils.model;

/**
 * 手机通讯录中的联系人
 */
public class HHSystemContactModel {
    private String name;
    private String phoneNumber;

    public HHSystemContactModel(String name, String phoneNumber) {
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
