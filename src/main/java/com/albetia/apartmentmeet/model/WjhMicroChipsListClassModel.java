/*
 * One micro-chip category, an id and a display name held as Strings with plain accessors;
 * WjhMicroChipModel keeps a list of these.
 */
package com.albetia.apartmentmeet.model;

public class WjhMicroChipsListClassModel {
    private String crowd_class_id;
    private String crowd_class_name;

    public String getCrowd_class_id() {
        return crowd_class_id;
    }

    public void setCrowd_class_id(String crowd_class_id) {
        this.crowd_class_id = crowd_class_id;
    }

    public String getCrowd_class_name() {
        return crowd_class_name;
    }

    public void setCrowd_class_name(String crowd_class_name) {
        this.crowd_class_name = crowd_class_name;
    }
}
