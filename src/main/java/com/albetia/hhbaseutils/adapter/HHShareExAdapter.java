/*
 * Supplies the cells for a share-platform grid or list: each cell is one TextView that shows the
 * platform icon as its top compound drawable, with the platform name as its text below it.
 */
package com.albetia.hhbaseutils.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.model.HHShareItemInfo;

import java.util.List;

/**
 * 分享窗口中的分享平台：图标在上，名称在下
 */
public class HHShareExAdapter extends HHBaseAdapter<HHShareItemInfo> {

    public HHShareExAdapter(Context context, List<HHShareItemInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        // A recycled cell is already styled, so only a new TextView gets padding, gravity and
        // colour. The 10dp top and bottom padding and the 5dp icon gap are converted to pixels for
        // the screen density.
        if (textView == null) {
            textView = new TextView(getContext());
            int padding = HHDensityUtils.dip2px(getContext(), 10);
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.DKGRAY);
            textView.setCompoundDrawablePadding(HHDensityUtils.dip2px(getContext(), 5));
        }
        HHShareItemInfo info = getList().get(position);
        textView.setText(info.getNameID());
        // The image goes in the second (top) slot, which puts the icon above the name. Both the
        // name and the image are resource IDs.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, info.getImageID(), 0, 0);
        return textView;
    }
}
