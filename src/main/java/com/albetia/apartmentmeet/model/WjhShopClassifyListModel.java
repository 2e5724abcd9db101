/*
 * Category row bean with a merchant class id, its name and a module_name, all Strings that read
 * null until set.
 */
package com.albetia.apartmentmeet.model;

public class WjhShopClassifyListModel {
    private String merchant_class_id;
    private String merchant_class_name;
    /**
     * module_name is independent of the class id and name; no field here is derived from another.
     */
    private String module_name;

    public String getMerchant_class_id() {
        return merchant_class_id;
    }

    public void setMerchant_class_id(String merchant_class_id) {
        this.merchant_class_id = merchant_class_id;
    }

    public String getMerchant_class_name() {
        return merchant_class_name;
    }

    public void setMerchant_class_name(String merchant_class_name) {
        this.merchant_class_name = merchant_class_name;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }
}
