/*
 * Lists FriendGroupModel entries using the friend-row layout. The index header and divider are
 * hidden, and each row shows the group photo as a round image with default_head as the fallback
 * drawable, next to the group name.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.FriendGroupModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * Chat groups the user belongs to: group photo and name.
 */
public class FriendGroupAdapter extends HHBaseAdapter<FriendGroupModel> {

    public FriendGroupAdapter(Context context, List<FriendGroupModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The index header and divider are hidden only at inflation. Recycled rows keep that
            // visibility because nothing else here changes it.
            convertView = View.inflate(getContext(), R.layout.item_new_hao_you, null);
            HHViewHelper.<View>getViewByID(convertView, R.id.tv_hao_you_index).setVisibility(View.GONE);
            HHViewHelper.<View>getViewByID(convertView, R.id.view_hao_you).setVisibility(View.GONE);
        }
        FriendGroupModel model = getList().get(position);
        // The group photo string goes to setGildeCircleImage with default_head as the fallback
        // drawable.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getGroup_photo(), HHViewHelper.<ImageView>getViewByID(convertView, R.id.civ_hao_you));
        HHViewHelper.<TextView>getViewByID(convertView, R.id.tv_hao_you_ming).setText(model.getGroup_name());
        return convertView;
    }
}
