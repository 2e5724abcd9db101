/*
 * Pages advert items as images sized to the screen width and half that height, loaded through
 * CommonUtils with a 2:1 placeholder. A tap routes on the item's numeric type. Types 1 and 2 open
 * a web page, 4 opens house detail, 5 opens goods detail, and 7 depends on the shop audit state
 * given through the setters. Types 0, 3 and 6 and any unlisted value do nothing. The audit state
 * must be set before a tap for type 7 to navigate.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.CommonAdvertImageImp;
import com.albetia.apartmentmeet.ui.HouseCenterActivity;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.ui.WebViewActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.ui.vip.EnterStepFirstActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;

import java.util.List;

/**
 * 公共的轮播图
 */
public class CommonAdvertAdapter extends PagerAdapter {
    private Context context;
    private List<? extends CommonAdvertImageImp> list;
    private int width;
    //店铺审核状态
    private String isShopAudit;
    //店铺不通过原因
    private String shopNoPassReason;

    public CommonAdvertAdapter(Context context, List<? extends CommonAdvertImageImp> list) {
        this.context = context;
        this.list = list;
        // Screen width less 20dp, computed once: 1080px at density 3 gives 1080 − 60 = 1020.
        width = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 20);
    }

    public void setIsShopAudit(String isShopAudit) {
        this.isShopAudit = isShopAudit;
    }

    public void setShopNoPassReason(String shopNoPassReason) {
        this.shopNoPassReason = shopNoPassReason;
    }


    @Override
    public int getCount() {
        // The list is read directly, so it must not be null.
        return list.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added and returned as the page key.
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int sw = HHScreenUtils.getScreenWidth(context);
        // Height is half the width, so a 1080px-wide screen gives a 1080×540 page.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(sw, sw / 2));
        final CommonAdvertImageImp model = list.get(position);
        CommonUtils.setGildeImage(R.drawable.default_img_2_1, model.getImage(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title must not be null; titles longer than 10 characters are cut to the
                // first 10, which become the next screen's title.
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
                        // An empty title falls back to a fixed string resource so the web screen
                        // always has a heading.
                        webIntent.putExtra("title", TextUtils.isEmpty(title) ? context.getString(R.string.guang_gao_xiang_qing) : title);
                        webIntent.putExtra("url", model.getLinkUrl());
                        context.startActivity(webIntent);
                        break;
                    case 3:   //文章
                        break;
                    case 4:   //房源详情
                        Intent aIntent = new Intent(context, HouseDetailActivity.class);
                        aIntent.putExtra("house_id", model.getId());
                        // The house screen receives type 1 along with the item id and shortened
                        // title.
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
                    case 7:   //已经开店，跳转商家中心，没开店跳转商家入驻
                        // With no audit state yet, a type 7 tap does nothing.
                        if (TextUtils.isEmpty(isShopAudit)) {
                            break;
                        } else {
                            // "0" opens shop entry with no extras, "2" opens it with the rejection
                            // reason and state, and any other non-empty value opens the house
                            // center.
                            if ("0".equals(isShopAudit)) {//未开店
                                Intent intent = new Intent(context, EnterStepFirstActivity.class);
                                context.startActivity(intent);
                            } else if ("2".equals(isShopAudit)) {//审核不通过
                                Intent intent = new Intent(context, EnterStepFirstActivity.class);
                                intent.putExtra("master_no_pass_reason", shopNoPassReason);
                                intent.putExtra("isShopAudit", isShopAudit);
                                context.startActivity(intent);
                            } else {//通过
                                Intent intentb = new Intent(context, HouseCenterActivity.class);
                                context.startActivity(intentb);
                            }
                        }
                        break;

                }

            }
        });
        // The view is added to the pager and also returned as its key, which isViewFromObject
        // compares by identity.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
