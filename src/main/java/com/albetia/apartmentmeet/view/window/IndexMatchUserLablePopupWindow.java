/*
 * Lets the user pick interest labels from a full-screen tag list and confirm them. matchUserLable
 * fills the upper list from the models and wires up tag clicks. Checked tags are kept in
 * selectList, which showSelectLable shows in the lower list after each change. The confirm button
 * joins the selected label ids with commas, passes them to the callback given to the constructor,
 * then dismisses. The content view swallows the back key, so back does not close this window.
 */
package com.albetia.apartmentmeet.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.BaseCallBack;
import com.albetia.apartmentmeet.third.model.IndexLableListModel;
import com.albetia.apartmentmeet.view.tag.Tag;
import com.albetia.apartmentmeet.view.tag.TagListView;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;

public class IndexMatchUserLablePopupWindow extends PopupWindow {

    private Context context;
    private TextView hintTextView;
    private TextView sureTextView;
    private TagListView lablesListView;
    private TagListView customLableListView;
    /**
     * Every tag in display order, and the data of the upper list; refreshData inserts into it.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * Checked tags in the order they were picked; it is passed as the lower list's data.
     */
    private List<Tag> selectList = new ArrayList<>();



    public IndexMatchUserLablePopupWindow(Context context, BaseCallBack callBack) {
        super(context);
        this.context = context;
        init(context, callBack);
    }

    private void init(Context context, BaseCallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.index_window_lable_match, null);
        lablesListView = (TagListView) HHViewHelper.getViewByID(view, R.id.tlv_match_lables);
        customLableListView = HHViewHelper.getViewByID(view, R.id.tlv_match_lables_custom);
        hintTextView = HHViewHelper.getViewByID(view, R.id.tv_match_lable_hint);
        sureTextView = HHViewHelper.getViewByID(view, R.id.tv_match_sure);

        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the confirm button does nothing, not even the toast.
                if (callBack != null) {
                    if (selectList.size() == 0) {
                        HHTipUtils.getInstance().showToast(context, R.string.select_lable);
                        return;
                    }

                    // Builds the id string; for example, selected ids "3" and "7" give "3,7".
                    String lableIds = "";
                    for (Tag tag : selectList) {
                        if (TextUtils.isEmpty(lableIds)) {
                            lableIds = tag.getLableId();
                        } else {
                            lableIds = lableIds + "," + tag.getLableId();
                        }
                    }
                    callBack.callBack(lableIds);
                    dismiss();
                }
            }
        });

        // The content view must be focusable in touch mode to receive key events for the listener
        // below.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                HHLog.i("devlog", "onKey==" + keyCode);
                // Returning true consumes the back key so it has no further effect.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.hh_window_share_anim);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    /**
     * Rebuilds tags from the models; if the list is null or empty, tags stays empty and no click
     * listener is set.
     */
    public void matchUserLable(List<IndexLableListModel> modelList, BaseCallBack callBack) {
        tags.clear();
        if (modelList != null && modelList.size() > 0) {
            for (IndexLableListModel model : modelList) {
                Tag tag = new Tag();
                tag.setLableId(model.getLabel_id());
                tag.setTextSize(12);
                tag.setTitle(model.getLabel_name());
                // Tags that start out checked are added to selectList right away.
                tag.setChecked(model.isSelected());
                if (model.isSelected()) {
                    selectList.add(tag);
                }
                tag.setTagMark(Tag.TagMark.INDEX_LABLE_MATCH);
                tags.add(tag);
            }

            lablesListView.setIndicator(false);
            lablesListView.setTags(tags);
            showSelectLable();

            lablesListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
                @Override
                public void onTagClick(View view, Tag tag, boolean checked) {
                    // A tag with id "0" acts as an action, not a choice: it calls this method's
                    // callback with an empty string and is not added to the selection.
                    if ("0".equals(tag.getLableId())) {
                        if (callBack != null) {
                            callBack.callBack("");
                        }
                    } else {
                        // A checked tag is appended to the selection and an unchecked one is
                        // removed from it, then the lower list is redrawn.
                        if (checked) {
                            selectList.add(tag);
                        } else {
                            selectList.remove(tag);
                        }
                        showSelectLable();
                    }
                }
            });
        }
    }

    /**
     * Adds a user-named tag with id "-1" just before the last tag, so the existing last tag stays
     * last; tags must not be empty, or the index -1 throws IndexOutOfBoundsException.
     */
    public void refreshData(String lableName) {
        Tag tag = new Tag();
        tag.setLableId("-1");
        tag.setTextSize(12);
        tag.setTitle(lableName);
        tag.setChecked(false);
        tag.setTagMark(Tag.TagMark.INDEX_LABLE_MATCH);
        tags.add(tags.size() - 1, tag);
        lablesListView.setIndicator(false);
        lablesListView.setTags(tags);
    }

    /**
     * The lower list shows indicators and uses selectList itself as its data.
     */
    private void showSelectLable() {
        customLableListView.setIndicator(true);
        customLableListView.setTags(selectList);
    }
}
