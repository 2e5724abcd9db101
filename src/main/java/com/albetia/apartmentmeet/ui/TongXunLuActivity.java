/*
 * Uploads the phone's contacts for the current user, receives the matching member list, and shows
 * it grouped by letter with a touchable letter index. initOnCreate returns false, so loading goes
 * through onPageLoad, which runs getData on a worker thread. The response code is passed to
 * processHandlerMsg, which sets a failure or empty state, or on code 100 calls setData to order
 * the list and attach a new adapter. Item taps and tianJia both store the row position in posi,
 * and onActivityResult later uses it to update that row's follow state.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.TongXunLuAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.model.TongXunLuModel;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHSystemContactModel;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.letterview.HHLetterListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示通讯录的界面
 */
public class TongXunLuActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener,
		HHLetterListView.OnTouchingLetterChangedListener {
	/**
	 * Defines the group order. sort puts every model whose spell equals "*" first, then A to Z; a
	 * model whose spell matches none of these is left out of sortList.
	 */
	String[] mLetter = { "*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private String userid;
	private HHLetterListView indexListView;
	private TextView indexTextView;
	/**
	 * list holds the server result in server order; sortList is the letter-ordered copy that the
	 * adapter and all position-based handlers index into.
	 */
	private List<FriendsListModel> list = new ArrayList<FriendsListModel>();
	private List<FriendsListModel> sortList = new ArrayList<FriendsListModel>();
	private Context context;
	private ListView listView;
	private TongXunLuAdapter adapter;
	private final int GET_DATA = 111;
	private String message;
	/**
	 * Hides the floating letter. onTouchingLetterChanged removes and reposts this task on every
	 * touch, so the letter disappears one second after the last touch.
	 */
	private Runnable mIndexLetterTask = new Runnable() {
		@Override
		public void run() {
			if (indexTextView != null) {
				indexTextView.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public boolean initOnCreate() {
		context = getPageContext();
		userid = UserInfoUtils.getUserInfo(context, "user_id");
		setPageTitle(R.string.shou_ji_tong_xun_lu);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_tong_xun_lu, null);
		indexListView = (HHLetterListView) getViewByID(view, R.id.llv_tong_xun_index);
		indexTextView = getViewByID(view, R.id.tv_tong_xun_lu);
		listView = (ListView) getViewByID(view, R.id.lv_tong_xun_lu);
		return view;
	}

	@Override
	public void initValues() {
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		indexListView.setOnTouchingLetterChangedListener(this);
	}

	public List<TongXunLuModel> getPhoneNumberFromMobile() {// 获取手机通讯录
		List<TongXunLuModel> list = new ArrayList<TongXunLuModel>();
		List<HHSystemContactModel> contacts = HHSystemUtils.getSystemContactList(context);
		if (null != contacts && contacts.size() > 0) {
			for (int i = 0; i < contacts.size(); i++) {
				// Contacts whose name equals the lai_dian_zhuan_xian string are skipped; each
				// remaining contact becomes a model with its phone number and name.
				if (contacts.get(i).getName().equals(getString(R.string.lai_dian_zhuan_xian)))
					continue;
				TongXunLuModel model = new TongXunLuModel();
				model.setPhone(contacts.get(i).getPhoneNumber());
				model.setContacts(contacts.get(i).getName());
				list.add(model);
			}

		}
		return list;
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				String json = TongXunLuShuJuGuanLi.phonedirectory(userid,
						getPhoneNumberFromMobile());
				HHLog.i("Lyb", "data==" + json);
				int code = JsonParse.getResponceCode(json);
				// message is read for every code except -1, so the no-data and failure states can
				// show the server text.
				if (code != -1) {// 数据加载成功
					message = JsonParse.getParamInfo(json, "message");
				}
				// list is replaced only on code 100; on any other code it keeps its previous
				// contents.
				if (code == 100) {
					list = HHModelUtils.getModelList("code", "result", FriendsListModel.class,
							json, true);
				}
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 199 carries the new follow state for the row stored in posi; that row is updated
		// in place and the list is redrawn.
		if (resultCode == 199) {
			if (data != null) {
				sortList.get(posi).setIs_follow(data.getStringExtra("is_follow"));
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Index into sortList of the row last opened, set before each startActivityForResult.
	 */
	private int posi;

	/**
	 * Opens the validation screen for the row at position with the tong flag set, using request
	 * code 115.
	 */
	public void tianJia(int position) {
		posi = position;
		Intent intent = new Intent(getPageContext(), FriendValidation.class);
		intent.putExtra("id", sortList.get(position).getUser_id());
		intent.putExtra("tong", true);
		startActivityForResult(intent, 115);
	}

	private void setData() {
		indexListView.setShowLetter(mLetter);
		indexTextView.setVisibility(View.GONE);
		sort();
	}

	private void sort() {
		// Clearing first keeps repeated loads from duplicating rows. Example: spells B, *, A come
		// out as *, A, B, while a spell of "a" is dropped because equals is case-sensitive.
		if (sortList.size() > 0)
			sortList.clear();
		for (int i = 0; i < mLetter.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).getSpell().equals(mLetter[i])) {
					sortList.add(list.get(j));
				}
			}
		}
		adapter = new TongXunLuAdapter(context, sortList, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows whose is_follow is "5" do not open a profile.
		if (sortList.get(position).getIs_follow().equals("5")) {
			return;
		}
		posi = position;
		Intent intent = new Intent(getPageContext(), PersonalIndexActivity.class);
		intent.putExtra("puser_id", sortList.get(position).getUser_id());
		startActivityForResult(intent, 166);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// getIndexPosition gives -1 when no row has this letter; the letter still shows, but the
		// list does not scroll.
		int position = adapter.getIndexPosition(s);
		indexTextView.setText(s);
		indexTextView.setVisibility(View.VISIBLE);
		getHandler().removeCallbacks(mIndexLetterTask);
		getHandler().postDelayed(mIndexLetterTask, 1000);
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		if (msg.what == GET_DATA) {
			int code = msg.arg1;
			switch (code) {
				case -1:
					// Code -1 shows the net_error text, while 101 and any other code show the
					// server message instead.
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0,getString(R.string.net_error));
					changeLoadState(HHLoadState.FAILED);
					break;
				case 100:
					changeLoadState(HHLoadState.SUCCESS);
					setData();
					break;
				case 101:// 当前列表没有数据
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.NODATA, R.drawable.hh_loadding_no_data, message);
					changeLoadState(HHLoadState.NODATA);
					break;
				default:
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0,message);
					changeLoadState(HHLoadState.FAILED);
					break;
			}
		}
	}

}
