/*
 * Holds a single bank card id string through a getter and setter.
 */
package com.albetia.apartmentmeet.model;

public class BankCardListModel {
    private String bank_card_id;

    public String getBank_card_id() {
        return bank_card_id;
    }

    public void setBank_card_id(String bank_card_id) {
        this.bank_card_id = bank_card_id;
    }
}
