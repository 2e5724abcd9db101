/*
 * Fills list rows from item_daka_list, one for each WjhBigShotListModel, with avatar, nickname,
 * signature, a follow button and a row of coloured tags. Views are inflated once and cached in a
 * ViewHolder kept as the row's tag. Taps on the follow text are not handled here; they go to the
 * AdapterClickListener set through setAdapterClick, with the row position and the tapped view. The
 * tag row is rebuilt on every bind from the comma-separated label names.
 */
package com.albetia.apartmentmeet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhBigShotListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.view.tag.Tag;
import com.albetia.apartmentmeet.view.tag.TagListView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DaKaListAdapter extends HHBaseAdapter<WjhBigShotListModel> {

    /**
     * Null until setAdapterClick is called; while it is null, follow taps do nothing.
     */
    private AdapterClickListener listener;

    public DaKaListAdapter(Context context, List<WjhBigShotListModel> list) {
        super(context, list);
    }

    /**
     * Can be set before or after rows exist, because each click handler reads this field at tap
     * time rather than capturing it.
     */
    public void setAdapterClick(AdapterClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_daka_list, null);
            holder = new ViewHolder();
            holder.headImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_daka_head);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_daka_name);
            holder.descTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_daka_desc);
            holder.guanzhuTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_daka_guanzhu);
            holder.tagListView = (TagListView) HHViewHelper.getViewByID(convertView, R.id.tag_daka_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhBigShotListModel model = getList().get(position);
        // The avatar is loaded as a circle, with default_head as the placeholder image.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.headImageView);
        holder.nameTextView.setText(model.getNick_name());
        holder.descTextView.setText(model.getSignature());

        // Both branches set text, colour and top drawable, so a recycled row never keeps the other
        // follow state's styling.
        if ("1".equals(model.getIs_attention())) {// 1是 0否
            holder.guanzhuTextView.setTextColor(getContext().getResources().getColor
                    (R.color.gray_text));
            holder.guanzhuTextView.setText(getContext().getString(R.string.guanzhu_ed));
            holder.guanzhuTextView.setCompoundDrawablesWithIntrinsicBounds(0, R
                    .drawable.img_guanzgu_ed, 0, 0);
            holder.guanzhuTextView.setOnClickListener(null);
        } else {
            holder.guanzhuTextView.setText(getContext().getString(R.string.guanzhu));
            holder.guanzhuTextView.setTextColor(getContext().getResources().getColor
                    (R.color.main_yellow));
            holder.guanzhuTextView.setCompoundDrawablesWithIntrinsicBounds(0, R
                    .drawable.img_guanzhu, 0, 0);
        }
        // A new listener is attached on every bind and replaces the null set in the followed
        // branch, so taps are forwarded in both states; position is final so the callback reports
        // the row being bound now.
        holder.guanzhuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdapterClick(position, view);
                }
            }
        });
        // When the label names are empty, the tag list is cleared so a recycled row does not
        // show the tags of an earlier user.
        if (!TextUtils.isEmpty(model.getMaster_label_names())) {
            List<Tag> tagList = new ArrayList<Tag>();
            // The labels are split on commas, so "a,b,c" gives three tags; "a,,b" gives three
            // tags, the middle one with an empty title, while trailing empty pieces are dropped by
            // split.
            String tagName[] = model.getMaster_label_names().split("\\,");
            for (int i = 0; i < tagName.length; i++) {
                Tag tag = new Tag();
                tag.setTextColor(R.color.white);
                tag.setTextSize(12);
                // The tag padding is 5dp converted to pixels for the current screen density.
                tag.setPadding(HHDensityUtils.dip2px(getContext(), 5));
                tag.setTitle(tagName[i]);
                tag.setChecked(false);
                // The first six tags get backgrounds tag_1 to tag_6 in order; from the seventh on,
                // default reuses tag_1, so with eight labels the tags at indexes 6 and 7 look like
                // the first.
                switch (i) {
                    case 0:
                        tag.setBackgroundResId(R.drawable.wjh_shape_rectangle_tag_1);
                        break;
                    case 1:
                        tag.setBackgroundResId(R.drawable.wjh_shape_rectangle_tag_2);
                        break;
                    case 2:
                        tag.setBackgroundResId(R.drawable.wjh_shape_rectangle_tag_3);
                        break;
                    case 3:
                        tag.setBackgroundResId(R.drawable.wjh_shape_rectangle_tag_4);
                        break;
                    case 4:
                        tag.setBackgroundResId(R.drawable.wjh_shape_rectangle_tag_5);
                        break;
                    case 5:
                        tag.setBackgroundResId(R.drawable.wjh_shape_rectangle_tag_6);
                        break;
                    default:
                        tag.setBackgroundResId(R.drawable.wjh_shape_rectangle_tag_1);
                        break;
                }
                tagList.add(tag);
            }
            holder.tagListView.setIndicator(true);
            holder.tagListView.setTags(tagList);
        } else {
            holder.tagListView.setTags(new ArrayList<Tag>());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView headImageView;
        TextView nameTextView, descTextView, guanzhuTextView;
        TagListView tagListView;
    }

}
