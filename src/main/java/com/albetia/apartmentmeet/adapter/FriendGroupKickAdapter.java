/*
 * Shows each FriendGroupMemberModel as a friend row with the header parts hidden. Each row has a
 * round avatar, a display name and a check icon. A tap flips the model's checked flag, reports the
 * new state to FriendGroupKickActivity and redraws the list. The activity's own selection state
 * therefore follows each change.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.FriendGroupMemberModel;
import com.albetia.apartmentmeet.ui.FriendGroupKickActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Group members with a check mark; tapping a row toggles it and tells the kick screen.
 */
public class FriendGroupKickAdapter extends HHBaseAdapter<FriendGroupMemberModel> {
    /**
     * Screen that is told of every toggle through checkedChage.
     */
    private FriendGroupKickActivity activity;

    public FriendGroupKickAdapter(Context context, List<FriendGroupMemberModel> list, FriendGroupKickActivity activity) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The index header and divider are hidden once, when a row is first created; recycled
            // rows keep that setting.
            convertView = View.inflate(getContext(), R.layout.item_new_hao_you, null);
            HHViewHelper.<View>getViewByID(convertView, R.id.tv_hao_you_index).setVisibility(View.GONE);
            HHViewHelper.<View>getViewByID(convertView, R.id.view_hao_you).setVisibility(View.GONE);
        }
        // Final so the click listener below can capture this row's model.
        final FriendGroupMemberModel model = getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_image(), HHViewHelper.<ImageView>getViewByID(convertView, R.id.civ_hao_you));
        TextView nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_hao_you_ming);
        // A non-empty remark takes priority. A null or empty remark falls back to user_name.
        nameTextView.setText(TextUtils.isEmpty(model.getRemarks()) ? model.getUser_name() : model.getRemarks());
        // The check icon is rebuilt from the model on every bind, so recycled rows never show a
        // stale state.
        nameTextView.setCompoundDrawablesWithIntrinsicBounds(model.isChecked() ? R.drawable.register_agreement_checked : R.drawable.register_agreement_check, 0, 0, 0);
        // A fresh listener is set on each bind so a recycled row toggles the model it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the discussion picker, there is no cap or optional check: every tap
                // toggles.
                model.setChecked(!model.isChecked());
                activity.checkedChage(model.isChecked());
                // The redraw makes the icon change visible, since the row's drawable is only set
                // in getView.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
