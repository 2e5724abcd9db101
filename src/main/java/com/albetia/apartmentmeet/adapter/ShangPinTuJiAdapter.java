/*
 * Feeds a ViewPager with one image page per CommonAdvertImageImp and opens a full-size viewer on
 * tap. instantiateItem inflates item_tu_pian, loads the item's image, adds the page to the
 * container and returns that same view as the page key. isViewFromObject and destroyItem rely on
 * that key being the view. The image cache instance is fetched once in the constructor and reused
 * for every page.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;
import com.albetia.apartmentmeet.model.BigImageModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图集页面适配器
 */
public class ShangPinTuJiAdapter extends PagerAdapter{

    private Context context;
    private List<? extends CommonAdvertImageImp> list;
    private HHImageUtils hhImageUtils;

    public ShangPinTuJiAdapter(Context context, List<? extends CommonAdvertImageImp> list) {
        this.context = context;
        this.list = list;
        hhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
    }

    @Override
    public int getCount() {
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
    public Object instantiateItem(ViewGroup container, final int position) {
        View inflate = View.inflate(context, R.layout.item_tu_pian,null);
        ImageView imageView = (ImageView)HHViewHelper.getViewByID(inflate,R.id.iv_tu_pian);
        CommonAdvertImageImp commonAdvertImageImp = list.get(position);
        hhImageUtils.loadImage(R.drawable.default_img_2_1, commonAdvertImageImp.getImage(), imageView);
        // position is final so the listener can capture it. On tap the whole list is rebuilt into
        // BigImageModel entries, so the viewer opens at the tapped index with every image
        // available: tapping page 2 of 5 opens index 2 of a 5-entry list.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BigImageModel> bigImageModelList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    BigImageModel bigImageModel = new BigImageModel();
                    bigImageModel.setBig_img(list.get(i).getImage());
                    bigImageModelList.add(bigImageModel);
                }
                CommonUtils.lookBigImg(context, bigImageModelList, position);
            }
        });
        container.addView(inflate);
        return inflate;
    }
}
