/*
 * A bottom popup that lists match users in a ListView, with a follow-all button and a close
 * button, and asks for further pages when scrolled to the end. showMatchUser creates the adapter
 * on its first non-empty call and rebinds the click and scroll listeners on every non-empty call.
 * A request for more adds a loading footer, and that footer blocks new requests until
 * changeFooterView removes it. changeFollowState relies on the adapter that showMatchUser creates.
 */
package com.albetia.apartmentmeet.view.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.mainindex.MainUserFollowAdapter;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.imp.BaseAdapterListenerInterface;
import com.albetia.apartmentmeet.imp.BaseCallBack;
import com.albetia.apartmentmeet.third.model.IndexMatchUserListModel;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

public class MainUserToFollowPopupWindow extends PopupWindow {
    private TextView followAllTextView;
    private ListView listView;
    private View mFooterView;
    /**
     * Never changed from "0" here, so both the follow-all callback and the refresh callback
     * receive "0".
     */
    private String puser_id = "0";
    /**
     * The index just past the last visible row, updated by onScroll and compared against the
     * adapter count.
     */
    private int mVisibleCount = 0;
    private Context context;
    private MainUserFollowAdapter adapter;
    private ImageView closeImageView;
    public MainUserToFollowPopupWindow(Context context){
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.window_main_user_follow, null);
        listView = HHViewHelper.getViewByID(view,R.id.lv_main_follow_list);
        closeImageView = HHViewHelper.getViewByID(view,R.id.iv_follow_close);
        followAllTextView = HHViewHelper.getViewByID(view,R.id.tv_main_follow_all);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.hh_window_share_anim);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));

    }

    /**
     * A null or empty list does nothing; later calls only notify the existing adapter and do not
     * pass it the new list.
     */
    public void showMatchUser(final List<IndexMatchUserListModel> matchUserList, final BaseAdapterListenerInterface adapterClick, final BaseCallBack followClick, final BaseCallBack refresh){
        if (matchUserList != null && matchUserList.size() > 0){
            if (adapter == null){
                adapter = new MainUserFollowAdapter(context, matchUserList, new AdapterClickListener() {
                    @Override
                    public void onAdapterClick(int position, View view) {
                        if (adapterClick != null){
                            adapterClick.adapterViewClick(position,view);
                        }
                    }
                });
                listView.setAdapter(adapter);
            }else {
                adapter.notifyDataSetChanged();
            }

            // Replaced on each call, so only the latest followClick is used.
            followAllTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (followClick != null){
                        puser_id = "0";
                        followClick.callBack(puser_id);
                    }
                }
            });

            // Example: with 20 rows, first visible 14 and 6 visible, mVisibleCount is 20, so when
            // scrolling stops with no footer shown, refresh fires once and the footer is added.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    //滚动到底部并停止时加载下一页
                    if (refresh != null && listView.getFooterViewsCount() == 0
                            && mVisibleCount == adapter.getCount()
                            && scrollState == SCROLL_STATE_IDLE) {
                        refresh.callBack(puser_id);
                        if (mFooterView == null) {
                            // The footer is inflated once and reused for every later page request.
                            mFooterView = View.inflate(context, R.layout.hh_include_footer, null);
                        }
                        listView.addFooterView(mFooterView);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    mVisibleCount = firstVisibleItem + visibleItemCount;
                }
            });
        }
    }

    public void showAtLocation(View view) {
        showAtLocation(view,Gravity.BOTTOM,0,0);
    }

    public void changeFollowState(){
        // Throws if showMatchUser never received a non-empty list, since the adapter would still
        // be null.
        adapter.notifyDataSetChanged();
    }

    public void changeFooterView(){
        // Removing the footer re-enables the bottom-of-list page request.
        if (mFooterView != null){
            listView.removeFooterView(mFooterView);
        }
    }
}
