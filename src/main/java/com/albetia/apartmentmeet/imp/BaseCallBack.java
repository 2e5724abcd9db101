/*
 * Single-method callback that hands its result back as a JSON string.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:BaseCallBack
 * 描述:通用数据回调
 */
public interface BaseCallBack {
    void callBack(String jsonData);
}
