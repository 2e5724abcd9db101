/*
 * Shows the details of one red packet, fetched from the server by id. initOnCreate reads the
 * packet id and mark from the intent and the current user id. onPageLoad starts a worker thread
 * that requests the packet, parses it into model and posts GET_PACKET_INFO. processHandlerMsg then
 * sets the load state and, on success, calls setModelValue. setModelValue fills the receiver list,
 * adds the header and footer, and picks which texts to show from the packet's source, type, finish
 * flag and the mark. model is written on the worker thread and read only after the message
 * arrives, so setModelValue must not run before that.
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

/**
 * [红包详情]
 */
public class BackPacketInfoActivity extends HHBaseDataActivity {

	/**
	 * Stays null when parsing fails, which processHandlerMsg reports as a failed load.
	 */
	private PacketInfoModel model;
	/**
	 * Backs the list adapter and bounds the item-click check; some branches of setModelValue
	 * replace it with an empty list.
	 */
	private List<PacketUserListModel> packetList;
	private ListView listView;
	private String id;
	private String userid;
	/**
	 * Read only when the packet source is "1".
	 */
	private int mark;
	private static final int GET_PACKET_INFO = 0x00;

	@Override
	public boolean initOnCreate() {
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// A missing extra gives 1, which takes the mark == 1 branch in setModelValue.
		mark = intent.getIntExtra("mark", 1);
		userid = UserInfoUtils.getUserId(getPageContext());
		setPageTitle(R.string.packet_info);
		return false;
	}

	@Override
	public void onPageLoad() {
		// Each page load starts a new fetch thread.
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
		manager.setTopBackgroundColor(ContextCompat.getColor(
				getPageContext(), R.color.packet_color));
		manager.getTitleTextView().setTextColor(Color.WHITE);
		manager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.base_back_w, 0, 0, 0);
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// 1、如果点击的是头视图或尾视图，则直接返回
				if (arg2 < listView.getHeaderViewsCount()) {
					return;
				}
				// With one header and three receivers, position 0 is the header, 1 to 3 map to
				// rows 0 to 2, and 4 (the footer) is rejected because 4 > 1 + 3 - 1.
				if (arg2 > listView.getHeaderViewsCount() + packetList.size()
						- 1) {
					return;
				}
				// Strips the header offset, so position 2 with one header reads receiver index 1.
				int realPosition = arg2 - listView.getHeaderViewsCount();
				CommonUtils.startFriendInfo(getPageContext(),
						packetList.get(realPosition).getReceive_user_id(),
						packetList.get(realPosition).getReceive_nick_name(),
						"0", false);
			}
		});

	}

	/**
	 * 获取红包详情
	 */
	private void getPacketInfo() {
		// Runs the network request off the UI thread; the result reaches the UI through the
		// handler message.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sends the user id, the app's version name and the packet id.
				String result = PacketDataManager.getPacketInfo(userid,
						VersionUtils.getInstence().getVersionName(
								getPageContext()), id);
				// model is written here and read only after GET_PACKET_INFO is handled.
				model = HHModelUtils.getModel(PacketInfoModel.class, result);
				sendHandlerMessage(GET_PACKET_INFO);
			}
		}).start();
	}
	/**
	 * 设置数据
	 */
	private void setModelValue() {
		// A null receive list falls back to an empty list, which both the adapter and the
		// item-click bounds check use.
		packetList = model.getReceive_list();
		if (packetList == null) {
			packetList = new ArrayList<PacketUserListModel>();
			listView.setAdapter(new PacketUserListAdapter(getPageContext(),
					packetList));
		} else {
			listView.setAdapter(new PacketUserListAdapter(getPageContext(),
					packetList));
		}
		// 头视图
		View headView = View.inflate(getPageContext(),
				R.layout.activity_hong_bao_xiang_qing_top, null);
		// The header takes list position 0, which is why item clicks subtract getHeaderViewsCount.
		listView.addHeaderView(headView);

		ImageView mImageView = getViewByID(headView, R.id.iv_packet_photo);// 用户头像
		TextView nickNameTextView = getViewByID(headView, R.id.tv_packet_name);// 用户昵称
		TextView typeTextView = getViewByID(headView, R.id.tv_packet_type);// 红包类型
		TextView decTextView = getViewByID(headView, R.id.tv_packet_memo);// 红包内容
		LinearLayout llTextView = getViewByID(headView, R.id.ll_packet_money);// 金额布局
		TextView moneyTextView = getViewByID(headView, R.id.tv_packet_money);// 金额
		TextView take_outTextView = getViewByID(headView,
				R.id.tv_packet_extract);// 去提现
		TextView lastTextView = getViewByID(headView, R.id.tv_packet_hint);// 你好手气
		TextView xiaoxiTextView = getViewByID(headView, R.id.tv_hbxq_jin);// 领取的红包小写显示

		// 尾视图
		View bottomView = View.inflate(getPageContext(),
				R.layout.activity_hong_bao_xiang_qing_bottom, null);
		// The footer comes after the last receiver row and is rejected by the upper bound in the
		// click handler.
		listView.addFooterView(bottomView);
		TextView jiTextView = getViewByID(bottomView, R.id.tv_hbxq_ji);// 查看红包记录
		TextView tiTextView = getViewByID(bottomView, R.id.tv_hbxq_ti);// 查看提现状态
		// The withdraw link opens the wallet screen.
		take_outTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getPageContext(), UserWalletActivity.class);
				startActivity(intent);
			}
		});
		jiTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 红包记录
				Intent intent = new Intent(getPageContext(),
						PacketRecordListActivity.class);
				startActivity(intent);
			}
		});

		// Any source other than the exact string "1" takes the first branch; a null source throws
		// here.
		boolean isGeti = !model.getRed_packets_source().equals("1");
		// 通用的信息
		CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), mImageView);

		nickNameTextView.setText(model.getNick_name());
		decTextView.setText(model.getRed_packets_desc());
		if (isGeti) {
			// The type label stays visible only for type "1".
			if (!"1".equals(model.getRed_packets_type())) {
				typeTextView.setVisibility(View.GONE);
			}
			// Only the exact text "0.00" hides the amount row; "0" would leave it visible.
			if (model.getReceive_amount().equals("0.00")) {
				llTextView.setVisibility(View.GONE);
			}
			moneyTextView.setText(model.getReceive_amount());
			// When finished, the hint shows package size, total amount and finish time; otherwise
			// it shows grabbed and total counts, then grabbed and total amounts.
			if ("1".equals(model.getIs_finish())) {
				lastTextView.setText(String.format(
						getString(R.string.format_packet_rob_finish),
						model.getPackage_size(),
						model.getRed_packets_amount(), model.getFinish_time()));
			} else {
				lastTextView
						.setText(String.format(
								getString(R.string.format_packet_rob), model
								.getFinish_packets_size(), model
								.getPackage_size(), model
								.getFinish_red_packets_amount(), model
								.getRed_packets_amount()));
			}
			// The packet record link is shown in both sub-branches of this case.
			jiTextView.setVisibility(View.VISIBLE);
		} else {
			// The mark comes from the intent and defaults to 1. Any other value takes the final
			// branch, which shows the total amount and empties the list.
			if (mark == 1) {
				// It throws if is_finish is null. The "0" case empties the list and shows the
				// waiting text with the total amount.
				if (model.getIs_finish().equals("0")) {
					// Waiting case: hides the type label and shows the total through the waiting
					// text.
					typeTextView.setVisibility(View.GONE);
					xiaoxiTextView.setVisibility(View.VISIBLE);
					xiaoxiTextView.setText(String.format(
							getString(R.string.deng_dai_dui_fang),
							model.getRed_packets_amount()));
					llTextView.setVisibility(View.GONE);
					// With an empty list, any position at or past the header count fails the bound
					// check (arg2 > headers - 1), so clicks do nothing.
					packetList = new ArrayList<PacketUserListModel>();
					listView.setAdapter(new PacketUserListAdapter(
							getPageContext(), packetList));

					jiTextView.setVisibility(View.VISIBLE);
					// Only this case shows the withdrawal-status link.
					tiTextView.setVisibility(View.VISIBLE);
					lastTextView.setVisibility(View.GONE);

				} else {
					// Any is_finish other than "0" keeps the receiver list and shows the packet
					// count and total amount.
					typeTextView.setVisibility(View.GONE);
					llTextView.setVisibility(View.GONE);
					// This replaces the adapter set earlier with one over the same packetList,
					// which is never null here.
					listView.setAdapter(new PacketUserListAdapter(
							getPageContext(), packetList));
					jiTextView.setVisibility(View.VISIBLE);
					xiaoxiTextView.setVisibility(View.VISIBLE);
					xiaoxiTextView
							.setText(String.format(
									getString(R.string.ji_ge_hong_bao_gong),
									model.getPackage_size(),
									model.getRed_packets_amount()));
				}
			} else {
				// Hides the receiver rows and shows the total, not the received amount, in the
				// money field.
				typeTextView.setVisibility(View.GONE);
				packetList = new ArrayList<PacketUserListModel>();
				listView.setAdapter(new PacketUserListAdapter(
						getPageContext(), packetList));
				jiTextView.setVisibility(View.VISIBLE);
				lastTextView.setVisibility(View.GONE);
				moneyTextView.setText(model.getRed_packets_amount());
			}
		}
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// The load state is set before setModelValue fills the views; an empty model shows NODATA
		// and fills nothing.
		switch (msg.what) {
		case GET_PACKET_INFO:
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
		}
	}

}
