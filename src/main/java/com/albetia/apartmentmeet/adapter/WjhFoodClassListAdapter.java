/*
 * Renders each row of a food-category list, reusing row views through a ViewHolder kept in the
 * view's tag. A model with an empty category id becomes the "add category" entry, with its own
 * icon and orange text. Every other row takes one of two styles, chosen by its isChooseIgnore
 * flag. Because rows are recycled, each branch sets the background, left-line visibility, text
 * colour and drawable, so no styling from a previous row survives.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WjhFoodClassListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 食品分类adapter
 */
public class WjhFoodClassListAdapter extends HHBaseAdapter<WjhFoodClassListModel>{
    public WjhFoodClassListAdapter(Context context, List<WjhFoodClassListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are inflated and looked up only when no recycled row is offered; the holder
        // is stored as the tag so later calls skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_food_class_list,null);
            holder = new ViewHolder();
            holder.frameLayout = (FrameLayout) HHViewHelper.getViewByID(convertView, R.id.fl_ifcl);
            holder.leftLineTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ifcl_left_line);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_ifcl_name);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhFoodClassListModel model = getList().get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so a model with no category id is
        // drawn as the add-category entry.
        if (TextUtils.isEmpty(model.getFood_menu_class_id())){
            //增加食品分类的item
            holder.frameLayout.setBackgroundResource(R.color.background);
            holder.leftLineTextView.setVisibility(View.INVISIBLE);
            holder.nameTextView.setText(R.string.cc_add_cate_class);
            holder.nameTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.text_orange));
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cc_add_foods_class,0,0,0);
        }else {
            // Only the exact string "1" selects the white background, the visible left line and
            // main_yellow text; null or any other value gets the gray style.
            if ("1".equals(model.getIsChooseIgnore())){
                holder.frameLayout.setBackgroundResource(R.color.white);
                holder.leftLineTextView.setVisibility(View.VISIBLE);
                holder.nameTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.main_yellow));
            }else {
                holder.frameLayout.setBackgroundResource(R.color.background);
                holder.leftLineTextView.setVisibility(View.INVISIBLE);
                holder.nameTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_text));
            }
            holder.nameTextView.setText(model.getFood_menu_class_name());
            // Clears the add icon that a recycled row may still carry from having been the
            // add-category entry.
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        return convertView;
    }

    private class ViewHolder{
        FrameLayout frameLayout;
        TextView leftLineTextView,nameTextView;
    }
}
