// Stand-in for Baidu POI search's PoiIndoorResult: never produced (no detail or indoor search is asked).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
