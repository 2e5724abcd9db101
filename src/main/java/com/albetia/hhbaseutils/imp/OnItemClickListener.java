/*
 * Click callback for a photo-selection item, passing the item's holder and its position.
 */
package com.albetia.hhbaseutils.imp;

import com.albetia.hhbaseutils.model.HHSelectPhotoHolder;

/**
 * 图片选择列表条目的点击事件
 */
public interface OnItemClickListener {
    void onItemClicked(HHSelectPhotoHolder holder, int position);
}
