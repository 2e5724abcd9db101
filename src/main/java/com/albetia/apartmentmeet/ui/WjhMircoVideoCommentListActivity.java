/*
 * Lists the comments on one video, 30 per page, and lets the user reply to a comment. Each page is
 * fetched for the current user and the intent's "videoId" extra and parsed into models. Tapping a
 * row's comment count opens a reply dialog fragment, and getCommentInfo then posts the text on a
 * new thread. On success the worker stores the parsed reply in the model field and sends
 * ADD_COMMENT. processHandlerMsg then appends that reply to the row's reply list, refreshes the
 * adapter and closes the dialog.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhMircoVideoCommentListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.WjhMircoVideoCommentFragment;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhMircoVideoCommentListModel;
import com.albetia.apartmentmeet.model.WjhMircoVideoCommentReplyListModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 微电影评论列表
 * 
 */
public class WjhMircoVideoCommentListActivity extends HHBaseListViewActivity<WjhMircoVideoCommentListModel> implements
		AdapterClickListener, WjhMircoVideoCommentFragment.AddCommentImp {
	private WjhMircoVideoCommentListAdapter adapter;
	/**
	 * Message what for a successful post; the worker thread sets it and processHandlerMsg reads
	 * it.
	 */
	private static final int ADD_COMMENT = 0;// 添加评论
	private WjhMircoVideoCommentFragment fragment;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.mvcl_comment_list);
	}

	@Override
	protected List<WjhMircoVideoCommentListModel> getListDataInThread(int pageIndex) {
		String myUserId = UserInfoUtils.getUserId(getPageContext());
		String lifeId = getIntent().getStringExtra("videoId");
		String json = WjhDataManager.getMiroVideoCommentList(myUserId, lifeId, pageIndex);
		List<WjhMircoVideoCommentListModel> modelList = HHModelUtils.getModelList("code", "result",
				WjhMircoVideoCommentListModel.class, json, true);
		return modelList;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<WjhMircoVideoCommentListModel> pageDataList) {
		adapter = new WjhMircoVideoCommentListAdapter(getPageContext(), pageDataList);
		return adapter;
	}

	/**
	 * Written by the posting thread before it sends ADD_COMMENT, and read when that message is
	 * handled.
	 */
	private WjhMircoVideoCommentReplyListModel model;

	/**
	 * posi indexes the page data list. childPosi is -1 to reply to the top comment, or an index
	 * into that comment's reply list.
	 */
	private void addComment(final int posi, final int childPosi, final String content) {
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String videoId = getPageDataList().get(posi).getFilm_id();
		final String postId = getPageDataList().get(posi).getComment_id();
		// Sent as "0" for a reply to the top comment or to one's own reply; for example, if reply
		// 2 was written by the current user, "0" is still sent.
		String id = "0";
		if (childPosi != -1) {
			id = getPageDataList().get(posi).getFilm_reply_comment_list().get(childPosi).getUser_id();
			if (id.equals(userId)) {
				id = "0";
			}
		}
		final String fiid = id;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The photo list passed here is always empty.
				String result = WjhDataManager.addMircoVideoComment(userId, videoId, fiid, postId, content,
						new ArrayList<String>());
				int code = JsonParse.getResponceCode(result);
				String msg = JsonParse.getParamInfo(result, "message");

				// 100 means success; any other code goes to the handler through HandlerUtils with
				// the server message.
				if (code == 100) {
					model = HHModelUtils.getModel("code", "result", WjhMircoVideoCommentReplyListModel.class, result,
							true);
					Message newHandlerMessage = getNewHandlerMessage();
					newHandlerMessage.what = ADD_COMMENT;
					// The row index tells the handler which comment's reply list gets the new
					// reply.
					newHandlerMessage.arg1 = posi;
					newHandlerMessage.arg2 = childPosi;
					newHandlerMessage.obj = msg;
					sendHandlerMessage(newHandlerMessage);
				} else {
					HandlerUtils.sendHandlerErrorMsg(getHandler(), code, msg);
				}

			}
		}).start();
	}

	public void showAddCommentFragment(int position, int firstPosi) {
		// Kept in a field so processHandlerMsg can dismiss this dialog after a successful post.
		fragment = new WjhMircoVideoCommentFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isSecondComment", true);
		bundle.putInt("posi", position);
		bundle.putInt("childPosi", firstPosi);
		fragment.setArguments(bundle);
		fragment.show(getSupportFragmentManager(), "secondComment");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void getCommentInfo(int posi, int childPosi, String pid, List<String> photoList) {
		// The pid argument is posted as the comment text, and photoList is not used.
		addComment(posi, childPosi, pid);
	}

	@Override
	public void commentChooseImg(int posi) {

	}

	@Override
	public void onAdapterClick(int position, View v) {
		if (v.getId() == R.id.tv_imvcl_comment_num) {
			// Only the comment-count view opens the dialog; -1 makes it a reply to the top
			// comment.
			showAddCommentFragment(position, -1);
		}

	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Runs the base list handling first, then closes the progress dialog for every message.
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case ADD_COMMENT:
			HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			// Appends the reply to row arg1's list whatever arg2 was, so a reply to a reply still
			// joins that row's list.
			getPageDataList().get(msg.arg1).getFilm_reply_comment_list().add(model);
			adapter.notifyDataSetChanged();
			if (fragment != null) {
				fragment.dismiss();
			}
			break;
		case 100:
			// An arg1 of -1 shows the generic network error; otherwise the message text in obj is
			// shown.
			if (msg.arg1 != -1) {
				HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
			}
			break;

		default:
			break;
		}
	}
}
