/*
 * Binds user search results into recycler-view cards. Each card shows a cover image sized as in
 * the goods results (half of the screen width minus 34dp, with the height taken from a
 * WIDTHxHEIGHT token in source_img and a square fallback). It also shows a round head image, the
 * name, the distance, a follow button and a row of label chips built from a comma-separated
 * string. The follow button's tag holds TAG_WHAT_FOLLOW or TAG_WHAT_UNFOLLOW, so a click handler
 * can read the state from the view. Card and button click handlers are attached only when a
 * listener has been set before binding. Both report to one callback and are told apart by the view
 * passed.
 */
package com.albetia.apartmentmeet.adapter.mainindex;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.IndexUserInfoModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;

import java.util.List;

public class MainSearchResultMerchantAdapter extends HHBaseRecyclerViewAdapter<IndexUserInfoModel> {
    /**
     * These tag values are stored on the follow text view: 1 when the user is not followed, 2
     * otherwise.
     */
    public static final int TAG_WHAT_FOLLOW = 1;
    public static final int TAG_WHAT_UNFOLLOW = 2;
    /**
     * This listener is checked at bind time, so setting it affects only rows bound afterwards.
     */
    private OnItemClickListener mOnItemClickListener;

    public MainSearchResultMerchantAdapter(Context context, List<IndexUserInfoModel> list) {
        super(context, list);
    }

    @Override
    protected int getViewHolderLayoutId() {
        return R.layout.item_main_index_four_list;
    }

    @Override
    protected void bindViewHolderData(final HHBaseViewHolder holder, final int position) {
        IndexUserInfoModel model = getListData().get(position);
        String imagePath = model.getSource_img();

        String imageParam = "";
        // Paths of length 0 or 1, or with no "." after the last "_", keep imageParam empty, so the
        // square fallback below applies.
        if (imagePath.length() > 1 && imagePath.lastIndexOf("_") < imagePath.lastIndexOf(".")) {
            imageParam = imagePath.substring(imagePath.lastIndexOf("_") + 1, imagePath.lastIndexOf("."));
        }
        // With an empty imageParam the split yields one element, so the square fallback applies.
        String[] imageTemp = imageParam.split("x");

        int widthInt = (HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 34)) / 2;
        // For a width of 489 and a 600x900 token, the height is 489*900/600 = 733. An unparsable
        // width part defaults to 1.
        int heightInt = imageTemp.length < 2 ? widthInt : widthInt * TurnsUtils.getInt(imageTemp[1], 0) / TurnsUtils.getInt(imageTemp[0], 1);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.getView(R.id.ll_main_user_item).setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(widthInt, heightInt);
        holder.getImageView(R.id.iv_main_user_img).setLayoutParams(params1);
        GlideImageUtils.getInstance().loadImage(getContext(), R.drawable.default_img, model.getSource_img(), holder.getImageView(R.id.iv_main_user_img), widthInt, heightInt);
        GlideImageUtils.getInstance().loadCircleImage(getContext(), R.drawable.default_img, model.getHead_img(), holder.getImageView(R.id.iv_main_user_head));
        holder.getTextView(R.id.tv_main_user_name).setText(model.getNick_name());
        holder.getTextView(R.id.tv_main_user_distance).setText(model.getDistance());

        // Only the exact string "0" counts as not followed; null or any other value shows
        // wait_for_verification with tag 2.
        if ("0".equals(model.getIs_followed())) {
            holder.getTextView(R.id.tv_main_user_follow).setText(R.string.guan_zhu);
            holder.getTextView(R.id.tv_main_user_follow).setTag(TAG_WHAT_FOLLOW);
        } else {
            holder.getTextView(R.id.tv_main_user_follow).setText(R.string.wait_for_verification);
            holder.getTextView(R.id.tv_main_user_follow).setTag(TAG_WHAT_UNFOLLOW);
        }
        // INVISIBLE, unlike GONE, keeps the label row's space in the layout when there are no
        // labels.
        if (TextUtils.isEmpty(model.getLabel_name_str())) {
            holder.getView(R.id.ll_main_user_table).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.ll_main_user_table).setVisibility(View.VISIBLE);
            // A string such as "a,b,c" yields three chips.
            String[] strings = model.getLabel_name_str().split(",");
            final LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_main_user_table);
            // Clearing is needed because a recycled holder still contains the chips of an earlier
            // item, which would otherwise pile up.
            layout.removeAllViews();
            for (int index = 0; index < strings.length; index++) {
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every chip except the last gets an 8dp right margin, so the gaps appear only
                // between chips.
                if (index != strings.length - 1) {
                    params2.setMargins(0, 0, HHDensityUtils.dip2px(getContext(), 8), 0);
                }
                textView.setLayoutParams(params2);
                textView.setPadding(HHDensityUtils.dip2px(getContext(), 6), HHDensityUtils.dip2px(getContext(), 2), HHDensityUtils.dip2px(getContext(), 6)
                        , HHDensityUtils.dip2px(getContext(), 2));
                textView.setText(strings[index]);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
                textView.setBackgroundResource(R.drawable.shape_bg_gray_3);
                // setTextSize with one argument uses sp units.
                textView.setTextSize(10);
                ((LinearLayout) holder.getView(R.id.ll_main_user_table)).addView(textView);

            }
        }
        /** 点击 */
        if (mOnItemClickListener != null) {
            // The position is captured as a final at bind time, so each handler reports the
            // position of its own bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.getTextView(R.id.tv_main_user_follow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow text view itself is passed, so the callback can tell it from a
                    // card click and read its tag.
                    mOnItemClickListener.onItemClick(holder.getTextView(R.id.tv_main_user_follow), position);
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * The ID is simply the position, so it changes whenever items shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


}
