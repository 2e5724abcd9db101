/*
 * Binds a list of membership cards, each showing its level name and the recharge amount needed,
 * with a background and button style picked by row position. The button reads "get" when the
 * amount string is exactly "0.00" and "charge" otherwise. A tap on it goes to an optional
 * AdapterClickListener along with the row position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.GetMembershipCardModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class GetMembershipCardAdapter extends HHBaseAdapter<GetMembershipCardModel> {
    /**
     * May be null, in which case button taps do nothing.
     */
    private AdapterClickListener clickListener;
    public void setClickListener(AdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public GetMembershipCardAdapter(Context context, List<GetMembershipCardModel> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.item_get_membership_card, null);

            holder.bgFrameLayout = HHViewHelper.getViewByID(view,R.id.fl_bg);
            holder.cardLevelTextView = HHViewHelper.getViewByID(view,R.id.tv_card_level_get);
            holder.cardChargeAmountTextView = HHViewHelper.getViewByID(view,R.id.tv_card_need_charge_amount);
            holder.chargeTextView = HHViewHelper.getViewByID(view,R.id.tv_charge);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        GetMembershipCardModel model = getList().get(position);
        holder.cardLevelTextView.setText(model.getCard_level_name());
        String  amount = getContext().getString(R.string.card_need_charge_amount);
        // The amount string from the model is inserted into the R.string.card_need_charge_amount
        // format string.
        amount = String.format(amount, model.getNeed_recharge_amount());
        holder.cardChargeAmountTextView.setText(amount);

        // The style cycles with position: remainder 0 is super, 1 is silver and 2 is common. For
        // example, position 4 gives 4 % 3 = 1, which is silver.
        switch (position%3){
            case 0:
                holder.bgFrameLayout.setBackgroundResource(R.drawable.v_super_bg);
                holder.chargeTextView.setBackgroundResource(R.drawable.v_super_button);
                holder.chargeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.v_super));
                break;
            case 1:
                holder.bgFrameLayout.setBackgroundResource(R.drawable.v_silver_bg);
                holder.chargeTextView.setBackgroundResource(R.drawable.v_silver_button);
                holder.chargeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.v_silver));
                break;
            case 2:
                holder.bgFrameLayout.setBackgroundResource(R.drawable.v_common_bg);
                holder.chargeTextView.setBackgroundResource(R.drawable.v_common_button);
                holder.chargeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.v_common));
                break;
        }

        // This is an exact string match, so an amount such as "0" or "0.0" still shows the charge
        // label.
        if ("0.00".equals(model.getNeed_recharge_amount())){
            holder.chargeTextView.setText(R.string.card_get);
        }else {
            holder.chargeTextView.setText(R.string.card_charge);
        }

        // A new listener per bind captures this row's position, so recycled rows report the right
        // index.
        holder.chargeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener!=null){
                    clickListener.onAdapterClick(position,view);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView cardLevelTextView,cardChargeAmountTextView,chargeTextView;
        FrameLayout bgFrameLayout;
    }
}
