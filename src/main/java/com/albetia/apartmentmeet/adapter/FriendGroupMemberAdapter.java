/*
 * Fills a member grid cell by cell. Entries with member_id "-1" or "-2" are marker tiles with
 * fixed icons and no name. Every other entry shows a round avatar, with default_head as the
 * fallback drawable, and a display name.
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
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Member grid of a discussion group; member id "-1" is the add tile and "-2" the kick tile.
 */
public class FriendGroupMemberAdapter extends HHBaseAdapter<FriendGroupMemberModel> {

    public FriendGroupMemberAdapter(Context context, List<FriendGroupMemberModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates the grid cell layout only when there is no recycled view.
            convertView = View.inflate(getContext(), R.layout.item_wanguo_list, null);
        }
        FriendGroupMemberModel model = getList().get(position);
        ImageView headImageView = HHViewHelper.getViewByID(convertView, R.id.iv_wanguo_head);
        TextView nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_wangguo_name);
        // Marker ids are compared as strings, so any other value, including null, falls to the
        // member branch.
        if ("-1".equals(model.getMember_id())) {
            headImageView.setImageResource(R.drawable.base_gallery_add);
            // The name is cleared so a recycled cell cannot keep the text of a member it showed
            // before.
            nameTextView.setText("");
        } else if ("-2".equals(model.getMember_id())) {
            headImageView.setImageResource(R.drawable.base_delete_gray);
            nameTextView.setText("");
        } else {
            CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_image(), headImageView);
            // A non-empty remark is shown instead of user_name.
            nameTextView.setText(TextUtils.isEmpty(model.getRemarks()) ? model.getUser_name() : model.getRemarks());
        }
        return convertView;
    }
}
