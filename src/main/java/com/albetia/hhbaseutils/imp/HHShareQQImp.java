/*
 * Extends the QQ SDK's IUiListener with the Context the share was started from.
 */
package com.albetia.hhbaseutils.imp;

import android.content.Context;

import com.tencent.tauth.IUiListener;

/**
 * QQ和QQ空间分享结果的回调；getPageContext为调起分享的Activity
 */
public interface HHShareQQImp extends IUiListener {
    Context getPageContext();
}
