/*
 * Builds merchant rows showing a 2:1 cover image, name, distance, formatted score, minimum price
 * and a collect icon. Taps on the collect icon are forwarded to an optional AdapterClickListener.
 * That listener is injected through setAdapterListener after construction, and until it is set,
 * taps on the collect icon do nothing because MyClickListener checks for null. Each bind installs
 * a new click listener carrying the row position and rewrites every shown field, so recycled rows
 * show only the current merchant.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhMerchantListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 商家列表adapter
 */
public class WjhMerchantListAdapter extends HHBaseAdapter<WjhMerchantListModel>{
    private AdapterClickListener listener;
    public WjhMerchantListAdapter(Context context, List<WjhMerchantListModel> list) {
        super(context, list);
    }

    public void setAdapterListener(AdapterClickListener listener){
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = View.inflate(getContext(), R.layout.wjh_item_merchant_list,null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iml);
            holder.isRecommendImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iml_recommend);
            holder.collectImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_iml_collect);
            holder.minPriceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iml_min_price);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iml_name);
            holder.distanceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iml_distance);
            holder.scoreTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_iml_score);
            holder.paddingView = HHViewHelper.getViewByID(convertView,R.id.v_iml_padding);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMerchantListModel model = getList().get(position);
        // The image is forced to full screen width and half that height; a 1080 px wide screen
        // gives a 1080 x 540 px image, matching the 2:1 placeholder.
        int imageWidth = HHScreenUtils.getScreenWidth(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth,imageWidth/2);
        holder.imageView.setLayoutParams(params);
        CommonUtils.setGildeImage(R.drawable.default_img_2_1,model.getBig_img(),holder.imageView);

        holder.nameTextView.setText(model.getShop_name());
        holder.distanceTextView.setText(model.getDistance());
        // The score resource takes a single argument, the comment score.
        String scoreText = String.format(getContext().getString(R.string.c_format_score),model.getComment_score());
        holder.scoreTextView.setText(scoreText);
        // A null or empty minimum price is shown as "0.00" instead of a blank field.
        String minMoney = TextUtils.isEmpty(model.getMin_price())?"0.00":model.getMin_price();
        holder.minPriceTextView.setText(minMoney);

        // Only the string "1" shows the filled collect icon; anything else, null included, shows
        // the outline icon. Both branches set an image, so a recycled row never keeps the old
        // state.
        if ("1".equals(model.getIs_collect())){
            holder.collectImageView.setImageResource(R.drawable.top_collect_black_yes);
        }else {
            holder.collectImageView.setImageResource(R.drawable.top_collect_black);
        }
        holder.collectImageView.setOnClickListener(new MyClickListener(position));
        // The padding view is hidden only when the whole list holds exactly one merchant; with two
        // or more, every row shows it. The list size is read at bind time, so rows already on
        // screen only change after they are rebound.
        if (1 == getList().size()){
            holder.paddingView.setVisibility(View.GONE);
        }else {
            holder.paddingView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private class MyClickListener implements View.OnClickListener{
        /**
         * Position captured when the row was bound, passed unchanged to onAdapterClick along with
         * the clicked collect image.
         */
        int position;

        public MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (listener != null){
                listener.onAdapterClick(position,v);
            }
        }
    }

    private class ViewHolder{
        ImageView imageView,isRecommendImageView,collectImageView;
        TextView minPriceTextView,nameTextView,distanceTextView,scoreTextView;
        View paddingView;
    }
}
