/*
 * Holds the views of one photo-selection cell: the root view, the photo, and its selection box.
 */
package com.albetia.hhbaseutils.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.albetia.hhbaseutils.HHSystemUtils;

/**
 * 图片选择列表（hh_item_select_photo）的条目：图片和选中框
 */
public class HHSelectPhotoHolder extends RecyclerView.ViewHolder {
    public View view;
    public ImageView photoImageView;
    public ImageView boxImageView;

    public HHSelectPhotoHolder(View view) {
        super(view);
        this.view = view;
        // These IDs are looked up by name at runtime, so the item layout must use these exact ID
        // names or the lookups return null.
        photoImageView = view.findViewById(HHSystemUtils.getResourceID(view.getContext(), "hh_img_select_photo", "id"));
        boxImageView = view.findViewById(HHSystemUtils.getResourceID(view.getContext(), "hh_img_select_photo_box", "id"));
    }
}
