/*
 * Fills a single-text row for each GoodsTypeModel, showing its second_goods_type_name, and reuses
 * recycled rows through a ViewHolder stored as the view's tag.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.GoodsTypeModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class BusinessOrderGoodsClassAdapter extends HHBaseAdapter<GoodsTypeModel> {

    public BusinessOrderGoodsClassAdapter(Context context, List<GoodsTypeModel> list) {
        super(context, list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and has its text view looked up; recycled rows get the cached
        // holder from their tag. Each bind overwrites the name, so no text from a previous row
        // survives.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_business_order_goods_class, null);
            holder = new ViewHolder();
            //初始化控件
            holder.classNameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_ibogc_name);
            //将holder保存在view中
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        GoodsTypeModel goodsTypeModel = getList().get(position);
        holder.classNameTextView.setText(goodsTypeModel.getSecond_goods_type_name());

        return convertView;
    }

    /**
     * 存储Item中的子View的类
     *
     */
    private class ViewHolder {
        //商品分类名称
        TextView classNameTextView;
    }

}
