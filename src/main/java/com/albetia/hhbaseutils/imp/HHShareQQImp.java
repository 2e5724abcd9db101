package com.albetia.hhbaseutils.imp;

import com.tencent.tauth.IUiListener;

/**
 * QQ和QQ空间分享结果的回调
 */
public interface HHShareQQImp extends IUiListener {
}
