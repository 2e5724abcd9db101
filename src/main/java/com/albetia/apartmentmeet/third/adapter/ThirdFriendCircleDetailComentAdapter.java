/*
 * Binds each comment in a friend-circle detail list to a recycled row. A row shows the avatar, the
 * like count with an icon chosen by the like state, the nickname, the comment text passed through
 * EmotionUtils and the publish time. It also shows a delete button, but only when the comment's
 * user id matches the current user's. Replies to the comment are inflated one per entry into a
 * nested LinearLayout as coloured name-reply-name:text lines. Taps on delete, like, reply and each
 * nested reply go through MyClickListener to the AdapterViewClickDataLister, with the row position
 * and a reply index that is 0 for the row-level buttons.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterViewClickDataLister;
import com.albetia.apartmentmeet.third.model.UserConmentModel;
import com.albetia.apartmentmeet.third.model.UserReplayModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class ThirdFriendCircleDetailComentAdapter extends HHBaseAdapter<UserConmentModel> {
    /**
     * Receiver of every click in the rows; it may be null, in which case MyClickListener drops the
     * click.
     */
    private AdapterViewClickDataLister listener;

    public ThirdFriendCircleDetailComentAdapter(Context context, List<UserConmentModel> list, AdapterViewClickDataLister listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout and looks its views up once into a ViewHolder kept in the
        // tag. A recycled row reuses that holder, so every field below must be set on each bind to
        // overwrite what the previous item left.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.third_fc_item_friend_detail_comment_list, null);
            holder.nameTextView = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.contentTextView = ((TextView) convertView.findViewById(R.id.tv_content));
            holder.timeTextView = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.imageView = ((ImageView) convertView.findViewById(R.id.img_user));

            holder.replayTextView = ((TextView) convertView.findViewById(R.id.tv_third_replay));
            holder.giveLikeTextView = ((TextView) convertView.findViewById(R.id.tv_give_like));

            holder.deleteTextView=((TextView) convertView.findViewById(R.id.tv_third_dele));

            holder.sencondLinearLayout=((LinearLayout) convertView.findViewById(R.id.llayout_sencond_layout));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserConmentModel model=getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head,model.getHead_img(),holder.imageView);
        // The icon beside the count is chosen next: only "0" shows the not-liked icon, and any
        // other value, including null, shows the liked one, because the constant-first equals
        // never throws on null.
        holder.giveLikeTextView.setText(model.getPraise_count());
        //点赞状态 0-未点赞
        if("0".equals(model.getIs_praise())){
            holder.giveLikeTextView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.comment_give_like), null, null, null);
        }else{
            holder.giveLikeTextView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.comment_have_give_like), null, null, null);
        }

        holder.nameTextView.setText(model.getNick_name());


        EmotionUtils.replaceEmotion(holder.contentTextView,model.getComment(),true);

        holder.timeTextView.setText(model.getPub_time());

        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.imageView);

        // Visibility is set in both branches because a recycled row may have been bound to the
        // user's own comment; this line needs a non-null user id on the model.
        if(model.getUser_id().equals(UserInfoUtils.getUserId(getContext()))){
            holder.deleteTextView.setVisibility(View.VISIBLE);
        }else{
            holder.deleteTextView.setVisibility(View.GONE);
        }

        // A null or empty reply list hides the nested area entirely.
        if(model.getReply_list()==null || model.getReply_list().size()<1){
            holder.sencondLinearLayout.setVisibility(View.GONE);
        }else {
            holder.sencondLinearLayout.setVisibility(View.VISIBLE);
            // The recycled row may still hold reply views from another comment; clearing first
            // keeps replies from piling up across binds.
            holder.sencondLinearLayout.removeAllViews();
            for (int y=0;y<model.getReply_list().size();y++){
                UserReplayModel model1=model.getReply_list().get(y);
                View view = View.inflate(getContext(), R.layout.view_third_second_commen, null);
                TextView nameTextView = ((TextView) view.findViewById(R.id.tv_second_name));
                TextView contentTextView = ((TextView) view.findViewById(R.id.tv_second_content));
                nameTextView.setText(model1.getNick_name()+"回复"+model1.getP_nick_name());
                // Builds one styled line per reply. It starts with the replier's nickname in
                // main_yellow. Only when a parent nickname is present, the fc_reply string in
                // black_text and the parent nickname in main_yellow follow. It ends with ":" plus
                // the reply text in black_text. For nicknames "A" and "B" and text "hi" this gives
                // A + reply string + B + ":hi"; with an empty parent nickname it gives "A:hi".
                SpannableStringBuilder builder=new SpannableStringBuilder();
                SpannableString nameS=new SpannableString(model1.getNick_name());
                nameS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.main_yellow)),0
                        ,nameS.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(nameS);
                if(!TextUtils.isEmpty(model1.getP_nick_name())){
                    SpannableString replyS=new SpannableString(getContext().getString(R.string.fc_reply));
                    replyS.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.black_text)),0
                            ,replyS.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.append(replyS);
                    SpannableString nameSP=new SpannableString(model1.getP_nick_name());
                    nameSP.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.main_yellow)),0
                            ,nameSP.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.append(nameSP);
                }
                SpannableString text=new SpannableString(":"+model1.getComment());
                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.black_text)),0
                        ,text.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.append(text);
                // The styled builder, not a plain string, is passed to EmotionUtils so emoticon
                // codes inside the reply text are handled too.
                EmotionUtils.replaceEmotion(contentTextView, builder,true);
                holder.sencondLinearLayout.addView(view);
                // Each reply's text view gets its own listener carrying y, so the receiver gets
                // the index of the tapped reply within this comment.
                contentTextView.setOnClickListener(new MyClickListener(position,y));
            }
        }

        // The row-level buttons all pass 0 as reply index, so only the view handed to the listener
        // tells them apart from each other and from a tap on reply 0.
        holder.deleteTextView.setOnClickListener(new MyClickListener(position,0));

        holder.giveLikeTextView.setOnClickListener(new MyClickListener(position,0));

        holder.replayTextView.setOnClickListener(new MyClickListener(position,0));
        return convertView;
    }


    /**
     * Captures the row position and reply index at bind time; a fresh instance is set on every
     * bind, so a recycled view reports the position it currently shows.
     */
    private class MyClickListener implements View.OnClickListener {
        int position,replyPosition;
        private MyClickListener(int position,int replyPosition) {
            this.position=position;
            this.replyPosition=replyPosition;
        }
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.adapterViewClick(position, view,replyPosition);
            }
        }
    }

    /**
     * Cached view lookups for one inflated row, stored as the row's tag.
     */
    private class ViewHolder {
        TextView nameTextView, contentTextView, timeTextView;
        ImageView imageView;
        TextView replayTextView;
        TextView giveLikeTextView;

        TextView deleteTextView;

        LinearLayout sencondLinearLayout;
    }
}
