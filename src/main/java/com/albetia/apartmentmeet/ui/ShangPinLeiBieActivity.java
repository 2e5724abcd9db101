/*
 * Shows a two-level goods category picker, with top-level classes in a list and the child classes
 * of the selected one in a grid. getData fetches all classes on a background thread and passes the
 * response code to processHandlerMsg, which only switches the load state. setData marks the class
 * whose id came in the intent and fills the grid from its children; it relies on list already
 * being filled. posi tracks the selected top-level row and is shared by both click handlers.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.ShangPinErJiAdapter;
import com.albetia.apartmentmeet.adapter.ShangPinFenLeiAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.GoodsClassListModel;
import com.albetia.apartmentmeet.model.ShangPinLeiBieModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类
 */
public class ShangPinLeiBieActivity extends HHBaseDataActivity {

	private final int GET_DATA = 111;

	/**
	 * Set in initOnCreate and used by initView and setData, so it must be assigned before they
	 * run.
	 */
	private Context context;

	private ListView listView;
	private GridView gridView;
	private String message;

	private List<GoodsClassListModel> list;

	private ShangPinFenLeiAdapter adapter;
	private String class_id;
	private ShangPinErJiAdapter erJiAdapter;
	/**
	 * Holds the grid's contents; this list object is handed to erJiAdapter and later refilled in
	 * place.
	 */
	private ArrayList<ShangPinLeiBieModel> erJiList = new ArrayList<ShangPinLeiBieModel>();
	/**
	 * Index in list of the selected top-level class; it stays 0 when no id matches.
	 */
	private int posi = 0;

	@Override
	public void onPageLoad() {
		getData();

	}

	@Override
	public boolean initOnCreate() {
		context = getPageContext();
		setPageTitle(R.string.shang_pin_fen_lei);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_shang_pin_lei_bie, null);

		listView = (ListView) getViewByID(view, R.id.lv_spfl);
		gridView = (GridView) getViewByID(view, R.id.gv_spfl);

		return view;
	}

	@Override
	public void initValues() {
		class_id = getIntent().getStringExtra("class_id");
		setData();
	}

	@Override
	public void initListeners() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the selected row does nothing; otherwise the mark moves from the old row
				// to the new one, the grid is refilled with the new row's children and both
				// adapters are refreshed.
				if (posi == position) {
					return;
				}
				list.get(posi).setIsChooseIgnore("");
				list.get(position).setIsChooseIgnore("1");
				posi = position;
				if (erJiList.size() > 0) {
					erJiList.clear();
				}
				erJiList.addAll(list.get(position).getChild_goods_class());
				erJiAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The child class id and name go to the goods list page, along with the selected
				// parent's id as yi.
				Intent intent = new Intent(getPageContext(), ShangPinLieBiaoActivity.class);
				intent.putExtra("class_id", erJiList.get(position).getGoods_class_id());
				intent.putExtra("class_name", erJiList.get(position).getGoods_class_name());
				intent.putExtra("yi", list.get(posi).getGoods_class_id());
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = TongXunLuShuJuGuanLi.goodsclasslist();
				// list is replaced whatever the code is, and the message is read only when a code
				// could be parsed.
				list = HHModelUtils.getModelList("code", "result", GoodsClassListModel.class, json,
						true);
				int code = JsonParse.getResponceCode(json);
				if (code != -1) {
					message = JsonParse.getParamInfo(json, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void setData() {
		// The loop does not stop at a match, so if the id appears twice the later row is selected;
		// with no match nothing is marked and the first row's children fill the grid.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getGoods_class_id().equals(class_id)) {
				list.get(i).setIsChooseIgnore("1");
				posi = i;
			}
		}

		adapter = new ShangPinFenLeiAdapter(context, list);
		listView.setAdapter(adapter);

		erJiList.addAll(list.get(posi).getChild_goods_class());

		erJiAdapter = new ShangPinErJiAdapter(context, erJiList);
		gridView.setAdapter(erJiAdapter);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_DATA:
			// Only the load state changes here: -1 shows the network error, 100 shows success, and
			// any other code shows the server's message.
			switch (msg.arg1) {
				case -1:
					// 没有加载成功
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0,
							getString(R.string.net_error));
					changeLoadState(HHLoadState.FAILED);
					break;
				case 100:
					// 成功加载的状态
					changeLoadState(HHLoadState.SUCCESS);
					break;
				default:
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
					changeLoadState(HHLoadState.FAILED);
					break;
			}
			break;
	}
	}
}
