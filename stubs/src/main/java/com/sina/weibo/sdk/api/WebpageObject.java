// Stand-in for the Weibo SDK's web-page share object: title, description, link and thumbnail; only filled in.
package com.sina.weibo.sdk.api;

public class WebpageObject {
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
