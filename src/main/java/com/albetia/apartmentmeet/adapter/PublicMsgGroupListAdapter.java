/*
 * Renders group chat list rows: a circular avatar, the name with a grade badge, a label, the
 * distance, and a preview of up to four member avatars beside a member-count bubble. The type
 * string passed to the constructor picks the avatar background. Type "6" also shows an edit
 * button, whose clicks go to the AdapterClickListener with the row position, and an audit or
 * certification status. Rows are reused through a view holder, so each bind first resets the cert
 * icon, edit button, audit text and badge before deciding what to show.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class PublicMsgGroupListAdapter extends HHBaseAdapter<PublicMsgGroupListModel> {
    /**
     * Set only by the three-argument constructor. With the two-argument constructor it stays null,
     * which gives the default background and the non-"6" branch.
     */
    private String type;
    /**
     * Stays null until setAdapterClickListener is called; edit clicks are dropped while it is
     * null.
     */
    private AdapterClickListener listener;

    public PublicMsgGroupListAdapter(Context context, List<PublicMsgGroupListModel> list) {
        super(context, list);

    }
    public PublicMsgGroupListAdapter(Context context, List<PublicMsgGroupListModel> list, String type) {
        super(context, list);
        this.type = type;
    }
    public void setAdapterClickListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_group_chat_list, null);
            holder.imgImageView = HHViewHelper.getViewByID(convertView, R.id.iv_pmgl_img);
            holder.certImageView = HHViewHelper.getViewByID(convertView, R.id.iv_pmgl_cert);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_pmgl_name);
            holder.labelTextView = HHViewHelper.getViewByID(convertView, R.id.tv_pmgl_label);
            holder.memberLinearLayout = HHViewHelper.getViewByID(convertView, R.id.ll_pmgl_member);
            holder.editImageView = HHViewHelper.getViewByID(convertView, R.id.iv_pmgl_edit);
            holder.distanceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_pmgl_distance);
            holder.auditTextView = HHViewHelper.getViewByID(convertView, R.id.rtv_pmgl_audit);
            holder.bgFrameLayout = HHViewHelper.getViewByID(convertView, R.id.fl_pmgl_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PublicMsgGroupListModel model = getList().get(position);

        CommonUtils.setGildeCircleImage(R.drawable.default_img, model.getBig_img(), holder.imgImageView);
        // These resets run before the type checks because a recycled row may still show the cert
        // icon, edit button or audit text from another group. INVISIBLE keeps the edit button's
        // space in the layout, while GONE frees it.
        holder.certImageView.setVisibility(View.GONE);
        holder.editImageView.setVisibility(View.INVISIBLE);
        holder.auditTextView.setVisibility(View.GONE);

        // Calling equals on the literal is null-safe, so a null type falls through to the default
        // background.
        if ("5".equals(type)) {
            holder.bgFrameLayout.setBackgroundResource(R.color.group_join_bg);
        } else if ("6".equals(type)) {
            holder.bgFrameLayout.setBackgroundResource(R.color.group_create_bg);
        } else {
            holder.bgFrameLayout.setBackgroundResource(R.color.group_none_bg);
        }

        if ("6".equals(type)) {
            holder.editImageView.setVisibility(View.VISIBLE);
            holder.auditTextView.setVisibility(View.VISIBLE);
            // Switching on a null string throws, so type "6" requires an audit state from the
            // model. An unmatched value shows an empty audit text.
            holder.auditTextView.setText("");
            switch (model.getIs_aduit()) {
                case "1":
                    holder.auditTextView.setText(getContext().getString(R.string.is_aduit_1));
                    break;
                case "2":
                    holder.auditTextView.setText(getContext().getString(R.string.is_aduit_2));
                    break;
                case "3":
                    holder.auditTextView.setText(getContext().getString(R.string.is_aduit_3));
                    // Only an approved audit ("3") looks at certification, and its text can
                    // overwrite the audit text. For example, is_aduit "3" with is_cert_aduit "1"
                    // ends with the is_cert_aduit_1 text. With cert "3", the text is hidden and
                    // the cert icon is shown instead.
                    switch (model.getIs_cert_aduit()) {
                        case "0":
                            holder.auditTextView.setText(getContext().getString(R.string.is_cert_aduit_0));
                            break;
                        case "1":
                            holder.auditTextView.setText(getContext().getString(R.string.is_cert_aduit_1));
                            break;
                        case "2":
                            holder.auditTextView.setText(getContext().getString(R.string.is_cert_aduit_2));
                            break;
                        case "3":
                            holder.certImageView.setVisibility(View.VISIBLE);
                            holder.auditTextView.setVisibility(View.GONE);
                            break;
                    }
                    break;
            }
            holder.editImageView.setBackgroundResource(R.drawable.group_edit);
            // A new listener is made on each bind, capturing this row's position, so a recycled
            // edit button reports the right row.
            holder.editImageView.setOnClickListener(new MyClickListener(position));
        } else {
            // Outside type "6", the cert icon appears only when is_cert is "1"; otherwise it stays
            // hidden from the reset above.
            if ("1".equals(model.getIs_cert())) {
                holder.certImageView.setVisibility(View.VISIBLE);
            }
        }

        holder.nameTextView.setText(model.getGroup_name());

        // The grade picks the icon family (star, diamond, crown) and the grade value picks its
        // level from 1 to 5. Both must be non-null. Unmatched values show no icon.
        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // For example, grade "2" with grade value "3" puts the diamond_3 icon to the right of the
        // name.
        switch (model.getGroup_grade()) {
            case "1":
                switch (model.getGroup_grade_value()) {
                    case "1":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_star_1, 0);
                        break;
                    case "2":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_star_2, 0);
                        break;
                    case "3":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_star_3, 0);
                        break;
                    case "4":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_star_4, 0);
                        break;
                    case "5":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_star_5, 0);
                        break;
                }
                break;
            case "2":
                switch (model.getGroup_grade_value()) {
                    case "1":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_diamond_1, 0);
                        break;
                    case "2":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_diamond_2, 0);
                        break;
                    case "3":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_diamond_3, 0);
                        break;
                    case "4":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_diamond_4, 0);
                        break;
                    case "5":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_diamond_5, 0);
                        break;
                }
                break;
            case "3":
                switch (model.getGroup_grade_value()) {
                    case "1":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_crown_1, 0);
                        break;
                    case "2":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_crown_2, 0);
                        break;
                    case "3":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_crown_3, 0);
                        break;
                    case "4":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_crown_4, 0);
                        break;
                    case "5":
                        holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_grade_crown_5, 0);
                        break;
                }
                break;
        }
        holder.labelTextView.setText(model.getGroup_label());

        // A null or empty member list hides the preview. INVISIBLE keeps the row height and
        // alignment unchanged.
        if (model.getGroup_member_list() == null || model.getGroup_member_list().size() == 0) {
            holder.memberLinearLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.memberLinearLayout.setVisibility(View.VISIBLE);
            // Clears the children added when this recycled row was last bound; without this,
            // bubbles and avatars would pile up on each bind.
            holder.memberLinearLayout.removeAllViews();
            TextView textLayout = new TextView(getContext());
            int height = HHDensityUtils.dip2px(getContext(), 30);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(height, height);
            textLayout.setBackgroundResource(R.drawable.shape_group_member_bg);
            textLayout.setTextColor(ContextCompat.getColor(getContext(), R.color.white_text));
            // The member count is followed by the localized person suffix. The count text must be
            // non-null because its length sets the span boundaries.
            String data = model.getGroup_member_count() + getContext().getString(R.string.mamsf_person);
            SpannableString spannableString = new SpannableString(data);
            // The count characters are drawn at 8 sp and the suffix at 6 sp. With a count of "12",
            // characters 0 to 2 are at 8 sp and the rest of the text is at 6 sp.
            spannableString.setSpan(new AbsoluteSizeSpan(HHDensityUtils.sp2px(getContext(), 8)), 0, model.getGroup_member_count().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(HHDensityUtils.sp2px(getContext(), 6)), model.getGroup_member_count().length(), data.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            textLayout.setText(spannableString);
            textLayout.setGravity(Gravity.CENTER);
            // The 30 dp bubble is pinned to the end edge of the frame, and the avatars are
            // positioned from that same edge.
            textParams.gravity = Gravity.END;
            textLayout.setLayoutParams(textParams);
            holder.memberLinearLayout.addView(textLayout);
            int memberCount;
            // At most four member avatars are drawn, however many members the list holds.
            if (model.getGroup_member_list().size() > 4) {
                memberCount = 4;
            } else {
                memberCount = model.getGroup_member_list().size();
            }
            int width = HHDensityUtils.dip2px(getContext(), 22);
            // Avatars are added after the bubble, so they draw above it, and each later avatar
            // draws above the earlier ones.
            for (int i = 0; i < memberCount; i++) {
                ImageView headImageView = new ImageView(getContext());
                headImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, width);
                // With exactly two members, the first avatar sits 26 dp from the end and the
                // second 44 dp, so the two 22 dp images overlap by 4 dp. For any other count,
                // every avatar gets the same 26 dp margin and they stack at one spot, with the
                // last one on top.
                if (2 == memberCount) {
                    if (i == model.getGroup_member_list().size() - 1) {
                        imageParams.rightMargin = HHDensityUtils.dip2px(getContext(), 44);
                    } else {
                        imageParams.rightMargin = HHDensityUtils.dip2px(getContext(), 26);
                    }
                } else {
                    imageParams.rightMargin = HHDensityUtils.dip2px(getContext(), 26);
                }

                imageParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                headImageView.setLayoutParams(imageParams);
                CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getGroup_member_list().get(i).getHead_img(), headImageView);
                holder.memberLinearLayout.addView(headImageView);

            }
        }
        holder.distanceTextView.setText(model.getDistance());

        return convertView;
    }

    /**
     * Holds the row position captured at bind time and reacts only to clicks on the edit button's
     * id.
     */
    private class MyClickListener implements View.OnClickListener {
        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_pmgl_edit:
                    if (listener != null) {
                        listener.onAdapterClick(posi, v);
                    }
                    break;
            }
        }
    }

    private class ViewHolder {
        ImageView imgImageView, certImageView, editImageView;
        TextView nameTextView, labelTextView, distanceTextView, auditTextView;
        /**
         * Both are FrameLayouts, so their children are placed by gravity and margins and can
         * overlap, rather than being laid out in sequence.
         */
        FrameLayout memberLinearLayout, bgFrameLayout;
    }
}
