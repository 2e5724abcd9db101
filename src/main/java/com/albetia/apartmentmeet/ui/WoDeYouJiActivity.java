/*
 * Shows a paged list of travel notes for one user, 30 per full page, with pull-to-refresh,
 * load-more on scroll, a sort toggle and long-press delete. getData and shanChu each run their
 * request on a worker thread. They leave the results in the fields mTempList, mPageCount and
 * message, then post a GET_DATA or SHAN_CHU message. processHandlerMsg reads those fields back:
 * page 1 replaces mList and the adapter, and later pages append to mList. Refresh, the sort toggle
 * and returning from the add screen with result 155 all reset mPageIndex to 1 first. Viewing your
 * own notes also enables the top add button and delete.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.YouJiAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.YouJiModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是我的游记页面
 */
public class WoDeYouJiActivity extends HHBaseDataActivity implements View.OnClickListener,  AdapterView.OnItemClickListener, HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener{
	/**
	 * The two message codes (this one and SHAN_CHU) let processHandlerMsg tell list-load results
	 * from delete results.
	 */
	private final int GET_DATA = 111;
	/**
	 * mList is the list bound to the adapter; mTempList is written by the worker thread with the
	 * latest page and only copied into mList in processHandlerMsg.
	 */
	private List<YouJiModel> mList;
	private List<YouJiModel> mTempList;
	private Context context;
	private YouJiAdapter adapter;
	/**
	 * Server message text from the last response, written on worker threads and read in
	 * processHandlerMsg for toasts and the failure view.
	 */
	private String message;
	private HHTipUtils tipUtils;
	private HHRefreshListView listView;
	private TextView paiText;					// 排序
	private int mPageIndex = 1;    			// 当前是第几页
	private int mVisibleCount = 0;  			// 最后一个可见条目索引
	/**
	 * A value of 30 means a full page arrived, so more pages may exist; anything less stops
	 * load-more and removes the footer.
	 */
	private int mPageCount = 0;  				// 当前界面获得的数据个数
	private View mFooterView;    				// 脚布局
	/**
	 * Toggled between "1" and "2" in onClick and sent as the sort parameter on every list request.
	 */
	private String time_mark = "1";					//时间排序
	/**
	 * Set in getData before the thread starts and cleared at the top of processHandlerMsg for any
	 * message, so scrolling cannot start a second load while one is pending.
	 */
	private boolean isGetData = false;			// 标识是否正在获取数据
	private LinearLayout layout;
	private String see_user_id;
	/**
	 * "1" when the viewer owns the notes, in which case see_user_id is replaced by "0"; "2"
	 * otherwise. Both are sent with every list request.
	 */
	private String see_mark;
	private String userid;
	/**
	 * Index into mList of the long-pressed item, used by the delete dialog and by the SHAN_CHU
	 * result; -1 until the first long press.
	 */
	private int posi = -1;
	private final int SHAN_CHU = 112;
	
	@Override
	public void onPageLoad() {
		getData();
	}
	
	@Override
	public boolean initOnCreate() {
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		see_user_id = getIntent().getStringExtra("see_user_id");
		userid = UserInfoUtils.getUserId(context);
		// If the "see_user_id" extra is absent, equals(null) is false and the page opens in the
		// other-user mode.
		if(userid.equals(see_user_id)){					//查看者id==游记主人id  true	是本人
			see_mark = "1";
			see_user_id = "0";
			setPageTitle(R.string.wo_de_you_ji);
			// The add button lives in the top bar's more layout; its clicks go to onClick, which
			// opens the add screen expecting result 155.
			HHDefaultTopViewManager hhDefaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
			layout = hhDefaultTopViewManager.getMoreLayout();
			TextView textView = hhDefaultTopViewManager.getMoreTextView();
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.black_add, 0, 0, 0);
			textView.setPadding(0, 0, 10, 0);
			layout.setOnClickListener(this);
		}else{
			see_mark = "2";			//别人
			setPageTitle(R.string.ta_de_you_ji);
		}
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_mei_wen_ji, null);
		listView = HHViewHelper.getViewByID(view, R.id.rlv_ri_ji);
		paiText = getViewByID(view, R.id.tv_shi_jian_pai_xu);
		// Inflated once here but only attached in processHandlerMsg, when a full first page
		// arrives.
		mFooterView = View.inflate(context, R.layout.hh_include_footer, null);	//加载底部加载提示界面
		return view;
	}

	@Override
	public void initListeners() {
		paiText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Maps the list position to an mList index by skipping headers; for example, with
				// 1 header and 5 notes, positions 1 to 5 map to posi 0 to 4. Header and footer
				// positions only end the refresh state, and returning true consumes the long
				// press.
				int headerViewCount = listView.getHeaderViewsCount();
				if(position >= headerViewCount && position <= headerViewCount + mList.size()-1){
					posi = position - listView.getHeaderViewsCount();
					// Only the owner's own notes offer deletion.
					if(see_mark.equals("1")){
						showDeleteDialog();
					}
				}else{
					listView.onRefreshComplete();
				}
				return true;
			}
		});
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		isGetData = true;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = TongXunLuShuJuGuanLi.travelnoteinfolist(mPageIndex+"", userid, time_mark, see_mark, see_user_id);
				int json_code = JsonParse.getResponceCode(json);
				
				// Code 100 parses the "result" array into YouJiModel objects; 101 sets the list to
				// null, so mPageCount becomes 0.
				if(json_code==100){
					mTempList = HHModelUtils.getModelList("code", "result", YouJiModel.class, json, true);
				}else if(json_code==101){
					mTempList = null;
				}
				
				// For -1 no message is read; processHandlerMsg shows the net_error string instead.
				if (json_code != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				
				// A failed response leaves mTempList as it was from the previous request, so
				// mPageCount keeps the size of the last page that arrived.
				mPageCount = mTempList == null?0 : mTempList.size();
				
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				// arg1 carries the response code that selects the branch in processHandlerMsg.
				msg.arg1 = json_code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 155 is the request and result code used with the add screen; a new note makes the list
		// restart from page 1.
		if(resultCode == 155){
			mPageIndex = 1;
			listView.onManualRefresh();
		}
	}
	
	private void showDeleteDialog() {
		DialogUtils.showOptionDialog(context, getString(R.string.que_ding_shan_chu), new HHDialogListener() {
			
			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
				// posi was set by the long press that opened this dialog.
				shanChu(mList.get(posi).getTravel_note_id());
			}
		},  new HHDialogListener() {
			
			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
			}
		}, true);
	}
	
	private void shanChu(final String id) {
		// The progress dialog is dismissed in processHandlerMsg when SHAN_CHU arrives.
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = TongXunLuShuJuGuanLi.deletetravelnoteinfo(id,userid);
				int json_code = JsonParse.getResponceCode(json);
				
				if (json_code != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				
				Message msg = getHandler().obtainMessage();
				msg.what = SHAN_CHU;
				msg.arg1 = json_code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.hh_ll_top_more:
			Intent intent = new Intent(context, TianJiaYouJiActivity.class);
			startActivityForResult(intent, 155);
			break;
		case R.id.tv_shi_jian_pai_xu:
			if(time_mark.equals("1")){
				time_mark = "2";
				paiText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sheng_xu, 0, 0, 0);
			}else{
				time_mark = "1";
				paiText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.jiang_xu, 0, 0, 0);
			}
			tipUtils.showProgressDialog(context, R.string.hh_loading);
			// Toggling the sort reloads from page 1 with the new order.
			mPageIndex = 1;
			getData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int headerViewCount = listView.getHeaderViewsCount();
		if(position >= headerViewCount && position <= headerViewCount + mList.size()-1 ){
			int posi = position - listView.getHeaderViewsCount();
			Intent	intent = new Intent(context, WoDeRiJiActivity.class);
			// Forwards the original extra, not the "0" replacement made for the owner in
			// initOnCreate.
			intent.putExtra("see_user_id", getIntent().getStringExtra("see_user_id"));
			intent.putExtra("travel_note_id", mList.get(posi).getTravel_note_id());
			intent.putExtra("group_id", "0");
			startActivity(intent);
		}else{
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onRefresh() {
		mPageIndex = 1;
		getData();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only if the last page was full, no load is running, the last visible
		// data row is the last adapter row, and scrolling has stopped. For example, with 30 rows,
		// 1 header and 1 footer, firstVisible 25 and 7 visible gives 25+7-1-1 = 30, which matches
		// the count, so page 2 is requested.
		if (mPageCount==30&&!isGetData&&mVisibleCount==adapter.getCount()&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			mPageIndex++;
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.setFirstVisibleItem(firstVisibleItem);
		// Header and footer views are subtracted so the value counts data rows and compares with
		// adapter.getCount().
		mVisibleCount = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount() - listView.getHeaderViewsCount();
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		isGetData = false;
		tipUtils.dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			if(listView != null){
				listView.onRefreshComplete();
			}
			switch (msg.arg1) {
			case 100:
				if(mPageIndex == 1){
					changeLoadState(HHLoadState.SUCCESS);
					// The footer is added only when page 1 is full and not already attached, so
					// repeated refreshes do not stack footers.
					if(mPageCount == 30&&listView.getFooterViewsCount()==0){
						listView.addFooterView(mFooterView);
					}					//设置脚布局
					mList = new ArrayList<YouJiModel>();
					mList.addAll(mTempList);
					adapter = new YouJiAdapter(context, mList);
					listView.setAdapter(adapter);
				}else{
					mList.addAll(mTempList);
					adapter.notifyDataSetChanged();
				}
				//若没有数据或者数据较少尝试移除脚布局
				if (mPageCount<30&&listView.getFooterViewsCount()>0) {
					listView.removeFooterView(mFooterView);
				}
				break;
			case 101:
				// On page 1, 101 shows an empty list; on later pages it shows the server message,
				// and since mPageCount is now 0, no more pages are requested.
				if(mPageIndex == 1){
					changeLoadState(HHLoadState.SUCCESS);
					mList = new ArrayList<YouJiModel>();
					adapter = new YouJiAdapter(context, mList);
					listView.setAdapter(adapter);
				}else{
					tipUtils.showToast(getPageContext(), message);
				}
				//若没有数据或者数据较少尝试移除脚布局
				if (mPageCount!=30&&listView.getFooterViewsCount()>0) {
					listView.removeFooterView(mFooterView);
				}
				break;
			case -1:
				// A failed first page shows the failure view; a failed later page steps mPageIndex
				// back so the next scroll retries the same page.
				if(mPageIndex == 1){
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED,
							0, getString(R.string.net_error));
					changeLoadState(HHLoadState.FAILED);
				}else{
					HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
					mPageIndex--;
				}
				break;
			default:
				if(mPageIndex == 1){
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
					changeLoadState(HHLoadState.FAILED);
				}else{
					HHTipUtils.getInstance().showToast(getPageContext(), message);
					mPageIndex--;
				}
				break;
			}
			break;
		case SHAN_CHU:
			switch (msg.arg1) {
			case 100:
				tipUtils.showToast(context, message);
				// Removes the row chosen by the long press only after the server reports 100.
				mList.remove(posi);
				adapter.notifyDataSetChanged();
				break;
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void initValues() {
		
	}

}
