// Stand-in for Baidu's place suggestion result: only its entry type (city, district) is used, by an adapter; no suggestion search is ever made.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
    public static class SuggestionInfo {
        public String city;
        public String district;
    }
}
