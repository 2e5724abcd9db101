/*
 * Supplies the pages of a ViewPager carousel, one page for each CommonAdvertImageImp, each
 * inflated from include_luxian_details_top with an image and a play button. Items whose type is
 * "2" show the play button and open their link in an external video player. Tapping any other item
 * opens a big-image viewer that holds only the non-video items. instantiateItem adds each page to
 * the container and returns the page itself as its key; isViewFromObject compares keys by identity
 * and destroyItem removes the page.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;
import com.albetia.apartmentmeet.model.BigImageModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页顶部图片和视频轮播的适配器
 */
public class DetailAdvertAdapter extends PagerAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference and getCount reads its size on each call, so any
     * change to it should be followed by notifyDataSetChanged.
     */
    private List<? extends CommonAdvertImageImp> list;

    public DetailAdvertAdapter(Context context, List<? extends CommonAdvertImageImp> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = View.inflate(context, R.layout.include_luxian_details_top, null);
        ImageView imageView = (ImageView) HHViewHelper.getViewByID(itemView, R.id.riv_image);
        final ImageView playImageView = (ImageView) HHViewHelper.getViewByID(itemView, R.id.iv_bo_fang);
        final CommonAdvertImageImp model = list.get(position);
        // Type "2" marks a video item and is the only case that shows the play button.
        if ("2".equals(model.getType())) {
            playImageView.setVisibility(View.VISIBLE);
        } else {
            playImageView.setVisibility(View.GONE);
        }
        CommonUtils.setGildeImage(R.drawable.default_img_5_3, model.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image tap acts only when TurnsUtils.getInt returns 1 for the type, with 1
                // passed as its second argument; tapping the image of a video item does nothing.
                if (TurnsUtils.getInt(model.getType(), 1) == 1) {
                    // 跳过视频项，换算成大图列表中的位置
                    int imagePosition = position;
                    // Example: with types [1, 2, 1, 1] and position 3 tapped, one video comes
                    // before it, so imagePosition becomes 2. imageList then holds items 0, 2 and
                    // 3, so index 2 is the tapped image.
                    List<BigImageModel> imageList = new ArrayList<BigImageModel>();
                    for (int i = 0; i < list.size(); i++) {
                        if ("2".equals(list.get(i).getType())) {
                            if (i < position) {
                                imagePosition -= 1;
                            }
                        } else {
                            BigImageModel model = new BigImageModel();
                            model.setBig_img(list.get(i).getImage());
                            imageList.add(model);
                        }
                    }
                    CommonUtils.lookBigImg(context, imageList, imagePosition);
                }
            }
        });
        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TurnsUtils.getInt(model.getType(), 1) == 2) {
                    //播放视频
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(model.getLinkUrl()), "video/*");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        HHTipUtils.getInstance().showToast(context, R.string.not_support_this_video);
                    }
                }
            }
        });
        // The page must be added to the container before it is returned, since destroyItem later
        // removes the same object.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
