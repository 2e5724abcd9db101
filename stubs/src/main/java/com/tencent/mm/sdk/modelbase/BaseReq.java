// Stand-in for WeChat's request base (old com.tencent.mm.sdk package).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
