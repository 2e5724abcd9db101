/*
 * Shows the details of one red packet chosen by the "id" and "mark" intent extras. getPacketInfo
 * fetches the packet JSON on a worker thread for the current user and app version, parses it into
 * model and posts GET_PACKET_INFO. processHandlerMsg then sets the load state from model and, on
 * success, calls setModelValue. setModelValue builds the header, footer and receiver list,
 * choosing the visible parts from the packet source, mark and finish state. The item click
 * listener uses the list's header offset to open the profile of the tapped receiver.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.PacketUserListAdapter;
import com.albetia.apartmentmeet.data.PacketDataManager;
import com.albetia.apartmentmeet.model.PacketInfoModel;
import com.albetia.apartmentmeet.model.PacketUserListModel;
import com.albetia.apartmentmeet.third.activity.UserWalletActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

public class PacketInfoActivity extends HHBaseDataActivity {

	/**
	 * Message code posted by the worker thread and matched in processHandlerMsg.
	 */
	private static final int GET_PACKET_INFO = 0;
	private int mark;// 1是发出红包 2是领取红包
	private ListView listView;
	private PacketInfoModel model;
	/**
	 * Rows behind the adapter; setModelValue may swap it for an empty list, so clicks then reach
	 * no row.
	 */
	private List<PacketUserListModel> packetList;
	private String id, userid;

	@Override
	public boolean initOnCreate() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// mark falls back to 1 when the extra is missing.
		mark = intent.getIntExtra("mark", 1);

		userid = UserInfoUtils.getUserId(getPageContext());
		setPageTitle(R.string.packet_info);
		return false;
	}

	@Override
	public void onPageLoad() {
		getPacketInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_hong_bao_xiang_qing_back, null);
		listView = getViewByID(view, R.id.amlv_hbxq);
		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		manager.setTopBackgroundColor(ContextCompat.getColor(getPageContext(),
				R.color.packet_color));
		manager.getTitleTextView().setTextColor(Color.WHITE);
		manager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.base_back_w, 0, 0, 0);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions count header rows first: with one header and 3 receivers, positions 1
				// to 3 map to indexes 0 to 2, and position 4 (the footer) fails the next check
				// since 4 > 1 + 3 - 1.
				if (position < listView.getHeaderViewsCount()) {
					return;
				}
				if (packetList == null || position > listView.getHeaderViewsCount() + packetList.size()
						- 1) {
					return;
				}
				int index = position - listView.getHeaderViewsCount();
				CommonUtils.startFriendInfo(getPageContext(), packetList.get(index).getReceive_user_id(), 
						packetList.get(index).getReceive_nick_name(), "0", false);

			}
		});
	}

	private void getPacketInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread, so only model is written here and views are touched
				// later in processHandlerMsg.
				String json = PacketDataManager.getPacketInfo(userid,
						VersionUtils.getInstence().getVersionName(
								getPageContext()), id);
				// model is left null when parsing fails, which processHandlerMsg reports as
				// FAILED.
				model = HHModelUtils.getModel(PacketInfoModel.class, json);
				sendHandlerMessage(GET_PACKET_INFO);
			}
		}).start();
	}

	private void setModelValue() {
		// A null receive list still gets an empty adapter, so the header and footer below still
		// have a list to attach to.
		packetList = model.getReceive_list();
		if (packetList == null) {
			listView.setAdapter(new PacketUserListAdapter(getPageContext(),
					new ArrayList<PacketUserListModel>()));
		} else {
			listView.setAdapter(new PacketUserListAdapter(getPageContext(),
					packetList));
		}

		View headerView = View.inflate(getPageContext(),
				R.layout.activity_hong_bao_xiang_qing_top, null);
		listView.addHeaderView(headerView);
		ImageView packetPhoto = getViewByID(headerView, R.id.iv_packet_photo);
		TextView packetName = getViewByID(headerView, R.id.tv_packet_name);
		TextView packetType = getViewByID(headerView, R.id.tv_packet_type);
		TextView packetMemo = getViewByID(headerView, R.id.tv_packet_memo);
		LinearLayout packetLayout = getViewByID(headerView,
				R.id.ll_packet_money);
		TextView packetMoney = getViewByID(headerView, R.id.tv_packet_money);
		TextView packetExtract = getViewByID(headerView,
				R.id.tv_packet_extract);
		TextView packetHint = getViewByID(headerView, R.id.tv_packet_hint);
		final TextView dengDaiDuiFang = getViewByID(headerView,
				R.id.tv_hbxq_jin);
		View footerView = View.inflate(getPageContext(),
				R.layout.activity_hong_bao_xiang_qing_bottom, null);
		listView.addFooterView(footerView);
		TextView recordTextView = getViewByID(footerView, R.id.tv_hbxq_ji);
		TextView ti = getViewByID(footerView, R.id.tv_hbxq_ti);
		// The extract link opens the wallet, and the record link opens the full record list.
		packetExtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getPageContext(),
						UserWalletActivity.class);
				startActivity(intent);
			}

		});
		recordTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getPageContext(),
						PacketRecordListActivity.class);
				startActivity(intent);
			}

		});

		// isRecive is true for any source other than "1"; it, then mark, then Is_finish decide
		// which header parts stay visible.
		boolean isRecive = !model.getRed_packets_source().equals("1");
		CommonUtils.setGildeCircleImage(R.drawable.default_head,
				model.getHead_img(), packetPhoto);
		packetName.setText(model.getNick_name());
		packetMemo.setText(model.getRed_packets_desc());
		if (isRecive) {
			// Only type "1" keeps the type label visible.
			if (!"1".equals(model.getRed_packets_type())) {
				packetType.setVisibility(View.GONE);
			}
			// The amount row is hidden only for the exact string "0.00", though its text is still
			// set below.
			if (model.getReceive_amount().equals("0.00")) {
				packetLayout.setVisibility(View.GONE);
			}
			packetMoney.setText(model.getReceive_amount());
			// A finished packet shows package count, total amount and finish time; otherwise the
			// hint shows finished versus total packets and finished versus total amount.
			if ("1".equals(model.getIs_finish())) {
				packetHint.setText(String.format(
						getString(R.string.format_packet_rob_finish),
						model.getPackage_size(),
						model.getRed_packets_amount(), model.getFinish_time()));
			} else {
				packetHint.setText(String.format(
						getString(R.string.format_packet_rob),
						model.getFinish_packets_size(),
						model.getPackage_size(),
						model.getFinish_red_packets_amount(),
						model.getRed_packets_amount()));
			}
			recordTextView.setVisibility(View.VISIBLE);
		} else {
			if (mark == 1) {
				// Is_finish "0" means the packet is still waiting, so the receiver list is emptied
				// and only the total is shown.
				if (model.getIs_finish().equals("0")) {
					packetType.setVisibility(View.GONE);
					dengDaiDuiFang.setVisibility(View.VISIBLE);
					dengDaiDuiFang.setText(String.format(
							getString(R.string.deng_dai_dui_fang),
							model.getRed_packets_amount()));
					packetLayout.setVisibility(View.GONE);
					packetList = new ArrayList<PacketUserListModel>();
					listView.setAdapter(new PacketUserListAdapter(
							getPageContext(), packetList));
					recordTextView.setVisibility(View.VISIBLE);
					ti.setVisibility(View.VISIBLE);
					packetHint.setVisibility(View.GONE);
				} else {
					// A finished packet keeps the receiver adapter and replaces the amount row
					// with the package count and total.
					packetType.setVisibility(View.GONE);
					packetLayout.setVisibility(View.GONE);
					listView.setAdapter(new PacketUserListAdapter(
							getPageContext(), packetList));
					recordTextView.setVisibility(View.VISIBLE);
					dengDaiDuiFang.setVisibility(View.VISIBLE);
					dengDaiDuiFang.setText(String.format(
							getString(R.string.ji_ge_hong_bao_gong),
							model.getPackage_size(),
							model.getRed_packets_amount()));

				}
			} else {
				// Any mark other than 1 empties the receiver list and shows the total in the money
				// field instead of a hint.
				packetType.setVisibility(View.GONE);
				packetList = new ArrayList<PacketUserListModel>();
				listView.setAdapter(new PacketUserListAdapter(
						getPageContext(), packetList));
				recordTextView.setVisibility(View.VISIBLE);
				packetHint.setVisibility(View.GONE);
				packetMoney.setText(model.getRed_packets_amount());
			}
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_PACKET_INFO:
			// model is null only if parsing failed; isEmpty decides between NODATA and building
			// the views.
			if (model == null) {
				changeLoadState(HHLoadState.FAILED);
			} else {
				if (model.isEmpty()) {
					changeLoadState(HHLoadState.NODATA);
				} else {
					changeLoadState(HHLoadState.SUCCESS);
					setModelValue();
				}
			}
			break;

		default:
			break;
		}
	}
}
