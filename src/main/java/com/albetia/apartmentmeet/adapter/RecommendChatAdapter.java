/*
 * Binds a list of PublicMsgGroupListModel entries into two-column chat cards for a RecyclerView.
 * onCreateViewHolder inflates the card, caches its child views in ViewHolder and makes the adapter
 * itself the click listener of every card. onBindViewHolder sizes the card from the screen width,
 * loads the cover and up to three member avatars, picks a grade badge and stores the row position
 * as the card's tag. onClick reads that tag back and passes it to the listener given through
 * setOnItemClickListener. The list is kept by reference, so changes to it reach the adapter only
 * through RecyclerView's usual notify calls.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.GroupMemberListModel;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendChatAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context mContext;
    private List<PublicMsgGroupListModel> mList;
    /**
     * Null until setOnItemClickListener is called; onClick checks for null, so clicks before that
     * are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public RecommendChatAdapter(Context context, List<PublicMsgGroupListModel> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.s_item_recommend_chat_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // One listener object serves every card, so the clicked row is recovered from the tag set
        // in onBindViewHolder, not from the view itself.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PublicMsgGroupListModel model = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        //设置宽和高
        int width = (HHScreenUtils.getScreenWidth(mContext) - HHDensityUtils.dip2px(mContext, 30)) / 2;
        // Card width is (screen width - 30dp) / 2, so two cards fit side by side. Example: a
        // 1080px screen at density 3 gives (1080 - 90) / 2 = 495px. -2 is WRAP_CONTENT, so the
        // height follows the content.
        viewHolder.layout.setLayoutParams(new LinearLayout.LayoutParams(width, -2));
        // The cover keeps a 5:3 shape: with the 495px width above, the height is 495 * 3 / 5 =
        // 297px, and integer division drops any fraction.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width,width*3/5);
        viewHolder.imageView.setLayoutParams(layoutParams);

        //设置图片
        CommonUtils.setGildeImage(R.drawable.default_img_5_2, model.getBig_img(), viewHolder.imageView);

        //设置头像
        int itemWidth = HHDensityUtils.dip2px(mContext, 35);
        // Avatars are 35dp squares, 105px at density 3, taken from the group's member list.
        ArrayList<GroupMemberListModel> groupMemberListModels = model.getGroup_member_list();
        // At most three avatars are shown: 7 members give length 3, 2 members give 2, and an empty
        // list adds none.
        int length = 3;
        if (groupMemberListModels.size() <= 3) {
            length = groupMemberListModels.size();
        }
        // A recycled holder still holds the avatars of the row it showed before, so they are
        // cleared before new ones are added.
        viewHolder.linearLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            ImageView headImage = new ImageView(mContext);
            headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemWidth);
            params.setMargins(0, 0, HHDensityUtils.dip2px(mContext, 10), 0);
            headImage.setLayoutParams(params);
            // Member i's head image is loaded in circular form, with default_head passed as the
            // fallback drawable.
            CommonUtils.setGildeCircleImage(R.drawable.default_head, groupMemberListModels.get(i).getHead_img(), headImage);
            viewHolder.linearLayout.addView(headImage);
        }

        //设置等级
        switch (model.getGroup_grade()) {
            // The grade picks the badge family ("1" star, "2" diamond, "3" crown) and the grade
            // value picks its level from 1 to 5. For example, grade "2" with value "4" shows
            // group_grade_diamond_4. Any other grade or value sets nothing, so the badge keeps
            // whatever the recycled holder showed before.
            case "1":
                switch (model.getGroup_grade_value()) {
                    case "1":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_star_1);
                        break;
                    case "2":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_star_2);
                        break;
                    case "3":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_star_3);
                        break;
                    case "4":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_star_4);
                        break;
                    case "5":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_star_5);
                        break;
                }
                break;
            case "2":
                switch (model.getGroup_grade_value()) {
                    case "1":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_diamond_1);
                        break;
                    case "2":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_diamond_2);
                        break;
                    case "3":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_diamond_3);
                        break;
                    case "4":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_diamond_4);
                        break;
                    case "5":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_diamond_5);
                        break;
                }
                break;
            case "3":
                switch (model.getGroup_grade_value()) {
                    case "1":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_crown_1);
                        break;
                    case "2":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_crown_2);
                        break;
                    case "3":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_crown_3);
                        break;
                    case "4":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_crown_4);
                        break;
                    case "5":
                        viewHolder.gradeImageView.setImageResource(R.drawable.group_grade_crown_5);
                        break;
                }
                break;
        }

        //设置名称和数量
        viewHolder.nameTextView.setText(model.getGroup_name());
        viewHolder.numTextView.setText(model.getGroup_member_count());

        // The tag is the position at bind time; onClick casts it back to Integer, so every bound
        // card must pass through this line.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View view) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onChatItemClick(view, (Integer) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onChatItemClick(View view, int position);
    }

    /**
     * Holds the card's child views, looked up once for each inflated view so that binding does not
     * search for them again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView numTextView;
        LinearLayout linearLayout;
        LinearLayout layout;
        ImageView gradeImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) HHViewHelper.getViewByID(itemView, R.id.tv_recommend_chat_img);
            // layout is the card background that gets resized on each bind; linearLayout is the
            // avatar row that is filled in code.
            layout = (LinearLayout) HHViewHelper.getViewByID(itemView, R.id.ll_recommend_chat_bg);
            linearLayout = (LinearLayout) HHViewHelper.getViewByID(itemView, R.id.ll_recommend_chat_member);
            gradeImageView = (ImageView) HHViewHelper.getViewByID(itemView, R.id.tv_recommend_chat_grade);
            nameTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_recommend_chat_name);
            numTextView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_recommend_chat_num);
        }
    }
}
