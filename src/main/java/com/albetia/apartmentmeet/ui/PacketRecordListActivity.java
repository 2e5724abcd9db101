/*
 * Lists the user's red packet records for one year, switching between received and sent through
 * the top-bar menu and loading further pages on scroll. Each load takes a new requestSerial and
 * starts a worker thread that fetches page pageIndex. The worker stores model, tempList,
 * pageCount, code and message under the activity lock, but only if no newer request has started.
 * processHandlerMsg skips stale messages and passes fresh data to setValueByModel, which fills the
 * summary header and either replaces or extends list. A page of exactly 30 rows means more may
 * follow: a footer is added, and scrolling to the end requests the next page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.PacketRecordListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.PacketDataManager;
import com.albetia.apartmentmeet.imp.BaseAdapterListenerInterface;
import com.albetia.apartmentmeet.imp.BaseRegionClassImp;
import com.albetia.apartmentmeet.imp.ItemClickListener;
import com.albetia.apartmentmeet.model.BaseFilterModel;
import com.albetia.apartmentmeet.model.PacketRecordListModel;
import com.albetia.apartmentmeet.model.PacketRecordModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.ShowTopPopupWindow;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PacketRecordListActivity extends HHBaseDataActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private static final int GET_PACKET_RECORD_LIST = 0;
	private ListView listView;
	private View headerView;
	private View footerView;
	/**
	 * list backs the adapter across pages, while tempList holds only the rows of the latest
	 * response.
	 */
	private List<PacketRecordListModel> list, tempList;
	private ImageView photoImageView;
	private TextView timeTextView, nameTextView, moneyTextView, reciveNumTextView, luckTextView, sendNumTextView;
	private LinearLayout reciveLayout;
	private PacketRecordModel model;
	private List<BaseRegionClassImp> filterList;
	private ShowTopPopupWindow popupWindow;
	private ShowTopPopupWindow timePopupWindow;
	private List<BaseFilterModel> timeList;
	// 收还是发 true是收，false是发
	private boolean isRecive = true;
	// 当前页
	private int pageIndex = 1, visibleCount = 0, pageCount = 0, currentYear = 0;
	/**
	 * time starts as "0" because currentYear is still 0 at this point; initOnCreate sets both to
	 * the calendar year.
	 */
	private String message, time = "" + currentYear;
	private PacketRecordListAdapter adapter;
	/**
	 * A code of -1 from JsonParse makes a failed later page show the network error instead of
	 * message.
	 */
	private int code;
	// Serial of the newest request and of the response stored in the fields for the handler
	private int requestSerial, loadedRequest;
	/**
	 * Set when a load starts and cleared when its message is handled, so scrolling cannot start a
	 * second page load in between.
	 */
	private boolean isLoading;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_base_listview, null);
		headerView = View.inflate(getPageContext(),
				R.layout.head_packet_record_list, null);
		timeTextView = getViewByID(headerView, R.id.tv_packet_record_time);
		photoImageView = getViewByID(headerView, R.id.iv_packet_record_photo);
		nameTextView = getViewByID(headerView, R.id.tv_packet_record_name);
		moneyTextView = getViewByID(headerView, R.id.tv_packet_record_money);
		reciveLayout = getViewByID(headerView, R.id.ll_packet_record_recive);
		reciveNumTextView = getViewByID(headerView,
				R.id.tv_packet_record_receive_num);
		luckTextView = getViewByID(headerView, R.id.tv_packet_record_luck_num);
		sendNumTextView = getViewByID(headerView, R.id.tv_packet_record_send_num);

		listView = getViewByID(view, R.id.listview);
		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		TextView moreTextView = manager.getMoreTextView();
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.more, 0);
		int padding = HHDensityUtils.dip2px(getPageContext(), 8);
		moreTextView.setPadding(padding, padding, 0, padding);
		moreTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built once from the string array, with filter ids "0", "1" and so on; popup
				// position 0 selects received and 1 selects sent.
				if (filterList == null) {
					filterList = new ArrayList<BaseRegionClassImp>();
					List<String> nameList = Arrays.asList(getResources()
							.getStringArray(R.array.packet_record_top_popup_list));
					List<BaseFilterModel> temp = new ArrayList<BaseFilterModel>();
					for (int i = 0; i < nameList.size(); i++) {
						BaseFilterModel model = new BaseFilterModel();
						model.setFilter_id("" + i);
						model.setFilter_name(nameList.get(i));
						temp.add(model);
					}
					filterList.addAll(temp);
				}
				if (popupWindow == null) {
					popupWindow = new ShowTopPopupWindow(getPageContext(),
							filterList, new ItemClickListener() {

								@Override
								public void onItemClick(int position) {
									switch (position) {
									case 0:
										// A reload happens only when the mode really changes;
										// resetting pageIndex to 1 makes setValueByModel replace
										// list rather than append.
										if (!isRecive) {
											pageIndex = 1;
											isRecive = true;
											setPageTitle();
											onPageLoad();
										}
										break;
									case 1:
										if (isRecive) {
											pageIndex = 1;
											isRecive = false;
											setPageTitle();
											onPageLoad();
										}
										break;
									default:
										break;
									}
								}
							});

				}
				showAsDropDown(getBaseTopLayout(), 0, 0);
			}

		});
		timeTextView.setText(time);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		// From Android N on, the popup height is set to the screen height below the anchor's
		// visible bottom; for example, a 1920 pixel screen with the anchor bottom at 200 gives
		// 1720.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect visibleFrame = new Rect();
			anchor.getGlobalVisibleRect(visibleFrame);
			int height = anchor.getResources().getDisplayMetrics().heightPixels
					- visibleFrame.bottom;
			popupWindow.setHeight(height);
		}
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	@Override
	public void initListeners() {
		moneyTextView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		timeTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_packet_record_money:

			break;
		case R.id.tv_packet_record_time:
			// The first build has currentYear - 2016 entries, from currentYear downwards, with the
			// newest selected; later opens reselect the entry equal to time.
			if (timeList == null) {
				timeList = new ArrayList<BaseFilterModel>();
				for (int i = 0; i < currentYear - 2016; i++) {
					BaseFilterModel model = new BaseFilterModel();
					model.setFilter_name("" + (currentYear - i));
					timeList.add(model);
				}
				timeList.get(0).setSelected(true);
			} else {
				for (int i = 0; i < timeList.size(); i++) {
					if (time.equals(timeList.get(i).getFilter_name())) {
						timeList.get(i).setSelected(true);
					} else {
						timeList.get(i).setSelected(false);
					}
				}
			}

			// A new popup is created on each tap, and its listener always refers to the latest
			// one.
			timePopupWindow = new ShowTopPopupWindow(getPageContext(),
					timeList, new BaseAdapterListenerInterface() {

						@Override
						public void adapterViewClick(int position, View item) {
							timePopupWindow.dismiss();
							// Picking a year reloads from the first page, so the list is replaced.
							time = timeList.get(position).getFilter_name();
							timeTextView.setText(time);
							pageIndex = 1;
							onPageLoad();
						}
					});
			timePopupWindow.showAtLocation(getBaseView(), Gravity.CENTER, 0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageLoad() {
		getPacketRecordList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < listView.getHeaderViewsCount()) {
			return;
		}
		// Positions after the header rows map to list indexes; any position past the last row,
		// such as the footer, is ignored.
		if (position > listView.getHeaderViewsCount() + list.size() - 1) {
			return;
		}
		int index = position - listView.getHeaderViewsCount();
		PacketRecordListModel model = list.get(index);
		Intent intent = new Intent(getPageContext(),
				PacketInfoActivity.class);
		intent.putExtra("id", model.getRed_packets_id());
		// The detail page receives mark 2 for received records and mark 1 for sent records.
		if(isRecive){
			intent.putExtra("mark", 2);
		}else {
			intent.putExtra("mark", 1);
		}
		getPageContext().startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when the last page was full and its end is visible. For
		// example, first visible 20 plus 12 visible, minus one header and one footer, gives 30,
		// which matches an adapter count of 30.
		if (pageCount == 30 && visibleCount == adapter.getCount()
				&& scrollState == SCROLL_STATE_IDLE && !isLoading) {
			pageIndex++;
			onPageLoad();
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Counts data rows up to the bottom of the screen, leaving out header and footer rows.
		visibleCount = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount()
				- listView.getHeaderViewsCount();
	}

	private void setPageTitle() {
		if (isRecive) {
			setPageTitle(R.string.title_packet_record_recive);
		} else {
			setPageTitle(R.string.title_packet_record_send);
		}
	}

	private void getPacketRecordList() {
		final int requestId;
		synchronized (this) {
			// Each load gets a larger serial; older workers compare against it and drop their
			// results.
			requestId = ++requestSerial;
		}
		isLoading = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// pageIndex, time and isRecive are read when the thread runs, not when the request
				// was made.
				String userId = UserInfoUtils
						.getUserId(getPageContext());
				String json = PacketDataManager.userredrecordlist(pageIndex
						+ "", userId, time, VersionUtils
						.getInstence().getVersionName(getPageContext()),
						isRecive ? "1" : "2");
				PacketRecordModel result = HHModelUtils.getModel("code", "result",
						PacketRecordModel.class, json, true);
				int resultCode = JsonParse.getResponceCode(json);
				// message is read only when the response code is readable.
				String resultMessage = resultCode != -1 ? JsonParse.getParamInfo(json, "message") : null;
				synchronized (PacketRecordListActivity.this) {
					// A newer request has started, so this result is dropped without posting.
					if (requestId != requestSerial) {
						return;
					}
					model = result;
					// tempList and pageCount change only for a non-empty model, the only case in
					// which setValueByModel runs.
					if (model != null && !model.isEmpty()) {
						tempList = model.getRed_packets_list();
						pageCount = tempList == null ? 0 : tempList.size();
					}
					code = resultCode;
					if (code != -1) {
						message = resultMessage;
					}
					// Marks which request's data is now in the fields, so the handler can match it
					// to requestSerial.
					loadedRequest = requestId;
				}
				sendHandlerMessage(GET_PACKET_RECORD_LIST);

			}
		}).start();
	}

	private void setValueByModel() {
		// A page shorter than 30 is the last one, so the "more" footer is removed.
		if (footerView != null && listView.getFooterViewsCount() > 0
				&& 30 != pageCount) {
			listView.removeFooterView(footerView);
		}
		// With no row list, the first page shows FAILED; a later page steps pageIndex back so the
		// same page is asked for again, and shows a toast.
		if (tempList == null) {
			if (pageIndex == 1) {
				changeLoadState(HHLoadState.FAILED);
			} else {
				pageIndex--;
				if (code == -1) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.net_error);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(),
							message);
				}
			}
			return;
		}
		// An empty page still counts as success; on the first page it resets the header and clears
		// the rows for the current mode before the no-data toast.
		if (0 == tempList.size()) {
			changeLoadState(HHLoadState.SUCCESS);
			if (pageIndex == 1) {
				if (listView.getHeaderViewsCount() == 0) {
					listView.addHeaderView(headerView);
				}
				setHeaderViewData();
				if (list == null) {
					list = new ArrayList<PacketRecordListModel>();
				} else {
					list.clear();
				}
				if (adapter == null) {
					adapter = new PacketRecordListAdapter(getPageContext(), list,
							isRecive);
					listView.setAdapter(adapter);
				} else {
					adapter.setRecive(isRecive);
					adapter.notifyDataSetChanged();
				}
			}
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.hh_no_data);
			return;
		} else {
			changeLoadState(HHLoadState.SUCCESS);
			if (pageIndex == 1) {
				if (listView.getHeaderViewsCount() == 0) {
					listView.addHeaderView(headerView);
				}
				setHeaderViewData();
				if (list == null) {
					list = new ArrayList<PacketRecordListModel>();
				} else {
					list.clear();
				}
				list.addAll(tempList);
				// The footer is added only for a full 30-row first page, and it is inflated once
				// and reused.
				if (pageCount == 30 && listView.getFooterViewsCount() == 0) {
					if (footerView == null) {
						footerView = View.inflate(getPageContext(),
								R.layout.hh_include_footer, null);
					}
					listView.addFooterView(footerView);
				}
				if (adapter == null) {
					adapter = new PacketRecordListAdapter(getPageContext(), list,
							isRecive);
					listView.setAdapter(adapter);
				} else {
					adapter.setRecive(isRecive);
					adapter.notifyDataSetChanged();
				}
			} else {
				// Later pages append to the existing list and adapter.
				list.addAll(tempList);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Fills the summary header from model; received mode shows the received count and best-luck
	 * count, sent mode shows only the sent package count.
	 */
	private void setHeaderViewData() {
		CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), photoImageView);
		nameTextView.setText(String.format(
				getString(isRecive ? R.string.format_packet_record_recive
						: R.string.format_packet_record_send), model.getNick_name()));
		moneyTextView.setText(model.getTotal_red_packets_amount());
		if (isRecive) {
			reciveLayout.setVisibility(View.VISIBLE);
			sendNumTextView.setVisibility(View.GONE);
			reciveNumTextView.setText(model.getTotal_package_size());
			luckTextView.setText(model.getBest_luck_count());
		} else {
			reciveLayout.setVisibility(View.GONE);
			sendNumTextView.setVisibility(View.VISIBLE);
			sendNumTextView.setText(String.format(getString(R.string.format_packet_record_send_num), model.getTotal_package_size()));
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_PACKET_RECORD_LIST:
			// Ignores a message whose data belongs to an older request; resetting loadedRequest to
			// 0 stops a repeated message from being handled twice.
			synchronized (this) {
				if (loadedRequest != requestSerial) {
					break;
				}
				loadedRequest = 0;
			}
			isLoading = false;
			if (model == null) {
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.FAILED);
				} else {
					pageIndex--;
					if (code == -1) {
						HHTipUtils.getInstance().showToast(getPageContext(),
								R.string.net_error);
					} else {
						HHTipUtils.getInstance().showToast(getPageContext(),
								message);
					}
				}
			} else {
				// An empty model means no data on the first page, but only a server message toast
				// on later pages.
				if (model.isEmpty()) {
					if (pageIndex == 1) {
						changeLoadState(HHLoadState.NODATA);
					} else {
						HHTipUtils.getInstance().showToast(getPageContext(),
								message);
					}
				} else {
					setValueByModel();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean initOnCreate() {
		setPageTitle();
		// Sets the current year used for time and for the year list.
		currentYear = Calendar.getInstance().get(Calendar.YEAR);
		time = "" + currentYear;
		return false;
	}
}
