/*
 * Shows a user's booked goods as fixed-width cards. Each card has an image, a name, a formatted
 * price and a unit line, and some kinds of goods also show a start-time line. Card and image sizes
 * are recomputed from the screen width on every bind. The address flag and the goods type decide
 * whether the start time is visible and how the unit line is built.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.model.UserOrderGoodsModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * @desc 用户预约列表
 */
public class UserOrderGoodsAdapter extends HHBaseAdapter<UserOrderGoodsModel> {

    public UserOrderGoodsAdapter(Context context, List<UserOrderGoodsModel> list) {
        super(context,list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.third_item_user_order_goods, null);
            holder = new ViewHolder();
            holder.layout = HHViewHelper.getViewByID(convertView,R.id.ll_iuog);
            holder.imageView = HHViewHelper.getViewByID(convertView,R.id.img_iuog);
            holder.nameTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuog_name);
            holder.startTimeTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuog_start_time);
            holder.priceTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuog_price);
            holder.unitTextView = HHViewHelper.getViewByID(convertView,R.id.tv_iuog_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserOrderGoodsModel model = getList().get(position);
        // 设置布局
        int width = HHScreenUtils.getScreenWidth(getContext())- HHDensityUtils.dip2px(getContext(),100);
        // Screen width minus 100dp is halved to give the card width, and the image is 4/5 as tall
        // as it is wide. For example, a 1080px screen at density 3 gives (1080 − 300) / 2 = 390px,
        // so the image is 390 × 312px, the same 5:4 shape as the default_img_5_4 placeholder.
        width = width/ 2;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,AbsListView.LayoutParams.WRAP_CONTENT);
        holder.layout.setLayoutParams(params);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width,width * 4 / 5);
        holder.imageView.setLayoutParams(params1);
        CommonUtils.setGildeImage(R.drawable.default_img_5_4,model.getGoods_img(),holder.imageView);
        holder.nameTextView.setText(model.getGoods_name());
        // Price text is the c_format_price template filled with the item's actual fees.
        String priceString = getContext().getString(R.string.c_format_price);
        String price = String.format(priceString,model.getActual_fees());
        holder.priceTextView.setText(price);

        //商品所在地 1-有地址 2-无地址（线下商品，需要预约时间等） 3-中性商品（没有地址和服务器时间）
        if("1".equals(model.getIs_have_address())){
            // With address flag "1" the start time is hidden with INVISIBLE, which keeps its space
            // in the layout, and the unit line is the goods count followed by the unit name.
            holder.startTimeTextView.setVisibility(View.INVISIBLE);
            holder.unitTextView.setText(model.getGoods_num()+model.getUnit_name());
        }else{
            // Any other address flag first shows the start time plus its unit name; only goods
            // types "1" and "2" keep it visible.
            holder.startTimeTextView.setVisibility(View.VISIBLE);
            holder.startTimeTextView.setText(model.getStart_time()+model.getStart_time_unit_name());
            //商品类型 1-白天租房 2-夜晚住宿 3-逛街有偿 格式：x夜xx天
            if("1".equals(model.getGoods_type())|| "2".equals(model.getGoods_type())){
                // Type "1" uses the day unit string and type "2" the night unit string. For
                // example, a stay count of 2, type "2" and goods count 1 give "2" + night string +
                // "1" + unit name.
                String unitName;
                if("1".equals(model.getGoods_type())){
                    unitName = getContext().getString(R.string.third_unit_day);
                }else {
                    unitName = getContext().getString(R.string.third_unit_night);
                }

                String unit = model.getStay_night_count()+unitName+model.getGoods_num()+model.getUnit_name();
                holder.unitTextView.setText(unit);
            }else {
                // For every other goods type the start time set just above is hidden again, and
                // the unit line falls back to count plus unit name.
                holder.startTimeTextView.setVisibility(View.INVISIBLE);
                holder.unitTextView.setText(model.getGoods_num()+model.getUnit_name());
            }
        }


        return convertView;
    }

    /**
     * Cached view lookups for one card; the card and image sizes are not stored here but reapplied
     * on each bind.
     */
    private class ViewHolder {
        ImageView imageView;
        LinearLayout layout;
        TextView nameTextView,startTimeTextView,priceTextView,unitTextView;
    }

}
