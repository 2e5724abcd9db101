/*
 * Shows a list of delivery addresses, each with a consignee name, phone, full address text, a
 * default-address marker and edit and delete actions. Taps on the default marker, edit and delete
 * are forwarded with the row position to the hosting context, if it implements
 * AdapterClickListener. In choose mode the action bar is hidden, so the list only displays
 * addresses.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhAddressListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 收货地址列表的适配器
 */
public class WjhAddressListAdapter extends HHBaseAdapter<WjhAddressListModel> {

    /**
     * Stays null when the context does not implement AdapterClickListener; clicks are then
     * ignored.
     */
    private AdapterClickListener listener;
    /**
     * Fixed at construction; when true, rows hide the default, edit and delete bar.
     */
    private boolean isChoose = false;

    public WjhAddressListAdapter(Context context, List<WjhAddressListModel> list,boolean isChoose) {
        super(context, list);
        // Listener is taken from the context itself, so the hosting activity receives the row
        // callbacks.
        if(context instanceof  AdapterClickListener){
            listener = (AdapterClickListener) context;
        }
        this.isChoose = isChoose;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_user_address_manager_list, null);
            holder = new ViewHolder();
            //地址
            holder.addressTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_address);
            //地址操作栏
            holder.operationLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_address_operation);
            //用户名
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_user_name);
            //手机号码
            holder.phoneTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_user_phone);
            //是否默认
            holder.defaultTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_address_default);
            //编辑
            holder.editTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_address_edit);
            //删除
            holder.delTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_address_del);
            // Applied only when a row is inflated. This is enough because isChoose never changes
            // after construction, so every recycled row already has the same visibility.
            if (isChoose) {
                holder.operationLayout.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WjhAddressListModel model = getList().get(position);

        // Only the exact string "1" marks the default address; any other value shows the
        // unselected icon.
        if (model.getIs_default().equals("1")) {
            //默认地址
            holder.defaultTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.register_sel, 0, 0, 0);
        } else {
            holder.defaultTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.register_no_sel, 0, 0, 0);
        }
        // Text colour is reset on every bind, whether or not the row is the default.
        holder.defaultTextView.setTextColor(getContext().getResources().getColor(R.color.gray_text));
        holder.nameTextView.setText(String.format(getContext().getString(R.string.address_user_name), model.getConsignee()));
        holder.phoneTextView.setText(model.getTelphone());
        // Province, city, district and street are joined with no separator before being formatted.
        String addressStr = model.getProvince_name() + model.getCity_name() + model.getDistrict_name() + model.getAddress();
        holder.addressTextView.setText(String.format(getContext().getString(R.string.format_address_info),
                addressStr));

        // A new listener is attached on each bind so that a recycled row reports its current
        // position, not the one it was first created for.
        holder.defaultTextView.setOnClickListener(new onSingleItemClickListener(position));
        holder.editTextView.setOnClickListener(new onSingleItemClickListener(position));
        holder.delTextView.setOnClickListener(new onSingleItemClickListener(position));

        return convertView;
    }

    private class ViewHolder {
        LinearLayout operationLayout;
        TextView defaultTextView;
        TextView addressTextView;
        TextView phoneTextView;
        TextView nameTextView;
        TextView editTextView;
        TextView delTextView;
    }

    /**
     * Captures one row position and forwards the tapped view, letting the receiver tell default,
     * edit and delete apart by view id.
     */
    private class onSingleItemClickListener implements View.OnClickListener {

        private int position;

        public onSingleItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Skips the callback when no listener was found in the constructor.
            if(listener != null){
                listener.onAdapterClick(this.position, v);
            }
        }
    }
}
