// Stand-in for Baidu geocoder's forward result: never produced (no forward geocode is asked).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
