/*
 * Binds each AppleMasterModel to a label cell. The name goes in a text view, and the background
 * and text color follow the choice flag. The delete icon shows only when the label's user_id
 * matches the signed-in user id from UserInfoUtils. Taps on that icon go to the
 * AdapterClickListener, along with the row position.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.AppleMasterModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Grid of master labels: chosen ones ("1") are highlighted, the user's own labels carry a delete
 * icon, and the last "+" cell adds a label.
 */
public class ApplyMasterAdapter extends HHBaseAdapter<AppleMasterModel> {
    /**
     * Receives delete-icon taps; getView calls it with no null check, so the constructor needs a
     * non-null listener.
     */
    private AdapterClickListener listener;

    public ApplyMasterAdapter(Context context, List<AppleMasterModel> list, AdapterClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_function_and_service, null);
            // The clear icon's id is rewritten only when a cell is first inflated. A recycled cell
            // already carries the new id, so the lookup below must use
            // img_item_apply_master_delete.
            HHViewHelper.<ImageView>getViewByID(convertView, R.id.iv_my_commodity_class_clear).setId(R.id.img_item_apply_master_delete);
        }
        TextView textView = HHViewHelper.getViewByID(convertView, R.id.tv_my_commodity_class);
        ImageView deleteImageView = HHViewHelper.getViewByID(convertView, R.id.img_item_apply_master_delete);
        AppleMasterModel model = getList().get(position);
        textView.setText(model.getMaster_label_name());
        // Only the exact string "1" counts as chosen; null or any other value gets the plain
        // style. Both branches set background and color, so a recycled cell never keeps a previous
        // row's look.
        if ("1".equals(model.getIsChooseIgnore())) {
            textView.setBackgroundResource(R.drawable.shape_my_commodity_class_checked);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_my_commodity_class);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_yellow));
        }
        boolean own = UserInfoUtils.getUserId(getContext()).equals(model.getUser_id());
        deleteImageView.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind so the captured position is the row now shown.
        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdapterClick(position, v);
            }
        });
        return convertView;
    }
}
