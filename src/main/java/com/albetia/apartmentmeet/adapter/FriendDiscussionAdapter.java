/*
 * Reuses the parent friends-list row and overlays a check icon plus a tap handler. Each tap checks
 * the model's optional and checked flags and asks FriendAddDiscussionActivity whether more picks
 * are allowed. The new state is then reported back to the activity and the list is redrawn.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.fourchat.NewFriendsListAdapter;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.ui.FriendAddDiscussionActivity;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

/**
 * Friends grouped by spell with a check mark each; members already in the group stay checked,
 * and a new check is taken only while the picker's cap allows it.
 */
public class FriendDiscussionAdapter extends NewFriendsListAdapter {
    private FriendAddDiscussionActivity activity;

    public FriendDiscussionAdapter(Context context, List<FriendsListModel> list, FriendAddDiscussionActivity activity) {
        super(context, list, true);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds or recycles the row first; this method only changes its icon and click
        // handling.
        View view = super.getView(position, convertView, parent);
        final FriendsListModel model = getList().get(position);
        TextView nameTextView = HHViewHelper.getViewByID(view, R.id.tv_hao_you_ming);
        // The left drawable shows the checked state and is reset on every bind.
        nameTextView.setCompoundDrawablesWithIntrinsicBounds(model.isChecked() ? R.drawable.register_agreement_checked : R.drawable.register_agreement_check, 0, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose optional flag is false ignore all taps. An optional row can always be
                // unchecked, but can be checked only while activity.isBoxOptional() returns true.
                // For example, an unchecked optional row returns here when that is false.
                if (!model.isOptional() || (!model.isChecked() && !activity.isBoxOptional())) {
                    return;
                }
                model.setChecked(!model.isChecked());
                // The activity learns the new state before the redraw, so its count stays in step
                // with the models.
                activity.checkedChage(model.isChecked());
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
