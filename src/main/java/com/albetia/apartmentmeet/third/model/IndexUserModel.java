/*
 * Holds the user section of the index page: merchant user id, label name text and shop audit
 * state, all as plain strings that are null until set.
 */
package com.albetia.apartmentmeet.third.model;

public class IndexUserModel {
    //经理人id
   private String merchant_user_id;
   //工种标签
    private String label_name_str;
    //店铺审核状态
    private String is_shop_audit;

    public String getLabel_name_str() {
        return label_name_str;
    }

    public void setLabel_name_str(String label_name_str) {
        this.label_name_str = label_name_str;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    /**
     * Audit state as text. UserIndexViewManager compares a stored value under the same key name
     * against "3".
     */
    public String getIs_shop_audit() {
        return is_shop_audit;
    }

    public void setIs_shop_audit(String is_shop_audit) {
        this.is_shop_audit = is_shop_audit;
    }
}
