/*
 * Same shape as FcItemClickListener: reports a clicked position as an int.
 */
package com.albetia.apartmentmeet.imp;

/**
 * 类名:条目点击回调
 * 文件名:ItemClickListener.java
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
