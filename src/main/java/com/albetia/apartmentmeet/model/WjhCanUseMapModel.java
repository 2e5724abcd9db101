/*
 * Two-field String bean pairing a map id with its name; both start null and are read and written
 * only through the accessors.
 */
package com.albetia.apartmentmeet.model;

public class WjhCanUseMapModel {
    private String mapId;
    private String mapName;

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }
}
