/*
 * Binds each order record in a list to a row showing its order number, thumbnail, name, total and
 * up to two action buttons whose labels and visibility depend on the order's state string. getView
 * inflates the row layout only when no recycled view is passed in, caches its child views in a
 * ViewHolder stored as the view's tag, and on reuse reads that holder back, so every field that
 * varies by state must be set again on each bind. Taps on either action button are passed,
 * together with the row position and the tapped view, to the listener registered through
 * setAdapterClickListener.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhMyMircoChipListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class WjhMyMircoChipListAdapter extends HHBaseAdapter<WjhMyMircoChipListModel> {

    /**
     * Optional receiver of button taps; while it is null, taps on the row buttons are ignored.
     */
    private AdapterClickListener listener;

    public WjhMyMircoChipListAdapter(Context context, List<WjhMyMircoChipListModel> list) {
        super(context, list);
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and
        // each child looked up once; a reused row already carries its holder in the tag set below.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.wjh_item_my_mirco_chip_list, null);
            holder = new ViewHolder();
            holder.orderSnTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_immcl_order_sn);
            holder.orderStateTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_immcl_order_state);
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_immcl);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_immcl_name);
            holder.priceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_immcl_price);
            holder.cancelTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_immcl_order_cancel);
            holder.payDelTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_immcl_go_pay);
            holder.operatLinearLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_immcl_order_operat);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //数据展示
        WjhMyMircoChipListModel model = getList().get(position);
        // The order number is substituted into a format resource, so that resource must contain
        // one placeholder that accepts the value returned by getOrder_sn.
        String orderSnText = String.format(getContext().getString(R.string.mmc_formate_order_sn), model.getOrder_sn());
        holder.orderSnTextView.setText(orderSnText);
        //图片加载
        CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), holder.imageView);
        holder.nameTextView.setText(model.getCrowd_funding_name());
        String priceText = String.format(getContext().getString(R.string.mmc_formate_price), model.getOrder_total_fees());
        holder.priceTextView.setText(priceText);
        // Reset to visible before the switch because a recycled row may have had its action bar
        // hidden by state "3" on an earlier bind.
        holder.operatLinearLayout.setVisibility(View.VISIBLE);
        // State "1" shows both cancel and pay; states "2" and "4" hide and empty the cancel button
        // and relabel the second button as delete; state "3" hides the whole action bar.
        switch (model.getOrder_state()) {
            case "1":
                //待付款
                holder.cancelTextView.setVisibility(View.VISIBLE);
                holder.cancelTextView.setText(getContext().getString(R.string.mmc_cancel_order));
                holder.payDelTextView.setVisibility(View.VISIBLE);
                holder.payDelTextView.setText(getContext().getString(R.string.mmc_go_pay));
                break;
            case "2":
                holder.cancelTextView.setVisibility(View.GONE);
                holder.cancelTextView.setText("");
                holder.payDelTextView.setVisibility(View.VISIBLE);
                holder.payDelTextView.setText(getContext().getString(R.string.mmc_delete_order));
                break;
            case "3":
                holder.operatLinearLayout.setVisibility(View.GONE);
                break;
            case "4":
                holder.cancelTextView.setVisibility(View.GONE);
                holder.cancelTextView.setText("");
                holder.payDelTextView.setVisibility(View.VISIBLE);
                holder.payDelTextView.setText(getContext().getString(R.string.mmc_delete_order));
                break;
        }
        // A new listener is attached on every bind so that the captured position always matches
        // the row's current position, even when the view is reused for another item.
        holder.cancelTextView.setOnClickListener(new MyClickListener(position));
        holder.payDelTextView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    /**
     * Click handler tied to one row; posi is fixed when the row is bound and is what the adapter
     * listener receives.
     */
    private class MyClickListener implements View.OnClickListener {
        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                // There is no break here, so a tap on the pay/delete button falls through to the
                // cancel case and both buttons reach the same listener call; the receiver tells
                // them apart by the view passed along.
                case R.id.tv_immcl_go_pay:
                    //取消订单/去支付
                case R.id.tv_immcl_order_cancel:
                    if (listener != null){
                        listener.onAdapterClick(posi, view);
                    }
                    break;

            }
        }
    }

    private class ViewHolder {
        TextView orderSnTextView, orderStateTextView, nameTextView, priceTextView, payDelTextView,
                cancelTextView;
        ImageView imageView;
        LinearLayout operatLinearLayout;
    }
}
