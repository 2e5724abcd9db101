/*
 * Binds ZuCheModel items into item_jiudian_list rows: a half-screen-high image, price per day,
 * name, displacement, distance and a tag strip built from a comma-separated privilege string. The
 * type chosen at construction decides the trailing control: 0 shows a collect icon whose clicks go
 * to the AdapterClickListener set through setAdapterClick, 1 shows an audit or shelf status label,
 * and 2 hides both. Rows are recycled via ViewHodler, so each bind rewrites every view it uses.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.ZuCheModel;
import com.albetia.apartmentmeet.view.tag.Tag;
import com.albetia.apartmentmeet.view.tag.TagListView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：租车列表
 */
public class MtjZuCheAdapter extends HHBaseAdapter<ZuCheModel> {
    private int width;
    /**
     * Display mode 0, 1 or 2 as read in getView; any other value leaves the collect icon and
     * status label as the recycled row had them.
     */
    private int type = 0;

    /**
     * Loader obtained from HHImageUtils.getInstance with ConstantParam.IMAGE_SAVE_CACHE; it loads
     * only the main picture.
     */
    private HHImageUtils hhImageUtils;

    public MtjZuCheAdapter(Context context, List<ZuCheModel> list) {
        super(context, list);
        width = HHScreenUtils.getScreenWidth(context);
        this.type = 0;
        hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
    }

    /**
     * Same setup as the two-argument constructor, but with an explicit display mode instead of 0.
     */
    public MtjZuCheAdapter(Context context, List<ZuCheModel> list, int type) {
        super(context, list);
        width = HHScreenUtils.getScreenWidth(context);
        hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
        this.type = type;
    }

    /**
     * The listener is read when a click happens rather than when a row is bound, so it can be set
     * before or after the list is shown.
     */
    public void setAdapterClick(AdapterClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = View.inflate(getContext(), R.layout.item_jiudian_list, null);
            holder.linearLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_layout);
            holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.iv_jingqu_image);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_price);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_name);
            holder.fenTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_fen);
            holder.juliTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jingqu_juli);
            holder.tagListView = (TagListView) HHViewHelper.getViewByID(convertView, R.id.tlv_jiudian_tag);
            holder.collectImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_jiudian_collect);
            holder.jiaTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_jia);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }

        final ZuCheModel model = getList().get(position);

        // The cast requires ll_layout to sit inside a FrameLayout; the 10dp side margins are
        // reapplied on each bind.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.linearLayout.getLayoutParams();
        layoutParams.leftMargin = HHDensityUtils.dip2px(getContext(), 10f);
        layoutParams.rightMargin = HHDensityUtils.dip2px(getContext(), 10f);
        holder.linearLayout.setLayoutParams(layoutParams);

        // -1 is MATCH_PARENT, so the image fills the row width and is half the screen width tall,
        // e.g. 540 px on a 1080 px screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, width / 2);

        holder.imageView.setLayoutParams(params);

        hhImageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), holder.imageView);
        holder.priceTextView.setText(String.format(getContext().getString(R.string.price_day), model.getSingle_day_price()));
        holder.nameTextView.setText(model.getCar_rental_name());
        holder.fenTextView.setText(String.format(getContext().getString(R.string.pai_liang), model.getDisplacement()));
        // The fen view shows the displacement here and is coloured gray_text on every bind.
        holder.fenTextView.setTextColor(getContext().getResources().getColor(R.color.gray_text));

        holder.juliTextView.setText(model.getDistance());

        // Splitting on commas yields one Tag per piece, e.g. "a,b,c" gives three tags; a fresh
        // list is passed to setTags on each bind.
        String[] name = model.getPrivilege_name().split(",");
        List<Tag> list = new ArrayList<>();
        if (name != null) {
            for (int i = 0; i < name.length; i++) {
                Tag tag = new Tag();
                tag.setTitle(name[i]);
                list.add(tag);
            }

            holder.tagListView.setTags(list);
        }
        switch (type) {
            case 0:
                holder.jiaTextView.setVisibility(View.GONE);
                holder.collectImageView.setVisibility(View.VISIBLE);

                // Only the value "1" shows the filled collect_click icon; any other value,
                // including null, shows the plain collect icon.
                if ("1".equals(model.getIs_collect())) {
                    holder.collectImageView.setImageResource(R.drawable.collect_click);
                } else {
                    holder.collectImageView.setImageResource(R.drawable.collect);
                }

                // A new listener is attached on every bind so the captured position matches the
                // item now shown in this row.
                holder.collectImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onAdapterClick(position, v);
                        }
                    }
                });
                break;
            case 1:
                holder.collectImageView.setVisibility(View.GONE);
                holder.jiaTextView.setVisibility(View.VISIBLE);


                // is_audit "1" shows the auditing text and "2" the audit_no_pass text, both on the
                // img_xia_jia background; "3" defers to is_shelves.
                if ("1".equals(model.getIs_audit())) {
                    holder.jiaTextView.setText(getContext().getString(R.string.auditing));
                    holder.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
                    holder.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
                } else if ("2".equals(model.getIs_audit())) {
                    holder.jiaTextView.setText(getContext().getString(R.string.audit_no_pass));
                    holder.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
                    holder.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
                } else if ("3".equals(model.getIs_audit())) {
                    // With is_audit "3", is_shelves "1" gives white shangjia_ing text on
                    // img_shang_jia, and any other value gives mg_not_shelve on img_xia_jia.
                    if ("1".equals(model.getIs_shelves())) {
                        holder.jiaTextView.setText(getContext().getString(R.string.shangjia_ing));
                        holder.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.white));
                        holder.jiaTextView.setBackgroundResource(R.drawable.img_shang_jia);
                    } else {
                        holder.jiaTextView.setText(getContext().getString(R.string.mg_not_shelve));
                        holder.jiaTextView.setTextColor(getContext().getResources().getColor(R.color.black_text_light));
                        holder.jiaTextView.setBackgroundResource(R.drawable.img_xia_jia);
                    }
                }

                break;
            // Mode 2 hides both trailing controls, leaving only the item details.
            case 2:
                holder.jiaTextView.setVisibility(View.GONE);
                holder.collectImageView.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Set by setAdapterClick and null until then; collect clicks are dropped while it is null.
     */
    private AdapterClickListener clickListener;

    private class ViewHodler {
        ImageView collectImageView;
        RoundedImageView imageView;
        TextView priceTextView;
        TextView nameTextView;
        TextView fenTextView;
        TextView juliTextView;
        TagListView tagListView;
        LinearLayout linearLayout;
        TextView jiaTextView;
    }
}
