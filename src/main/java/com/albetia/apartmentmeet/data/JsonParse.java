/*
 * Reads fields from the server's JSON reply text. Each method parses the whole string again and
 * turns any parse or type error into a fixed fallback instead of throwing.
 */
package com.albetia.apartmentmeet.data;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 解析接口返回的json：{"code":100,"message":"...","result":...}
 */
public class JsonParse {

    /**
     * @return code，json为空或无法解析时返回-1
     */
    public static int getResponceCode(String json) {
        // A missing "code" key or a non-numeric value also throws JSONException and yields -1, so
        // -1 covers every unreadable reply.
        try {
            return new JSONObject(json).getInt("code");
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * @return 第一层key对应的值，json无法解析时返回null
     */
    public static String getParamInfo(String json, String key) {
        try {
            // optString gives "" when the key is absent, so null here means only that the text did
            // not parse.
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getHintMsg(String json) {
        return getParamInfo(json, "message");
    }

    /**
     * @return json[key][subKey]；subKey为空时返回json[key]
     */
    public static String getResult(String json, String key, String subKey) {
        if (TextUtils.isEmpty(subKey)) {
            return getParamInfo(json, key);
        }
        // Example: for {"result":{"id":"7"}} with key "result" and subKey "id" this returns "7". A
        // missing or non-object key throws and gives null.
        try {
            return new JSONObject(json).getJSONObject(key).optString(subKey);
        } catch (Exception e) {
            return null;
        }
    }
}
