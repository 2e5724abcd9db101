// Stand-in for Baidu search's result base: the error code of a search; here every search ends in RESULT_NOT_FOUND.
package com.baidu.mapapi.search.core;

public class SearchResult {
    /**
     * Only two codes exist here; Baidu's ERRORNO has many more.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
