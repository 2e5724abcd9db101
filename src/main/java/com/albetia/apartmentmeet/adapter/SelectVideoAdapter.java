/*
 * A RecyclerView adapter for a grid of video thumbnails, three squares per row. Checkboxes appear
 * only when more than one video may be picked. Slot 0 can be a camera entry that has no box. Each
 * tap goes to the registered listener with the holder and position, and the listener is left to
 * change selection and refresh the grid.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.HHSystemVideoModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.OnItemClickListener;
import com.albetia.hhbaseutils.model.HHSelectPhotoHolder;

import java.util.List;

/**
 * 视频选择适配器
 */
public class SelectVideoAdapter extends RecyclerView.Adapter<HHSelectPhotoHolder> {
    private Context mContext;
    private List<HHSystemVideoModel> mList;
    private OnItemClickListener mListener;
    private HHImageUtils mImageUtils;
    private int mWidth;
    private RelativeLayout.LayoutParams mLayoutParams;
    /**
     * 选中的item数量
     */
    private int mCount = 0;
    /**
     * 可选择的总数
     */
    private int mMaxSelectCount = 1;

    private ImageView imageView ;
    public SelectVideoAdapter(Context context, List<HHSystemVideoModel> list, int maxSelectCount) {
        mContext = context;
        mList = list;
        mImageUtils = HHImageUtils.getInstance(null);
        mWidth = HHScreenUtils.getScreenWidth(context);

        // Each cell is the screen width minus 4dp, split three ways with the fraction dropped. For
        // example, 1080px at density 3 gives (1080 − 12)/3 = 356, a 356×356 square.
        mWidth = (mWidth - HHDensityUtils.dip2px(context, 4)) / 3;
        // One params object is shared by every cell's photo view.
        mLayoutParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
        mMaxSelectCount = maxSelectCount;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 获取数据源集合
     */
    public List<HHSystemVideoModel> getDataList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;

    }

    @Override
    public void onBindViewHolder(final HHSelectPhotoHolder holder, final int position) {
        HHSystemVideoModel model = mList.get(position);
        // A "albetia_camera" path in slot 0 marks the camera entry, which has no checkbox and shows
        // no thumbnail. A null path throws.
        if (position == 0 && model.getPath().equals("albetia_camera")) {
            holder.photoImageView.setImageResource(R.drawable.hh_select_photo_camera);
            holder.boxImageView.setVisibility(View.GONE);
        } else {
            // A maximum of one hides the box entirely; larger maximums show the selected or
            // unselected box from isSelect().
            if (mMaxSelectCount > 1) {
                holder.boxImageView.setVisibility(View.VISIBLE);
                if (model.isSelect()) {
                    holder.boxImageView.setImageResource(R.drawable.hh_select_photo_se);
                } else {
                    holder.boxImageView.setImageResource(R.drawable.hh_select_photo);
                }
            } else {
                holder.boxImageView.setVisibility(View.GONE);
            }
            imageView.setImageResource(R.drawable.play);
            // The thumbnail is set only when the model carries a bitmap.
            if (model.getImage() != null) {
                holder.photoImageView.setImageBitmap(model.getImage());
            }

        }
        holder.view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing; the position is the one captured at bind
                // time.
                if (mListener != null) {
                    mListener.onItemClicked(holder, position);
                }
            }
        });
    }

    @Override
    public HHSelectPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is inflated without a parent, and the shared square size is applied to the
        // photo view.
        View v = View.inflate(mContext, R.layout.hh_item_select_photo, null);
        imageView = (ImageView) HHViewHelper.getViewByID(v, R.id.iv_video_select);
        HHSelectPhotoHolder holder = new HHSelectPhotoHolder(v);
        holder.photoImageView.setLayoutParams(mLayoutParams);
        return holder;
    }

}
