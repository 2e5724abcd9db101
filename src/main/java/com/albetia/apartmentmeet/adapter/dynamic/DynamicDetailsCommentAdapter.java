/*
 * Binds each top-level comment into a recycled row: avatar, like count and like icon, name,
 * emoji-processed text, time, and a delete button shown only on the viewer's own comments. Replies
 * to the comment are inflated into a LinearLayout inside the row, each drawn as one colored span
 * string. Every clickable piece gets a MyClickListener holding the row position and a sub-index,
 * and that listener forwards to the AdapterViewClickDataLister given to the constructor. The
 * caller therefore decides what like, delete, reply and reply-tap clicks do.
 */
package com.albetia.apartmentmeet.adapter.dynamic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterViewClickDataLister;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.UserConmentModel;
import com.albetia.apartmentmeet.third.model.UserReplayModel;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.apartmentmeet.view.HHBaseViewHolder;

import java.util.List;

public class DynamicDetailsCommentAdapter extends HHBaseRecyclerViewAdapter<UserConmentModel>  {

    
    /**
     * Receives every click from the row; it may be null, in which case MyClickListener drops the
     * click.
     */
    private AdapterViewClickDataLister listener;
    public DynamicDetailsCommentAdapter(Context context, List<UserConmentModel> listData,AdapterViewClickDataLister listener) {
        super(context, listData);
        
        this.listener=listener;
    }

    @Override
    protected int getViewHolderLayoutId() {
  
        return R.layout.third_fc_item_friend_detail_comment_list;
    }

    @Override
    protected void bindViewHolderData(HHBaseViewHolder holder, int position) {
        //头像
        UserConmentModel model=getListData().get(position);
        GlideImageUtils.getInstance().loadCircleImage(getContext(), R.drawable.default_head, model.getHead_img(), holder.getImageView(R.id.img_user));
        holder.getTextView(R.id.tv_give_like).setText(model.getPraise_count());
        // Only the exact string "1" counts as liked; any other value, including null, shows the
        // not-liked icon because equals is called on the literal.
        if ("1".equals(model.getIs_praise())) {
            holder.getTextView(R.id.tv_give_like).setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.comment_have_give_like),null,null,null);
        }else {
            holder.getTextView(R.id.tv_give_like).setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.comment_give_like),null,null,null);
        }
        holder.getTextView(R.id.tv_name).setText(model.getNick_name());
        EmotionUtils.replaceEmotion(holder.getTextView(R.id.tv_content), model.getComment(), true);
        holder.getTextView(R.id.tv_time).setText(model.getPub_time());
        //评论人是自己的时候，显示删除评论按钮
        if (model.getUser_id().equals(UserInfoUtils.getUserId(getContext()))) {
            holder.getTextView(R.id.tv_third_dele).setVisibility(View.VISIBLE);
        }else {
            holder.getTextView(R.id.tv_third_dele).setVisibility(View.GONE);
        }
        
        //二级评论
        if(model.getReply_list() != null && model.getReply_list().size() >= 1){
            holder.getView(R.id.llayout_sencond_layout).setVisibility(View.VISIBLE);
            ((LinearLayout)holder.getView(R.id.llayout_sencond_layout)).removeAllViews();
            for(int i = 0; i < model.getReply_list().size() ; i++){
                final UserReplayModel replayModel = model.getReply_list().get(i);
                
                View view = View.inflate(getContext(), R.layout.view_third_second_commen, null);
                
               TextView tv_name = (TextView) view.findViewById(R.id.tv_second_name);
               TextView tv_content = (TextView) view.findViewById(R.id.tv_second_content);
                // tv_name gets plain text with a literal separator, while tv_content below gets
                // the colored version built from the fc_reply resource.
                tv_name.setText(replayModel.getNick_name()+"回复"+replayModel.getP_nick_name());
                // Example: a reply by A to B saying hi builds A, then the fc_reply text, then B,
                // then ":hi". A and B are main_yellow and the rest is black_text; with an empty
                // P_nick_name it is just A followed by ":hi".
                SpannableStringBuilder builder=new SpannableStringBuilder();
                SpannableString s=new SpannableString(replayModel.getNick_name());
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_yellow)), 0, s.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(s);
                if (!TextUtils.isEmpty(replayModel.getP_nick_name())) {
                    s=new SpannableString(getContext().getString(R.string.fc_reply));
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black_text)), 0, s.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.append(s);
                    s=new SpannableString(replayModel.getP_nick_name());
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.main_yellow)), 0, s.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.append(s);
                }
                
                s=new SpannableString(":"+replayModel.getComment());
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black_text)), 0, s.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(s);
                EmotionUtils.replaceEmotion(tv_content, builder, true);
                ((LinearLayout)holder.getView(R.id.llayout_sencond_layout)).addView(view);
                // Reply taps pass the reply index i as subPosition, so the listener knows which
                // reply in this comment was hit.
                tv_content.setOnClickListener(new MyClickListener(position,i));
                
            }
        } else {
            holder.getView(R.id.llayout_sencond_layout).setVisibility(View.GONE);
        }
        
        // All three row-level buttons pass subPosition 0, which is also the index of the first
        // reply; only the clicked view tells these four cases apart.
        holder.getTextView(R.id.tv_third_dele).setOnClickListener(new MyClickListener(position,0));
        holder.getTextView(R.id.tv_give_like).setOnClickListener(new MyClickListener(position,0));
        holder.getTextView(R.id.tv_third_replay).setOnClickListener(new MyClickListener(position,0));
        
    }
    
    /**
     * A new instance is made on every bind, so position always matches the row's current data
     * rather than an earlier binding.
     */
    private class MyClickListener implements View.OnClickListener{
        
        int position;
        int subPosition;
        private MyClickListener(int position,int subposition) {
            this.position = position;
            this.subPosition=subposition;
        }
        
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.adapterViewClick(position, v, subPosition);
            }
        }
    }

}
