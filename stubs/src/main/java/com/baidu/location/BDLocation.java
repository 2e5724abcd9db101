// Stand-in for Baidu location's result: without a location device only the no-fix result exists (a failure locType, the SDK's unknown coordinates, no address).
package com.baidu.location;

public class BDLocation {
    public static final int TypeCriteriaException = 62;

    private static final double UNKNOWN = 4.9E-324;

    private final int locType;

    BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return UNKNOWN;
    }

    public double getLongitude() {
        return UNKNOWN;
    }

    public float getRadius() {
        return 0;
    }

    public String getAddrStr() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNumber() {
        return null;
    }
}
