/*
 * A list of image paths becomes cells for adding comment images, where an empty or null path
 * stands for the add-image cell. Each cell shows either the upload_photo drawable with its delete
 * icon hidden, or the path's image loaded through CommonUtils.setGildeImage with the delete icon
 * shown. Taps on the delete icon go, with the cell's position, to the AdapterClickListener given
 * through setAdapterClickListener, and the caller decides how the list changes.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 添加评论图片适配器
 */
public class WjhMircoVideoCommentAddAdapter extends HHBaseAdapter<String> {

    /**
     * Receives delete taps; set it before any cell is shown, because onClick calls it directly.
     */
    private AdapterClickListener listener;

    public WjhMircoVideoCommentAddAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(),
                    R.layout.wjh_item_mirco_video_comment_add, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_imvca);
            holder.delImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_imvca_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 空路径表示添加图片的占位项
        if (TextUtils.isEmpty(getList().get(position))) {
            holder.imageView.setImageResource(R.drawable.upload_photo);
            holder.delImageView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled cell may come from the other
            // kind of item.
            holder.delImageView.setVisibility(View.VISIBLE);
            CommonUtils.setGildeImage(R.drawable.default_img, getList().get(position), holder.imageView);
        }
        // A new listener is attached on every bind, so a recycled cell reports its current
        // position and not the one it was first built for.
        holder.delImageView.setOnClickListener(new MyClickListener(position));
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
            // Only the delete icon is given this listener, so this case handles every tap it
            // receives.
            switch (v.getId()) {
                case R.id.img_imvca_del:
                    listener.onAdapterClick(posi, v);
                    break;
            }
        }
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView delImageView;
    }

}
