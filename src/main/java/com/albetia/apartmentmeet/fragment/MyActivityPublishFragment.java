/*
 * Lists the activities the user has published, loading pages of 30 through the base list fragment.
 * The list reloads when the page becomes visible (once its view exists) and on every resume after
 * the first. Tapping a row whose is_audit is "1" only shows a toast.
 */
package com.albetia.apartmentmeet.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMyActivityPublishAdapter;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhMyActivityPublishModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

public class MyActivityPublishFragment extends HHBaseListViewFragement<WjhMyActivityPublishModel>{
	/**
	 * Makes the first onResume skip its reload, so that only later returns to the page refresh the
	 * list.
	 */
	private boolean isFirst = true;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			//加载网络
			if(getPageListView()!=null){
				onRefresh();//加载网络数据
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if(!isFirst){
			onRefresh();//加载网络数据
		}
		isFirst = false;
	}

	@Override
	protected void loadActivityInfo() {
		//不要头部视图
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<WjhMyActivityPublishModel> getListDataInThread(int page) {
		String userId = UserInfoUtils.getUserId(getPageContext());
		String result = WjhDataManager.getMyActivityList(userId, page);
		return HHModelUtils.getModelList("code", "result", WjhMyActivityPublishModel.class, result,true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMyActivityPublishModel> list) {
		return new WjhMyActivityPublishAdapter(getPageContext(), list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.i("zsj", "position=="+position);
		// Positions are offset by header views, so only positions that map onto data rows are
		// handled. For example, with no headers and 30 rows, positions 0 to 29 map directly to
		// indices.
		if(position>=getPageListView().getHeaderViewsCount()&&position<=getPageDataList().size()-1+getPageListView().getHeaderViewsCount()){
			int posi=position-getPageListView().getHeaderViewsCount();
			Log.i("zsj", "posi=="+posi);
			if("1".equals(getPageDataList().get(posi).getIs_audit())){
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.activity_is_audit);//审核中的活动不能编辑

			}
		}
	}


	@Override
	protected int getPageSize() {
		// Each page request asks for 30 rows.
		return 30;
	}


}
