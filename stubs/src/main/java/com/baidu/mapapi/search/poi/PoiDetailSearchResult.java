// Stand-in for Baidu POI search's PoiDetailSearchResult: never produced (no detail or indoor search is asked).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
