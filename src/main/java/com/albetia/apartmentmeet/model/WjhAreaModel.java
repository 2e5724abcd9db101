/*
 * Plain data holder for one region entry: a region id, a region name and a child count, each kept
 * as a String with no default, so any unset field reads back as null.
 */
package com.albetia.apartmentmeet.model;

public class WjhAreaModel {
    private String child_count;
    private String region_id;
    private String region_name;

    public String getChild_count() {
        return child_count;
    }

    public void setChild_count(String child_count) {
        this.child_count = child_count;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }
}
