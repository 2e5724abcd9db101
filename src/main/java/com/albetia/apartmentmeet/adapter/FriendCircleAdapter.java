/*
 * Binds a list of friend-circle posts to three row layouts: ordinary or video posts, full-width
 * adverts and red-packet posts. getItemViewType picks the layout from each item's words_type, and
 * recycled rows are reused through one holder class per layout. On every bind, getView creates new
 * OnSingleClickListener instances tied to that row's position; their onClick picks an action from
 * the clicked view's id. Grabbing a red packet, rewarding and deleting run on plain threads and
 * post their results to the listener's Handler, which updates the list, shows hints and starts
 * follow-up screens on the UI thread. Comment and praise clicks go to the FcCommentClickListener
 * when one was supplied, otherwise to the context cast to FriendCircleActivity, so the adapter
 * expects one of those two hosts.
 */
package com.albetia.apartmentmeet.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.MainFriendCircleFragment;
import com.albetia.apartmentmeet.imp.DaShangClickListener;
import com.albetia.apartmentmeet.imp.FcCommentClickListener;
import com.albetia.apartmentmeet.model.DaShangModel;
import com.albetia.apartmentmeet.model.FriendCircleAdvertModel;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCircleRedBagModel;
import com.albetia.apartmentmeet.model.WjhPayInfoModel;
import com.albetia.apartmentmeet.third.activity.UserOrderAddActivity;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.ui.FriendCircleRewardListActivity;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.ui.PacketInfoActivity;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.WebViewActivity;
import com.albetia.apartmentmeet.ui.dynamic.ThirdFriendCircleDetailActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.EmotionUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.RecycledBitmapImageView;
import com.albetia.apartmentmeet.view.fc.CommentView;
import com.albetia.apartmentmeet.view.fc.FcImgMsgView;
import com.albetia.apartmentmeet.view.fc.FcTextMsgView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 功能：朋友圈列表适配器
 *
 */
public class FriendCircleAdapter extends HHBaseAdapter<FriendCircleListModel> {
    /**
     * Row layout ids returned by getItemViewType; the list view indexes its recycled-view pools
     * with them, so they must stay within 0 to getViewTypeCount() - 1.
     */
    private static final int TYPE_FRIEND_CIRCLE = 0;
    private static final int TYPE_ADVERT = 1;
    private static final int TYPE_RED_BAG = 2;
    /**
     * Id of the user whose circle is shown. Rows authored by this user get no avatar click
     * listener, because that click would open FriendCircleActivity for the same id.
     */
    private String puserId = "";
    /**
     * Content width in pixels, computed once in the constructor as screen width minus 32dp. For
     * example, a 1080px screen where 32dp converts to 96px gives 984. It is handed to
     * FcImgMsgView.setData to size image content.
     */
    private int width = 0;              //内容区域宽度
    /**
     * Optional host callback. It stays null with the three-argument constructor, and then comment
     * and praise clicks fall back to casting the context to FriendCircleActivity.
     */
    private FcCommentClickListener listener;

    public FriendCircleAdapter(Context context, List<FriendCircleListModel> list, String puserId) {
        super(context, list);
        this.puserId = puserId;
        width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 32);
    }

    /**
     * The praise branch casts a non-null listener to MainFriendCircleFragment, and the reward
     * result is routed through that fragment, so the listener passed here is expected to be that
     * fragment.
     */
    public FriendCircleAdapter(Context context, List<FriendCircleListModel> list, String puserId, FcCommentClickListener lister) {
        this(context, list, puserId);
        this.listener = lister;
    }

    /**
     * 判断是否显示上架按钮
     *
     * @param position 游标
     * @return 是否显示
     */
    private boolean isShowShelf(int position) {
        // Shows the shelf button only when two things hold. The post's merchant_user_id must parse
        // to a positive int, with 0 as the fallback given to TurnsUtils.getInt for missing or
        // non-numeric text. The post must also be written by someone other than the signed-in
        // user.
        FriendCircleListModel model = getList().get(position);
        if (TurnsUtils.getInt(model.getMerchant_user_id(), 0) > 0) {
            if (!UserInfoUtils.getUserId(getContext()).equals(model.getUser_id()))
                return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Works in two steps. First, words_type "1" (post) maps to 0, "4" (video) to 1, "2"
        // (advert) to 2 and "3" (red packet) to 3. An unknown value stays -1, and a null
        // words_type makes the String switch throw NullPointerException.
        int type = -1;
        String flag = getList().get(position).getWords_type();
        switch (flag) {
            case "1"://动态
                type = 0;
                break;
            case "2"://广告
                type = 2;
                break;
            case "3"://红包
                type = 3;
                break;
            case "4"://视频
                type = 1;
                break;
        }
        // The second switch folds post, video and any unknown value into TYPE_FRIEND_CIRCLE, and
        // maps advert to TYPE_ADVERT and red packet to TYPE_RED_BAG. For example, words_type "2"
        // becomes 2 and then 1.
        switch (type) {
            case 0://动态
            case 1://视频
            default:
                type = 0;
                break;
            case 2://广告
                type = 1;
                break;
            case 3://红包
                type = 2;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which are 0, 1 and
        // 2.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // After the branch below, only the holder matching this row's type is non-null. It is
        // either read from a recycled view's tag or created alongside a freshly inflated layout.
        ViewHolder holder = null;
        AdvertViewHolder holderAdvert = null;
        RedBagViewHolder redBagHolder = null;
        View view = null;
        int type = getItemViewType(position);
        // A recycled convertView is cast to the holder class of the same type. This holds because
        // the list view only returns views from the pool matching getItemViewType for this
        // position.
        if (convertView == null) {
            if (type == TYPE_ADVERT) {
                holderAdvert = new AdvertViewHolder();
                view = View.inflate(getContext(), R.layout.fc_item_dyanmic_advert, null);
                holderAdvert.imageView = HHViewHelper.getViewByID(view, R.id.img_fcida_advert);
                view.setTag(holderAdvert);
            } else if (type == TYPE_RED_BAG) {
                redBagHolder = new RedBagViewHolder();
                view = View.inflate(getContext(), R.layout.fc_item_dyanmic_red_bag, null);
                redBagHolder.headImageView = HHViewHelper.getViewByID(view, R.id.img_fidrb);
                redBagHolder.nameTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_name);
                redBagHolder.sexAgeTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_sex_age);
                redBagHolder.shelfTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_shelf);
                redBagHolder.timeTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_time);
                redBagHolder.contentTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_content);
                redBagHolder.redBagStateFrameLayout
                        = HHViewHelper.getViewByID(view, R.id.fl_fidrb_red_bag_state);
                redBagHolder.redBagStateTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_red_bag_state);
                view.setTag(redBagHolder);
            } else {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.fc_item_dyanmic, null);
                holder.view = HHViewHelper.getViewByID(view, R.id.v_fc);
                holder.photoimageView = HHViewHelper.getViewByID(view, R.id.img_fc);
                holder.nameTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_name);
                holder.timeTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_time);
                holder.sexAgeTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_sex_age);
                holder.shelfTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_shelf);
                holder.shareRessonTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_fc_share_reason);
                holder.addressTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_fc_address);
                holder.mCommentView = HHViewHelper.getViewByID(view, R.id.dcvcomment_fc);
                holder.contentLayout= (LinearLayout) HHViewHelper.getViewByID(view,R.id.ll_fc_content);
                holder.rewardContentTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_fc_reward);
                holder.rewardTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_fcid_da_shang);
                holder.commentTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_fcid_ping_lun);
                holder.agreeTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_fcid_dian_zan);
                view.setTag(holder);
            }
        } else {
            if (type == TYPE_ADVERT) {
                holderAdvert = (AdvertViewHolder) convertView.getTag();
            } else if (type == TYPE_RED_BAG) {
                redBagHolder = (RedBagViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            view = convertView;
        }
        FriendCircleListModel model = getList().get(position);
        if (type == TYPE_ADVERT) {
            // The advert banner is as wide as the screen with a 5:2 aspect. A 1080px screen gives
            // 1080 * 2 / 5 = 432px of height; integer division drops any fraction.
            int screnWidth = HHScreenUtils.getScreenWidth(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screnWidth, screnWidth * 2 / 5);
            holderAdvert.imageView.setLayoutParams(params);
            CommonUtils.setGildeImage(
                    R.drawable.default_img_5_2,
                    getList().get(position).getAdvert_info().getBig_img(),
                    holderAdvert.imageView);
            holderAdvert.imageView.setOnClickListener(new OnSingleClickListener(position));
        } else if (type == TYPE_RED_BAG) {
            OnSingleClickListener onSingleClickListener = new OnSingleClickListener(position);
            // When the packet's sender is the user whose circle is displayed, the avatar gets no
            // click listener; this is the same rule post rows follow below.
            if (model.getRed_packets_info().getUser_id().equals(puserId)) {
                redBagHolder.headImageView.setOnClickListener(null);
            } else {
                redBagHolder.headImageView.setOnClickListener(onSingleClickListener);
            }
            // The state area always gets the listener. OnSingleClickListener then reads
            // red_packets_state to choose between the grab dialog, the packet details screen and a
            // timeout toast.
            redBagHolder.redBagStateFrameLayout.setOnClickListener(onSingleClickListener);
            FriendCircleRedBagModel redBagModel = model.getRed_packets_info();

            //头像
            CommonUtils.setGildeCircleImage(R.drawable.default_head,
                    redBagModel.getHead_img(), redBagHolder.headImageView);

            //名称
            if (redBagModel.getNick_name().length() > 11) {
                // Names longer than 11 characters keep their first 11 plus "...", so a
                // 15-character name shows 11 characters and the ellipsis. nick_name must not be
                // null because length() is called on it.
                redBagHolder.nameTextView.setText(redBagModel.getNick_name().substring(0, 11) + "...");
            } else {
                redBagHolder.nameTextView.setText(redBagModel.getNick_name());
            }
            //时间
            redBagHolder.timeTextView.setText(model.getPublish_time());
            //性别和年龄
            String ageString = model.getAge() + getContext().getResources().getString(R.string.sui);
            // Sex "0" picks the nan drawable; any other value, null included, picks nv. The age
            // text is the raw age followed by the localized sui suffix.
            int sex = "0".equals(model.getSex()) ? R.drawable.nan : R.drawable.nv;
            redBagHolder.sexAgeTextView.setText(ageString);
            redBagHolder.sexAgeTextView.setCompoundDrawablesWithIntrinsicBounds(sex, 0, 0, 0);

            //红包描述
            redBagHolder.contentTextView.setText(redBagModel.getRed_packets_desc());

            //是否过期
            if ("3".equals(redBagModel.getRed_packets_state())) {
                // Only state "3" shows the timeout label. Every other state shows the
                // look-at-packet label, including unopened, emptied or already grabbed packets.
                redBagHolder.redBagStateTextView.setText(R.string.fc_red_bag_time_out);
            } else {
                redBagHolder.redBagStateTextView.setText(R.string.fc_look_red_bag);
            }
        } else {
            // This single listener is shared by the avatar, the content layout, the share-reason
            // text and the message views built below. Each of those views is handled by its own id
            // inside onClick.
            OnSingleClickListener onSingleClickListener = new OnSingleClickListener(position);
            if (model.getUser_id().equals(puserId)) {
                holder.photoimageView.setOnClickListener(null);
            } else {
                holder.photoimageView.setOnClickListener(onSingleClickListener);
            }
            //头像
            CommonUtils.setGildeCircleImage(R.drawable.default_head,
                    model.getHead_img(),
                    holder.photoimageView);
            //名称
            String name = "";
            // Non-empty remarks take precedence over user_name. The chosen name is then truncated
            // at 11 characters, like the red-packet name.
            if(TextUtils.isEmpty(model.getRemarks())){
                name = model.getUser_name();
            }else{
                name = model.getRemarks();
            }
            if (name.length() > 11) {
                holder.nameTextView.setText(name.substring(0, 11) + "...");
            } else {
                holder.nameTextView.setText(name);
            }

            //时间
            holder.timeTextView.setText(model.getPublish_time());
            //性别和年龄
            String ageString = model.getAge() + getContext().getResources().getString(R.string.sui);
            int sex = "0".equals(model.getSex()) ? R.drawable.nan : R.drawable.nv;
            holder.sexAgeTextView.setText(ageString);
            holder.sexAgeTextView.setCompoundDrawablesWithIntrinsicBounds(sex, 0, 0, 0);
            //上架
            if (isShowShelf(position)) {
                holder.shelfTextView.setVisibility(View.VISIBLE);
                holder.shelfTextView.setOnClickListener(new MyClickListener(position));
            } else {
                holder.shelfTextView.setVisibility(View.INVISIBLE);
                holder.shelfTextView.setOnClickListener(null);
            }

            // share_id>0 且 msg_type 不为 2 时显示转发原因
            boolean isShowTran = false; //是否显示转发内容
            // A repost shows its share_reason when share_id parses above 0 and msg_type is not
            // "2". For example, share_id "15" with msg_type "0" shows it, while share_id "0" or
            // msg_type "2" hides it.
            if (TurnsUtils.getInt(model.getShare_id(), 0) > 0 && !"2".equals(model.getMsg_type())) {
                isShowTran = true;
            }
            // Reposts draw the embedded content on the comment-list background with 8dp padding
            // above and below. Other rows reset to white and zero padding so a recycled row does
            // not keep repost styling.
            int padding = HHDensityUtils.dip2px(getContext(), 8);
            if (isShowTran) { //如果实在有文字转发
                holder.shareRessonTextView.setVisibility(View.VISIBLE);
                //只显示转发内容
                EmotionUtils.replaceEmotion(holder.shareRessonTextView, model.getShare_reason());
                holder.contentLayout.setBackgroundResource(R.color.fc_comment_list_bg);
                holder.contentLayout.setPadding(0, padding, 0, padding);

            } else {
                holder.shareRessonTextView.setVisibility(View.GONE);
                holder.contentLayout.setBackgroundResource(R.color.fc_white);
                holder.contentLayout.setPadding(0, 0, 0, 0);
            }
            //加载内容布局
            holder.contentLayout.removeAllViews();
            // The content area is rebuilt on every bind after removeAllViews above, because a
            // recycled row still holds the previous item's child views. Video rows get a text view
            // followed by a cover image with a play button.
            if ("4".equals(model.getWords_type())) {
                FcTextMsgView text = new FcTextMsgView(getContext(), model, onSingleClickListener);
                holder.contentLayout.addView(text);
                View videoView = View.inflate(getContext(), R.layout.fc_item_dyanmic_video, null);
                ImageView imgIcon = (ImageView) HHViewHelper.getViewByID(videoView, R.id.img_fcidv_cover);
                ImageView imgPlay = (ImageView) HHViewHelper.getViewByID(videoView, R.id.img_fcidv_play);
                // 加一个高度，
                int screenWidth = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 32);
                // The video cover spans the content width with a 5:3 aspect. For example, 984px
                // wide gives 984 * 3 / 5 = 590px tall, the 590.4 being truncated.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenWidth * 3 / 5);
                imgIcon.setLayoutParams(params);
                //加载图片
                CommonUtils.setGildeImage(R.drawable.default_img_5_3, model.getVideo_img(), imgIcon);
                holder.contentLayout.addView(videoView);
                //播放视频
                imgPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plays the URL of the model captured by this bind, with its cover image
                        // and an empty third argument.
                        CommonUtils.startVedio(getContext(), model.getVideo_url(), "", model.getVideo_img());
                    }
                });
            } else {
                //添加文字添加头去添加图片
                int msgType = -1;
                // msg_type "0" to "3" map to 0 to 3, and any other string leaves -1; a null
                // msg_type makes the switch throw NullPointerException.
                switch (model.getMsg_type()) {
                    case "0"://全部可见
                        msgType = 0;
                        break;
                    case "1"://半私密
                        msgType = 1;
                        break;
                    case "2"://私密
                        msgType = 2;
                        break;
                    case "3"://私密
                        msgType = 3;
                        break;
                }
                // Only msgType 0 adds content: an empty photo list gives a text-only
                // FcTextMsgView, and otherwise an FcImgMsgView is laid out to the precomputed
                // width. For types 1, 2 and 3 and unknown values, the cleared layout stays empty.
                if (msgType == 0) {
                    //全部可见
                    if (model.getPhotos().size() == 0) {
                        FcTextMsgView text = new FcTextMsgView(getContext(), model, onSingleClickListener);
                        holder.contentLayout.addView(text);

                    } else {
                        FcImgMsgView fcImg = new FcImgMsgView(getContext(), model, onSingleClickListener);
                        fcImg.setData(width);
                        holder.contentLayout.addView(fcImg);
                    }
                }
            }
            //点击跳转到详情
            holder.contentLayout.setOnClickListener(onSingleClickListener);
            // The share reason opens the same detail screen as the content area, since both ids
            // share one case in onClick.
            holder.shareRessonTextView.setOnClickListener(onSingleClickListener);
            //地址
            if (TextUtils.isEmpty(model.getAddress())) {
                holder.addressTextView.setVisibility(View.GONE);
            } else {
                holder.addressTextView.setVisibility(View.VISIBLE);
                holder.addressTextView.setText(model.getAddress());
            }
            // The comment block is hidden when either list is null, or when both are empty.
            // Otherwise CommentView.init receives the comments, praises, reward totals, reward
            // nick name, open-reward flag, row position and the optional listener.
            if (model.getComment() == null || model.getPraise() == null) {
                holder.mCommentView.setVisibility(View.GONE);
                //如果评论跟赞都为空.隐藏评论跟赞
            } else if (model.getComment().size() == 0 && model.getPraise().size() == 0) {
                holder.mCommentView.setVisibility(View.GONE);
            } else {
                holder.mCommentView.setVisibility(View.VISIBLE);
                holder.mCommentView.init(model.getComment(), model.getPraise(),
                        model.getTotal_people_num(), model.getTotal_reward_fees(), model.getReward_nick_name(),
                        model.getIs_open_reward(), position, listener);
            }
            //打赏奖励
            if (TurnsUtils.getInt(model.getTotal_people_num(), 0) > 0) {
                // The reward summary appears only when total_people_num parses above 0. Its text
                // is fc_format_reward_money with total_reward_fees filled in.
                holder.rewardContentTextView.setVisibility(View.VISIBLE);
                String format = String.format(getContext().getString(R.string.fc_format_reward_money),
                        model.getTotal_reward_fees());
                holder.rewardContentTextView.setText(format);
            } else {
                holder.rewardContentTextView.setVisibility(View.GONE);
            }
            holder.commentTextView.setText(model.getComment_num());
            holder.rewardTextView.setText(model.getTotal_people_num());
            holder.agreeTextView.setText(model.getPraise_num());
            // is_praise "1" shows the filled praise icon; any other value shows the outline icon.
            if ("1".equals(model.getIs_praise())) {
                holder.agreeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_main_agree_yes, 0, 0, 0);
            } else {
                holder.agreeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_main_agree, 0, 0, 0);
            }
            //点击奖励
            holder.rewardContentTextView.setOnClickListener(new OnSingleClickListener(position));
            //打赏
            holder.rewardTextView.setOnClickListener(new OnSingleClickListener(position));
            //评论
            holder.commentTextView.setOnClickListener(new OnSingleClickListener(position));
            //点赞
            holder.agreeTextView.setOnClickListener(new OnSingleClickListener(position));
        }
        // The same view is returned whether it was inflated or recycled; its tag holds the holder
        // for its type.
        return view;
    }

    /**
     * Cached child views of a post or video row, kept as the row's tag so that rebinding reuses
     * the lookups done at inflation.
     */
    private class ViewHolder {
        View view;
        ImageView photoimageView;   //头像
        TextView nameTextView;      //名称
        TextView timeTextView;      //时间
        TextView sexAgeTextView;    //性别
        TextView shelfTextView;     //上架
        private TextView shareRessonTextView;//转发的原因，可能为空(文字格式)
        private TextView addressTextView;   //地址
        private CommentView mCommentView;
        LinearLayout contentLayout;      //内容部分
        TextView rewardContentTextView;      // 奖励提示
        TextView rewardTextView;          //打赏
        TextView commentTextView;            //评论
        TextView agreeTextView;          //点赞
    }

    private class AdvertViewHolder {
        ImageView imageView;
    }

    /**
     * Cached child views of a red-packet row; redBagStateFrameLayout is the clickable area that
     * leads to grabbing or viewing the packet.
     */
    private class RedBagViewHolder {
        ImageView headImageView;        //发布红包的用户头像
        TextView nameTextView;          //发布人名字
        TextView sexAgeTextView;        //发布人性别和年龄
        TextView timeTextView;          //时间
        TextView shelfTextView;         //上架
        TextView contentTextView;       //内容
        FrameLayout redBagStateFrameLayout;            // 红包状态
        TextView redBagStateTextView;   //红包状态
    }


    /**
     * Click handler bound to one row position. Besides choosing an action by view id, each
     * instance keeps its own state for the red-packet dialog, its shake animation and the action
     * popup. It also owns a Handler that receives results from its background threads.
     */
    private class OnSingleClickListener implements View.OnClickListener {
        /**
         * A Handler built without a Looper attaches to the constructing thread's looper. Listeners
         * are created in getView on the UI thread, so handleMessage runs there and may change
         * views and the list.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The progress dialog is dismissed for every message type, including red-packet
                // results where none was shown.
                HHTipUtils.getInstance().dismissProgressDialog();
                switch (msg.what) {
                    case DEL_MESSAGE:
                        // Delete result codes: -1 shows the network error, 100 removes the row,
                        // and anything else shows the delete-failed toast.
                        switch (msg.arg1) {
                            case -1:
                                HHTipUtils.getInstance().showToast(getContext(), R.string.net_error);
                                break;
                            case 100:
                                HHTipUtils.getInstance().showToast(getContext(), R.string.del_su);
                                // Removes the item at this listener's position and refreshes. When
                                // the list becomes empty, the context is cast to
                                // FriendCircleActivity to show its empty state, so this path
                                // expects that activity as host.
                                getList().remove(posi);
                                notifyDataSetChanged();
                                if (getList().size() == 0) {
                                    ((FriendCircleActivity) getContext()).addNoData();
                                }
                                break;
                            default:
                                HHTipUtils.getInstance().showToast(getContext(), R.string.del_fa);
                                break;
                        }
                        break;
                    case REWARD:
                        //打赏
                        Bundle bundleRs = (Bundle) msg.obj;
                        String rsHintRs = bundleRs.getString("hint");
                        HHTipUtils.getInstance().showToast(getContext(), rsHintRs);
                        // On a successful reward, the hint is shown and the DaShangModel goes to
                        // the host with arg2, the row position. PayActivity then opens with
                        // pay_mark "11" and a WjhPayInfoModel holding user fees, reward amount and
                        // reward serial, plus the serial as order_sn. A fragment listener starts
                        // it with request code 3, a FriendCircleActivity context with code 1, and
                        // any other host gets only the toast.
                        if (listener instanceof MainFriendCircleFragment) { //首页动态
                            MainFriendCircleFragment fragment = (MainFriendCircleFragment) listener;
                            DaShangModel dashangModel = (DaShangModel) bundleRs.getSerializable("model");
                            fragment.setRewardInfo(dashangModel, msg.arg2) ;
                            Intent it = new Intent(getContext(), PayActivity.class);
                            it.putExtra("pay_mark", "11");
                            WjhPayInfoModel payInfoModel = new WjhPayInfoModel();
                            payInfoModel.setUser_fees(dashangModel.getUser_fees());
                            payInfoModel.setOrder_total_fees(dashangModel.getReward_amount());
                            payInfoModel.setOrder_sn(dashangModel.getReward_sn());
                            it.putExtra("model", payInfoModel);
                            it.putExtra("order_sn", dashangModel.getReward_sn());
                            fragment.startActivityForResult(it, 3);
                        } else if (getContext() instanceof FriendCircleActivity) {       //朋友圈
                            FriendCircleActivity fragement = (FriendCircleActivity) getContext();
                            DaShangModel dashangModel = (DaShangModel) bundleRs.getSerializable("model");
                            fragement.setRewardInfo(dashangModel, msg.arg2);
                            Intent it = new Intent(getContext(), PayActivity.class);
                            it.putExtra("pay_mark", "11");
                            WjhPayInfoModel payInfoModel = new WjhPayInfoModel();
                            payInfoModel.setUser_fees(dashangModel.getUser_fees());
                            payInfoModel.setOrder_total_fees(dashangModel.getReward_amount());
                            payInfoModel.setOrder_sn(dashangModel.getReward_sn());
                            it.putExtra("model", payInfoModel);
                            it.putExtra("order_sn", dashangModel.getReward_sn());
                            fragement.startActivityForResult(it, 1);
                        }
                        break;
                    case ROB_BAG:
                        // Closes the dialog, stops the looping animation and restores the first
                        // frame before reading the result. dialog and animationDrawable are set by
                        // then, because robBag is only started from the dialog's open click after
                        // the animation is assigned.
                        dialog.dismiss();
                        animationDrawable.stop();
                        openImageView.setImageResource(R.drawable.open_1);
                        Bundle bundle = (Bundle) msg.obj;
                        switch (msg.arg1) {
                            case -1:
                                HHTipUtils.getInstance().showToast(getContext(), R.string.hh_net_error);
                                break;
                            case 100:
                                String rsHint = bundle.getString("hint");
                                HHTipUtils.getInstance().showToast(getContext(), rsHint);
                                // 请求成功将红包状态修改
                                getList().get(posi).getRed_packets_info().setRed_packets_state("2");
                                notifyDataSetChanged();
                                Intent intent = new Intent(getContext(), PacketInfoActivity.class);
                                intent.putExtra("id", getList().get(posi).getRed_packets_info().getRed_packets_id());
                                intent.putExtra("mark", 2);
                                getContext().startActivity(intent);
                                break;
                            default:
                                String desc = bundle.getString("hint");
                                HHTipUtils.getInstance().showToast(getContext(), desc);
                                break;
                        }
                        break;
                    // A message whose what is 100 carries an error. arg1 of -1 shows the network
                    // error; any other code shows msg.obj as the hint string.
                    case 100:
                        //请求失败提示
                        if (msg.arg1 == -1) {
                            HHTipUtils.getInstance().showToast(getContext(), R.string.hh_net_error);
                        } else {
                            HHTipUtils.getInstance().showToast(getContext(), (String) msg.obj);
                        }
                        break;
                }
            }
        };
        /**
         * Message codes for handleMessage: delete result, reward result and red-packet grab
         * result.
         */
        private static final int DEL_MESSAGE = 1;            //删除
        private static final int REWARD = 2;
        private static final int ROB_BAG = 3;
        /**
         * Row position captured when getView built this listener. Every action reads
         * getList().get(posi), so it acts on whatever item sits at that index when the click
         * happens.
         */
        private int posi = 0;
        /**
         * Grab dialog, its shake image and its frame animation are created in showRedBagDialog and
         * torn down in the ROB_BAG branch of the handler.
         */
        private Dialog dialog;
        private RecycledBitmapImageView openImageView;
        /**
         * Created on the first showPopWindow call of this listener and reused afterwards, with a
         * fresh content view set each time.
         */
        private PopupWindow popupWindow;
        private AnimationDrawable animationDrawable;

        /**
         * 设置点击的游标，方便找到点击的对象
         *
         * @param position 游标
         */
        public OnSingleClickListener(int position) {
            posi = position;
        }

        @Override
        public void onClick(View v) {
            // One listener serves several views of a row, so the action is chosen from the clicked
            // view's id; ids without a case do nothing.
            switch (v.getId()) {
                case R.id.img_fc: // 头像
                    // Opens the author's circle. This listener is only attached to the avatar when
                    // the author differs from puserId.
                    Intent it = new Intent(getContext(), FriendCircleActivity.class);
                    it.putExtra("id", getList().get(posi).getUser_id());
                    getContext().startActivity(it);
                    break;
                case R.id.img_fidrb: // 红包
                    Intent intentfriend = new Intent(getContext(), FriendCircleActivity.class);
                    intentfriend.putExtra("id", getList().get(posi).getRed_packets_info().getUser_id());
                    getContext().startActivity(intentfriend);
                    break;
                case R.id.tv_fc_comment:// 评论
                    showPopWindow(v);
                    break;
                case R.id.tv_fc_content://内容
                case R.id.tv_fc_share_reason://转发原因
                case R.id.ll_fc_content:
                    // The content area, the content text and the share reason all open the detail
                    // screen with the post's words id, share id and list position.
                    Intent intent = new Intent(getContext(), ThirdFriendCircleDetailActivity.class);
                    intent.putExtra("wordsId", getList().get(posi).getWords_id());
                    intent.putExtra("shareId", getList().get(posi).getShare_id());
                    intent.putExtra("position", posi);
                    getContext().startActivity(intent);
                    break;
                case R.id.fl_fidrb_red_bag_state:
                    // Dispatches on the packet's state: "0" opens the grab dialog, "1" and "2"
                    // open packet details with mark 2, and "3" shows the timeout hint. Any other
                    // string does nothing, and a null state would throw in the String switch.
                    switch (getList().get(posi).getRed_packets_info().getRed_packets_state()) {
                        case "0":           //未抢
                            showRedBagDialog(posi);
                            break;
                        case "1":           //抢完
                        case "2":           //自己抢过
                            Intent intent1 = new Intent(getContext(), PacketInfoActivity.class);
                            intent1.putExtra("id", getList().get(posi).getRed_packets_info().getRed_packets_id());
                            intent1.putExtra("mark", 2);
                            getContext().startActivity(intent1);
                            break;
                        case "3":           //过期
                            HHTipUtils.getInstance().showToast(getContext(), R.string.fc_red_bag_time_out_hint);
                            break;
                    }
                    break;
                case R.id.img_fcida_advert://广告
                    FriendCircleAdvertModel adertModel = getList().get(posi).getAdvert_info(); // 广告model
                    String title = adertModel.getAdvert_title();
                    // The title is capped at 10 characters before it goes to the next screen, so a
                    // 14-character title passes only its first 10.
                    if (title.length() > 10) {
                        title = title.substring(0, 10);
                    }
                    // advert_type is parsed with 0 as the fallback. Types 1 and 2 open link_url in
                    // WebViewActivity, 4 opens house details for key_id with type 1, and 5 opens
                    // goods details. Types 3, 0 and any other value do nothing.
                    int advertType = TurnsUtils.getInt(adertModel.getAdvert_type(), 0);        // 广告类型
                    switch (advertType) {
                        case 1:     //产品
                        case 2:     /// 超链接
                            //跳转到h5页面
                            Intent intent1 = new Intent(getContext(), WebViewActivity.class);
                            intent1.putExtra("title", title);
                            intent1.putExtra("url", adertModel.getLink_url());
                            getContext().startActivity(intent1);
                            break;
                        case 4:     //房源
                            //跳转到房源详情
                            Intent intent4 = new Intent(getContext(), HouseDetailActivity.class);
                            intent4.putExtra("house_id", adertModel.getKey_id());
                            intent4.putExtra("type", 1);
                            intent4.putExtra("title", title);
                            getContext().startActivity(intent4);
                            break;
                        case 5:     //商品
                            // 跳转到商品
                            Intent intent5 = new Intent(getContext(), BusinessOrderGoodsDetailsActivity.class);
                            intent5.putExtra("goods_id", adertModel.getKey_id());
                            getContext().startActivity(intent5);
                            break;
                    }
                    break;
                case R.id.tv_fc_reward:
                    //点击打赏列表
                    //跳转到打赏二级列表
                    Intent rewardIntent = new Intent(getContext(), FriendCircleRewardListActivity.class);
                    // Opens the reward list for this post, keyed by its words id with mark "1" and
                    // the author's user id.
                    rewardIntent.putExtra("key_id", getList().get(posi).getWords_id());
                    rewardIntent.putExtra("mark", "1");
                    rewardIntent.putExtra("user_id", getList().get(posi).getUser_id());
                    getContext().startActivity(rewardIntent);
                    break;
                case R.id.tv_fcid_da_shang:
                    // 打赏
                    if (UserInfoUtils.getUserId(getContext()).equals(getList().get(posi).getUser_id())) {
                        HHTipUtils.getInstance().showToast(getContext(), R.string.can_not_reward_self);
                        return;
                    }
                    DialogUtils.daShangDialog(getContext(), getList().get(posi).getHead_img(),
                            new DaShangClickListener() {
                                @Override
                                public void daShang(String sum) {
                                    reward(posi, sum);
                                }
                            });
                    break;
                case R.id.tv_fcid_ping_lun:
                    // 评论
                    if (listener != null) {
                        listener.onCommentClick(posi, "0", "");
                    } else {
                        ((FriendCircleActivity) getContext()).showCommentLayout(posi, "0", "", false);
                    }
                    break;
                case R.id.tv_fcid_dian_zan:
                    // 点赞
                    int messageId = "0".equals(getList().get(posi).getIs_praise()) ? R.string.fc_praising : R.string.fc_cancle_praising;
                    if (listener != null) {
                        ((MainFriendCircleFragment) listener).clickPrise(getList().get(posi).getWords_id(), posi, messageId);
                    } else {
                        ((FriendCircleActivity) getContext()).clickPrise(getList().get(posi).getWords_id(), posi, messageId);
                    }
                    break;

            }
        }

        /**
         * Builds the grab dialog in the red_bag_dialog style, showing the sender's avatar, nick
         * name and the fc_gxfc title. The look and memo views are hidden, and the static open
         * image is replaced by the shake image. Tapping the shake image starts the frame animation
         * and calls robBag, whose result arrives at the ROB_BAG handler branch.
         */
        private void showRedBagDialog(final int posi) {
            dialog = new Dialog(getContext(), R.style.red_bag_dialog);
            View view = View.inflate(getContext(), R.layout.dialog_packet_open, null);
            TextView closeTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_packet_close);
            ImageView photoImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_dialog_packet_photo);
            TextView nameTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_packet_name);
            TextView titleTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_fa_hong_bao_ti);
            TextView memoTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_packet_memo);
            openImageView = (RecycledBitmapImageView) HHViewHelper.getViewByID(view, R.id.iv_packet_open_shake);
            ImageView openPacketImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_packet_open);
            TextView lookTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_packet_look);

            dialog.setContentView(view);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // The dialog window is 30dp narrower than the screen; for example, a 1080px screen
            // where 30dp converts to 90px gives 990px.
            params.width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 30);
            dialog.getWindow().setAttributes(params);
            dialog.show();
            CommonUtils.setGildeCircleImage(R.drawable.default_head,
                    getList().get(posi).getRed_packets_info().getHead_img(), photoImageView);
            lookTextView.setVisibility(View.INVISIBLE);
            memoTextView.setVisibility(View.INVISIBLE);
            titleTextView.setText(R.string.fc_gxfc);
            nameTextView.setText(getList().get(posi).getRed_packets_info().getNick_name());
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // 开启红包动画
            openPacketImageView.setVisibility(View.GONE);
            openImageView.setVisibility(View.VISIBLE);
            openImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new animation and replaces the one animationDrawable
                    // referenced, which is the one the ROB_BAG branch later stops.
                    animationDrawable = getAnimationDrawable();
                    openImageView.setImageDrawable(animationDrawable);
                    animationDrawable.start();
                    // 开始抢红包
                    robBag(posi);
                }
            });
        }

        /**
         * Eight frames, open_1 to open_8, at 150ms each make a 1200ms cycle. setOneShot(false)
         * keeps it looping until the ROB_BAG handler stops it.
         */
        private AnimationDrawable getAnimationDrawable() {
            AnimationDrawable myAnimation = new AnimationDrawable();
            Drawable frame1 = ContextCompat.getDrawable(getContext(), R.drawable.open_1);
            Drawable frame2 = ContextCompat.getDrawable(getContext(), R.drawable.open_2);
            Drawable frame3 = ContextCompat.getDrawable(getContext(), R.drawable.open_3);
            Drawable frame4 = ContextCompat.getDrawable(getContext(), R.drawable.open_4);
            Drawable frame5 = ContextCompat.getDrawable(getContext(), R.drawable.open_5);
            Drawable frame6 = ContextCompat.getDrawable(getContext(), R.drawable.open_6);
            Drawable frame7 = ContextCompat.getDrawable(getContext(), R.drawable.open_7);
            Drawable frame8 = ContextCompat.getDrawable(getContext(), R.drawable.open_8);
            myAnimation.addFrame(frame1, 150);
            myAnimation.addFrame(frame2, 150);
            myAnimation.addFrame(frame3, 150);
            myAnimation.addFrame(frame4, 150);
            myAnimation.addFrame(frame5, 150);
            myAnimation.addFrame(frame6, 150);
            myAnimation.addFrame(frame7, 150);
            myAnimation.addFrame(frame8, 150);
            myAnimation.setOneShot(false);
            return myAnimation;
        }

        /**
         * Reads the user id and packet id on the calling thread, then calls the grab endpoint on a
         * new thread with "0" as the third argument. It posts ROB_BAG with the response code in
         * arg1, the position in arg2 and a bundle holding the server message as hint and the
         * packet id.
         */
        private void robBag(final int posi) {
            final String userId = UserInfoUtils.getUserId(getContext());
            final String redBagId = getList().get(posi).getRed_packets_info().getRed_packets_id();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = WjhDataManager.robPacket(userId, redBagId, "0");
                    int responceCode = JsonParse.getResponceCode(result);
                    String message = JsonParse.getParamInfo(result, "message");
                    Message msg = handler.obtainMessage();
                    msg.what = ROB_BAG;
                    msg.arg1 = responceCode;
                    Bundle bundle = new Bundle();
                    bundle.putString("hint", message);
                    bundle.putString("id", redBagId);
                    msg.obj = bundle;
                    msg.arg2 = posi;
                    msg.obj = bundle;
                    handler.sendMessage(msg);
                }
            }).start();
        }

        /**
         * 删除消息
         */
        private void delMessage() {
            // Shows the deleting progress dialog, then deletes the post by words id, user id and
            // share id on a background thread. It posts DEL_MESSAGE with the response code in
            // arg1; the row is only removed later, in the handler.
            HHTipUtils.getInstance().showProgressDialog(getContext(), R.string.deling);
            new Thread() {
                @Override
                public void run() {
                    String userId = UserInfoUtils.getUserId(getContext());
                    String result = FriendCircleDataManager.delMessage(getList().get(posi).getWords_id(), userId, getList().get(posi).getShare_id());
                    int responceCode = JsonParse.getResponceCode(result);
                    Message msg = handler.obtainMessage();
                    msg.arg1 = responceCode;
                    msg.what = DEL_MESSAGE;
                    handler.sendMessage(msg);
                }
            }.start();
        }

        /**
         * 计算popwindow的坐标
         * 所有坐标均以屏幕左上角为原点
         *
         * @param anchorView 锚点控件
         * @param popView    要弹出的控件
         * @return pos[0]:popview的x坐标; pos[1]:popview的y坐标;
         */
        private int[] calculatePopWindowPos(final View anchorView, final View popView) {
            // Measures popView with UNSPECIFIED specs to get its natural size. If the space below
            // the anchor is smaller than that height, the popup goes above the anchor. For
            // example, with a 1920px screen, an anchor at y 1700 that is 60px high and a 200px
            // view: 1920 - 1700 - 60 = 160 < 200, so y = 1700 - 200 = 1500. An anchor at y 500
            // instead gives y = 560 below it.
            final int pos[] = new int[2];
            final int[] anchorLoc = new int[2];
            // 获取锚点View在屏幕上的左上角坐标位置
            anchorView.getLocationOnScreen(anchorLoc);
            final int anchorHeight = anchorView.getHeight();
            // 获取屏幕的高宽
            final int screenHeight = HHScreenUtils.getScreenHeight(anchorView.getContext());
            final int screenWidth = HHScreenUtils.getScreenWidth(anchorView.getContext());
            popView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 计算contentView的高宽
            final int windowHeight = popView.getMeasuredHeight();
            final int windowWidth = popView.getMeasuredWidth();
            // 判断需要向上弹出还是向下弹出显示
            final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
            if (isNeedShowUp) {
                // x is right-aligned, screenWidth - windowWidth, in both directions.
                pos[0] = screenWidth - windowWidth;
                pos[1] = anchorLoc[1] - windowHeight;
            } else {
                pos[0] = screenWidth - windowWidth;
                pos[1] = anchorLoc[1] + anchorHeight;
            }
            return pos;
        }

        /**
         * 弹出PopWindow
         *
         * @param view view
         */
        private void showPopWindow(View view) {
            // Inflates a fresh action panel on each call and creates the PopupWindow only once per
            // listener. The popup's vertical position comes from calculatePopWindowPos, and each
            // panel action dismisses the popup.
            int screenWidth;
            View popView = View.inflate(getContext(), R.layout.fc_window_publist_comment, null);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(popView);
            }
            LinearLayout prewardLayout = HHViewHelper.getViewByID(popView, R.id.ll_fcpc_reward);     //打赏布局
            LinearLayout priseLayout = HHViewHelper.getViewByID(popView, R.id.ll_prise);     //点赞布局
            TextView priseTextView = HHViewHelper.getViewByID(popView, R.id.tv_prise);

            LinearLayout commentLayout = HHViewHelper.getViewByID(popView, R.id.ll_comment); // 评论布局
            // 设置popwindow宽度
            screenWidth = HHScreenUtils.getScreenWidth(getContext());
            // The praise entry reads praise when is_praise is "0" and cancel otherwise, mirroring
            // the toggle done by clickPrise.
            if ("0".equals(getList().get(posi).getIs_praise())) {
                priseTextView.setText(R.string.fc_prise);
            } else {
                priseTextView.setText(R.string.cancel);
            }
            popupWindow.setContentView(popView);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The popup is two thirds of the screen wide, for example 720px on a 1080px screen,
            // and as tall as its content.
            popupWindow.setWidth(screenWidth * 2 / 3);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            /*设置背景，否则按返回键popupwindow不消失*/
            popupWindow.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));

            // The position is computed by measuring the comment layout, not the whole panel.
            final int[] showPos = calculatePopWindowPos(view, commentLayout);

            // TOP | END gravity makes x an offset from the right edge, 50dp in. y is the computed
            // top moved up by 30dp.
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.END, HHDensityUtils.dip2px(getContext(), 50), showPos[1] - HHDensityUtils.dip2px(getContext(), 30));
            // 评论
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FriendCircleActivity) getContext()).showCommentLayout(posi, "0", "", false);
                    // The panel's comment and praise actions always cast the context to
                    // FriendCircleActivity, so this popup expects that activity as host.
                    popupWindow.dismiss();
                }
            });
            // 点赞
            priseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int messageId = "0".equals(getList().get(posi).getIs_praise()) ? R.string.fc_praising : R.string.fc_cancle_praising;
                    ((FriendCircleActivity) getContext()).clickPrise(getList().get(posi).getWords_id(), posi, messageId);
                    popupWindow.dismiss();
                }
            });
            // 打赏
            prewardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed before the self-reward check, so it closes in both
                    // outcomes.
                    popupWindow.dismiss();
                    if (UserInfoUtils.getUserId(getContext()).equals(getList().get(posi).getUser_id())) {
                        HHTipUtils.getInstance().showToast(getContext(), R.string.can_not_reward_self);
                        return;
                    }
                    DialogUtils.daShangDialog(getContext(), getList().get(posi).getHead_img(), new DaShangClickListener() {
                        @Override
                        public void daShang(String sum) {
                            reward(posi, sum);
                        }
                    });
                }
            });
        }

        /**
         * 奖励
         *
         * @param sum 奖励多少钱
         */
        private void reward(int posi, final String sum) {
            // Captures the rewarding user, the author and the post id on the calling thread, shows
            // loading, then calls the reward endpoint on a new thread. Code 100 parses a
            // DaShangModel from the result and sends REWARD with it, the hint and the position in
            // arg2. Other codes go through HandlerUtils.sendHandlerErrorMsg with the code and
            // hint.
            final String user_id = UserInfoUtils.getUserId(getContext());
            final FriendCircleListModel model = getList().get(posi);
            final String pUserId = model.getUser_id();
            final String wordId = model.getWords_id();
            HHTipUtils.getInstance().showProgressDialog(getContext(), R.string.hh_loading);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String result = FriendCircleDataManager.reward(user_id, pUserId, sum, wordId);
                    int responceCode = JsonParse.getResponceCode(result);
                    String hind = JsonParse.getHintMsg(result);
                    if (responceCode == 100) {
                        DaShangModel daShangModel = HHModelUtils.getModel("code", "result", DaShangModel.class, result, true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", daShangModel);
                        bundle.putString("hint", hind);
                        Message msg = handler.obtainMessage();
                        msg.what = REWARD;
                        msg.obj = bundle;
                        msg.arg2 = posi;
                        handler.sendMessage(msg);
                    } else {
                        HandlerUtils.sendHandlerErrorMsg(handler, responceCode, hind);
                    }
                }
            }).start();
        }

    }

    /**
     * Text span that opens the original author's profile for the item at posi. It draws without
     * underline in main_yellow; the no-argument constructor leaves posi at 0.
     */
    private class MyClickableSpan extends ClickableSpan {

        private int posi;
        private boolean isGoods = true;

        public MyClickableSpan() {
        }

        public MyClickableSpan(int posi, boolean isGoods) {
            super();
            this.posi = posi;
            this.isGoods = isGoods;
        }

        @Override
        public void onClick(View widget) {
            CommonUtils.startFriendInfo(getContext(),
                    getList().get(posi).getAuthor_user_id(),
                    getList().get(posi).getAuthor_name(),"",false);

        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getContext().getResources().getColor(R.color.main_yellow));

        }
    }

    /**
     * The shelf click opens UserOrderAddActivity for the row's merchant id, passing the post
     * author's id as team_user_id and user_name as nick_name.
     */
    private class MyClickListener implements View.OnClickListener {
        int posi = 0;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_fc_shelf:
                case R.id.tv_fidrb_shelf:
                    Intent orderIntent = new Intent(getContext(), UserOrderAddActivity.class);
                    orderIntent.putExtra("merchant_user_id", getList().get(posi).getMerchant_user_id());
                    orderIntent.putExtra("team_user_id", getList().get(posi).getUser_id());
                    orderIntent.putExtra("nick_name", getList().get(posi).getUser_name());
                    getContext().startActivity(orderIntent);
                    break;

            }

        }
    }

}
