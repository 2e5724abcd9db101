/*
 * Builds the form in code as a vertical LinearLayout with 15 dp padding: a five-star rating bar
 * that steps by whole stars, a text box of at least three lines, and a four-column picture grid.
 * Rating changes go to listener.setScore as an integer string, and every text change goes to
 * listener.explain. The grid's adapter and its click handler share imgList, and a click reaches
 * onGridItemClick only on a trailing "add" entry.
 */
package com.albetia.apartmentmeet.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.OnCommentListener;
import com.albetia.apartmentmeet.third.adapter.ShopsCommentGalleryAdapter;
import com.albetia.apartmentmeet.third.model.ShopsGoodsCommentModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment form for one goods of an order: a score, the text and up to five pictures, filled from
 * what was already entered. Every change goes to the listener.
 */
public class GoodsCommentLayout extends LinearLayout {

    /**
     * @param index    the goods' place in the order
     * @param goodsId  the goods being commented
     * @param model    what was entered before, or null
     * @param listener hears the score, the text and the picture actions
     */
    public GoodsCommentLayout(Context context, int index, String goodsId, ShopsGoodsCommentModel model,
                              final OnCommentListener listener) {
        super(context);
        setOrientation(VERTICAL);
        int padding = HHDensityUtils.dip2px(context, 15);
        setPadding(padding, padding, padding, padding);

        // The small rating bar style is indicator-only by default; setIsIndicator(false) below
        // makes it take touches.
        RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setIsIndicator(false);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // With step size 1 the rating is whole, so the cast only drops ".0": 4.0 becomes
                // "4". fromUser is not checked, so changes made in code are reported too.
                listener.setScore(String.valueOf((int) rating));
            }
        });
        addView(ratingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        EditText editText = new EditText(context);
        editText.setHint(R.string.mvd_input_comment_content);
        editText.setMinLines(3);
        if (model != null) {
            // Set before the watcher is added, so restoring earlier text does not echo back to
            // listener.explain.
            editText.setText(model.getContent());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends the whole current text on every edit, not just the change.
                listener.explain(s.toString());
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        final List<String> imgList;
        if (model != null) {
            // The grid works on the model's own list, so that list must already end with an "add"
            // entry for picture adding to stay reachable.
            imgList = model.getImg_list();
        } else {
            imgList = new ArrayList<>();
            // A fresh form starts with only this marker entry, which the click handler below
            // treats as the add cell.
            imgList.add("add");
        }
        HHAtMostGridView gridView = new HHAtMostGridView(context, null);
        gridView.setNumColumns(4);
        gridView.setAdapter(new ShopsCommentGalleryAdapter(context, imgList, listener));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last entry counts, and only while it is still "add": with three
                // pictures plus "add", position 3 fires, and positions 0 to 2 do nothing here.
                if (position == imgList.size() - 1 && "add".equals(imgList.get(position))) {
                    listener.onGridItemClick(position, view);
                }
            }
        });
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
