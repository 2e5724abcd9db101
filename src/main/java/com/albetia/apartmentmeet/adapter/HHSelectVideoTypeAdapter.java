/*
 * Lists video groups to choose from. Row 0 is an entry for the whole flat list, and each later row
 * is one directory from the map, named by its key. The adapter builds its own list of
 * HHSelectVideoTypeModel entries and keeps one checked: row 0 at first, and later whatever
 * setNewCheckPosition moves the mark to, followed by a refresh. getView shows a name, an item
 * count for directory rows, a thumbnail and a check mark on the selected row.
 */
package com.albetia.apartmentmeet.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.HHSelectVideoTypeModel;
import com.albetia.apartmentmeet.model.HHSystemVideoModel;
import com.albetia.hhbaseutils.HHCommonUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择视频类型的适配器
 *
 */
public class HHSelectVideoTypeAdapter extends BaseAdapter {

    private Activity mContext;
    private List<HHSelectVideoTypeModel> mList;
    /**
     * Index of the entry whose checked flag is set. It starts at 0 to match entry 0, which the
     * constructor checks, and lets setNewCheckPosition clear the old mark without scanning the
     * list.
     */
    private int mCheckPosition = 0;

    public HHSelectVideoTypeAdapter(Activity mContext,
                                    Map<String, List<HHSystemVideoModel>> mMap,List<HHSystemVideoModel> list) {
        this.mContext = mContext;
        this.mList = new ArrayList<>();
        // Entry 0 has no directory name. It wraps the whole list and starts checked, so the first
        // row is selected from the start.
        HHSelectVideoTypeModel videoTypeModel=new HHSelectVideoTypeModel();
        videoTypeModel.setChecked(true);
        videoTypeModel.setPhotoList(list);
        mList.add(videoTypeModel);
        // A null map leaves only the whole-list row. Directory rows follow the map's key iteration
        // order, which for a HashMap is not sorted.
        if(mMap!=null)
        {
            for (String dirName:mMap.keySet())
            {
                videoTypeModel=new HHSelectVideoTypeModel(dirName,mMap.get(dirName));
                mList.add(videoTypeModel);
            }
        }
    }

    /**
     * 获取数据列表
     */
    public List<HHSelectVideoTypeModel> getDataList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; no stable ids come from the models.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.hh_item_select_photo_type, null);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.hh_tv_item_photo_type_name);
            holder.countTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.hh_tv_item_photo_type_count);
            holder.photoImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.hh_img_item_photo_type);
            holder.checkImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.hh_img_item_photo_type_ischeck);
            HHCommonUtils.tintViewBackground(mContext, holder.checkImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HHSelectVideoTypeModel model = mList.get(position);
        // Directory rows show the map key as the name, format the list size into the count string
        // and load the first item's path as the thumbnail. Each directory list must therefore hold
        // at least one item.
        if(position!=0)
        {
            holder.countTextView.setVisibility(View.VISIBLE);
            holder.nameTextView.setText(model.getDirName());
            holder.countTextView.setText(String.format(mContext.getString(R.string.hh_picture_count), "" + model.getPhotoList().size()));
            new HHImageUtils.Builder(holder.photoImageView, model.getPhotoList().get(0).getPath()).load();
        }else{
            // The whole-list row shows a fixed name and hides the count. It loads the second item
            // (index 1) as its thumbnail only when the list has more than one item. For example, a
            // list of one item shows the default drawable, and a list of three shows the item at
            // index 1.
            holder.nameTextView.setText(mContext.getString(R.string.hh_picture));
            holder.countTextView.setText("");
            holder.countTextView.setVisibility(View.GONE);
            if (model.getPhotoList() != null && model.getPhotoList().size() > 1) {
                new HHImageUtils.Builder(holder.photoImageView, model.getPhotoList().get(1).getPath()).load();
            } else {
                holder.photoImageView.setImageResource(R.drawable.hh_select_photo_type_default);
            }
        }
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when the selection moves.
        if (model.isChecked()) {
            holder.checkImageView.setVisibility(View.VISIBLE);
        } else {
            holder.checkImageView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView, countTextView;
        ImageView photoImageView;
        ImageView checkImageView;
    }

    /**
     * 重新设置选中的位置
     *
     * @param position 选中
     */
    public void setNewCheckPosition(int position) {
        // Choosing the already checked row returns without a refresh. Otherwise the old entry is
        // cleared, the new one is checked, the index is stored and the list redraws. For example,
        // with 0 checked, a call with 3 unchecks entry 0, checks entry 3 and sets mCheckPosition
        // to 3. The position must be a valid index.
        if (position == mCheckPosition) {
            return;
        }
        mList.get(mCheckPosition).setChecked(false);
        mList.get(position).setChecked(true);
        mCheckPosition = position;
        notifyDataSetChanged();
    }

}
