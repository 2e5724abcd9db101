/*
 * Shows the user's saved rooms as a paged list, where each row can be opened or toggled between
 * saved and not saved. A row tap opens HouseDetailActivity for a result with the row index, and
 * onActivityResult removes the row when the detail screen reports it unsaved. The adapter's click
 * callback stores the row index in posi and calls collectOrDiscollect. That method picks the
 * action from the row's current flag, runs the request on a new thread and sends the outcome to
 * processHandlerMsg. The handler reads posi again, so posi must still point at the same row when
 * the reply arrives.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjJiuDianListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

/**
 * 民宿房源列表页面
 *
 */
public class CollectJiuDianRoomListFragment extends HHBaseListViewFragement<XiangGuanJiuDianModel> {

	/**
	 * Handler message code for a successful collect request; arg1 carries the action type.
	 */
	private static final int COLLECT_OR_DISCOLLECT = 2;
	private MtjJiuDianListAdapter jiuDianListAdapter;
	/**
	 * Index of the row whose button was last tapped, shared by the click callback, the request and
	 * the handler.
	 */
	private int posi = 0;

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<XiangGuanJiuDianModel> getListDataInThread(int page) {
		String longitude = UserInfoUtils.getUserInfo(getPageContext(), "lo");
		String latitude = UserInfoUtils.getUserInfo(getPageContext(), "la");
		String userid = UserInfoUtils.getUserId(getPageContext());
		String json = MtjDataManager.getCollectHouseListData(longitude, latitude, userid, page+"");
		return HHModelUtils.getModelList("code", "result", XiangGuanJiuDianModel.class, json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<XiangGuanJiuDianModel> list) {
		jiuDianListAdapter = new MtjJiuDianListAdapter(getPageContext(), list,3);
		jiuDianListAdapter.setClickListener(new AdapterClickListener() {
			
			@Override
			public void onAdapterClick(int position, View view) {
				// Stored on the fragment because the request thread and the handler both need it
				// after this callback returns.
				CollectJiuDianRoomListFragment.this.posi = position;
				collectOrDiscollect();
			}
		});
		return jiuDianListAdapter;
	}

	@Override
	public void initValues() {
		super.initValues();
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		getPageListView().setPadding(0, 0, 0, padding);
		getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(padding);
		getPageListView().setBackgroundColor(getResources().getColor(R.color.background));
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 2 headers and 4 items, positions 2 to 5 are rows; position 4 becomes index 2.
		if(position < getPageListView().getHeaderViewsCount() || position > (getPageDataList().size()-1+getPageListView().getHeaderViewsCount())){
			//点击的不是列表数据项，不处理
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
		Intent it = new Intent(getPageContext(), HouseDetailActivity.class);
		it.putExtra("house_id", getPageDataList().get(position).getHouse_id());
		it.putExtra("type", 1);
		it.putExtra("title", getPageDataList().get(position).getHouse_name());
		// Request code 1000 and the "posi" extra let onActivityResult find this row again.
		it.putExtra("posi", position);
		startActivityForResult(it, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int positon;
		String is_collect;
		if(resultCode == getActivity().RESULT_OK && requestCode == 1000){
			positon = data.getIntExtra("posi", -1);
			if(positon >= 0){
				is_collect = data.getStringExtra("is_collect");
				// Only an unsaved result changes the list; a row that is still saved is left as it
				// is.
				if("0".equals(is_collect)){
					getPageDataList().remove(positon);
					if(getPageDataList().size()>0){
						jiuDianListAdapter.notifyDataSetChanged();
					}else {
						changeLoadState(HHLoadState.NODATA);
					}
				}
			}
		}
	}
	
	/**
	 * 收藏或取消收藏
	 */
	private void collectOrDiscollect() {
		final String user_id = UserInfoUtils.getUserId(getPageContext());
		final String key_id = getPageDataList().get(posi).getHouse_id();
		final int type;
		// A row flagged "1" is saved, so a tap removes it (type 2); any other value, null
		// included, saves it (type 1).
		if("1".equals(getPageDataList().get(posi).getIs_collect())){
			type = 2;//取消收藏
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
		}else{
			type = 1;//收藏
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The fourth argument is "2" here and "1" in the route list.
				String json = WjhDataManager.collectOrDiscollect(user_id, key_id, type+"", "2");
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getParamInfo(json, "message");
				// Codes other than 100 go to HandlerUtils with the server message instead of this
				// message.
				if(code == 100){
					Message handlerMsg = new Message();
					handlerMsg.what = COLLECT_OR_DISCOLLECT;
					handlerMsg.arg1 = type;
					handlerMsg.obj = msg;
					sendHandlerMessage(handlerMsg);
				}else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, JsonParse.getParamInfo(json, "message"));
				}
			}
		}).start();
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// Closing the dialog before the super call means it is gone for both success and error
		// messages.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case COLLECT_OR_DISCOLLECT:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Unsaving removes the row at posi and shows the no-data state if it was the last row;
			// saving only flips the flag and redraws.
			if(msg.arg1 == 2){
				//取消收藏
				getPageDataList().get(posi).setIs_collect("0");
				getPageDataList().remove(posi);
				if(getPageDataList().size()>0){
					jiuDianListAdapter.notifyDataSetChanged();
				}else {
					changeLoadState(HHLoadState.NODATA);
				}
				
			}else {
				//收藏
				getPageDataList().get(posi).setIs_collect("1");
				jiuDianListAdapter.notifyDataSetChanged();
			}
			break;
		case 100:
			if(msg.arg1 == -1){
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}else {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected int getPageSize() {
		return 30;
	}
}
