/*
 * Holds one filter option with its id, name and selected flag, and presents the id and name
 * through BaseRegionClassImp's getID and getName.
 */
package com.albetia.apartmentmeet.model;

import com.albetia.apartmentmeet.imp.BaseRegionClassImp;

public class BaseFilterModel implements BaseRegionClassImp {
    private String filter_name;
    /**
     * Primitive flag, false until setSelected. It is not part of BaseRegionClassImp, so code that
     * only has the interface cannot read it.
     */
    private boolean selected;
    private String filter_id;

    public String getFilter_name() {
        return filter_name;
    }

    public void setFilter_name(String filter_name) {
        this.filter_name = filter_name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFilter_id() {
        return filter_id;
    }

    public void setFilter_id(String filter_id) {
        this.filter_id = filter_id;
    }

    @Override
    public String getID() {
        return filter_id;
    }

    @Override
    public String getName() {
        return filter_name;
    }
}
