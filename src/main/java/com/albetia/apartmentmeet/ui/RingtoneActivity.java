/*
 * Lets the user choose a notification sound, play it, and save the choice. The list shows a
 * "follow system" row followed by the title of every notification ringtone. Tapping a row plays it
 * and records its title and Uri as a pending choice. The save button stores the Uri in shared
 * preferences and returns the title as the "ringName" result. The RingtoneManager built while
 * loading is reused by onItemClick, so the list must be loaded before rows are tapped.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.RingtoneAdapter;
import com.albetia.apartmentmeet.utils.SharedPreferenceUtil;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 设置手机的提示音
 */
public class RingtoneActivity extends HHBaseListViewActivity {
	private RingtoneManager manager;
	private RingtoneAdapter adapter;
	private List<String> ringtoneList;
	/**
	 * Pending choice title; while empty, save closes without storing anything.
	 */
	private String ringName = "";
	/**
	 * Null when the follow-system row is the pending choice.
	 */
	Uri uri = null;

	private void initRingtoneManager() {
		manager = new RingtoneManager(this);
		// 设置管理器可以获得的播放类型，全部（TYPE_ALL)\铃声（TYPE_RINGTONE)\消息(TYPE_NOTIFICATION)\闹钟(TYPE_ALARM)
		manager.setType(RingtoneManager.TYPE_NOTIFICATION);
		manager.getCursor();
	}

	/**
	 * Returns the first row whose text equals the stored preference, falling back to row 0, the
	 * follow-system row.
	 */
	private int getIndex() {
		for (int i = 0; i < ringtoneList.size(); i++) {
			if (SharedPreferenceUtil.getString(this, "").equals(
					ringtoneList.get(i)))
				return i;
		}
		return 0;
	}

	// 返回按钮与保存按钮
	public void allClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.save:
			if (ringName == "") {
				finish();
			} else {
				// The follow-system choice has no Uri, so an empty value is stored instead.
				if(uri == null){
					SharedPreferenceUtil.setString(this, "","");	
				}else{
					SharedPreferenceUtil.setString(this, "",uri.toString());					
				}
				Intent myIntent = new Intent(); 
				myIntent.putExtra("ringName", ringName);
				// Returns the chosen title so the caller can display it.
				setResult(RESULT_OK, myIntent); 
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.new_message_notice);
	}

	@Override
	protected List getListDataInThread(int page) {
		manager = new RingtoneManager(this);
		manager.setType(RingtoneManager.TYPE_NOTIFICATION);
		Cursor cursor = manager.getCursor();
		int tab = cursor.getCount();
		ringtoneList = new ArrayList<String>();
		// 第一项为“跟随系统”，其后为系统提示音
		for (int i = -1; i < tab; i++) {
			if (i == -1) {
				ringtoneList.add(getResources().getString(
						R.string.follow_system));
			} else {
				String tabtitle = manager.getRingtone(i).getTitle(this);
				ringtoneList.add(tabtitle);
			}
		}
		return ringtoneList;
	}

	@Override
	protected BaseAdapter instanceAdapter(List list) {
		Log.i("ringtone", "list==" + list);
		// Passes the initially marked row into the adapter.
		adapter = new RingtoneAdapter(this, list, getIndex());
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		if (position == 0) {
			// The follow-system row plays the default notification sound and clears the pending
			// Uri.
			Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);// 获取默认铃声Uri
			Ringtone rt = RingtoneManager.getRingtone(this, defaultUri);
			rt.play();// 播放该铃声
			ringName = getResources().getString(R.string.follow_system);
			uri = null;
		} else {
			// Subtracts one for the extra leading row, so tapped row 3 plays ringtone 2.
			Ringtone rt = manager.getRingtone(position - 1);
			uri = manager.getRingtoneUri(position - 1);
			rt.play();// 播放该铃声
			ringName = rt.getTitle(this);
		}
		// A fresh all-zero array on each tap means only the tapped row ends up set to 1.
		adapter.first = new int[ringtoneList.size()];
		if (adapter.first[position] == 0) {
			adapter.first[position] = 1;
		} else {
			adapter.first[position] = 0;
		}
		// Redraws the rows so the new mark shows.
		adapter.notifyDataSetChanged();

	}

	@Override
	protected int getPageSize() {
		return 30;
	}

}
