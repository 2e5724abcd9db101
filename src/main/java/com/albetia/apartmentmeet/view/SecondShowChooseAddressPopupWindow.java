package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.SecondChooseAddressAdapter;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhAreaModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;

import java.util.List;

/**
 * Drop-down list of regions in two layers. The second layer has a back row with the chosen
 * first-layer region; the window is reused, so showView refills it in place.
 */
public class SecondShowChooseAddressPopupWindow extends PopupWindow {
    private final TextView backTextView;
    private final ListView listView;

    public SecondShowChooseAddressPopupWindow(Context context) {
        // The layout is built once. Later calls change the content only through showView.
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        backTextView = new TextView(context);
        int padding = HHDensityUtils.dip2px(context, 12);
        backTextView.setPadding(padding, padding, padding, padding);
        backTextView.setTextColor(ContextCompat.getColor(context, R.color.main_bg_yellow));
        layout.addView(backTextView);
        listView = new ListView(context);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the screen height: a 1920 px screen gives 960 px.
        setHeight(HHScreenUtils.getScreenHeight(context) / 2);
        // Focusable and outside-touchable, so back or a touch outside closes the window.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background must be set for outside touches to close the window on older platforms.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    /**
     * @param layer        1 for the first layer, 2 for the second
     * @param cityName     the first-layer region the second layer belongs to
     * @param clickListener hears the tapped row's position
     * @param backListener hears the back row of the second layer
     */
    public void showView(Context context, int layer, String cityName, List<WjhAreaModel> list,
                         final AdapterClickListener clickListener, View.OnClickListener backListener) {
        backTextView.setVisibility(layer == 2 ? View.VISIBLE : View.GONE);
        // Text and listener are set on layer 1 too, where the row is hidden.
        backTextView.setText("< " + cityName);
        backTextView.setOnClickListener(backListener);
        // A new adapter on each call replaces the old list. Positions refer to the new list.
        listView.setAdapter(new SecondChooseAddressAdapter(context, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a row does not close the window; the listener decides.
                clickListener.onAdapterClick(position, view);
            }
        });
    }
}
