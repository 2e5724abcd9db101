/*
 * Holds one label's id and name, plus a selected flag that callers toggle.
 */
package com.albetia.apartmentmeet.third.model;

import com.albetia.hhbaseutils.imp.Ignore;

public class IndexLableListModel {
    private String label_id;
    private String label_name;
    @Ignore
    private boolean selected;

    public String getLabel_id() {
        return label_id;
    }

    public void setLabel_id(String label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
