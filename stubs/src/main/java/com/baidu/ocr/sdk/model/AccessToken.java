// Stand-in for Baidu OCR's access token: never granted here (initAccessToken always fails).
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
