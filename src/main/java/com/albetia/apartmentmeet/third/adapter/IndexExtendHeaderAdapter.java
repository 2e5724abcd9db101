/*
 * Feeds a RecyclerView of shortcut entries, each showing an icon and a name from its model. Each
 * entry is sized to a quarter of the screen width and 100dp high. Tapping an entry opens an
 * activity chosen by the entry's position, not by its model; for the first two positions the
 * choice also depends on whether the stored user info field is_shop_audit equals "3". The
 * screen-derived sizes are computed once in the constructor and read by every ViewHolder.
 */
package com.albetia.apartmentmeet.third.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.MainOrderUserActivity;
import com.albetia.apartmentmeet.third.activity.TongXunLuActivity;
import com.albetia.apartmentmeet.third.model.IndexExtendInfoModel;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.ui.vip.MainOrderTradeActivity;
import com.albetia.apartmentmeet.ui.vip.OrderTradeTodayActivity;
import com.albetia.apartmentmeet.ui.vip.UserOpenVipFirstActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

public class IndexExtendHeaderAdapter extends
        RecyclerView.Adapter<IndexExtendHeaderAdapter.ViewHolder> {

    private List<IndexExtendInfoModel> list;

    /**
     * Pixel sizes are fixed at construction: the full screen width and 100dp; each item takes a
     * quarter of the width.
     */
    private int width = 0;
    private int height = 0;

    private Context context;

    /**
     * 构造函数，接收数据源
     */
    public IndexExtendHeaderAdapter(Context context, List<IndexExtendInfoModel> list) {
        this.context = context;
        this.list = list;

        width = HHScreenUtils.getScreenWidth(context);
        height = HHDensityUtils.dip2px(context, 100);
    }


    /**
     * 这个方法的主要作用在于加载对应的布局文件,然后实例化成为View对象,具精髓在于RecycleView的缓存机制
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the root's layout params from XML are dropped;
        // the ViewHolder sets explicit params instead.
        ViewHolder holder = new ViewHolder(View.inflate(context, R.layout.index_item_extend_header_list, null));

        return holder;
    }

    /**
     * 这个方法的主要作用就是为子项绑定数据，当RecyclerView滚动至新的项时，调用该方法，重绘子项布局。
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        IndexExtendInfoModel model = list.get(position);

        holder.imageView.setImageResource(model.getDrawableId());
        holder.textView.setText(model.getName());

        // A new listener per bind captures the adapter position that decides the destination.
        holder.layout.setOnClickListener(new OnSingleClickListener(position));
    }

    class OnSingleClickListener implements View.OnClickListener {
        private int position = 0;
        public OnSingleClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // Destinations are tied to positions 0 to 3, so reordering or inserting models changes
            // where entries lead. Any position beyond 3 does nothing.
            switch (position) {
                case 0://会员办卡
                    // An is_shop_audit value of "3" opens MainOrderTradeActivity; any other value,
                    // null included, opens UserOpenVipFirstActivity.
                    if ("3".equals(UserInfoUtils.getUserInfo(context,"is_shop_audit"))) {
                        Intent intent = new Intent(context, MainOrderTradeActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, UserOpenVipFirstActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                case 1://房间列表
                    // The same audit check picks OrderTradeTodayActivity for "3" and
                    // MainOrderUserActivity otherwise.
                    if ("3".equals(UserInfoUtils.getUserInfo(context, "is_shop_audit"))) {
                        Intent tradeIntent = new Intent(context, OrderTradeTodayActivity.class);
                        context.startActivity(tradeIntent);
                    } else {
                        Intent intent = new Intent(context, MainOrderUserActivity.class);
                        context.startActivity(intent);
                    }
                    break;
                case 2://通讯录
                    Intent intent = new Intent(context, TongXunLuActivity.class);
                    context.startActivity(intent);
                    break;
                case 3://朋友圈
                    Intent intent1 = new Intent(context, FriendCircleActivity.class);
                    context.startActivity(intent1);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 每个子项布局以及组件的控制都在这个内部类中实现（找寻控件，设置控件属性，获取子项数据）
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        ImageView imageView;
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) HHViewHelper.getViewByID(itemView, R.id.ll_index_extend_module);
            imageView = (ImageView) HHViewHelper.getViewByID(itemView, R.id.iv_index_extend_module_icon);
            textView = (TextView) HHViewHelper.getViewByID(itemView, R.id.tv_index_extend_module_name);

            // Relies on the outer adapter's width and height, which are set in its constructor
            // before any holder exists. On a 1080px screen each item is 270px wide. Gravity
            // centers the icon and text inside the item.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width / 4, height);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);
        }
    }

}
