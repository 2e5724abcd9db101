/*
 * Builds one paged list request keyed by user, search text and coordinates, and returns
 * BaseDataManager.getResult's String; unlike MtjDataManager, it calls getResult, not
 * getResultWithVersion.
 */
package com.albetia.apartmentmeet.data;

import java.util.HashMap;
import java.util.Map;

public class NearbyListManager {
    public static String getNearbyList(String user_id, String page, String key_words, String lng, String lat) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("page_size", "30");
        params.put("page", page);
        params.put("key_words", key_words);
        params.put("lng", lng);
        params.put("lat", lat);
        return BaseDataManager.getResult("getnearbyuserlist", params);
    }
}
