package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhMircoVideoListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 微影列表适配器
 */
public class WjhMircoVideoListAdapter extends HHBaseAdapter<WjhMircoVideoListModel> {

    public WjhMircoVideoListAdapter(Context context, List<WjhMircoVideoListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_wjh_mirco_video_list, null);
            holder = new ViewHolder();
            holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.img_imvl);
            holder.playImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_imvl_play);
            holder.keyWordsTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imvl_key_words);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imvl_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMircoVideoListModel model = getList().get(position);
        // The width is the screen width less dip2px(…, 10), and the height is width / 2. For
        // example, a 1080 px screen with dip2px returning 30 gives 1050 by 525.
        int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 10);
        // FrameLayout.LayoutParams take effect only when the cover's parent in the row layout is a
        // FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width / 2);
        holder.imageView.setLayoutParams(params);
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(
                R.drawable.default_img_2_1, model.getBig_img(), holder.imageView);
        holder.keyWordsTextView.setText(model.getMicro_film_key_word());
        holder.nameTextView.setText(model.getMicro_film_name());
        // A fresh listener holding this position is attached on every bind, so a recycled row
        // plays its current film.
        holder.playImageView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    /**
     * 按钮点击监听
     */
    private class MyClickListener implements View.OnClickListener {

        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_imvl_play:
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The model is looked up by the stored position at tap time, so the URL is
                        // whatever the list holds at that index when tapped.
                        Uri uri = Uri.parse(getList().get(posi).getVideo_url());
                        intent.setDataAndType(uri, "video/*");
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    }

    private class ViewHolder {
        RoundedImageView imageView;
        TextView nameTextView;
        TextView keyWordsTextView;
        ImageView playImageView;
    }

}
