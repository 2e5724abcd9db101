/*
 * Callback reporting which list position was clicked, as an int index.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:朋友圈条目点击回调
 * 文件名:FcItemClickListener.java
 */
public interface FcItemClickListener {
    void onItemClick(int position);
}
