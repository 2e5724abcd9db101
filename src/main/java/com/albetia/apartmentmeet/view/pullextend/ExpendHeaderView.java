/*
 * Serves as a pull-to-refresh header that shows a horizontal row of four module entries and grows
 * with the pull distance. The constructor inflates the layout into this view, then fills
 * extendList and binds it to the RecyclerView adapter, so the list and the adapter both exist once
 * construction ends. Entry 0 switches between a VIP and an extend module based on the stored
 * is_shop_audit value, and entry 3 swaps its icon to show unread state; both change the shared
 * list items in place and then refresh the adapter. Of the refresh callbacks, only
 * changeViewHeight does any work.
 */
package com.albetia.apartmentmeet.view.pullextend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.adapter.IndexExtendHeaderAdapter;
import com.albetia.apartmentmeet.third.model.IndexExtendInfoModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ExpendHeaderView extends LinearLayout implements AlbeTiaSoftRefreshHeaderInterface {


    /**
     * Order is fixed: 0 role-dependent module, 1 order, 2 contacts, 3 dynamic; isHaveUnreadMsg and
     * changeUserRole reach entries by these indices.
     */
    private List<IndexExtendInfoModel> extendList = new ArrayList<>();

    private RecyclerView recyclerView;
    private IndexExtendHeaderAdapter headerAdapter;
    private View mHeader;

    public ExpendHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public ExpendHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView has to come first because initValue sets the layout manager and adapter on the
        // recyclerView found there.
        initView(context);
        initValue();
    }

    private void initView(Context context) {
        //头部布局
        View headerView = inflate(context, R.layout.index_include_expend_list_header, this);
        mHeader = HHViewHelper.getViewByID(headerView, R.id.hh_ll_refresh_container);
        recyclerView = HHViewHelper.getViewByID(headerView, R.id.recyclerView);
    }

    private void initValue() {
        // Only the value "3" selects the VIP entry; any other stored value, including none,
        // selects the extend entry.
        if("3".equals(UserInfoUtils.getUserInfo(getContext(), "is_shop_audit"))){
            extendList.add(new IndexExtendInfoModel(R.drawable.index_module_vip, getContext().getString(R.string.wallet_vip)));
        }else{
            extendList.add(new IndexExtendInfoModel(R.drawable.index_module_extend, getContext().getString(R.string.index_header_module_extend)));
        }
        extendList.add(new IndexExtendInfoModel(R.drawable.index_module_order, getContext().getString(R.string.index_header_module_order)));
        extendList.add(new IndexExtendInfoModel(R.drawable.index_module_contacts, getContext().getString(R.string.index_header_module_contacts)));
        extendList.add(new IndexExtendInfoModel(R.drawable.index_module_dynamic, getContext().getString(R.string.index_header_module_dynamic)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        headerAdapter = new IndexExtendHeaderAdapter(getContext(), extendList);
        recyclerView.setAdapter(headerAdapter);
    }

    /**
     * Entry 3 is the dynamic module; notifyDataSetChanged rebinds every item so the new icon
     * appears.
     */
    public void isHaveUnreadMsg(boolean isHaveUnRead){
        HHLog.i("xiao", "isHaveUnreadMsg==" + isHaveUnRead);
        if (headerAdapter != null) {
            if (isHaveUnRead) {
                extendList.get(3).setDrawableId(R.drawable.index_module_dynamic_with_unread);
                headerAdapter.notifyDataSetChanged();
            } else {
                extendList.get(3).setDrawableId(R.drawable.index_module_dynamic);
                headerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rewrites entry 0 in place with the same rule as initValue, for when the stored is_shop_audit
     * value changes after the header was built.
     */
    public void changeUserRole() {
        if (extendList != null && extendList.size() > 0) {
            IndexExtendInfoModel indexExtendInfoModel = extendList.get(0);
            if ("3".equals(UserInfoUtils.getUserInfo(getContext(), "is_shop_audit"))) {
                indexExtendInfoModel.setDrawableId(R.drawable.index_module_vip);
                indexExtendInfoModel.setName(getContext().getString(R.string.wallet_vip));
            } else {
                indexExtendInfoModel.setDrawableId(R.drawable.index_module_extend);
                indexExtendInfoModel.setName(getContext().getString(R.string.index_header_module_extend));
            }
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getRefreshHeaderView() {
        // The header itself is the view the refresh container shows.
        return this;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void releaseToRefresh() {

    }

    @Override
    public void refreshing() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void changeViewHeight(int newHeight) {
        // Resizes only the inner container, keeping the params it got from the inflated layout and
        // changing just their height, in the px value passed by the caller.
        ViewGroup.LayoutParams layoutParams = mHeader.getLayoutParams();
        layoutParams.height = newHeight;
        mHeader.setLayoutParams(layoutParams);
    }
}
