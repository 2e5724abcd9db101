/*
 * Supplies ViewPager pages, one rounded image per gallery model, loaded through the HHImageUtils
 * instance that the constructor fetches once. Each page is a freshly inflated view.
 * instantiateItem adds that view to the container and returns it as the page key; isViewFromObject
 * matches by identity, and destroyItem removes that same view. These three methods therefore have
 * to keep passing the view itself as the key.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhMircoChipDetailsGalleryModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 微聊详情广告位adapter
 */
public class WjhMircoChipDetailsAdvertAdapter extends PagerAdapter{
    private Context context;
    private List<WjhMircoChipDetailsGalleryModel> list;
    private HHImageUtils hhImageUtils;
    public WjhMircoChipDetailsAdvertAdapter(Context context,List<WjhMircoChipDetailsGalleryModel> list) {
        this.context = context;
        this.list = list;
        hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
    }

    @Override
    public int getCount() {
        // The stored list is read directly on each call, so it must not be null, and a change in
        // its size has to be followed by notifyDataSetChanged.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = View.inflate(context,R.layout.wjh_item_mirco_chip_details_advert,null);
        RoundedImageView imageView = (RoundedImageView) HHViewHelper.getViewByID(itemView, R.id.img_imcda);
        WjhMircoChipDetailsGalleryModel model = list.get(position);
        hhImageUtils.loadImage(R.drawable.default_img_2_1, model.getGallery_big_img(), imageView);
        container.addView(itemView);
        return itemView;
    }
}
