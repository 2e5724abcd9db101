/*
 * Pages advert items as images filling the pager, loaded through HHImageUtils with the
 * IMAGE_SAVE_CACHE setting and a 4:5 placeholder. A tap routes on the item's numeric type. Types 1
 * and 2 open a web page, 4 opens house detail and 5 opens goods detail. Types 0, 3 and 6 to 11 and
 * any unlisted value do nothing. Unlike CommonAdvertAdapter it has no shop audit state, and it
 * passes the title to the web screen even when empty.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.ui.WebViewActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHImageUtils;

import java.util.List;

/**
 * 公共的轮播图
 */
public class CommonAdvertNormalAdapter extends PagerAdapter {
    private Context context;
    private List<? extends CommonAdvertImageImp> list;
    private int width;


    public CommonAdvertNormalAdapter(Context context, List<? extends CommonAdvertImageImp> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount() {
        // The list is read directly, so it must not be null.
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Matching the parent lets the pager's own size decide the page size.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final CommonAdvertImageImp model = list.get(position);
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_4_5, model.getImage(), imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title must not be null; anything past 10 characters is dropped before it is
                // passed on.
                String title = model.getTitle();
                if (title.length() > 10) {
                    title = title.substring(0, 10);
                }
                // The type string is read as an int with 0 passed as the default, and 0 means no
                // navigation.
                int typeInt = TurnsUtils.getInt(model.getType(), 0);
                switch (typeInt) {
                    case 0:   //无跳转
                        break;
                    case 1:   //本地网页
                    case 2:   //外部网页
                        Intent webIntent = new Intent(context, WebViewActivity.class);
                        // No fallback here, so an empty title reaches the web screen as is.
                        webIntent.putExtra("title", title);
                        webIntent.putExtra("url", model.getLinkUrl());
                        context.startActivity(webIntent);
                        break;
                    case 3:   //文章
                        break;
                    case 4:   //房源详情
                        Intent aIntent = new Intent(context, HouseDetailActivity.class);
                        aIntent.putExtra("house_id", model.getId());
                        aIntent.putExtra("type", 1);
                        aIntent.putExtra("title", title);
                        context.startActivity(aIntent);
                        break;
                    case 5:   //广告商品
                        Intent intent5 = new Intent(context, BusinessOrderGoodsDetailsActivity.class);//商品详情
                        intent5.putExtra("goods_id", model.getId());
                        context.startActivity(intent5);
                        break;
                    case 6:   //钱包充值
                        break;
                    // These types are listed only to do nothing, the same result as any unlisted
                    // value.
                    case 7:   //无跳转
                    case 8:   //无跳转
                    case 9:   //无跳转
                    case 10:  //无跳转
                    case 11:  //无跳转
                        break;

                }

            }
        });
        // The view added to the pager is returned as the key compared by identity below.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
