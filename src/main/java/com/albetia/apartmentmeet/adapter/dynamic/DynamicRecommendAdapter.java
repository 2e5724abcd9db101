/*
 * Builds rows of recommended users for a ListView using the view-holder pattern. The first
 * inflation caches four child views in a ViewHolder stored as the row's tag, and recycled rows
 * read it back. Each bind sets avatar and name, switches the follow button between a
 * waiting-for-verification state and an active follow action, and rebuilds label chips from a
 * comma-separated string. Follow taps go through OnSingleClickListener to the
 * BaseAdapterListenerInterface with the row position and the clicked view.
 */
package com.albetia.apartmentmeet.adapter.dynamic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.BaseAdapterListenerInterface;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.IndexSearchRecommendListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class DynamicRecommendAdapter extends HHBaseAdapter<IndexSearchRecommendListModel> {

    
    /**
     * May be null; OnSingleClickListener then ignores taps.
     */
    private BaseAdapterListenerInterface listenerInterface;
    public DynamicRecommendAdapter(Context context, List<IndexSearchRecommendListModel> list,BaseAdapterListenerInterface listenerInterface) {
        super(context, list);
        this.listenerInterface=listenerInterface;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // convertView is null only for a row that has not been created yet; otherwise its tag
        // already holds the ViewHolder.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.index_item_search_recommend_list, null);
            holder.headImageView = HHViewHelper.getViewByID(convertView, R.id.iv_recommend_head);
            holder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_recommend_name);
            holder.tagListView = HHViewHelper.getViewByID(convertView, R.id.tlv_recommend_lables);
            holder.followTextView = HHViewHelper.getViewByID(convertView, R.id.tv_recommend_follow);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        
        IndexSearchRecommendListModel model = getList().get(position);
        // A fresh listener per bind carries this row's position, so a recycled view never reports
        // an old index.
        OnSingleClickListener singleClickListener = new OnSingleClickListener(position);
        GlideImageUtils.getInstance().loadCircleImage(getContext(), R.drawable.default_head, model.getHead_img(), holder.headImageView);
        holder.nameTextView.setText(model.getNick_name());
        //是否关注了
        if(model.isFollowed()){//关注了  显示等待审核
            holder.followTextView.setText(R.string.wait_for_verification);
            // The listener is cleared explicitly because a recycled row may still hold one from a
            // not-followed user, which would let a followed user be followed again.
            holder.followTextView.setOnClickListener(null);
        }else{
            holder.followTextView.setText(R.string.follow_add);
            holder.followTextView.setOnClickListener(singleClickListener);
        }
        
        
        // label_name_str takes precedence over user_lable_str; if both are empty, labels stays "".
        String labels = "";
        if(!TextUtils.isEmpty(model.getLabel_name_str())){
            labels = model.getLabel_name_str();
        }else if(!TextUtils.isEmpty(model.getUser_lable_str())){
            labels = model.getUser_lable_str();
        }
        if(TextUtils.isEmpty(labels)){
            // INVISIBLE rather than GONE keeps the label row's space, so rows with and without
            // labels keep the same height.
            holder.tagListView.setVisibility(View.INVISIBLE);
        }else{
            holder.tagListView.setVisibility(View.VISIBLE);
            holder.tagListView.setVisibility(View.VISIBLE);
            // Example: "a,b,c" gives three chips. String.split drops trailing empty pieces, but
            // "a,,b" still yields an empty middle chip.
            String[] array = labels.split(",");
            // Chips from the row's previous data must be removed, since the view may be recycled.
            holder.tagListView.removeAllViews();
            for(int i = 0; i < array.length; i++){
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each chip gets a right margin of dip2px(8) to separate it from the next, plus
                // padding of 6 horizontally and 2 vertically in the same units.
                params.setMargins(0, 0, HHDensityUtils.dip2px(getContext(), 8), 0);
                textView.setLayoutParams(params);
                textView.setPadding(HHDensityUtils.dip2px(getContext(), 6), HHDensityUtils.dip2px(getContext(), 2), HHDensityUtils.dip2px(getContext(), 6), HHDensityUtils.dip2px(getContext(), 2));
                textView.setText(array[i]);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text));
                textView.setBackgroundResource(R.drawable.shape_bg_gray_3);
                // setTextSize(float) takes scaled pixels, so 10 follows the user's font-size
                // setting.
                textView.setTextSize(10);
                holder.tagListView.addView(textView);
            }
        }
        return convertView;
    }
    
    /**
     * Holds the views found once at inflation, so later binds skip the lookups.
     */
    private class ViewHolder{
        ImageView headImageView;
        TextView nameTextView;
        LinearLayout tagListView;
        TextView followTextView;
    }

    /**
     * position starts at 0 but is always replaced by the constructor argument.
     */
    private class OnSingleClickListener implements View.OnClickListener{
        private int position = 0;
        public OnSingleClickListener(int position) {
            this.position=position;
        }

        @Override
        public void onClick(View v) {
          if (listenerInterface != null) {
              listenerInterface.adapterViewClick(position, v);
          }
        }
    }
}
