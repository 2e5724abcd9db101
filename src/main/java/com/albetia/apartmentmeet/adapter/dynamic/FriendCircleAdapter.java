/*
 * Binds a list of FriendCircleListModel rows into one of three row layouts, chosen by each row's
 * words_type: a post row (text, images or a video), a full-width advert banner, or a red bag card.
 * getView inflates and caches views through per-type holder objects, fills them, and attaches
 * fresh OnSingleClickListener instances. Their click switch routes by view id, either to other
 * screens or to network calls on plain threads. Each call posts its result to that listener's own
 * Handler, which updates the shared list, calls notifyDataSetChanged and shows toasts on the main
 * thread. The adapter-wide isLoading flag allows only one red bag grab request at a time.
 */
package com.albetia.apartmentmeet.adapter.dynamic;

import android.annotation.SuppressLint;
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
import com.albetia.apartmentmeet.fragment.dynamic.MainFriendCircleFragment;
import com.albetia.apartmentmeet.fragment.mainindex.PersonDynamicFragment;
import com.albetia.apartmentmeet.imp.DaShangClickListener;
import com.albetia.apartmentmeet.imp.FcCommentClickListener;
import com.albetia.apartmentmeet.model.DaShangModel;
import com.albetia.apartmentmeet.model.FriendCircleAdvertModel;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCircleRedBagModel;
import com.albetia.apartmentmeet.model.FriendPraiseNameModel;
import com.albetia.apartmentmeet.model.WjhPayInfoModel;
import com.albetia.apartmentmeet.third.activity.UserOrderAddActivity;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.ui.FriendCircleRewardListActivity;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.ui.PacketInfoActivity;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.WebViewActivity;
import com.albetia.apartmentmeet.ui.dynamic.ThirdFriendCircleDetailActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.ui.user.LoginActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Friend Circle Adapter
 */
public class FriendCircleAdapter extends HHBaseAdapter<FriendCircleListModel> {
    /**
     * Row type ids returned by getItemViewType; they must stay between 0 and getViewTypeCount() -
     * 1, because the ListView uses them as indexes into its recycle pools.
     */
    private static final int TYPE_FRIEND_CIRCLE = 0;
    private static final int TYPE_ADVERT = 1;
    private static final int TYPE_RED_BAG = 2;
    /**
     * Host callback for comment taps; null when the three-argument constructor is used, and
     * comment taps then fall back to casting the context to FriendCircleActivity. Its runtime
     * class also decides which host starts the payment after a reward.
     */
    private FcCommentClickListener listener;
    /**
     * Shared by every click listener of this adapter: set when a red bag grab starts and cleared
     * only when its ROB_BAG result arrives, so grab taps on any row in that gap are ignored.
     */
    private boolean isLoading;
    /**
     * User id compared against each row's poster; rows posted by this user get no head-image
     * click.
     */
    private String puserId = "";
    /**
     * Content width for image rows: screen width minus 32 dp, computed once in the constructor.
     * For example, a 1080 px screen at density 3 gives 1080 - 96 = 984 px.
     */
    private int width = 0;

    public FriendCircleAdapter(Context context, List<FriendCircleListModel> list,
                               String puserId) {
        // width is fixed here at construction and is not recomputed in getView.
        super(context, list);
        this.puserId = puserId;
        width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 32);
    }

    /**
     * Adds the comment callback on top of the basic constructor; with this listener set, comment
     * taps and reward payments go through the host it belongs to.
     */
    public FriendCircleAdapter(Context context, List<FriendCircleListModel> list,
                               String puserId, FcCommentClickListener listener) {
        this(context, list, puserId);
        this.listener = listener;
    }

    /**
     * Is Show Shelf
     */
    private boolean isShowShelf(int position) {
        // The shelf button shows only when merchant_user_id gives a positive number through
        // TurnsUtils.getInt with default 0, and the current user is not the poster; a value such
        // as "0" hides it.
        FriendCircleListModel model = getList().get(position);
        // 是商家用户，并且不是自己发布的
        if (TurnsUtils.getInt(model.getMerchant_user_id(), 0) <= 0) {
            return false;
        }
        return !UserInfoUtils.getUserId(getContext()).equals(model.getUser_id());
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three TYPE_ constants, so the ListView keeps a separate recycle pool per
        // layout and never hands an advert view to a post row.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // words_type must not be null, since a switch on a null String throws
        // NullPointerException. "1" and "4" give post rows, "2" an advert, "3" a red bag card; any
        // other value keeps the post layout set as the default.
        String words_type = getList().get(position).getWords_type();
        int current_type = TYPE_FRIEND_CIRCLE;
        switch (words_type) {
            case "1":
            case "4": // 视频
                current_type = TYPE_FRIEND_CIRCLE;
                break;
            case "2":
                current_type = TYPE_ADVERT;
                break;
            case "3":
                current_type = TYPE_RED_BAG;
                break;
        }
        return current_type;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder matching itemType is filled; the other two stay null and are not touched
        // below.
        ViewHolder holder = null;
        AdvertViewHolder advertViewHolder = null;
        RedBagViewHolder redBagViewHolder = null;
        View view = null;
        int itemType = getItemViewType(position);
        // A fresh row inflates the layout for its type and stores a holder with the looked-up
        // child views as the view's tag, so later binds of a recycled row skip the id lookups.
        if (convertView == null) {
            if (itemType == TYPE_ADVERT) {
                advertViewHolder = new AdvertViewHolder();
                view = View.inflate(getContext(), R.layout.fc_item_dyanmic_advert, null);
                advertViewHolder.imageView = HHViewHelper.getViewByID(view, R.id.img_fcida_advert);
                view.setTag(advertViewHolder);
            } else if (itemType == TYPE_RED_BAG) {
                redBagViewHolder = new RedBagViewHolder();
                view = View.inflate(getContext(), R.layout.fc_item_dyanmic_red_bag, null);
                redBagViewHolder.headImageView = HHViewHelper.getViewByID(view, R.id.img_fidrb);
                redBagViewHolder.nameTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_name);
                redBagViewHolder.rewardTitleTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_reward_title_name);
                redBagViewHolder.shelfTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_shelf);
                redBagViewHolder.sexAgeTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_sex_age);
                redBagViewHolder.timeTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_time);
                redBagViewHolder.contentTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_content);
                redBagViewHolder.redBagStateFrameLayout = HHViewHelper.getViewByID(view, R.id.fl_fidrb_red_bag_state);
                redBagViewHolder.redBagStateTextView = HHViewHelper.getViewByID(view, R.id.tv_fidrb_red_bag_state);
                view.setTag(redBagViewHolder);
            } else {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.fc_item_dyanmic, null);
                holder.view = HHViewHelper.getViewByID(view, R.id.v_fc);
                holder.photoimageView = HHViewHelper.getViewByID(view, R.id.img_fc);
                holder.nameTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_name);
                holder.rewardTitleTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_reward_title_name);
                holder.shelfTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_shelf);
                holder.timeTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_time);
                holder.sexAgeTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_sex_age);
                holder.shareRessonTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_share_reason);
                holder.addressTextView = HHViewHelper.getViewByID(view, R.id.tv_fc_address);
                holder.mCommentView = HHViewHelper.getViewByID(view, R.id.dcvcomment_fc);
                holder.contentLayout = HHViewHelper.getViewByID(view, R.id.ll_fc_content);
                holder.rewardTextView = HHViewHelper.getViewByID(view, R.id.tv_fcid_da_shang);
                holder.commentTextView = HHViewHelper.getViewByID(view, R.id.tv_fcid_ping_lun);
                holder.agreeTextView = HHViewHelper.getViewByID(view, R.id.tv_fcid_dian_zan);
                view.setTag(holder);
            }
        } else {
            // Recycled rows come from the pool of the same view type, so the tag cast matches the
            // holder class chosen when the row was first inflated.
            if (itemType == TYPE_ADVERT) {
                advertViewHolder = (AdvertViewHolder) convertView.getTag();
            } else if (itemType == TYPE_RED_BAG) {
                redBagViewHolder = (RedBagViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            view = convertView;
        }
        FriendCircleListModel model = getList().get(position);
        if (itemType == TYPE_ADVERT) {
            // Banner height is two fifths of the screen width; a 1080 px wide screen gives a 1080
            // x 432 banner.
            int screenWidth = HHScreenUtils.getScreenWidth(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    screenWidth, screenWidth * 2 / 5);
            advertViewHolder.imageView.setLayoutParams(layoutParams);
            // The banner loads the advert's big image, with default_img_5_2 as the placeholder
            // resource.
            CommonUtils.setGildeImage(R.drawable.default_img_5_2,
                    getList().get(position).getAdvert_info().getBig_img(), advertViewHolder.imageView);
            // The listener routes this click by the image's id to the advert target in onClick.
            advertViewHolder.imageView.setOnClickListener(new OnSingleClickListener(position));
        } else if (itemType == TYPE_RED_BAG) {
            // One listener serves this card's head, state frame and reward title; its onClick
            // picks the action by the clicked view's id.
            OnSingleClickListener onSingleClickListener = new OnSingleClickListener(position);
            // Setting null when the red bag's owner equals puserId also clears a listener left on
            // a recycled view by an earlier row.
            if (model.getRed_packets_info().getUser_id().equals(puserId)) {
                redBagViewHolder.headImageView.setOnClickListener(null);
            } else {
                redBagViewHolder.headImageView.setOnClickListener(onSingleClickListener);
            }
            redBagViewHolder.redBagStateFrameLayout.setOnClickListener(onSingleClickListener);
            FriendCircleRedBagModel redBagModel = model.getRed_packets_info();
            CommonUtils.setGildeCircleImage(R.drawable.default_head, redBagModel.getHead_img(),
                    redBagViewHolder.headImageView);
            // Names longer than 11 characters are cut to the first 11 plus "...": a 14-character
            // name shows 11 characters and the ellipsis, while an 11-character name is shown
            // whole.
            if (redBagModel.getNick_name().length() > 11) {
                redBagViewHolder.nameTextView.setText(redBagModel.getNick_name().substring(0, 11) + "...");
            } else {
                redBagViewHolder.nameTextView.setText(redBagModel.getNick_name());
            }
            // The reward title collapses with GONE when empty, so a recycled card does not keep an
            // earlier row's title.
            if (TextUtils.isEmpty(model.getReward_title_name())) {
                redBagViewHolder.rewardTitleTextView.setVisibility(View.GONE);
            } else {
                redBagViewHolder.rewardTitleTextView.setVisibility(View.VISIBLE);
                redBagViewHolder.rewardTitleTextView.setText(model.getReward_title_name());
            }
            redBagViewHolder.rewardTitleTextView.setOnClickListener(onSingleClickListener);
            redBagViewHolder.timeTextView.setText(model.getPublish_time());
            String ageText = model.getAge() + getContext().getResources().getString(R.string.sui);
            // Sex "0" picks R.drawable.nan; any other value, null included, picks R.drawable.nv.
            // The icon is drawn left of the age text.
            int sexRes = "0".equals(model.getSex()) ? R.drawable.nan : R.drawable.nv;
            redBagViewHolder.sexAgeTextView.setText(ageText);
            redBagViewHolder.sexAgeTextView.setCompoundDrawablesWithIntrinsicBounds(sexRes, 0, 0, 0);
            redBagViewHolder.contentTextView.setText(redBagModel.getRed_packets_desc());
            String state = redBagModel.getRed_packets_state();
            // "0", "1", "2" and "3" each map to their own state text, and any other value shows
            // the look-red-bag text. The same state string decides what a tap on the state frame
            // does in OnSingleClickListener.onClick.
            switch (state) {
                case "0":
                    redBagViewHolder.redBagStateTextView.setText(R.string.fc_red_bag_state_0);
                    break;
                case "1":
                    redBagViewHolder.redBagStateTextView.setText(R.string.fc_red_bag_state_1);
                    break;
                case "2":
                    redBagViewHolder.redBagStateTextView.setText(R.string.fc_red_bag_state_2);
                    break;
                case "3":
                    redBagViewHolder.redBagStateTextView.setText(R.string.fc_red_bag_time_out);
                    break;
                default:
                    redBagViewHolder.redBagStateTextView.setText(R.string.fc_look_red_bag);
                    break;
            }
        } else {
            // Shared by the head image, reward title, content views and content layout of this
            // row; the four action texts at the end get their own instances.
            OnSingleClickListener onSingleClickListener = new OnSingleClickListener(position);
            // Same rule as the red bag card: no head click for rows posted by puserId, and null
            // clears a recycled listener.
            if (model.getUser_id().equals(puserId)) {
                holder.photoimageView.setOnClickListener(null);
            } else {
                holder.photoimageView.setOnClickListener(onSingleClickListener);
            }
            GlideImageUtils.getInstance().loadCircleImage(getContext(),
                    R.drawable.default_head, model.getHead_img(), holder.photoimageView);
            String userName;
            // A non-empty remark replaces the user name; the chosen name is then cut to 11
            // characters plus "..." in the same way as the red bag nick name.
            if (TextUtils.isEmpty(model.getRemarks())) {
                userName = model.getUser_name();
            } else {
                userName = model.getRemarks();
            }
            if (userName.length() > 11) {
                holder.nameTextView.setText(userName.substring(0, 11) + "...");
            } else {
                holder.nameTextView.setText(userName);
            }
            if (TextUtils.isEmpty(model.getReward_title_name())) {
                holder.rewardTitleTextView.setVisibility(View.GONE);
            } else {
                holder.rewardTitleTextView.setVisibility(View.VISIBLE);
                holder.rewardTitleTextView.setText(model.getReward_title_name());
            }
            holder.rewardTitleTextView.setOnClickListener(onSingleClickListener);
            holder.timeTextView.setText(model.getPublish_time());

            String ageText = model.getAge() + getContext().getResources().getString(R.string.sui);
            int sexRes = "0".equals(model.getSex()) ? R.drawable.nan : R.drawable.nv;
            holder.sexAgeTextView.setText(ageText);
            holder.sexAgeTextView.setCompoundDrawablesWithIntrinsicBounds(sexRes, 0, 0, 0);
            // INVISIBLE rather than GONE keeps the shelf button's space, so the header keeps the
            // same layout whether or not the button shows. A new MyClickListener carries this
            // row's position.
            if (isShowShelf(position)) {
                holder.shelfTextView.setVisibility(View.VISIBLE);
                holder.shelfTextView.setOnClickListener(new MyClickListener(position));
            } else {
                holder.shelfTextView.setVisibility(View.INVISIBLE);
            }
            HHDensityUtils.dip2px(getContext(), 8);
            holder.shareRessonTextView.setVisibility(View.GONE);
            // The content area is reset on every bind (background, zero padding and all child
            // views) because a recycled row still holds the previous row's text, image or video
            // views, and new ones would stack under them.
            holder.contentLayout.setBackgroundResource(R.color.fc_white);
            holder.contentLayout.setPadding(0, 0, 0, 0);
            holder.contentLayout.removeAllViews();
            // Video rows ("4") get the text block followed by the video cover layout. The cover is
            // screen width minus 32 dp wide and three fifths of that high, e.g. 984 px wide gives
            // 590 px (2952 / 5 = 590.4, truncated).
            if ("4".equals(model.getWords_type())) {
                FcTextMsgView mFcTextMsgView = new FcTextMsgView(getContext(), model, onSingleClickListener);
                holder.contentLayout.addView(mFcTextMsgView);
                View view1 = View.inflate(getContext(), R.layout.fc_item_dyanmic_video, null);
                ImageView mImgFcidvCover = HHViewHelper.getViewByID(view1, R.id.img_fcidv_cover);
                ImageView mImgFcidvPlay = HHViewHelper.getViewByID(view1, R.id.img_fcidv_play);
                int videoWidth = HHScreenUtils.getScreenWidth(getContext())
                        - HHDensityUtils.dip2px(getContext(), 32);
                mImgFcidvCover.setLayoutParams(new FrameLayout.LayoutParams(
                        videoWidth, videoWidth * 3 / 5));
                GlideImageUtils.getInstance().loadImage(getContext(), R.drawable.default_img_5_3,
                        model.getVideo_img(),
                        mImgFcidvCover);
                holder.contentLayout.addView(view1);
                // Only the play button starts playback, using the captured model's video URL and
                // cover image.
                mImgFcidvPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.startVedio(getContext(), model.getVideo_url(),
                                "", model.getVideo_img());
                    }
                });
            } else {
                // Non-video rows render content only for msg_type "0": no photos gives a text
                // block, otherwise an image block sized from the width field. Any other msg_type
                // leaves the cleared content area empty.
                switch (model.getMsg_type()) {
                    case "0": {
                        if (model.getPhotos().size() == 0) {
                            FcTextMsgView mFcTextMsgView = new FcTextMsgView(getContext(), model, onSingleClickListener);
                            holder.contentLayout.addView(mFcTextMsgView);
                        } else {
                            FcImgMsgView mFcImgMsgView = new FcImgMsgView(getContext(), model, onSingleClickListener);
                            mFcImgMsgView.setData(width);
                            holder.contentLayout.addView(mFcImgMsgView);
                        }
                    }
                    break;
                }
            }

            // A tap anywhere on the content area opens the post detail through the ll_fc_content
            // case.
            holder.contentLayout.setOnClickListener(onSingleClickListener);
            if (TextUtils.isEmpty(model.getAddress())) {
                holder.addressTextView.setVisibility(View.GONE);
            } else {
                holder.addressTextView.setVisibility(View.VISIBLE);
                holder.addressTextView.setText(model.getAddress());
            }

            // The comment and praise panel shows when there is at least one comment, at least one
            // praise, or a positive reward head count together with a non-empty reward nick name.
            // For example, no comments, no praises and total_people_num "3" with an empty
            // reward_nick_name keeps it GONE.
            if ((model.getComment() != null && model.getComment().size() > 0) || (model.getPraise() != null && model.getPraise().size() > 0)
                    || (TurnsUtils.getInt(model.getTotal_people_num(), 0) > 0 && !TextUtils.isEmpty(model.getReward_nick_name()))) {
                holder.mCommentView.setVisibility(View.VISIBLE);
                holder.mCommentView.init(model.getComment(), model.getPraise(), model.getTotal_people_num(), model.getTotal_reward_fees(), model.getReward_nick_name(), model.getIs_open_reward(), position, listener);
            } else {
                holder.mCommentView.setVisibility(View.GONE);
            }

            // Counters show the model's raw strings; the praise icon switches to the filled
            // drawable only when is_praise is exactly "1".
            holder.commentTextView.setText(model.getComment_num());
            holder.rewardTextView.setText(model.getTotal_people_num());
            holder.agreeTextView.setText(model.getPraise_num());
            if ("1".equals(model.getIs_praise())) {
                holder.agreeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_main_agree_yes, 0, 0, 0);
            } else {
                holder.agreeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fc_main_agree, 0, 0, 0);
            }
            // Each action text gets its own listener instance, with its own Handler and popup
            // state; the click switch still routes by view id.
            holder.rewardTextView.setOnClickListener(new OnSingleClickListener(position));
            holder.commentTextView.setOnClickListener(new OnSingleClickListener(position));
            holder.agreeTextView.setOnClickListener(new OnSingleClickListener(position));
            holder.addressTextView.setOnClickListener(new OnSingleClickListener(position));
        }
        // Returns the inflated or recycled row; the ListView may reuse it later for another
        // position of the same type.
        return view;
    }

    /**
     * Shelf click listener
     */
    private class MyClickListener implements View.OnClickListener {
        /**
         * Position captured at bind time; the row itself is read from the list again when clicked.
         */
        int posi = 0;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // Opens the order-add screen with the merchant id, the poster's user_id as
            // team_user_id and the poster's user_name, all read from the row at click time.
            switch (v.getId()) {
                case R.id.tv_fc_shelf:// 上架
                case R.id.tv_fidrb_shelf:
                    Intent intent = new Intent(getContext(),
                            UserOrderAddActivity.class);
                    intent.putExtra("merchant_user_id",
                            getList().get(posi).getMerchant_user_id());
                    intent.putExtra(
                            "team_user_id",
                            getList().get(posi).getUser_id()
                    );
                    intent.putExtra("nick_name",
                            getList().get(posi).getUser_name());
                    getContext().startActivity(intent);
                    break;
            }
        }

    }

    /**
     * Item click listener
     */
    private class OnSingleClickListener implements View.OnClickListener {
        /**
         * Values for Message.what. The literal 100 is also handled as a what value in
         * handleMessage, as a generic result case.
         */
        private static final int DEL_MESSAGE = 1;
        private static final int REWARD = 2;
        private static final int ROB_BAG = 3;
        private static final int CLICK_PRISE = 4;
        /**
         * Row position this instance was created for; delete results, which carry no arg2, act on
         * this position.
         */
        private int posi;
        /**
         * Created on the first showPopWindow call of this instance and reused on its later calls.
         */
        private PopupWindow popupWindow;
        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every result, whatever its what and code, dismisses the shared progress dialog
                // before it is handled.
                HHTipUtils.getInstance().dismissProgressDialog();
                switch (msg.what) {
                    case DEL_MESSAGE:// 删除某条信息
                        switch (msg.arg1) {
                            // Delete success removes this listener's row and refreshes. When the
                            // list becomes empty, the context is cast to FriendCircleActivity to
                            // show its empty state, so this case requires the adapter to live in
                            // that activity.
                            case 100:
                                HHTipUtils.getInstance().showToast(getContext(),
                                        R.string.del_su);
                                getList().remove(posi);
                                notifyDataSetChanged();
                                if (getList().size() == 0) {
                                    ((FriendCircleActivity) getContext()).addNoData();
                                }
                                break;
                            case -1:// 网络异常
                                HHTipUtils.getInstance().showToast(getContext(),
                                        R.string.net_error);
                                break;
                            default:
                                HHTipUtils.getInstance().showToast(getContext(),
                                        R.string.del_fa);
                                break;
                        }
                        break;
                    // Generic result: obj is shown as a String message, unless arg1 is -1, which
                    // shows the network error text instead.
                    case 100:
                        if (msg.arg1 != -1) {
                            HHTipUtils.getInstance().showToast(getContext(),
                                    (String) msg.obj);
                        } else {
                            HHTipUtils.getInstance().showToast(getContext(),
                                    R.string.hh_net_error);
                        }
                        break;
                    case REWARD:
                        // The Bundle carries the parsed DaShangModel and the hint, and arg2 is the
                        // rewarded row. The host that gets setRewardInfo and starts PayActivity is
                        // picked by the listener's class first, then by the context; if none
                        // matches, only the toast appears.
                        Bundle bundle = (Bundle) msg.obj;
                        String hint = bundle.getString("hint");
                        HHTipUtils.getInstance().showToast(getContext(), hint);
                        if (listener instanceof MainFriendCircleFragment) {
                            MainFriendCircleFragment fragment = (MainFriendCircleFragment) listener;
                            DaShangModel model = (DaShangModel) bundle.getSerializable("model");
                            fragment.setRewardInfo(model, msg.arg2);
                            Intent intentPay = new Intent(getContext(),
                                    PayActivity.class);
                            // PayActivity receives pay_mark "11", an info model built from the
                            // user fees, reward amount and reward sn, and the order sn again as
                            // its own extra.
                            intentPay.putExtra("pay_mark", "11");
                            WjhPayInfoModel infoModel = new WjhPayInfoModel();
                            infoModel.setUser_fees(model.getUser_fees());
                            infoModel.setOrder_total_fees(model.getReward_amount());
                            infoModel.setOrder_sn(model.getReward_sn());
                            intentPay.putExtra("model", infoModel);
                            intentPay.putExtra("order_sn", model.getReward_sn());
                            // The fragment hosts use request code 3 for the payment result; the
                            // activity branch below uses request code 1.
                            fragment.startActivityForResult(intentPay, 3);
                        } else if (listener instanceof PersonDynamicFragment) {
                            PersonDynamicFragment fragment = (PersonDynamicFragment) listener;
                            DaShangModel model = (DaShangModel) bundle.getSerializable("model");
                            fragment.setRewardInfo(model, msg.arg2);
                            Intent intentPay = new Intent(getContext(),
                                    PayActivity.class);
                            intentPay.putExtra("pay_mark", "11");
                            WjhPayInfoModel infoModel = new WjhPayInfoModel();
                            infoModel.setUser_fees(model.getUser_fees());
                            infoModel.setOrder_total_fees(model.getReward_amount());
                            infoModel.setOrder_sn(model.getReward_sn());
                            intentPay.putExtra("model", infoModel);
                            intentPay.putExtra("order_sn", model.getReward_sn());
                            fragment.startActivityForResult(intentPay, 3);
                        } else if (getContext() instanceof FriendCircleActivity) {
                            FriendCircleActivity activity = (FriendCircleActivity) getContext();
                            DaShangModel model = (DaShangModel) bundle.getSerializable("model");
                            activity.setRewardInfo(model, msg.arg2);
                            Intent intentPay = new Intent(getContext(),
                                    PayActivity.class);
                            intentPay.putExtra("pay_mark", "11");
                            WjhPayInfoModel infoModel = new WjhPayInfoModel();
                            infoModel.setUser_fees(model.getUser_fees());
                            infoModel.setOrder_total_fees(model.getReward_amount());
                            infoModel.setOrder_sn(model.getReward_sn());
                            intentPay.putExtra("model", infoModel);
                            intentPay.putExtra("order_sn", model.getReward_sn());
                            activity.startActivityForResult(intentPay, 1);
                        }
                        break;
                    case ROB_BAG:
                        // Clearing isLoading is what lets the next grab start. dialog and
                        // openImageView are this instance's fields, set by showRedBagDialog before
                        // robBag ran.
                        isLoading = false;
                        dialog.dismiss();
                        // Puts the first frame image back on the shake button.
                        openImageView.setImageResource(R.drawable.open_1);
                        Bundle bundleRob = (Bundle) msg.obj;
                        switch (msg.arg1) {
                            case 100:// 请求成功
                                HHTipUtils.getInstance().showToast(getContext(), bundleRob.getString("hint"));
                                // 跳转到红包详情页面
                                getList().get(posi).getRed_packets_info().setRed_packets_state("2");
                                notifyDataSetChanged();
                                Intent intent = new Intent(getContext(), PacketInfoActivity.class);
                                // The detail page gets the red bag id and mark 2, the same extras
                                // that the card uses for states "1" and "2".
                                intent.putExtra("id", getList().get(posi).getRed_packets_info().getRed_packets_id());
                                intent.putExtra("mark", 2);
                                getContext().startActivity(intent);
                                break;
                            case -1:// 网络异常
                                HHTipUtils.getInstance().showToast(getContext(), R.string.hh_net_error);
                                break;
                            default:
                                HHTipUtils.getInstance().showToast(getContext(), bundleRob.getString("hint"));
                                break;
                        }
                        break;
                    case CLICK_PRISE:// 点赞取消点赞
                        switch (msg.arg1) {
                            case 100:
                                // Code 100 means the praise was added: is_praise becomes "1", the
                                // count goes up by one, and the current user is inserted at the
                                // head of the praise list, which is created when null. For
                                // example, praise_num "5" becomes "6".
                                getList().get(msg.arg2).setIs_praise("1");
                                int agreeCount = TurnsUtils.getInt(getList().get(msg.arg2).getPraise_num(), 0) + 1;
                                getList().get(msg.arg2).setPraise_num(agreeCount + "");
                                // The new praise entry holds the stored nick name of the logged-in
                                // user, their user id and an empty third value.
                                String nickName = UserInfoUtils.getUserInfo(getContext(), "nick_name");
                                FriendPraiseNameModel priseNameModel = new FriendPraiseNameModel(nickName, UserInfoUtils.getUserId(getContext()), "");
                                if (getList().get(msg.arg2).getPraise() == null) {
                                    getList().get(msg.arg2).setPraise(new ArrayList<FriendPraiseNameModel>());
                                }
                                getList().get(msg.arg2).getPraise().add(0, priseNameModel);
                                notifyDataSetChanged();
                                break;
                            // 102, -1 and 100001 all show the same network error toast; other
                            // codes, apart from 100 and 104, only dismiss the progress dialog.
                            case 102:
                                HHTipUtils.getInstance().showToast(getContext(),
                                        R.string.net_error);
                                break;
                            case -1:// 无网络或者网络错误
                                HHTipUtils.getInstance().showToast(getContext(),
                                        R.string.net_error);
                                break;
                            case 100001:
                                HHTipUtils.getInstance().showToast(getContext(),
                                        R.string.net_error);
                                break;
                            // Code 104 means the praise was removed: the count drops by one but
                            // never below zero ("0" stays "0", "5" becomes "4"), and the praise
                            // list loses its first entry whose user id is the current user's.
                            case 104:// 取消点赞
                                getList().get(msg.arg2).setIs_praise("0");
                                int agreeCountCancle = TurnsUtils.getInt(getList().get(msg.arg2).getPraise_num(), 0) > 0
                                        ? TurnsUtils.getInt(getList().get(msg.arg2).getPraise_num(), 0) - 1
                                        : TurnsUtils.getInt(getList().get(msg.arg2).getPraise_num(), 0);
                                getList().get(msg.arg2).setPraise_num(agreeCountCancle + "");
                                // Breaks right after one removal, so at most one entry of the
                                // current user is dropped and the loop never steps over a shifted
                                // index.
                                for (int i = 0; i < getList().get(msg.arg2).getPraise().size(); i++) {
                                    if (getList().get(msg.arg2).getPraise().get(i).getPraise_user_id().equals(UserInfoUtils.getUserId(getContext()))) {
                                        getList().get(msg.arg2).getPraise().remove(i);
                                        break;
                                    }
                                }
                                notifyDataSetChanged();
                                break;
                        }

                        break;
                }
            }
        };
        /**
         * Shake image of the open red bag dialog; set in showRedBagDialog and reset when the grab
         * result arrives.
         */
        private RecycledBitmapImageView openImageView;
        /**
         * Red bag dialog built by showRedBagDialog; closed by its close text or by the ROB_BAG
         * result.
         */
        private Dialog dialog;
        private AnimationDrawable animationDrawable;

        public OnSingleClickListener(int posi) {
            this.posi = posi;
        }

        /**
         * Builds a looping animation of the eight images open_1 to open_8, 150 ms each, so one
         * cycle lasts 1200 ms. setOneShot(false) makes it repeat until it is stopped.
         */
        private AnimationDrawable getAnimationDrawable() {
            AnimationDrawable ad = new AnimationDrawable();
            Drawable frame_one = ContextCompat.getDrawable(getContext(), R.drawable.open_1);
            Drawable frame_two = ContextCompat.getDrawable(getContext(), R.drawable.open_2);
            Drawable frame_three = ContextCompat.getDrawable(getContext(), R.drawable.open_3);
            Drawable frame_fore = ContextCompat.getDrawable(getContext(), R.drawable.open_4);
            Drawable frame_five = ContextCompat.getDrawable(getContext(), R.drawable.open_5);
            Drawable frame_six = ContextCompat.getDrawable(getContext(), R.drawable.open_6);
            Drawable frame_seven = ContextCompat.getDrawable(getContext(), R.drawable.open_7);
            Drawable frame_eight = ContextCompat.getDrawable(getContext(), R.drawable.open_8);
            ad.addFrame(frame_one, 150);
            ad.addFrame(frame_two, 150);
            ad.addFrame(frame_three, 150);
            ad.addFrame(frame_fore, 150);
            ad.addFrame(frame_five, 150);
            ad.addFrame(frame_six, 150);
            ad.addFrame(frame_seven, 150);
            ad.addFrame(frame_eight, 150);
            ad.setOneShot(false);
            return ad;
        }

        /**
         * Show Red Bag Dialog
         */
        private void showRedBagDialog(final int posi) {
            // Builds the dialog, widens its window and shows it, then fills in the red bag owner's
            // head, nick name and description for the given row.
            dialog = new Dialog(getContext(), R.style.red_bag_dialog);
            View view = View.inflate(getContext(), R.layout.dialog_packet_open, null);
            TextView closeTextView = HHViewHelper.getViewByID(view, R.id.tv_packet_close);
            ImageView headImageView = HHViewHelper.getViewByID(view, R.id.iv_dialog_packet_photo);
            TextView nameTextView = HHViewHelper.getViewByID(view, R.id.tv_packet_name);
            TextView titleTextView = HHViewHelper.getViewByID(view, R.id.tv_fa_hong_bao_ti);
            TextView memoTextView = HHViewHelper.getViewByID(view, R.id.tv_packet_memo);
            openImageView = HHViewHelper.getViewByID(view, R.id.iv_packet_open_shake);
            ImageView imgPacketOpen = HHViewHelper.getViewByID(view, R.id.iv_packet_open);
            TextView lookTextView = HHViewHelper.getViewByID(view, R.id.tv_packet_look);
            dialog.setContentView(view);
            // Width is set on the window's attributes after setContentView: screen width minus 30
            // dp, e.g. 1080 - 90 = 990 px at density 3.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 30);
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
            CommonUtils.setGildeCircleImage(R.drawable.default_head, getList().get(posi).getRed_packets_info().getHead_img(), headImageView);
            // The look link is hidden and the static open image swapped for the shake image, whose
            // tap starts the grab.
            lookTextView.setVisibility(View.INVISIBLE);
            memoTextView.setVisibility(View.VISIBLE);
            memoTextView.setText(getList().get(posi).getRed_packets_info().getRed_packets_desc());
            titleTextView.setText(R.string.fc_gxfc);
            nameTextView.setText(getList().get(posi).getRed_packets_info().getNick_name());
            closeTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            imgPacketOpen.setVisibility(View.GONE);
            openImageView.setVisibility(View.VISIBLE);
            openImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps while a request runs return early in robBag because isLoading
                    // is still set.
                    robBag(posi);
                }
            });
        }

        /**
         * Rob Bag
         */
        private void robBag(final int posi) {
            // Returns at once while another grab is running anywhere in the adapter, since
            // isLoading belongs to the adapter and not to this listener.
            if (isLoading) {
                return;
            }
            // Ids are read on the calling thread before the worker starts, so the worker never
            // reads the list.
            final String userId = UserInfoUtils.getUserId(getContext());
            final String redBagId = getList().get(posi).getRed_packets_info().getRed_packets_id();
            isLoading = true;
            // The network call and JSON parsing run off the UI thread. The result returns as a
            // ROB_BAG message: the code in arg1, the hint and red bag id in a Bundle, and the row
            // in arg2.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 调用接口
                    String json = WjhDataManager.robPacket(userId, redBagId, "0");
                    int code = JsonParse.getResponceCode(json);
                    String hint = JsonParse.getParamInfo(json, "message");
                    Message message = handler.obtainMessage();
                    message.what = ROB_BAG;
                    message.arg1 = code;
                    Bundle bundle = new Bundle();
                    bundle.putString("hint", hint);
                    bundle.putString("id", redBagId);
                    message.obj = bundle;
                    message.arg2 = posi;
                    message.obj = bundle;
                    handler.sendMessage(message);
                }
            }).start();
        }

        @Override
        public void onClick(View v) {
            // Routes by the clicked view's id, so one listener class serves the clickable views of
            // all three row types; FcTextMsgView and FcImgMsgView also receive this listener when
            // they are built.
            switch (v.getId()) {
                case R.id.img_fidrb:
                    Intent intent = new Intent(getContext(), PersonalIndexActivity.class);
                    intent.putExtra("puser_id",
                            getList().get(posi).getRed_packets_info().getUser_id());
                    getContext().startActivity(intent);
                    break;
                // The rank list needs a login; otherwise the login screen opens. The post row's
                // reward title, handled further down, does the same.
                case R.id.tv_fidrb_reward_title_name:
                    // 跳转到排行榜
                    if (UserInfoUtils.isLogin(getContext())) {
                        Intent intentRank = new Intent(getContext(), WjhShakeRedBagRankListActivity.class);
                        getContext().startActivity(intentRank);
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    break;
                case R.id.fl_fidrb_red_bag_state:
                    // 红包状态
                    if (UserInfoUtils.isLogin(getContext())) {
                        // State "0" opens the grab dialog, "1" and "2" both open the red bag
                        // detail page with mark 2, and "3" shows the expired toast; any other
                        // state does nothing.
                        String state = getList().get(posi).getRed_packets_info().getRed_packets_state();
                        switch (state) {
                            case "0":
                                showRedBagDialog(posi);
                                break;
                            case "2":
                                Intent intentTo = new Intent(getContext(), PacketInfoActivity.class);
                                intentTo.putExtra("id", getList().get(posi).getRed_packets_info().getRed_packets_id());
                                intentTo.putExtra("mark", 2);
                                getContext().startActivity(intentTo);
                                break;
                            case "1":
                                Intent intentRound = new Intent(getContext(), PacketInfoActivity.class);
                                intentRound.putExtra("id", getList().get(posi).getRed_packets_info().getRed_packets_id());
                                intentRound.putExtra("mark", 2);
                                getContext().startActivity(intentRound);
                                break;
                            case "3":
                                HHTipUtils.getInstance().showToast(getContext(), R.string.fc_red_bag_time_out_hint);
                                break;
                        }
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    break;
                case R.id.img_fcida_advert:
                    // 跳转到相应的页面
                    FriendCircleAdvertModel advertModel = getList().get(posi).getAdvert_info();
                    // The title passed on is cut to at most 10 characters; a 15-character title
                    // keeps its first 10.
                    String title = advertModel.getAdvert_title();
                    if (title.length() > 10) {
                        title = title.substring(0, 10);
                    }
                    // advert_type 1 and 2 open a web page, 4 a house detail with type 1, and 5 a
                    // goods detail. Any other value, including one that TurnsUtils.getInt turns
                    // into 0, opens nothing.
                    switch (TurnsUtils.getInt(advertModel.getAdvert_type(), 0)) {
                        case 1: // 网页
                        case 2:
                            Intent intentH5 = new Intent(getContext(), WebViewActivity.class);
                            intentH5.putExtra("title", title);
                            intentH5.putExtra("url", advertModel.getLink_url());
                            getContext().startActivity(intentH5);
                            break;
                        case 4: // 房源详情
                            Intent intentHd = new Intent(getContext(), HouseDetailActivity.class);
                            intentHd.putExtra("house_id", advertModel.getKey_id());
                            intentHd.putExtra("type", 1);
                            intentHd.putExtra("title", title);
                            getContext().startActivity(intentHd);
                            break;

                        case 5: // 商品详情
                            Intent intentCheck = new Intent(getContext(), BusinessOrderGoodsDetailsActivity.class);
                            intentCheck.putExtra("goods_id", advertModel.getKey_id());
                            getContext().startActivity(intentCheck);
                            break;
                    }
                    break;
                // Opens the poster's personal page; getView sets this listener on the head only
                // when the poster is not puserId.
                case R.id.img_fc:
                    Intent intent2 = new Intent(getContext(),
                            PersonalIndexActivity.class);
                    intent2.putExtra("puser_id",
                            getList().get(posi).getUser_id());
                    getContext().startActivity(intent2);
                    break;
                case R.id.tv_fc_share_reason:// 分享理由
                    Intent shareIntent = new Intent(getContext(), ThirdFriendCircleDetailActivity.class);
                    shareIntent.putExtra("wordsId", getList().get(posi).getWords_id());
                    shareIntent.putExtra("shareId", getList().get(posi).getShare_id());
                    shareIntent.putExtra("position", posi);
                    getContext().startActivity(shareIntent);
                    break;
                case R.id.tv_fc_reward_title_name:// 排行榜
                    if (UserInfoUtils.isLogin(getContext())) {
                        getContext().startActivity(new Intent(getContext(), WjhShakeRedBagRankListActivity.class));
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    break;
                case R.id.tv_fc_address:// 地址
                    // Only the address text is passed to the map chooser; the first two text
                    // arguments are empty.
                    CommonUtils.showCanUseMapSoft(getContext(), "", "", getList().get(posi).getAddress());
                    break;
                case R.id.tv_fc_reward:
                    Intent intentReward = new Intent(getContext(), FriendCircleRewardListActivity.class);
                    intentReward.putExtra("key_id", getList().get(posi).getWords_id());
                    intentReward.putExtra("mark", "1");
                    intentReward.putExtra("user_id", getList().get(posi).getUser_id());
                    getContext().startActivity(intentReward);
                    break;
                case R.id.tv_fc_comment:// 评论
                    // Shows the comment, praise and reward popup anchored to the tapped view.
                    showPopWindow(v);
                    break;
                case R.id.tv_fcid_ping_lun:
                    // Comment taps go to the host callback when one was given; otherwise they go
                    // to FriendCircleActivity, which the context must then be.
                    if (listener != null) {
                        listener.onCommentClick(posi, "0", "");
                    } else {
                        ((FriendCircleActivity) getContext()).showCommentLayout(posi, "0", "", false);
                    }
                    break;
                // Both the content area and its text open the detail screen with the words id,
                // share id and position.
                case R.id.ll_fc_content:
                case R.id.tv_fc_content:
                    Intent interd = new Intent(getContext(), ThirdFriendCircleDetailActivity.class);
                    interd.putExtra("wordsId", getList().get(posi).getWords_id());
                    interd.putExtra("shareId", getList().get(posi).getShare_id());
                    interd.putExtra("position", posi);
                    getContext().startActivity(interd);
                    break;
                case R.id.tv_fcid_dian_zan:
                    // The progress label follows the current state: is_praise "0" means this tap
                    // adds a praise, and any other value means it removes one.
                    if (UserInfoUtils.isLogin(getContext())) {
                        clickPrise(posi, TextUtils.equals("0", getList().get(posi).getIs_praise()) ? R.string.fc_praising : R.string.fc_cancle_praising);
                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    break;
                case R.id.tv_fcid_da_shang:
                    // Rewards need a login and a post by someone else. The amount chosen in the
                    // dialog arrives as qian and is passed to reward together with this row.
                    if (UserInfoUtils.isLogin(getContext())) {
                        String userIdDz = UserInfoUtils.getUserId(getContext());
                        if (userIdDz.equals(getList().get(posi).getUser_id())) {
                            HHTipUtils.getInstance().showToast(getContext(), R.string.can_not_reward_self);
                            return;
                        } else {
                            DialogUtils.daShangDialog(getContext(), getList().get(posi).getHead_img(), new DaShangClickListener() {
                                @Override
                                public void daShang(String qian) {
                                    reward(posi, qian);
                                }
                            });
                        }

                    } else {
                        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                    break;
            }

        }

        /**
         * Delete Message
         */
        private void delMessage() {
            // Shows the deleting progress, then deletes on a worker thread. Only the code returns,
            // in arg1, and on success the handler removes this instance's posi.
            HHTipUtils.getInstance().showProgressDialog(getContext(), R.string.deling);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = UserInfoUtils.getUserId(getContext());
                    String json = FriendCircleDataManager.delMessage(getList().get(posi).getWords_id(), userId, getList().get(posi).getShare_id());
                    int code = JsonParse.getResponceCode(json);
                    Message msg = handler.obtainMessage();
                    msg.what = DEL_MESSAGE;
                    msg.arg1 = code;
                    handler.sendMessage(msg);
                }
            }).start();
        }

        /**
         * Decides whether a popup of contentView's size fits below anchorView. measure(0, 0)
         * passes UNSPECIFIED specs, so the view reports its natural size. Example: screen height
         * 1920, anchor top 1800, anchor height 60 and popup height 150 leave 60 px below, less
         * than 150, so y = 1800 - 150 = 1650; with the anchor top at 400, y = 460. In both cases x
         * is screen width minus popup width.
         */
        private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
            int popupWidth = 0;
            int popupHeight = 0;
            final int[] windowPos = new int[2];
            final int[] anchorLoc = new int[2];
            // 获取锚的位置
            anchorView.getLocationOnScreen(anchorLoc);
            // 获取锚的高度
            final int anchorHeight = anchorView.getHeight();
            // 获取屏幕的高宽
            final int screenHeight = HHScreenUtils.getScreenHeight(anchorView.getContext());
            final int screenWidth = HHScreenUtils.getScreenWidth(anchorView.getContext());
            // 计算contentView的高宽
            contentView.measure(0, 0);
            popupHeight = contentView.getMeasuredHeight();
            popupWidth = contentView.getMeasuredWidth();
            // 判断需要向上弹出还是向下弹出显示
            final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popupHeight);
            if (isNeedShowUp) {
                windowPos[0] = screenWidth - popupWidth;
                windowPos[1] = anchorLoc[1] - popupHeight;
            } else {
                windowPos[0] = screenWidth - popupWidth;
                windowPos[1] = anchorLoc[1] + anchorHeight;
            }
            return windowPos;
        }

        /**
         * ShowPopWindow
         */
        private void showPopWindow(View v) {
            // A new content view is inflated on each call and set into the reused PopupWindow, so
            // the praise label and click handlers always match the row's current state.
            View view = View.inflate(getContext(), R.layout.fc_window_publist_comment, null);
            if (popupWindow == null) {
                popupWindow = new PopupWindow(view);
            }
            // 初始化控件
            LinearLayout ll_fcpc_reward = (LinearLayout) view.findViewById(R.id.ll_fcpc_reward);
            LinearLayout linearLayoutPrise = (LinearLayout) view.findViewById(R.id.ll_prise);
            TextView tv_prise = (TextView) view.findViewById(R.id.tv_prise);

            LinearLayout linearLayoutComment = (LinearLayout) view.findViewById(R.id.ll_comment);
            int windowWidth = HHScreenUtils.getScreenWidth(getContext());
            if ("0".equals(getList().get(posi).getIs_praise())) {
                tv_prise.setText(R.string.fc_prise);
            } else {
                tv_prise.setText(R.string.cancel);
            }
            popupWindow.setContentView(view);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // The popup is two thirds of the screen wide. The transparent background drawable,
            // together with focusable and outside-touchable, lets a tap outside close it.
            popupWindow.setWidth(windowWidth * 2 / 3);
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));
            // Only the y value is used, measured on the comment item rather than on the whole
            // popup, and then raised by 30 dp; x is a fixed 50 dp inset from the end edge.
            int[] loc = calculatePopWindowPos(v,
                    linearLayoutComment);
            popupWindow.showAtLocation(v, Gravity.END | Gravity.TOP,
                    HHDensityUtils.dip2px(getContext(), 50), loc[1] - HHDensityUtils.dip2px(getContext(), 30));
            // Each popup item closes the popup. The comment and praise items cast the context to
            // FriendCircleActivity, so this popup requires that host.
            linearLayoutComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 评论
                    ((FriendCircleActivity) getContext()).showCommentLayout(posi, "0", "", false);
                    popupWindow.dismiss();
                }
            });
            linearLayoutPrise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 点赞
                    int clickStr = TextUtils.equals("0", getList().get(posi).getIs_praise()) ? R.string.fc_praising : R.string.fc_cancle_praising;
                    ((FriendCircleActivity) getContext()).clickPrise(getList().get(posi).getWords_id(), posi, clickStr);
                    popupWindow.dismiss();
                }
            });
            ll_fcpc_reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 打赏
                    // The popup closes before the self-reward check, so a refused reward still
                    // closes it.
                    popupWindow.dismiss();
                    String userId = UserInfoUtils.getUserId(getContext());
                    if (userId.equals(getList().get(posi).getUser_id())) {
                        HHTipUtils.getInstance().showToast(getContext(), R.string.can_not_reward_self);
                        return;
                    } else {
                        DialogUtils.daShangDialog(getContext(), getList().get(posi).getHead_img(), new DaShangClickListener() {
                            @Override
                            public void daShang(String qian) {
                                reward(posi, qian);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Reward
         */
        private void reward(final int posi, final String qian) {
            // Poster and words id are read on the calling thread. The worker posts a REWARD
            // message only for code 100, with the parsed DaShangModel, and hands any other code
            // and its hint to HandlerUtils.sendHandlerErrorMsg.
            FriendCircleListModel model = getList().get(posi);
            final String userId = UserInfoUtils.getUserId(getContext());
            final String pUserId = model.getUser_id();
            final String wordId = model.getWords_id();
            HHTipUtils.getInstance().showProgressDialog(getContext(), R.string.hh_loading);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = FriendCircleDataManager.reward(userId, pUserId, qian, wordId);
                    int code = JsonParse.getResponceCode(json);
                    String hint = JsonParse.getHintMsg(json);
                    if (code == 100) {
                        DaShangModel model = HHModelUtils.getModel("code", "result", DaShangModel.class, json, true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("model", model);
                        bundle.putString("hint", hint);
                        Message mes = handler.obtainMessage();
                        mes.what = REWARD;
                        mes.obj = bundle;
                        mes.arg2 = posi;
                        handler.sendMessage(mes);
                    } else {
                        HandlerUtils.sendHandlerErrorMsg(handler, code, hint);
                    }
                }
            }).start();
        }

        /**
         * OnClick Prise
         */
        public void clickPrise(final int posi, final int clickStr) {
            // The same addPraise request both adds and removes a praise; the handler tells the two
            // apart by code 100 versus 104. clickStr is only the string resource shown as progress
            // text.
            FriendCircleListModel model = getList().get(posi);
            final String userId = UserInfoUtils.getUserId(getContext());
            final String wordId = model.getWords_id();
            final String shareId = model.getShare_id();
            HHTipUtils.getInstance().showProgressDialog(getContext(), clickStr, false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = FriendCircleDataManager.addPraise(wordId, userId, shareId);
                    int code = JsonParse.getResponceCode(json);
                    String hint = JsonParse.getHintMsg(json);
                    Message message = handler.obtainMessage();
                    message.what = CLICK_PRISE;
                    message.obj = hint;
                    message.arg1 = code;
                    message.arg2 = posi;
                    handler.sendMessage(message);
                }
            }).start();
        }

    }

    /**
     * Cached child views of a post row, reused across binds through the view tag.
     */
    private class ViewHolder {
        View view;
        ImageView photoimageView;
        TextView nameTextView;
        TextView rewardTitleTextView;
        TextView shelfTextView; // 上架
        TextView timeTextView;
        TextView sexAgeTextView;
        TextView shareRessonTextView;
        TextView addressTextView;// 地址
        CommentView mCommentView;
        TextView rewardTextView;
        TextView commentTextView;
        TextView agreeTextView;
        LinearLayout contentLayout;
    }

    /**
     * Cached child views of a red bag card.
     */
    private class RedBagViewHolder {
        ImageView headImageView;
        TextView nameTextView;
        TextView rewardTitleTextView;
        TextView shelfTextView; // 上架
        TextView timeTextView;
        TextView sexAgeTextView;
        TextView contentTextView;
        FrameLayout redBagStateFrameLayout;
        TextView redBagStateTextView;
    }

    /**
     * Advert rows hold only their banner image.
     */
    private class AdvertViewHolder {
        ImageView imageView;
    }

    /**
     * Span that opens the author's friend page for row posi, reading the author id and name at
     * click time, and draws in main_yellow without an underline.
     */
    private class MyClickableSpan extends ClickableSpan {
        private int posi;
        private boolean isGoods = true;

        public MyClickableSpan() {

        }

        public MyClickableSpan(int posi, boolean isGoods) {
            this.posi = posi;
            this.isGoods = isGoods;
        }

        @Override
        public void onClick(View widget) {
            CommonUtils.startFriendInfo(getContext(), getList().get(posi).getAuthor_user_id(), getList().get(posi).getAuthor_name(), "", false);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline from the paint first, so the two lines
            // after it must come later to override them.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getContext().getResources().getColor(R.color.main_yellow));
        }
    }
}
