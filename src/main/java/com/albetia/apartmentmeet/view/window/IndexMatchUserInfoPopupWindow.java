/*
 * Shows a small bubble beside a matched user's picture, with the name, sex, age and a coloured
 * list of label tags. showUserInfo must run before showAtLocation, because both read the stored
 * model's screen X and image width. Both methods test whether the picture's centre lies in the
 * left or right half of the screen. showUserInfo uses that test to pick the left or right bubble
 * background, and showAtLocation uses it to place the window to the right of the picture or to its
 * left, so the background and the placement agree.
 */
package com.albetia.apartmentmeet.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.IndexMatchUserListModel;
import com.albetia.apartmentmeet.view.tag.Tag;
import com.albetia.apartmentmeet.view.tag.TagListView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示匹配到人的信息
 */
public class IndexMatchUserInfoPopupWindow extends PopupWindow {

    private Context context;
    private TextView nameTextView;
    private TextView sexTextView;
    private TextView ageTextView;
    private TagListView lablesListView;
    int width = 0;
    private IndexMatchUserListModel model;
    private LinearLayout layout;

    public IndexMatchUserInfoPopupWindow(Context context) {
        super(context);
        this.context = context;
        // The window is half the screen width minus 20dp; for example, 1080px at 3x density gives
        // 540 - 60 = 480px.
        width = HHScreenUtils.getScreenWidth(context) / 2 - HHDensityUtils.dip2px(context, 20);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.index_window_match_user_info, null);
        layout = HHViewHelper.getViewByID(view, R.id.ll_parent);
        nameTextView = HHViewHelper.getViewByID(view, R.id.tv_match_user_name);
        sexTextView = HHViewHelper.getViewByID(view, R.id.tv_match_user_sex);
        ageTextView = HHViewHelper.getViewByID(view, R.id.tv_match_user_age);
        lablesListView = HHViewHelper.getViewByID(view, R.id.tlv_match_user_lable);

        setContentView(view);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.hh_window_share_anim);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    public void showUserInfo(IndexMatchUserListModel model) {
        this.model = model;
        // Horizontal centre of the user's picture, used to choose the bubble side.
        int startPoint = model.getScreenX() + model.getImgaeWidth() / 2;
        if (startPoint < HHScreenUtils.getScreenWidth(context) / 2) {
            layout.setBackgroundResource(R.drawable.index_match_user_info_left);
        } else {
            layout.setBackgroundResource(R.drawable.index_match_user_info_right);
        }

        nameTextView.setText(model.getNick_name());
        // "0" shows the nan string; any other value, including null, shows the nv string.
        if ("0".equals(model.getSex())) {
            sexTextView.setText(R.string.nan);
        } else {
            sexTextView.setText(R.string.nv);
        }
        // The age number is joined directly with the sui suffix string.
        ageTextView.setText(model.getAge() + context.getString(R.string.sui));
        String label_name_str = model.getLabel_name_str();
        // Each comma-separated entry in the label string becomes one tag, in order.
        String[] labelNames = label_name_str.split(",");
        List<Tag> tagList = new ArrayList<>();
        if (labelNames != null && labelNames.length > 0) {
            for (int i = 0; i < labelNames.length; i++) {
                Tag tag = new Tag();
                tag.setTextSize(8);
                tag.setTitle(labelNames[i]);
                tag.setChecked(false);
                tag.setTagMark(Tag.TagMark.INDEX_MATCH_USER_LABLE);
                // Colours cycle every four tags: indexes 0, 4 and 8 use set 1, indexes 1 and 5 use
                // set 2, and so on.
                int type = i % 4;
                if (type == 0) {
                    tag.setTextColor(R.color.index_search_tag_1);
                    tag.setBackgroundResId(R.drawable.index_shape_search_tag_1);
                } else if (type == 1) {
                    tag.setTextColor(R.color.index_search_tag_2);
                    tag.setBackgroundResId(R.drawable.index_shape_search_tag_2);
                } else if (type == 2) {
                    tag.setTextColor(R.color.index_search_tag_3);
                    tag.setBackgroundResId(R.drawable.index_shape_search_tag_3);
                } else{
                    tag.setTextColor(R.color.index_search_tag_4);
                    tag.setBackgroundResId(R.drawable.index_shape_search_tag_4);
                }
                tagList.add(tag);
            }

            lablesListView.setIndicator(true);
            lablesListView.setTags(tagList);
        }
    }

    public void showAtLocation(View view) {
        int startPoint = model.getScreenX() + model.getImgaeWidth() / 2;
        // The offset is 93dp down, less 10dp, plus the status bar height, below the picture's Y;
        // for example, screenY 300 at 3x density with a 72px status bar gives 300 + 279 + 72 - 30
        // = 621.
        int y = model.getScreenY() + HHDensityUtils.dip2px(context, 93) + HHScreenUtils.getStatusBarHeight(context)
                - HHDensityUtils.dip2px(context, 10);
        if (startPoint < HHScreenUtils.getScreenWidth(context) / 2) {
            // Left half: the window's left edge starts at the picture's right edge.
            showAtLocation(view, Gravity.START | Gravity.TOP,
                    model.getScreenX() + model.getImgaeWidth(), y);
        } else {
            // Right half: subtracting the window width puts the window's right edge at the
            // picture's left edge.
            showAtLocation(view, Gravity.START | Gravity.TOP,
                    model.getScreenX() - width, y);
        }

    }
}
