/*
 * Lists the user's public groups, fetched page by page with list type "6", and routes taps by each
 * group's review status. A tap on a row opens group info when its is_aduit is "3". A tap on a
 * row's edit icon comes back through onAdapterClick and leads to a toast, the edit screen, or a
 * dialog offering certification or editing. The list reloads whenever the tab becomes visible and
 * on every resume after the first, so changes made in the launched screens show on return.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.PublicMsgGroupListAdapter;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.ui.AddPublicMsgGroupActivity;
import com.albetia.apartmentmeet.ui.WjhApplyGroupCertifyActivity;
import com.albetia.apartmentmeet.ui.WjhNewGroupInfoActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 创建的公众号群列表
 */
public class GroupIAddFragment extends
		HHBaseListViewFragement<PublicMsgGroupListModel> implements
		AdapterClickListener {
	private PublicMsgGroupListAdapter adapter;
	/**
	 * Set to false after the first onResume, so the first resume does not refresh but later ones,
	 * such as returning from an edit screen, do.
	 */
	private boolean isFirst = true;

	@Override
	public void initValues() {
		super.initValues();
		getPageListView().setDividerHeight(0);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before the view exists; the null check skips refreshing
		// until the list view has been created.
		if (isVisibleToUser && getPageListView() != null) {
			onRefresh();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			onRefresh();
		}
		isFirst = false;
	}

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<PublicMsgGroupListModel> getListDataInThread(int pageIndex) {
		// The empty first argument and the "6" and "0" values are sent as they stand; "6" matches
		// the type given to the adapter below.
		String json = ZsjDataManager.getPublicMsgGroupList("",
				UserInfoUtils.getUserId(getPageContext()), "6", "0",
				UserInfoUtils.getUserInfo(getPageContext(), "la"),
				UserInfoUtils.getUserInfo(getPageContext(), "lo"), pageIndex);
		return HHModelUtils.getModelList("code", "result",
				PublicMsgGroupListModel.class, json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<PublicMsgGroupListModel> list) {
		adapter = new PublicMsgGroupListAdapter(getPageContext(), list, "6");
		// Registering this fragment routes clicks on views inside each row to onAdapterClick,
		// which treats its position as an index into the page data list.
		adapter.setAdapterClickListener(this);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows come first, so the data index is position minus the header count; with 1
		// header, position 3 opens item 2.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size() - 1
						+ getPageListView().getHeaderViewsCount()) {
			position = position - getPageListView().getHeaderViewsCount();
			// Only groups with is_aduit "3" open the info screen; other statuses ignore the tap.
			if ("3".equals(getPageDataList().get(position).getIs_aduit())) {
				Intent intent = new Intent(getPageContext(),
						WjhNewGroupInfoActivity.class);
				intent.putExtra("group_id", getPageDataList().get(position)
						.getGroup_id());
				startActivity(intent);
			}

		} else {
			// Taps on rows outside the data range only end the pull-to-refresh state.
			getPageListView().onRefreshComplete();
		}
	}

	@Override
	public void onAdapterClick(int position, View view) {
		switch (view.getId()) {
		case R.id.iv_pmgl_edit:
			// Only the edit icon is handled. Status "1" shows an in-review toast, "3" branches on
			// certification status, and any other value opens the editor directly.
			String is_aduit = getPageDataList().get(position).getIs_aduit();
			if ("1".equals(is_aduit)) {//正在审核中
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.is_aduit_ing);
			} else if ("3".equals(is_aduit)) {
				String is_cert_aduit = getPageDataList().get(position).getIs_cert_aduit();
				int position_event = -1;
				// The string certification status is mapped to 0 to 3. Any other value leaves -1,
				// which reaches the default case and does nothing.
				switch (is_cert_aduit) {
					case "0":
						position_event = 0;
						break;
					case "1":
						position_event = 1;
						break;
					case "2":
						position_event = 2;
						break;
					case "3":
						position_event = 3;
						break;
					default:
						break;
				}
				switch (position_event) {
					case 0:
					case 1:
					case 2:
						// 选择申请认证或编辑群资料
						AlertDialog alert = new AlertDialog.Builder(getActivity())
								.create();
						alert.show();
						Window window = alert.getWindow();
						window.setContentView(R.layout.alertdialog);
						((LinearLayout) window.findViewById(R.id.ll_title))
								.setVisibility(View.GONE);
						TextView tv_content1 = (TextView) window
								.findViewById(R.id.tv_content1);
						tv_content1.setText(getPageContext().getString(R.string.apply_cert));
						final AlertDialog finalAlert = alert;
						tv_content1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// While certification is under review ("1") only a toast is shown.
								// Otherwise the certify screen gets the group id and the stored
								// rejection reason. The dialog closes either way.
								if ("1".equals(is_cert_aduit)) {
									HHTipUtils.getInstance().showToast(
											getPageContext(),
											R.string.is_cert_aduit_ing);
								} else {
									Intent intent = new Intent(
											getPageContext(),
											WjhApplyGroupCertifyActivity.class);
									intent.putExtra("group_id",
											getPageDataList().get(position)
													.getGroup_id());
									intent.putExtra("cert_no_pass_reason",getPageDataList().get(position).getCert_no_pass_reason());
									startActivity(intent);
								}
								finalAlert.cancel();
							}
						});
						TextView tv_content2 = (TextView) window
								.findViewById(R.id.tv_content2);
						tv_content2.setText(R.string.edit_group_chat);
						tv_content2.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getPageContext(),
										AddPublicMsgGroupActivity.class);
								// The "edit" extra of "1" goes with the group id to the add
								// screen, as in every edit path here.
								intent.putExtra("edit", "1");
								intent.putExtra(
										"group_id",
										getPageDataList().get(position)
												.getGroup_id());
								startActivity(intent);
								finalAlert.cancel();
							}
						});
						break;
					case 3:
						// Status "3" skips the dialog and goes straight to the edit screen.
						Intent	intent = new Intent(getPageContext(),AddPublicMsgGroupActivity.class);
						intent.putExtra("edit", "1");
						intent.putExtra("group_id", getPageDataList().get(position).getGroup_id());
						startActivity(intent);
						break;
				default:
					break;
				}
			} else {
				Intent intent = new Intent(getPageContext(),
						AddPublicMsgGroupActivity.class);
				intent.putExtra("edit", "1");
				intent.putExtra("group_id",
						getPageDataList().get(position).getGroup_id());
				startActivity(intent);
			}
			break;
		}

	}

}
