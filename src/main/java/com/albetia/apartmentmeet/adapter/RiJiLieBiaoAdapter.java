/*
 * Fills a ListView-style list of RiJiLieBiaoModel entries through HHBaseAdapter. getView reuses
 * convertView when one is passed in, keeping the looked-up text views in a ViewHolder stored as
 * the view's tag. It then writes each entry's times, position number, content, optional address
 * and three counters.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.RiJiLieBiaoModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class RiJiLieBiaoAdapter extends HHBaseAdapter<RiJiLieBiaoModel> {

    public RiJiLieBiaoAdapter(Context context, List<RiJiLieBiaoModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // eight text views are looked up once. Otherwise the cached holder comes back from the
        // tag.
        if(convertView==null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_ri_ji_lie_biao, null);
            viewHolder.shiText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjlb_shi);
            viewHolder.riText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjlb_ri);
            viewHolder.shuText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjlb_shu);
            viewHolder.neiText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjlb_nei);
            viewHolder.diText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjlb_di);
            viewHolder.yueText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjlb_yue);
            viewHolder.pingText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjlb_ping);
            viewHolder.zanText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rjlb_zan);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RiJiLieBiaoModel model = getList().get(position);
        viewHolder.shiText.setText(model.getMin_add_time());
        viewHolder.riText.setText(model.getMon_add_time());
        // The number shown is 1-based: position 0 fills the di_ji_pian pattern with "1".
        viewHolder.shuText.setText(String.format(getContext().getString(R.string.di_ji_pian), position + 1 + ""));
        viewHolder.neiText.setText(model.getDiary_content());
        // "0" hides the address, and any other value shows key_name. Both branches set visibility
        // because a reused row may still carry the previous row's state.
        if (model.getIs_show_address().equals("0")) {
            viewHolder.diText.setVisibility(View.GONE);
        } else {
            viewHolder.diText.setVisibility(View.VISIBLE);
            viewHolder.diText.setText(model.getKey_name());
        }
        // Each counter is its label string followed directly by the number, with nothing placed
        // between them.
        viewHolder.yueText.setText(getContext().getString(R.string.yue_du) + model.getVisit_count());
        viewHolder.pingText.setText(getContext().getString(R.string.ping_lun) + model.getDiary_comment_count());
        viewHolder.zanText.setText(getContext().getString(R.string.dian_zan) + model.getPraise_count());

        return convertView;
    }

    private class ViewHolder {
        TextView shiText;//时
        TextView riText;//日
        TextView shuText;//第几篇
        TextView neiText;//内容
        TextView diText;//地址
        TextView yueText;//阅读
        TextView pingText;//评论
        TextView zanText;//点赞
    }
}
