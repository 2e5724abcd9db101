// Stand-in for the Weibo SDK's share message: the shared web page; only filled in.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
