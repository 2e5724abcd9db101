/*
 * Binds MyAccountModel entries into item_my_account rows showing an account-type icon, holder
 * name, account number, a default marker and a delete action. Taps on the default marker or delete
 * text are forwarded with the row position to the AdapterClickListener given through
 * setAdapterClickListener, and the clicked view is passed along so the two can be told apart by
 * its id. Rows are recycled via ViewHolder.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.MyAccountModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MyAccountAdapter extends HHBaseAdapter<MyAccountModel> {
    public MyAccountAdapter(Context context, List<MyAccountModel> list) {
        super(context, list);
    }


    /**
     * The stored listener is read at click time, so it can be replaced while rows are on screen.
     */
    public void setAdapterClickListener(AdapterClickListener listener){
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView =  View.inflate(getContext(), R.layout.item_my_account, null);
            holder.accountImageView = (ImageView) HHViewHelper.getViewByID(convertView,R.id.iv_account);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_account_name);
            holder.numberTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_account_number);
            holder.defaultTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_default_account);
            holder.deleteTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_delete_account);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyAccountModel model = getList().get(position);
        // Account type "1" picks withdraw_pay, "2" withdraw_wechat and "0" account_bank_card as
        // the drawable passed to setGildeCircleImage; other types leave the icon as the recycled
        // row had it.
        switch (model.getAccount_type()){
            case "1":
                CommonUtils.setGildeCircleImage(R.drawable.withdraw_pay,model.getAccount_type(), holder.accountImageView);
                break;
            case "2":
                CommonUtils.setGildeCircleImage(R.drawable.withdraw_wechat,model.getAccount_type(), holder.accountImageView);
                break;
            case "0":
                CommonUtils.setGildeCircleImage(R.drawable.account_bank_card,model.getAccount_type(), holder.accountImageView);
                break;
        }
        holder.nameTextView.setText(model.getCard_master());
        holder.numberTextView.setText(model.getUser_account());
        // is_default "0" shows the unchecked box and makes it tappable; any other value shows the
        // checked box and removes the tap handler, so tapping the current default does nothing.
        if(model.getIs_default().equals("0")){
            holder.defaultTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.register_agreement_check,0,0,0);
            holder.defaultTextView.setOnClickListener(new MyClickListener(position));
        }else{
            holder.defaultTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.register_agreement_checked,0,0,0);
            holder.defaultTextView.setOnClickListener(null);
        }
        // Delete stays tappable on every row; a new MyClickListener per bind keeps the captured
        // position in step with the recycled row.
        holder.deleteTextView.setOnClickListener(new MyClickListener(position));

        return convertView;
    }

    class ViewHolder{
       ImageView accountImageView;
        TextView nameTextView;
        TextView numberTextView;
        TextView defaultTextView;
        TextView deleteTextView;
    }
    /**
     * Forwards clicks only from the two known view ids, with the position fixed when the row was
     * bound.
     */
    private class MyClickListener implements View.OnClickListener {
        int posi;
        public MyClickListener(int posi){
            this.posi = posi;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_delete_account:
                case R.id.tv_default_account:
                    // With no listener set, taps are ignored.
                    if(listener != null){
                        listener.onAdapterClick(posi,v);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Null until setAdapterClickListener is called.
     */
    private AdapterClickListener listener;
}
