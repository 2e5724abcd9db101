// Stand-in for WeChat's web-page share object (old com.tencent.mm.sdk package): the page link; only filled in.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
