/*
 * Shows one entry per UserOrderRemindInfoModel with a label, a top icon and a red dot for pending
 * work. The model's module ids value becomes an index that selects from two parallel tables, the
 * shop_order_type strings and six drawables, so their orders must match. The red dot follows the
 * count of orders needing handling.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.UserOrderRemindInfoModel;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class ShopsOrderAdapter extends HHBaseAdapter<UserOrderRemindInfoModel> {

    private String[] typeStrArray;
    private int[] typeIntArray;

    public ShopsOrderAdapter(Context context, List<UserOrderRemindInfoModel> list) {
        super(context, list);
        typeStrArray = context.getResources().getStringArray(R.array.shop_order_type);
        // The drawable order mirrors the string array: index 0 pairs the first label with route,
        // and index 5 pairs the sixth with goods.
        typeIntArray = new int[]{R.drawable.route,R.drawable.hotel,R.drawable.cate,R.drawable.spots_ticket,R.drawable.car_rental,R.drawable.goods};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_shops_order,null);
            viewHolder.nameTextView=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_shops_order);
            viewHolder.redPointImageView=(ImageView)HHViewHelper.getViewByID(convertView,R.id.img_so_red_point);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        UserOrderRemindInfoModel model = getList().get(position);
        int orderIndex = TurnsUtils.getInt(
                getList().get(position).getModule_ids(), 0);
        viewHolder.nameTextView.setText(typeStrArray[orderIndex]);
        viewHolder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0,typeIntArray[orderIndex],0,0);

        // A count above zero shows the dot, and zero or less hides it with GONE. Setting both
        // states matters because a recycled row would otherwise keep the last item's dot.
        if (TurnsUtils.getInt(model.getNeed_deal_order(), 0) > 0) {
            viewHolder.redPointImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redPointImageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder{
        TextView nameTextView;
        ImageView redPointImageView;
    }


}
