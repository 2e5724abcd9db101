package com.albetia.apartmentmeet.model;

public class BankCardListModel {
    private String bank_card_id;
    private String bank_name;
    private String bank_card_num;
    private String card_master;

    public String getBank_card_id() {
        return bank_card_id;
    }

    public void setBank_card_id(String bank_card_id) {
        this.bank_card_id = bank_card_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_card_num() {
        return bank_card_num;
    }

    public void setBank_card_num(String bank_card_num) {
        this.bank_card_num = bank_card_num;
    }

    public String getCard_master() {
        return card_master;
    }

    public void setCard_master(String card_master) {
        this.card_master = card_master;
    }
}
