/*
 * Shows the user's saved routes as a paged list, where the collect icon on a row toggles its saved
 * state. The adapter callback acts only on taps on iv_luxian_collect. It stores the row index in
 * posi before collectOrDiscollect runs the request on a new thread. processHandlerMsg reads posi
 * again when the reply arrives, so both must refer to the same row. onActivityResult removes a row
 * when a result with request code 1000 reports is_collect "0".
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjLuXianAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.LuXianModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.List;

/**
 * 路线列表页面
 *
 */
public class CollectLuXianListFragment extends HHBaseListViewFragement<LuXianModel> {

	private static final int COLLECT_OR_DISCOLLECT = 2;
	/**
	 * Kept so list changes after a request or a result can be redrawn.
	 */
	private MtjLuXianAdapter luXianAdapter;
	private int posi = 0;

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<LuXianModel> getListDataInThread(int page) {
		String userid = UserInfoUtils.getUserId(getPageContext());
		// Unlike the other saved lists, no location is sent, only the user id and page.
		String json = MtjDataManager.getCollectLuXianData(userid, page+"");
		return HHModelUtils.getModelList("code", "result", LuXianModel.class, json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<LuXianModel> list) {
		luXianAdapter = new MtjLuXianAdapter(getPageContext(), list,1);
		luXianAdapter.setAdapterClick(new AdapterClickListener() {
			@Override
			public void onAdapterClick(int position, View view) {
				// Other clickable views in the row reach this callback too and are ignored here.
				if(view.getId() == R.id.iv_luxian_collect){
					posi = position;
					collectOrDiscollect();
				}
			}
		});
		return luXianAdapter;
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
		// With one header and 3 items, positions 1 to 3 are rows; positions 0 and 4 return early.
		if(position < getPageListView().getHeaderViewsCount() || position > (getPageDataList().size()-1+getPageListView().getHeaderViewsCount())){
			//点击的不是列表数据项，不处理
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int positon;
		String is_collect;
		// A "posi" of -1 means no index came back, and it is ignored.
		if(resultCode == getActivity().RESULT_OK && requestCode == 1000){
			positon = data.getIntExtra("posi", -1);
			if(positon >= 0){
				is_collect = data.getStringExtra("is_collect");
				if("0".equals(is_collect)){
					getPageDataList().remove(positon);
					if(getPageDataList().size()>0){
						luXianAdapter.notifyDataSetChanged();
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
		final String key_id = getPageDataList().get(posi).getRoute_id();
		final int type;
		// Saved rows ("1") are unsaved with type 2; any other flag, null included, saves with type
		// 1.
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
				// The route id is the key, and the fourth argument is "1" for this list.
				String json = WjhDataManager.collectOrDiscollect(user_id, key_id, type+"", "1");
				int code = JsonParse.getResponceCode(json);
				String msg = JsonParse.getParamInfo(json, "message");
				if(code == 100){
					Message handlerMsg = new Message();
					handlerMsg.what = COLLECT_OR_DISCOLLECT;
					// arg1 carries the action so the handler knows whether to remove the row or
					// just mark it.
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
		// Dismissed first so the progress dialog closes for success and error alike.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case COLLECT_OR_DISCOLLECT:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			if(msg.arg1 == 2){
				//取消收藏
				getPageDataList().get(posi).setIs_collect("0");
				// The flag is set before the row at posi is removed; if the list becomes empty,
				// the no-data state replaces it.
				getPageDataList().remove(posi);
				if(getPageDataList().size()>0){
					luXianAdapter.notifyDataSetChanged();
				}else {
					changeLoadState(HHLoadState.NODATA);
				}
				
			}else {
				//收藏
				getPageDataList().get(posi).setIs_collect("1");
				luXianAdapter.notifyDataSetChanged();
			}
			break;
		case 100:
			// An arg1 of -1 shows the generic network error; otherwise msg.obj holds the server's
			// message.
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
