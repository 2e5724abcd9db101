// Stand-in for Baidu geocoder's reverse result: only the not-found result exists, so it has no address, address detail or POIs.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String street;
        public String streetNumber;
        public String city;
    }

    private String address;
    private AddressComponent addressDetail;
    private List<PoiInfo> poiList;

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
