/*
 * Shows a paged list of the current merchant's goods. Each page comes from ThirdDataManager, using
 * the user id, the "goods_type" and "mark" fragment arguments and an optional "keyWords" extra on
 * the host activity's intent. Tapping a row opens the goods detail, and the edit button opens
 * AddGoodsActivity in edit mode; when either screen returns RESULT_OK the list is reloaded through
 * onRefresh. The shelf button flips one item's shelf flag on a worker thread. processHandlerMsg
 * then writes the new flag into that row and redraws, so the list changes without reloading.
 */
package com.albetia.apartmentmeet.fragment.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.fragment.LazyRefreshListViewFragment;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.third.adapter.BusinessOrderAdapter;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.BusinessOrderModel;
import com.albetia.apartmentmeet.ui.personal.FourGoodsDetailActivity;
import com.albetia.apartmentmeet.ui.vip.AddGoodsActivity;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;

import java.util.List;

/**
 * 商家商品列表
 */
public class BusinessOrderListFragment extends LazyRefreshListViewFragment<BusinessOrderModel> implements AdapterClickListener {

	/**
	 * Kept so processHandlerMsg can redraw after changing a row in place.
	 */
	private BusinessOrderAdapter adapter;
	private static final int MSG_WHAT_SHELF = 0;
	/**
	 * Shared by the detail and edit screens, so a RESULT_OK from either one reloads the list in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_REFUSE_ORDER = 0X02;

	/**
	 * 隐藏头部
	 */
	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<BusinessOrderModel> getListDataInThread(int pageIndex) {
		// Reads the fragment arguments, so the fragment must be created with a non-null Bundle
		// holding "goods_type" and "mark". A missing or empty "keyWords" extra is sent as ""
		// rather than null.
		String userId = UserInfoUtils.getUserId(getPageContext());
		String goodsTypeId = getArguments().getString("goods_type");
		String mark = getArguments().getString("mark");
		String keyWordExtra = getActivity().getIntent().getStringExtra("keyWords");
		final String keyword = TextUtils.isEmpty(keyWordExtra) ? "" : keyWordExtra;
		String json = ThirdDataManager.getGoodsSaledList(userId, goodsTypeId, keyword, mark, pageIndex);
		return HHModelUtils.getModelList(BusinessOrderModel.class, json);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<BusinessOrderModel> list) {
		adapter = new BusinessOrderAdapter(getPageContext(), list, this);
		return adapter;
	}

	@Override
	public void initValues() {
		super.initValues();
		getPageListView().setDividerHeight(HHDensityUtils.dip2px(getPageContext(), 10));
	}

	/**
	 * 跳转详情页
	 */
	@Override
	protected void onItemClickListener(int position) {
		Intent intent = new Intent(getPageContext(), FourGoodsDetailActivity.class);
		intent.putExtra("goods_id", getPageDataList().get(position).getGoods_id());
		startActivityForResult(intent, REQUEST_CODE_REFUSE_ORDER);
	}

	private void setGoodsIsShelves(final int position) {
		// 0代表未上架，1代表已上架
		final String goodsId = getPageDataList().get(position).getGoods_id();
		// The flag sent is the opposite of the row's current one: "1" sends "0", while "0", null
		// or any other value sends "1".
		final String mark = "1".equals(getPageDataList().get(position).getIs_shelves()) ? "0" : "1";
		// The dialog is closed in processHandlerMsg, which runs for both the success message and
		// the error message.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = ThirdDataManager.setGoodsIsShelves(goodsId, mark);
				int responseCode = JsonParse.getResponceCode(json);
				String hintMsg = JsonParse.getHintMsg(json);
				// Only code 100 takes the success path; any other code goes through HandlerUtils
				// with the server's hint text.
				if (100 == responseCode) {
					Message msg = getHandler().obtainMessage();
					msg.what = MSG_WHAT_SHELF;
					msg.obj = hintMsg;
					// The row index and the new flag travel in arg1 and arg2 so the handler can
					// update that row; arg2 is 0 or 1 because mark is always "0" or "1".
					msg.arg1 = position;
					msg.arg2 = TurnsUtils.getInt(mark, 0);
					sendHandlerMessage(msg);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), responseCode, hintMsg);
				}
			}
		}).start();
	}

	/**
	 * item点击事件
	 */
	@Override
	public void onAdapterClick(int position, View view) {
		switch (view.getId()) {
		case R.id.tv_ibo_goods_edit: // 编辑
			// 跳转到编辑页
			Intent intent = new Intent(getPageContext(), AddGoodsActivity.class);
			intent.putExtra("is_edit", true);
			intent.putExtra("goods_id", getPageDataList().get(position).getGoods_id());
			intent.putExtra("type_unit", getPageDataList().get(position).getUnit_name());
			startActivityForResult(intent, REQUEST_CODE_REFUSE_ORDER);
			break;
		case R.id.tv_ibo_goods_shelf: // 商品上下架
			// 是否上下架，0代表未上架，1代表已上架,点击后会替换
			setGoodsIsShelves(position);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case REQUEST_CODE_REFUSE_ORDER:
				onRefresh();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Runs for every message, including ones this switch ignores, and before the base class
		// handles it.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case MSG_WHAT_SHELF:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// 是否上下架，0代表未上架，1代表已上架,点击后会替换
			getPageDataList().get(msg.arg1).setIs_shelves(String.valueOf(msg.arg2));
			adapter.notifyDataSetChanged();
			break;
		case 100:
			// An arg1 of -1 picks the generic network-error text; otherwise the hint text in obj
			// is shown.
			if (-1 != msg.arg1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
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
