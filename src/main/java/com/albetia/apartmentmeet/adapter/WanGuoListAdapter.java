/*
 * Shows WanGuoModel rows, each as a round avatar from getHead_img with default_head as
 * placeholder, followed by the nick name. Row views are reused through a holder kept in the view
 * tag.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.WanGuoModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class WanGuoListAdapter extends HHBaseAdapter<WanGuoModel> {

    public WanGuoListAdapter(Context context, List<WanGuoModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Inflates and finds views only for a new row; a recycled row gives its holder back
        // through the tag.
        if (convertView == null) {
            hodler = new ViewHodler();

            convertView = View.inflate(getContext(), R.layout.item_wanguo_list, null);
            hodler.headImageView = HHViewHelper.getViewByID(convertView, R.id.iv_wanguo_head);
            hodler.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_wangguo_name);

            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        WanGuoModel model = getList().get(position);
        // Avatar and name are both set on every bind, so a recycled row never keeps the previous
        // user's data.
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), hodler.headImageView);
        hodler.nameTextView.setText(model.getNick_name());

        return convertView;
    }

    private class ViewHodler {
        ImageView headImageView;
        TextView nameTextView;
    }
}
