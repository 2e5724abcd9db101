/*
 * Binds goods rows into a two-column grid: a square rounded thumbnail, the name, the sale price,
 * and the market price struck through. A type badge is hidden by default and shown for limit-buy
 * or recommend-top goods. When both flags are "1", the recommend image is the one left showing.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

@SuppressWarnings("ALL")
public class ShangChengAdapter extends HHBaseAdapter<WjhMyPublishGoodsListModel> {

    private  LinearLayout.LayoutParams params;
    private HHImageUtils imageUtils=HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
    public ShangChengAdapter(Context context, List<WjhMyPublishGoodsListModel> list) {
        super(context, list);
        // Each square is the screen width minus 30dp, halved. For example, 1080px at density 3
        // gives (1080 − 90)/2 = 495.
        int w= (HHScreenUtils.getScreenWidth(context)-HHDensityUtils.dip2px(context,30))/2;
        params=new LinearLayout.LayoutParams(w,w);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView= View.inflate(getContext(), R.layout.item_shang_cheng,null);
            holder.imageView=(ImageView)HHViewHelper.getViewByID(convertView,R.id.iv_shang_cheng);
            // The shared params are applied only when a cell is first inflated.
            holder.imageView.setLayoutParams(params);
            holder.mingText=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_shang_cheng_ming);
            holder.yuanText=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_shang_cheng_yuan);
            holder.xianText=(TextView)HHViewHelper.getViewByID(convertView,R.id.tv_shang_cheng_xian);
            holder.goodsTypeImageView=(ImageView)HHViewHelper.getViewByID(convertView,R.id.img_sc_type);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        WjhMyPublishGoodsListModel model=getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_img, model.getThumb_img(), holder.imageView);

        holder.mingText.setText(model.getGoods_name());
        // The yen sign is joined to the price string as-is, with no number formatting.
        holder.xianText.setText("￥"+model.getSale_price());
        holder.yuanText.setText("￥"+model.getMarket_price());
        // setFlags replaces the paint's entire flag set with strike-through rather than adding to
        // it; repeating it on each bind gives the same result.
        holder.yuanText.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
        // Reset on every bind so a recycled cell does not keep a badge from an earlier row.
        holder.goodsTypeImageView.setVisibility(View.GONE);
        // Calling equals on the constant means a null flag simply counts as not set.
        if("1".equals(model.getIs_limit_buy())){
            holder.goodsTypeImageView.setVisibility(View.VISIBLE);
            holder.goodsTypeImageView.setImageResource(R.drawable.is_limit_buy);
        }
        // Checked after limit-buy, so when both flags are "1" this image overwrites the limit-buy
        // one.
        if("1".equals(model.getIs_recommend_top())){
            holder.goodsTypeImageView.setVisibility(View.VISIBLE);
            holder.goodsTypeImageView.setImageResource(R.drawable.is_recommend);
        }
        return convertView;
    }

    private class ViewHolder{
        ImageView imageView;
        TextView mingText,yuanText,xianText;
        ImageView goodsTypeImageView;
    }
}
