/*
 * Shows special event entries in one of two card layouts, chosen by the type given at
 * construction. Type 0 inflates a full-width banner with the large image and a start~end time
 * range. Type 1 inflates a smaller tile with the thumbnail and no time. Image sizes come from the
 * screen width read in the constructor, so each bind sets explicit pixel dimensions on the image
 * view.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.SpecialModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MtjHuoDongListAdapter extends HHBaseAdapter<SpecialModel> {

    /**
     * type defaults to 0 for the two-argument constructor, and width is the screen width in
     * pixels; imageWidth and lp are recomputed on every bind.
     */
    private int type = 0, width, imageWidth;
    private FrameLayout.LayoutParams lp;
    private AdapterClickListener clickListener;

    public MtjHuoDongListAdapter(Context context, List<SpecialModel> list, int type) {
        super(context, list);
        width = HHScreenUtils.getScreenWidth(context);
        this.type = type;
    }

    public MtjHuoDongListAdapter(Context context, List<SpecialModel> list) {
        super(context, list);
        width = HHScreenUtils.getScreenWidth(context);
    }

    public void setAdapterClick(AdapterClickListener clickOnitem) {
        this.clickListener = clickOnitem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHodler hodler;
        if (convertView == null) {
            hodler = new ViewHodler();
            // The type stays fixed for the adapter's lifetime, so a recycled view was always
            // inflated from the same layout a new one would use.
            switch (type) {
                case 0:
                    convertView = View.inflate(getContext(), R.layout.item_huodong_list, null);
                    break;
                case 1:
                    convertView = View.inflate(getContext(), R.layout.item_zhuanti, null);
                    break;
                default:
                    break;
            }
            hodler.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_zhuanti_image);
            hodler.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_zhuanti_name);
            hodler.timeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_zhuanti_time);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        SpecialModel model = getList().get(position);
        switch (type) {
            case 0:
                // The banner is the screen width less 40dp, and its height is two fifths of that;
                // on a 1080px screen at density 3 this gives 1080 - 120 = 960 wide by 384 high.
                imageWidth = width - HHDensityUtils.dip2px(getContext(), 40);
                lp = new FrameLayout.LayoutParams(imageWidth, imageWidth * 2 / 5);
                hodler.imageView.setLayoutParams(lp);
                CommonUtils.setGildeImage(R.drawable.default_img, model.getBig_img(), hodler.imageView);
                hodler.nameTextView.setText(model.getActivity_name());
                hodler.timeTextView.setText(model.getStart_time() + "~" + model.getEnd_time());
                break;
            case 1:
                // Two tiles share the screen width less 80dp, each four fifths as tall as it is
                // wide; at 1080px and density 3 this gives (1080 - 240) / 2 = 420 wide by 336
                // high. Integer division drops any remainder.
                imageWidth = (width - HHDensityUtils.dip2px(getContext(), 80)) / 2;
                lp = new FrameLayout.LayoutParams(imageWidth, imageWidth * 4 / 5);
                hodler.imageView.setLayoutParams(lp);
                CommonUtils.setGildeImage(R.drawable.default_img, model.getThumb_img(), hodler.imageView);
                hodler.nameTextView.setText(model.getActivity_name());
                // In this mode only the name is shown, and the time view is set to empty text.
                hodler.timeTextView.setText("");
                break;
            default:
                break;
        }

        return convertView;
    }

    private class ViewHodler {
        ImageView imageView;
        TextView nameTextView, timeTextView;
    }

}
