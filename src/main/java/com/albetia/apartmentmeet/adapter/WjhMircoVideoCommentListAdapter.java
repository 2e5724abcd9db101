/*
 * Film comment models become rows with an avatar, nickname, time, text, an optional image grid, a
 * praise count and an optional block of replies. The constructor casts the Context to
 * AdapterClickListener, so the adapter must be built with a context that implements it, or
 * construction throws ClassCastException. getView reuses rows through a ViewHolder tag. On each
 * bind it shows or hides the image grid and the reply block, depending on whether the model's
 * gallery list and reply list are empty. Taps on the comment count call the listener with the
 * row's position and the tapped view.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhMircoVideoCommentListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.view.CommonCommentView;
import com.albetia.apartmentmeet.view.MultiImageView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 微影评论列表适配器
 */
public class WjhMircoVideoCommentListAdapter extends HHBaseAdapter<WjhMircoVideoCommentListModel> {

    private AdapterClickListener listener;

    public WjhMircoVideoCommentListAdapter(Context context, List<WjhMircoVideoCommentListModel> list) {
        super(context, list);
        listener = (AdapterClickListener) context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_wjh_mirco_video_comment_list, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.img_imvcl_head);
            holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imvcl_name);
            holder.addTimeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imvcl_add_time);
            holder.contentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imvcl_content);
            holder.agreeNumTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imvcl_agree_num);
            holder.commentNumTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_imvcl_comment_num);
            holder.commentLayout = (CommonCommentView) HHViewHelper.getViewByID(convertView, R.id.ccv_imvcl_comment);
            holder.multiImageView = (MultiImageView) HHViewHelper.getViewByID(convertView, R.id.ming_imvcl_img);
            holder.commentLayout = (CommonCommentView) HHViewHelper.getViewByID(convertView, R.id.ccv_imvcl_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WjhMircoVideoCommentListModel model = getList().get(position);
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), holder.imageView);
        holder.nameTextView.setText(model.getUser_nick_name());
        holder.addTimeTextView.setText(model.getAdd_time());
        holder.contentTextView.setText(model.getComment_content());
        // The gallery list must not be null, since size() is called on it directly; an empty list
        // hides the grid.
        if (model.getFilm_comment_gallery_list().size() != 0) {
            holder.multiImageView.setVisibility(View.VISIBLE);
            // The grid is given the screen width less dip2px(…, 20) as its width; for example,
            // 1080 px less 60 gives 1020.
            int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 20);
            holder.multiImageView.setList(model.getFilm_comment_gallery_list(), width);
        } else {
            holder.multiImageView.setVisibility(View.GONE);
        }
        holder.agreeNumTextView.setText(model.getComment_praise_count());
        // The listener is replaced on every bind, so a recycled row reports the position it now
        // shows.
        holder.commentNumTextView.setOnClickListener(new MyClickListener(position));
        // Both branches set visibility because a recycled row may have shown replies for another
        // comment. init receives the row position along with the reply list, and the reply list
        // must not be null either.
        if (model.getFilm_reply_comment_list().size() == 0) {
            holder.commentLayout.setVisibility(View.GONE);

        } else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentLayout.init(model.getFilm_reply_comment_list(), position);
        }
        return convertView;

    }

    /**
     * 按钮点击监听
     */
    private class MyClickListener implements View.OnClickListener {

        int posi;

        public MyClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // Only the comment-count view is given this listener, so this case covers every tap it
            // gets.
            switch (v.getId()) {
                case R.id.tv_imvcl_comment_num:
                    listener.onAdapterClick(posi, v);
                    break;
            }
        }
    }

    /**
     * Holds the views found on inflation, so rebinding a recycled row needs no lookups.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView nameTextView;
        TextView addTimeTextView;
        TextView contentTextView;
        TextView agreeNumTextView;
        TextView commentNumTextView;
        CommonCommentView commentLayout;
        MultiImageView multiImageView;
    }

}
