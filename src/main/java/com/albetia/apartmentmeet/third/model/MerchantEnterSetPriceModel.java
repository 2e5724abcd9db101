/*
 * Describes one entry fee option: its set id, label count, entry time, entry price and give time.
 * All values are strings stored unchanged, so price and time values must be parsed by the reader,
 * and each is null until set.
 */
package com.albetia.apartmentmeet.third.model;

/**
 * 用户商家入驻费用实体类
 */
public class MerchantEnterSetPriceModel {
    //入驻价格表id
    private String merchant_enter_set_id;
    //标签数量
    private String label_num;
    //入驻时间
    private String enter_time;
    //入驻价格
    private String enter_price;
    //赠送时间
    private String give_time;


    /**
     * Extra time as text, kept separate from enter_time; nothing here adds the two.
     */
    public String getGive_time() {
        return give_time;
    }

    public void setGive_time(String give_time) {
        this.give_time = give_time;
    }

    public String getEnter_time() {
        return enter_time;
    }

    public void setEnter_time(String enter_time) {
        this.enter_time = enter_time;
    }

    public String getEnter_price() {
        return enter_price;
    }

    public void setEnter_price(String enter_price) {
        this.enter_price = enter_price;
    }


    public String getMerchant_enter_set_id() {
        return merchant_enter_set_id;
    }

    public void setMerchant_enter_set_id(String merchant_enter_set_id) {
        this.merchant_enter_set_id = merchant_enter_set_id;
    }

    /**
     * Label count as text, the same kind of value as label_num in BusinessLabelAllModel.
     */
    public String getLabel_num() {
        return label_num;
    }

    public void setLabel_num(String label_num) {
        this.label_num = label_num;
    }
}
