/*
 * Renders diary-style posts from MeiWenModel entries: a circular avatar, nickname, time, content,
 * an optional address, counts for rewards, comments and praise, and a multi-image gallery. Each
 * row is recycled through a holder kept in the view's tag. One width, computed from the screen
 * when the adapter is created, is handed to the gallery view for every row.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.MeiWenModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.view.img.MultiImageView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MeiWenAdapter extends HHBaseAdapter<MeiWenModel> {

    /**
     * Field initializers run after the super constructor, so getContext already returns the
     * context passed in; the value is screen width minus 40 dp, computed once per adapter, so it
     * does not follow later screen changes.
     */
    private int imageWidth = HHScreenUtils.getScreenWidth(getContext()) -HHDensityUtils.dip2px(getContext(), 40);

    public MeiWenAdapter(Context context, List<MeiWenModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if(view == null){
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.item_mei_wen, null);
            holder.imageView = HHViewHelper.getViewByID(view, R.id.iv_mei_wen);
            holder.mingText = HHViewHelper.getViewByID(view, R.id.tv_mei_wen_ming);
            holder.shiText = HHViewHelper.getViewByID(view, R.id.tv_mei_wen_shi);
            holder.neiText = HHViewHelper.getViewByID(view, R.id.tv_mei_wen_nei);
            holder.bigImageView = HHViewHelper.getViewByID(view, R.id.iv_mei_wen_da);
            holder.neiText = HHViewHelper.getViewByID(view, R.id.tv_mei_wen_nei);
            holder.diText = HHViewHelper.getViewByID(view, R.id.tv_mei_wen_di);
            holder.pingText = HHViewHelper.getViewByID(view, R.id.tv_mei_wen_ping);
            holder.zanText = HHViewHelper.getViewByID(view, R.id.tv_mei_wen_zan);
            holder.shangText = HHViewHelper.getViewByID(view, R.id.tv_mei_wen_shang);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        MeiWenModel model = getList().get(i);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.imageView);
        holder.mingText.setText(model.getNick_name());
        holder.shiText.setText(model.getAdd_time());
        holder.neiText.setText(model.getDiary_content());
        // Only the exact string "0" hides the address with GONE, which removes its space; any
        // other value shows the address detail.
        if(model.getIs_show_address().equals("0")){
            holder.diText.setVisibility(View.GONE);
        }else {
            holder.diText.setVisibility(View.VISIBLE);
            holder.diText.setText(model.getAddress_detail());
        }
        holder.shangText.setText(model.getReward_count());
        holder.pingText.setText(model.getDiary_comment_count());
        holder.zanText.setText(model.getPraise_count());

        // A null or empty gallery removes the image area entirely; otherwise the gallery gets the
        // list together with the shared width from imageWidth.
        if(model.getDiary_gallery_list() == null|| model.getDiary_gallery_list().size() == 0){
            holder.bigImageView.setVisibility(View.GONE);
        }else {
            holder.bigImageView.setVisibility(View.VISIBLE);
            holder.bigImageView.setList(model.getDiary_gallery_list(), imageWidth);
        }

        return view;
    }

    private class ViewHolder{
        ImageView imageView;
        TextView mingText, shiText, neiText, diText, pingText, zanText, shangText;
        MultiImageView bigImageView;
    }
}
