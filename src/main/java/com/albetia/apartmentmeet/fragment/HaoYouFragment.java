/*
 * Shows the user's friend list. A background thread fetches the relation list for the user id and
 * data_type, then hands the response code to the fragment's handler. On the handler side,
 * processHandlerMsg touches the views and regroups the results by their spell letter into sortList
 * for a new adapter. The letter bar jumps to a letter's rows and briefly shows it in an overlay,
 * and tapping a row opens that friend's personal page. Pull-to-refresh, removeFriend and refresh
 * all reload from the server; getInstance returns null until initOnCreate has run.
 */
package com.albetia.apartmentmeet.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.fourchat.NewFriendsListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.letterview.HHLetterListView;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */
public class HaoYouFragment extends HHBaseDataFragment implements
		AdapterView.OnItemClickListener, HHLetterListView.OnTouchingLetterChangedListener,
		HHRefreshListView.OnRefreshListener {
	/**
	 * Holds the latest instance created; it is set in initOnCreate and never cleared here.
	 */
	private static HaoYouFragment fragment;
	private HHLetterListView indexListView;
	private TextView indexTextView;
	private HHRefreshListView listView;
	private Context context;
	/**
	 * The order of this array decides the group order, with "*" first; a friend appears only if
	 * getSpell equals one of these strings exactly.
	 */
	String[] mLetter = { "*", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };
	/**
	 * The worker thread replaces this wholesale on code 100; sort reads it later on the handler
	 * side.
	 */
	private List<FriendsListModel> list = new ArrayList<FriendsListModel>();
	private List<FriendsListModel> sortList = new ArrayList<FriendsListModel>();

	private NewFriendsListAdapter adapter;
	private final int GET_DATA = 111;
	private boolean shua = false;
	private String userid, data_type;

	public static HaoYouFragment getInstance() {
		return fragment;
	}

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public boolean initOnCreate() {
		fragment = this;
		getBaseTopLayout().removeAllViews();
		context = getPageContext();
		userid = UserInfoUtils.getUserInfo(context, "user_id");
		// getArguments must be non-null and carry data_type, which is passed straight to the
		// query.
		data_type = getArguments().getString("data_type");
		return false;
	}

	@SuppressLint("InflateParams")
	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.fragment_friends_list, null);
		indexListView = (HHLetterListView) getViewByID(view,
				R.id.llv_friend_index);
		indexTextView = (TextView) getViewByID(view, R.id.tv_friend_index);
		listView = (HHRefreshListView) getViewByID(view, R.id.rlv_friend);
		return view;
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		indexListView.setOnTouchingLetterChangedListener(this);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onRefresh() {
		getData();
	}

	private void getData() {
		UserInfoUtils.getUserInfo(context, "la");
		UserInfoUtils.getUserInfo(context, "lo");

		// The network call runs off the UI thread; the view updates wait for processHandlerMsg.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = TongXunLuShuJuGuanLi.getmsguserrelation(userid,
						"", data_type, "0", "0", "0");
				int r = JsonParse.getResponceCode(json);
				// Only code 100 replaces list; on any other code the previous list is kept, and
				// the handler acts on arg1.
				if (r == 100)
					list = HHModelUtils.getModelList("code", "result",
							FriendsListModel.class, json, true);
				android.os.Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				// arg1 carries the raw response code, which processHandlerMsg switches on.
				msg.arg1 = r;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void initValues() {

	}

	public void setData() {
		indexListView.setShowLetter(mLetter);
		sort();
	}

	/**
	 * Hides the letter overlay; it is posted to run one second after the latest letter touch.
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
	public void onTouchingLetterChanged(String s) {
		indexTextView.setText(s);
		indexTextView.setVisibility(View.VISIBLE);
		// Removing before posting means rapid letter changes keep the overlay visible until one
		// second after the last one.
		getHandler().removeCallbacks(mIndexLetterTask);
		getHandler().postDelayed(mIndexLetterTask, 1000L);
		if (adapter == null) {
			return;
		}
		// A value of -1 means no row exists for that letter, so the selection stays where it is.
		int indexPosition = adapter.getIndexPosition(s);
		if (indexPosition != -1) {
			listView.setSelection(indexPosition);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions include header rows: with 1 header and 5 friends, positions 1..5 map to
		// indexes 0..4, and any other tap only ends a pending refresh.
		if (position >= listView.getHeaderViewsCount()
				&& position <= sortList.size() - 1
						+ listView.getHeaderViewsCount()) {
			position = position - listView.getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(),
					PersonalIndexActivity.class);
			intent.putExtra("puser_id", sortList.get(position).getUser_id());
			startActivity(intent);
		} else {
			listView.onRefreshComplete();
		}

	}

	public void removeFriend(String user_id) {
		// Reloads the whole list from the server rather than editing the local lists.
		onPageLoad();
	}

	public void refresh(FriendsListModel dao) {
		onPageLoad();
	}

	public void refreshRemark() {
		// Does nothing if the view has not been created yet.
		if (listView != null) {
			listView.onManualRefresh();
		}
	}

	/**
	 * For each letter in mLetter order, every matching item is appended, which keeps input order
	 * within a letter; spells B, A, B come out as A, B, B.
	 */
	private void sort() {
		if (sortList.size() > 0) {
			sortList.clear();
		}
		for (int j = 0; j < mLetter.length; j++) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getSpell().equals(mLetter[j])) {
					sortList.add(list.get(i));
				}
			}
		}

		// A fresh adapter is bound on every load instead of notifying the old one.
		adapter = new NewFriendsListAdapter(context, sortList, true);
		listView.setAdapter(adapter);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_DATA:
			// Ends the refresh spinner whatever the outcome.
			if (listView != null)
				listView.onRefreshComplete();
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				setData();
				break;
			// With code 101, the lists are cleared only if an adapter exists, and the page still
			// counts as loaded.
			case 101:
				if (adapter != null) {
					list.clear();
					sortList.clear();
					adapter.notifyDataSetChanged();
				}
				changeLoadState(HHLoadState.SUCCESS);
				break;
			// Code -1 and any other unknown code show the same net_error failure view.
			case -1:
				getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0,
						getString(R.string.net_error));
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0,
						getString(R.string.net_error));
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;

		}
	}

}
