/*
 * Shows a set of named tags in a grid-like list, each styled as selected or unselected by its
 * isChoose value. Each tag also has a clear icon whose visibility depends on module_type, the
 * isChoose flag and the item. Taps on the clear icon go to an optional
 * ServiceAdapterClickListener, which receives the position and the adapter's isChoose flag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.PublishSupportImp;
import com.albetia.apartmentmeet.imp.ServiceAdapterClickListener;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

public class FunctionAndServiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * Items are read only through the PublishSupportImp accessors getName, getIsChoose and
     * getUserId.
     */
    private List<? extends PublishSupportImp> list;
    //module_type的类型，为4时可显示清除按钮
    private String module_type = "2";
    //是否有多选
    private boolean isChoose = false;
    /**
     * May stay null, in which case clear-icon taps are ignored.
     */
    private ServiceAdapterClickListener listener;

    public FunctionAndServiceAdapter(Context context, List<? extends PublishSupportImp> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * With the short constructor, module_type stays "2" and isChoose stays false, so the clear
     * icon is always hidden.
     */
    public FunctionAndServiceAdapter(Context context, List<? extends PublishSupportImp> list, String module_type, boolean isChoose) {
        this.context = context;
        this.list = list;
        this.module_type = module_type;
        this.isChoose = isChoose;
    }

    public void setAdapterClickListener(ServiceAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model. Callers must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_function_and_service, null);
            holder.imageView = HHViewHelper.getViewByID(view, R.id.iv_my_commodity_class_clear);
            holder.textView = HHViewHelper.getViewByID(view, R.id.tv_my_commodity_class);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        PublishSupportImp model = list.get(position);
        // Each tag gets a third of the screen width minus 80dp. For example, a 1080px-wide screen
        // at density 3 gives (1080 - 240) / 3 = 280px.
        int maxWidth = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 80);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.textView.setLayoutParams(layoutParams);
        holder.textView.setText(model.getName());
        // Compared with the literal on the left so a null isChoose falls to the unselected style.
        if ("1".equals(model.getIsChoose())) {//选中
            holder.textView.setBackgroundResource(R.drawable.shape_my_commodity_class_checked);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.textView.setBackgroundResource(R.drawable.shape_my_commodity_class);
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.main_yellow));
        }

        // With module_type "4" and isChoose true, every clear icon shows. Without isChoose, it is
        // hidden at position 0 and for items whose userId is "0". Every other module type hides
        // it.
        if ("4".equals(module_type)) {
            if (isChoose) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                if (position == 0 || "0".equals(model.getUserId())) {
                    holder.imageView.setVisibility(View.GONE);
                } else {
                    holder.imageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so it carries the current position even when
        // the row is recycled.
        holder.imageView.setOnClickListener(new MyClickListener(position));
        return view;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    private class MyClickListener implements View.OnClickListener {
        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Passes the adapter-wide isChoose flag, not the item's own selection state.
                listener.onAdapterClick(posi, view, isChoose);
            }
        }

    }
}
