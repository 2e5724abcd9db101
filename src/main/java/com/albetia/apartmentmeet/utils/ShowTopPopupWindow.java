/*
 * PopupWindow filled by one of two constructors. The region constructor turns each item's name
 * into a plain ArrayAdapter row and, on a tap, closes the popup before reporting the position. The
 * filter constructor hands the list and listener to PacketRecordTimeListAdapter and attaches no
 * row listener itself. Both build the same content in init: a full-width vertical LinearLayout
 * holding a white ListView, on a half-transparent black background, and both a tap on the layout
 * and a touch outside the window dismiss it.
 */
package com.albetia.apartmentmeet.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.albetia.apartmentmeet.adapter.PacketRecordTimeListAdapter;
import com.albetia.apartmentmeet.imp.BaseAdapterListenerInterface;
import com.albetia.apartmentmeet.imp.BaseRegionClassImp;
import com.albetia.apartmentmeet.imp.ItemClickListener;
import com.albetia.apartmentmeet.model.BaseFilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部弹出的选择列表，点击列表外的半透明区域关闭
 */
public class ShowTopPopupWindow extends PopupWindow {

    /**
     * 选择条件的列表，点击后关闭并回调listener
     */
    public ShowTopPopupWindow(Context context, List<BaseRegionClassImp> list, final ItemClickListener listener) {
        super(context);
        List<String> names = new ArrayList<>();
        for (BaseRegionClassImp item : list) {
            names.add(item.getName());
        }
        // init returns the ListView so this constructor can attach its own row click handler.
        ListView listView = init(context, new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The position matches the index in list, since names is built in the same order.
                listener.onItemClick(position);
            }
        });
    }

    /**
     * 带选中状态的列表，点击时回调listener
     */
    public ShowTopPopupWindow(Context context, List<BaseFilterModel> list, BaseAdapterListenerInterface listener) {
        super(context);
        // The returned ListView is not used, so no row listener is attached here.
        init(context, new PacketRecordTimeListAdapter(context, list, listener));
    }

    private ListView init(Context context, ListAdapter adapter) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A tap on the layout where the list doesn't cover it closes the popup.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0x80000000 is black at half alpha; PopupWindow also needs a non-null background for
        // outside touches to dismiss it on older platform releases.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Focusable lets the window take the back key, and with setOutsideTouchable a touch
        // outside closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        return listView;
    }
}
