/*
 * Reviews the dishes chosen on the previous page, passed as a serialized list under "list".
 * onPageLoad encodes the selection as id,count pairs and refetches the dish details on a worker
 * thread, replacing list only on success. The user can raise or lower counts or remove dishes,
 * with the totals recalculated after each change. The two bottom buttons return the list through
 * setResult, and "save and return" also sets "return" to true.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhCateChooseListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhCateListModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 查看已选菜品界面
 *
 */
public class WjhCateChooseListActivity extends HHBaseDataActivity implements AdapterClickListener,View.OnClickListener {

	private TextView chooseNumAndPriceTextView, saveAddTextView, saveReturnTextView;
	private ListView listView;
	private static final int GET_CHOOSE_LIST = 0;
	private WjhCateChooseListAdapter adapter;
	/**
	 * Shared by the adapter, the totals and the click handlers, and replaced on the worker thread
	 * after a successful fetch.
	 */
	private List<WjhCateListModel> list;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.cc_look_choose);
		// The intent must carry a non-null list, because getChooseList iterates it without a null
		// check.
		list = (List<WjhCateListModel>) getIntent().getSerializableExtra("list");
		return false;
	}

	@Override
	public void onPageLoad() {
		getChooseList();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.wjh_activity_cate_choose_list, null);
		listView = getViewByID(view, R.id.lv_ccl);
		chooseNumAndPriceTextView = getViewByID(view, R.id.tv_ccl_choose_num_and_price);
		saveAddTextView = getViewByID(view, R.id.tv_ccl_save_add);
		saveReturnTextView = getViewByID(view, R.id.tv_ccl_save_return);
		return view;
	}

	@Override
	public void initValues() {
		adapter = new WjhCateChooseListAdapter(getPageContext(), list);
		listView.setAdapter(adapter);
		calculateNumAndPrice();
	}

	@Override
	public void initListeners() {
		saveAddTextView.setOnClickListener(this);
		saveReturnTextView.setOnClickListener(this);
	}

	/**
	 * 获取已选菜品列表数据
	 */
	private void getChooseList() {
		//拼接已选菜品ID
		String chooseIds = "";
		// Builds pairs joined by "|", e.g. dish 12 with count 2 and dish 15 with count 1 give
		// "12,2|15,1".
		for (int i = 0; i < list.size(); i++) {
			WjhCateListModel model = list.get(i);
			if (TextUtils.isEmpty(chooseIds)) {
				chooseIds += model.getFood_menu_id() + "," + model.getFood_menu_num();
			} else {
				chooseIds += "|" + model.getFood_menu_id() + "," + model.getFood_menu_num();
			}
		}
		 final String finalIds = chooseIds;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String result = WjhDataManager.getChooseCateList(finalIds);
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = GET_CHOOSE_LIST;
				msg.arg1 = code;
				if (code == 100) {
					// On any other code, the list received through the intent is kept.
					list = HHModelUtils.getModelList("code", "result", WjhCateListModel.class, result, true);
				}
				sendHandlerMessage(msg);
			}
		}).start();
		;
	}

	/**
	 * 计算数量和价格
	 */
	private void calculateNumAndPrice() {
		// Sums count × unit price per dish, e.g. 2 × 12.5 and 1 × 8 give totalNum 3 and totalPrice
		// 33, formatted to two decimals.
		float totalPrice = 0;//总价格
		int totalNum = 0;//所有菜品的总个数
		for (int i = 0; i < list.size(); i++) {
			int num = TurnsUtils.getInt(list.get(i).getFood_menu_num(), 1);// 当前菜品的个数
			float price = TurnsUtils.getFloat(list.get(i).getFood_market_price(), 1);// 当前菜品的单价
			totalNum += num;// 菜品个数
			totalPrice += price * num;// 总价格
		}
		String total = TurnsUtils.setDecimalCount(totalPrice, 2);//格式化保留两位小数
		//已选5项 ￥500
		String info = String.format(getString(R.string.ccl_formate_choose_num_price), totalNum + "", total);
		// The format resource contains HTML markup, so the string is parsed with Html.fromHtml
		// before display.
		chooseNumAndPriceTextView.setText(Html.fromHtml(info));
	}

	@Override
	public void onAdapterClick(final int position, View view) {
		//得到指定菜品的个数
		int num = TurnsUtils.getInt(list.get(position).getFood_menu_num(), 1);
		switch (view.getId()) {
		case R.id.img_iccl_add://添加
			//每次点击加号增加一个，填充到点击的item
			list.get(position).setFood_menu_num((num + 1) + "");
			//重新计算数量和价格
			calculateNumAndPrice();
			adapter.notifyDataSetChanged();
			break;
		case R.id.img_iccl_reduce://减少
			// At a count of 1 or less, reducing asks to delete the dish instead of going to 0;
			// cancelling leaves the count unchanged.
			if (num <= 1) {
				//如果点击减号后个数为0，移除当前item
				DialogUtils.showOptionDialog(getPageContext(), getString(R.string.ccl_delete_cate), new HHDialogListener() {
					
					@Override
					public void onClick(Dialog dialog, View button) {
						dialog.dismiss();
						// position is the final index captured when the click happened; after
						// removal the adapter and totals are refreshed.
						list.remove(position);
						adapter.notifyDataSetChanged();
						//重新计算数量和价格
						calculateNumAndPrice();
					}
				}, new HHDialogListener() {
					
					@Override
					public void onClick(Dialog dialog, View button) {
						dialog.dismiss();
					}
				}, true);
			} else {
				list.get(position).setFood_menu_num((num - 1) + "");
				//重新计算数量和价格
				adapter.notifyDataSetChanged();
				calculateNumAndPrice();
			}
			break;
		case R.id.ll_iccl_look_more:// 继续查看
			// Finishing here sets no result, so the caller gets RESULT_CANCELED and none of the
			// count changes.
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Save and add returns the list even when it is empty; only save and return requires at
		// least one dish.
		case R.id.tv_ccl_save_add://保存并新增
			Intent intent = new Intent();
			intent.putExtra("list", (Serializable)list);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.tv_ccl_save_return://保存并返回
			if (list.size() == 0) {
				// 请添加至少一道菜品
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.cc_please_choose_cate);
				return;
			}
			Intent intent1 = new Intent();
			intent1.putExtra("list", (Serializable)list);
			// The "return" flag is how the two buttons differ when the caller reads the result.
			intent1.putExtra("return", true);
			setResult(RESULT_OK, intent1);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_CHOOSE_LIST:
			//判断
			switch (msg.arg1) {
			// -1 shows the failed state and 100 shows the list; any other code shows no data, even
			// though list still holds the intent's dishes.
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;

		}
	}

}
