/*
 * Binds matched-user models to list rows showing a round head image, the name, the distance, an
 * optional reward title, a shop badge and a follow button. Clicks on the follow button and the
 * reward text are forwarded, with the row position, to the AdapterClickListener given to the
 * constructor. The follow button's tag is 1 when the user is not followed and 2 when followed, so
 * the listener can tell the state apart. The public static getNumString turns a distance in metres
 * into a metre or one-decimal kilometre string.
 */
package com.albetia.apartmentmeet.adapter.mainindex;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.apartmentmeet.third.model.IndexMatchUserListModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/** 主界面人物 */
public class MainUserFollowAdapter extends HHBaseAdapter<IndexMatchUserListModel> {
    /**
     * This listener may be null; clicks are then ignored, because onClick checks it.
     */
    private AdapterClickListener listener;

    public MainUserFollowAdapter(Context context, List<IndexMatchUserListModel> list, AdapterClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_main_user_follow_list, null);
            holder = new ViewHolder();
            // 头像，名字，狗粮，店铺标识，距离我距离，去关注
            holder.headImageView = HHViewHelper.getViewByID(convertView, R.id.iv_user_follow_head);
            holder.nameTextView = HHViewHelper.getViewByID(convertView,R.id.tv_user_follow_name);
            holder.rewardTextView = HHViewHelper.getViewByID(convertView, R.id.tv_user_follow_reward);
            holder.shopTextView = HHViewHelper.getViewByID(convertView, R.id.tv_user_follow_shop);
            holder.distanceTextView = HHViewHelper.getViewByID(convertView, R.id.tv_user_follow_distance);
            holder.followTextView = HHViewHelper.getViewByID(convertView, R.id.tv_user_follow_people);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IndexMatchUserListModel model = getList().get(position);
        GlideImageUtils.getInstance().loadCircleImage(getContext(), R.drawable.default_head, model.getHead_img(), holder.headImageView);
        holder.nameTextView.setText(model.getNick_name());
        // The raw distance string is formatted by getNumString and inserted into the ju_wo string
        // resource.
        holder.distanceTextView.setText(getContext().getString(R.string.ju_wo,getNumString(getContext(),model.getDistance())));
        // The reward text shows only when a title exists; it is hidden with GONE otherwise, so a
        // recycled row loses an old title.
        if (!TextUtils.isEmpty(model.getReward_title_name())) {
            holder.rewardTextView.setVisibility(View.VISIBLE);
            holder.rewardTextView.setText(model.getReward_title_name());
        } else {
            holder.rewardTextView.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the shop badge.
        if ("1".equals(model.getIs_shop())) {
            holder.shopTextView.setVisibility(View.VISIBLE);
        } else {
            holder.shopTextView.setVisibility(View.GONE);
        }
        if (model.isFollowed()) {
            holder.followTextView.setText(R.string.wait_for_verification);
            // Tag 2 marks a followed user and tag 1 an unfollowed one, mirroring the button text.
            holder.followTextView.setTag(2);
        } else {
            holder.followTextView.setText(R.string.follow_add);
            holder.followTextView.setTag(1);
        }
        // A new listener is created on each bind, so a recycled row reports its current position
        // and not the one from an earlier bind.
        holder.followTextView.setOnClickListener(new OnAdapterViewClickListener(position));
        holder.rewardTextView.setOnClickListener(new OnAdapterViewClickListener(position));
        return convertView;
    }


    class ViewHolder {
        private ImageView headImageView;
        private TextView nameTextView;
        private TextView rewardTextView;
        private TextView shopTextView;
        private TextView distanceTextView;
        private TextView followTextView;
    }


    /**
     * Holds the row position captured at bind time and passes it to the adapter's listener
     * together with the clicked view.
     */
    private class OnAdapterViewClickListener implements android.view.View.OnClickListener {
        int position;

        private OnAdapterViewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAdapterClick(position, v);
            }
        }
    }

    /**
     * 获取文字
     * @param context 上下文
     * @param distance 距离
     * @return String
     */
    public static String getNumString(Context context, String distance) {
        // An unparsable distance counts as 0, so it takes the metre branch and the raw string is
        // shown unchanged.
        int distanceInt = TurnsUtils.getInt(distance, 0);
        // Below 1000 the original string is kept and the metre unit appended; "850" becomes "850"
        // plus distance_m.
        if (distanceInt < 1000) {
            return distance + context.getString(R.string.distance_m);
        } else {
            // The value is divided by 1000 and rounded up to one decimal: 1200 gives 1.2 and
            // 1234 gives 1.3.
            String result = new BigDecimal((double) distanceInt / (double) 1000)
                    .setScale(1, RoundingMode.UP).doubleValue() + "";
            // The rounded text is parsed back to a double so it can be checked for a fractional
            // part.
            double numDou = Double.parseDouble(result);
            // Math.round returns the nearest whole number, which equals numDou only when its
            // decimal digit is zero.
            double numMath = Math.round(numDou);
            // Whole results drop the ".0", so 2000 gives "2" and not "2.0".
            if ((numMath - numDou) == 0) {
                result = (long) numDou + "";
            } else {
                // A value such as 1.3 keeps its single decimal and is then followed by
                // distance_km.
                result = numDou + "";
            }
            return result + context.getString(R.string.distance_km);

        }
    }
}
