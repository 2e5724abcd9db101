/*
 * Binds each BusinessLabelModel to a third_item_business_label row and reuses recycled rows
 * through a ViewHolder kept as the view's tag. A row shows the filled layout with the label name
 * when user_label_id is non-empty, and the empty layout otherwise.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.BusinessLabelModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class BusinessLabelAdapter extends HHBaseAdapter<BusinessLabelModel> {

    public BusinessLabelAdapter(Context context, List<BusinessLabelModel> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are cached in the holder only once; recycled
        // rows get the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_business_label, null);
            holder = new ViewHolder();
            //初始化控件
            holder.haveLayout = HHViewHelper.getViewByID(convertView, R.id.fl_tibl_have);
            holder.noHaveLayout = HHViewHelper.getViewByID(convertView, R.id.fl_tibl_no_have);
            holder.labelNameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_tibl_label_name);
            //将holder保存在view中
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        BusinessLabelModel labelModel=getList().get(position);
        // Both visibilities are set in each branch because a recycled row may still show the other
        // state; a null or empty id hides the name layout without clearing its text.
        if(!TextUtils.isEmpty(labelModel.getUser_label_id())) {
            holder.haveLayout.setVisibility(View.VISIBLE);
            holder.noHaveLayout.setVisibility(View.GONE);
            holder.labelNameTextView.setText(labelModel.getUser_label_name());
        }else{
            holder.haveLayout.setVisibility(View.GONE);
            holder.noHaveLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 存储Item中的子View的类
     *
     */
    private class ViewHolder {
        FrameLayout haveLayout, noHaveLayout;
        TextView labelNameTextView;
    }
}
