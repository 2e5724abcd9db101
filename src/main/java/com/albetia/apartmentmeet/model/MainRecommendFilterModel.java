/*
 * Holds a name and id pair as strings; both start as null and are returned exactly as last set.
 */
package com.albetia.apartmentmeet.model;

public class MainRecommendFilterModel {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
