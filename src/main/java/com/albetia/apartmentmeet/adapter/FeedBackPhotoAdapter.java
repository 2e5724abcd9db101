/*
 * Shows the photos chosen for feedback as square thumbnails, one for each string in the list. Each
 * string is an image address, except that a final "add" entry draws the upload tile. Each cell has
 * a delete icon whose taps go to the hosting context, used as an AdapterClickListener, with the
 * cell's position. Views are cached in a ViewHolder kept on the row's tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

/**
 *
 * 选取反馈照片的适配器
 */
public class FeedBackPhotoAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private AdapterClickListener listener;

    public FeedBackPhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        // The context must implement AdapterClickListener, or this cast throws ClassCastException
        // when the adapter is built.
        listener=(AdapterClickListener)context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, but getView still reads list, so it must be non-null
        // once any cell is shown.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the photo string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder=null;
        if (null==convertView){
            holder=new ViewHolder();
            convertView= View.inflate(context,R.layout.item_zsj_activity_add_photo,null);
            holder.imageView=(ImageView)HHViewHelper.getViewByID(convertView,R.id.iv_avtivity_add_photo);
            holder.delImageView=(ImageView)HHViewHelper.getViewByID(convertView,R.id.iv_avtivity_delete_photo);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Side length = (screen width − 50dp) / 4 in integer pixels; for example, at 1080px wide
        // and density 3, (1080 − 150) / 4 = 232.
        int width = HHScreenUtils.getScreenWidth(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((width - HHDensityUtils
                .dip2px(context, 50)) / 4, (width - HHDensityUtils.dip2px(context, 50)) /
                4);
        holder.imageView.setLayoutParams(params);
        // Only the last entry is checked for "add"; an "add" string anywhere else would be passed
        // to the loader as an address.
        if (position == list.size() - 1) {//最后一张
            if ("add".equals(list.get(list.size() - 1))) {
                holder.imageView.setImageResource(R.drawable.upload_photo);
                // For the upload tile, the delete icon gets resource 0 and an empty address from
                // CommonUtils.setGildeImage instead of the clear drawable.
                CommonUtils.setGildeImage(0, "", holder.delImageView);
            } else {
                CommonUtils.setGildeImage(R.drawable.default_img, list.get(position), holder
                        .imageView);
                holder.delImageView.setImageResource(R.drawable.login_clear);
            }
        } else {//不是最后一张
            CommonUtils.setGildeImage(R.drawable.default_img, list.get(position), holder
                    .imageView);
            holder.delImageView.setImageResource(R.drawable.login_clear);
        }
        // A new listener is attached on each bind so a recycled cell reports its current position.
        holder.delImageView.setOnClickListener(new MyClickListenr(position));
        return  convertView;
    }
    private class ViewHolder {
        ImageView imageView, delImageView;
    }

    private class MyClickListenr implements View.OnClickListener {
        int posi;

        public MyClickListenr(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // Only taps from the delete icon's id are forwarded; any other view id is ignored.
            switch (v.getId()) {
                case R.id.iv_avtivity_delete_photo://删除照片
                    listener.onAdapterClick(this.posi, v);
                    break;
            }
        }
    }
}
