/*
 * Binds each RiJiPingLunModel into an item_ri_ji_ping_lun list cell and reuses cells through a
 * ViewHolder stored in the view's tag. For each row it loads the avatar, sets the nickname, time
 * and text, and picks a gender icon. It then shows either a delete button or a report button,
 * depending on whether the row's user id matches the owner id passed in or the signed-in user id.
 * Every click goes to the RiJiXiangQingActivity given at construction, with the row position and
 * comment id. Attached images go to a nested RiJiPingLunTuAdapter grid, and replies go to a
 * CommonCommentView.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.model.RiJiPingLunModel;
import com.albetia.apartmentmeet.ui.RiJiXiangQingActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.CommonCommentView;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

/**
 * 日记评论适配器
 */
@SuppressWarnings("ALL")
public class RiJiPingLunAdapter extends HHBaseAdapter<RiJiPingLunModel> {

    /**
     * Receives every click callback from every row, so it must stay valid for as long as this
     * adapter is attached to a list.
     */
    private RiJiXiangQingActivity activity;
    /**
     * Compared against each row's user id, together with userid, to decide whether that row offers
     * delete or report.
     */
    private String zhu;// 主人id
    private String userid;//用户id

    public RiJiPingLunAdapter(Context context, List<RiJiPingLunModel> list, RiJiXiangQingActivity activity, String zhu) {
        super(context, list);
        this.activity = activity;
        this.zhu = zhu;
        // Read once here, so later rows are judged against the user who was signed in when the
        // adapter was built.
        userid = UserInfoUtils.getUserId(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled cell keeps its old holder, so every field and visibility below is set on each
        // bind; otherwise state from a previous row would show through.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_ri_ji_ping_lun, null);
            holder.imageView = (CircleImageView) HHViewHelper.getViewByID(convertView, R.id.civ_rjpl_tou);
            holder.mingText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjpl_ming);
            holder.shiText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjpl_shi);
            holder.neiText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjpl_nei);
            holder.shanImage = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_rjpl_shan);
            holder.juImage = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_rjpl_ju_bao);
            holder.gridView = (HHAtMostGridView) HHViewHelper.getViewByID(convertView, R.id.amgv_rjpl);
            holder.zanText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjpl_zan);
            holder.pingImage = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_rjpl_ping);
            holder.commentLayout = (CommonCommentView) HHViewHelper.getViewByID(convertView, R.id.ccv_rjpl);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RiJiPingLunModel model = getList().get(position);
        // default_head is passed as the placeholder resource for the avatar load.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head,model.getHead_img(), holder.imageView);
        holder.mingText.setText(model.getUser_nick_name());
        holder.shiText.setText(model.getAdd_time());
        // A sex of "0" gets the nan icon and any other value gets nv; a null sex throws a
        // NullPointerException here.
        if (model.getSex ().equals ("0")){
            // 男
            holder.mingText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.nan,0);
        }else {
            //女
            holder.mingText.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.nv,0);
        }

         // 判断显示不同的控件
        if (model.getUser_id().equals (zhu)||model.getUser_id().equals(userid)){
            // 删除
            holder.shanImage.setVisibility(View.VISIBLE);
            // This branch runs when the row belongs to the owner or to the current user. The click
            // hands the comment id and the bound position to shanChuDialog so the activity can
            // remove that row.
            holder.shanImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.shanChuDialog(model.getComment_id(),position);
                }
            });
            // Both buttons are set in both branches, so a recycled cell switches correctly between
            // delete and report.
            holder.juImage.setVisibility(View.GONE);
        }else{
            // 举报
            holder.shanImage.setVisibility(View.GONE);
            holder.juImage.setVisibility(View.VISIBLE);
            // Report is offered only for rows by other users; only the comment id is passed, not
            // the position.
            holder.juImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.juBao( model.getComment_id());
                }
            });
        }
        holder.neiText.setText(model.getComment_content());
        // A fresh grid adapter is built on each bind, so a recycled cell never shows another row's
        // images.
        holder.gridView.setAdapter(new RiJiPingLunTuAdapter(getContext(),model.getDiary_comment_gallery_lsit()));
        // 是否点赞
        if (model.getIs_praise().equals("0")){
            // An is_praise of "0" shows the not-liked icon and any other value shows the liked
            // icon; a null value throws.
            holder.zanText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.di_dian_zan,0,0,0);
        }else {
            holder.zanText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.di_yi_dian_zan,0,0,0);
        }
        // 动态评论赞的数量
        if (TextUtils.isEmpty(model.getComment_praise_count())){
            // Both an empty and a null count display as "0".
            holder.zanText.setText("0");
        }else {
            holder.zanText.setText(model.getComment_praise_count());
        }
        // 点赞
        holder.zanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the literal "3", the position and the comment id; dianZan decides what
                // these mean.
                activity.dianZan("3", position,model.getComment_id());
            }
        });
        // 评论
        holder.pingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row position with -1 as the second argument.
                activity.pingLun(position,-1);
            }
        });
        // 对某人进行评论的评论
        if (model.getDiary_reply_comment_lsit().size()==0){
            //不显示
            holder.commentLayout.setVisibility(View.GONE);
        }else {
            // 显示
            holder.commentLayout.setVisibility(View.VISIBLE);
            // Reached only when the reply list above is non-empty; the size check throws if that
            // list is null. The position is passed so the view can refer back to this row.
            holder.commentLayout.init(model.getDiary_reply_comment_lsit(), position);
        }
        return convertView;
    }

    /**
     * Caches the child views found once at inflation, so binding never repeats the ID lookups.
     */
    private class ViewHolder{
        CircleImageView imageView;
        TextView mingText,shiText,neiText;// 昵称、时间、内容
        ImageView shanImage,juImage;//删除评论\举报评论
        HHAtMostGridView gridView;// 图片
        TextView zanText;//点赞
        ImageView pingImage;//留言
        CommonCommentView commentLayout;
    }
}
