/*
 * Shows one diary entry in a list header with its comments as paged rows, and lets the user like,
 * tip, report, delete, share and comment. Each server call runs on a new background thread, stores
 * its results in fields (model, tempList, message, pingLunModel, erjiModel, pageCount), then posts
 * a Message whose what names the action and whose arg1 holds the response code. processHandlerMsg
 * reads those fields on the handler's thread to update views. Code 100 is success, -1 a network
 * error, 101 on the first page means no data, and 105 from a like call means the like was removed.
 * The comment fragment calls back through getCommentInfo, and isSecondComment, set by whichever
 * entry point opened the fragment, picks a top-level comment or a reply.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.RiJiPingLunAdapter;
import com.albetia.apartmentmeet.adapter.RiJiTuPianAdapter;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.fragment.WjhMircoVideoCommentFragment;
import com.albetia.apartmentmeet.imp.DaShangClickListener;
import com.albetia.apartmentmeet.model.DaShangModel;
import com.albetia.apartmentmeet.model.RiJiPingLunModel;
import com.albetia.apartmentmeet.model.RiJiTuJiModel;
import com.albetia.apartmentmeet.model.RiJiXiangQingModel;
import com.albetia.apartmentmeet.model.WjhMircoVideoCommentReplyListModel;
import com.albetia.apartmentmeet.model.WjhPayInfoModel;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 日记详情
 */
public class RiJiXiangQingActivity extends HHShareActivity implements View.OnClickListener,
		AbsListView.OnScrollListener,HHRefreshListView.OnRefreshListener,WjhMircoVideoCommentFragment.AddCommentImp {

	// 上下文
	private Context context;
	/**
	 * Comment input sheet, created in setData and reused for both top-level comments and replies;
	 * its text is cleared only after a successful post.
	 */
	private WjhMircoVideoCommentFragment fragment;
	/**
	 * Rows are comments; the header inflated in initValues holds the diary itself, and footerView
	 * is attached while more pages may exist.
	 */
	private HHRefreshListView listView;
	private HHTipUtils tipUtils;
	// 标题头View
	private CircleImageView imageView;// 头像
	private TextView luText;// 路线
	private TextView mingText;// 昵称
	private TextView shiText;// 发布时间
	private TextView yueText;// 阅读
	private TextView zanText;// 点赞
	private TextView neiText;// 内容
	private HHAtMostListView tuListView;// 图片
	private TextView juText;// 举报
	private TextView shanText;// 删除
	private TextView kanText;// 查看其他日记
	private TextView pingText;// 评论数

	// 底部View
	private ImageView zanImage;// 点赞
	private ImageView shangImage;// 打赏
	private TextView faText;// 发布评论

	/**
	 * Attached only while the last fetched page was full; PING_LUN also checks its presence to
	 * decide whether a new comment may be appended locally.
	 */
	private View footerView;

	/**
	 * Logged-in user's id, read in initOnCreate and sent with detail, like, comment and tip calls.
	 */
	private String userid;
	/**
	 * Server message from the latest call of any kind; it is written on background threads and
	 * shown in toasts by the handler.
	 */
	private String message;
	/**
	 * Author whose diary is shown; when empty or "0" it is replaced by the diary's user id in
	 * setData.
	 */
	private String see_user_id;
	private String diary_id;// 日记id
	/**
	 * "1" after liking the diary, "0" after unliking it, and null if neither happened; handed back
	 * to the caller on exit.
	 */
	private String zan;

	private RiJiXiangQingModel model;
	private RiJiPingLunAdapter adapter;

	/**
	 * Backing list of the comment adapter; tempList holds only the page just fetched until the
	 * handler copies it in.
	 */
	private List<RiJiPingLunModel> list;
	private List<RiJiPingLunModel> tempList;

	/**
	 * "0" for a top-level comment; otherwise the id of the top-level comment a reply goes under.
	 */
	private String post_id;// 第一级评论id
	private String p_user_id;// 第一级评论发表用户id
	/**
	 * Parsed server copy of a new top-level comment, set before the PING_LUN message is sent so
	 * the handler can append it.
	 */
	private RiJiPingLunModel pingLunModel;

	/**
	 * One-based page number sent to diarydetail; the handler treats page 1 as a full reload and
	 * later pages as appends.
	 */
	private int pageIndex = 1;
	private int pageCount = 0;
	/**
	 * Index in list of the comment being replied to, used when the reply succeeds.
	 */
	private int position;
	/**
	 * Index just past the last visible comment row, with header and footer rows left out; compared
	 * with the adapter count to detect the list bottom.
	 */
	private int visibleCount=0;

	/**
	 * Message codes that route each background result to its branch in processHandlerMsg.
	 */
	private final int GET_DATA = 111;
	private final int SHAN_CHU = 112;
	private final int DIAN_ZAN = 113;
	private final int PING_LUN = 114;
	private final int SHAN_CHU_PING_LUN = 115;
	private final int DA_SHANG = 116;
	private final int LIAO_TIAN_SHI = 117;
	/**
	 * True while a detail fetch is running; every handled message clears it, so paging can't start
	 * a second fetch in the meantime.
	 */
	private boolean isGetData=false;

	@Override
	public void onPageLoad() {
		// Fetches the page named by pageIndex; onRefresh sets it to 1 first.
		getData();
	}

	private TextView shareTextView;
	/**
	 * Request code whose result onActivityResult reads to finish sharing to a chat.
	 */
	private static final int SHARE_TO_MEET_FRIEND = 0X0003;

	/**
	 * False for a top-level comment and true for a reply; it chooses both the response model type
	 * and how PING_LUN updates the list.
	 */
	private boolean isSecondComment;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.ri_ji_xiang_qing);
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		// The diary id arrives as the "id" extra and is reused for every diary-level call.
		diary_id = getIntent().getStringExtra("id");
		userid = UserInfoUtils.getUserId(context);
		see_user_id = getIntent().getStringExtra("see_user_id");
		return false;
	}

	@Override
	public View initView() {
		View contentView = View.inflate(context, R.layout.activity_ri_ji_xiang_qing, null);
		// Inflated once and then only added or removed, so footer count checks stay meaningful.
		footerView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
		listView = (HHRefreshListView) getViewByID(contentView, R.id.rlv_rjxq_ping);

		faText = (TextView) getViewByID(contentView, R.id.tv_rjxq_fa);
		zanImage = (ImageView) getViewByID(contentView, R.id.iv_rjxq_zan);
		shangImage = (ImageView) getViewByID(contentView, R.id.iv_rjxq_shang);
		return contentView;
	}

	@Override
	public void initValues() {
		// setData dereferences model right after this, so the detail must already be loaded when
		// initValues runs.
		View view = View.inflate(context, R.layout.include_ri_ji_xiang_qing, null);
		imageView = (CircleImageView) getViewByID(view, R.id.civ_rjxq_tou);// 头像
		mingText = (TextView) getViewByID(view, R.id.tv_rjxq_ming);// 昵称
		shiText = (TextView) getViewByID(view, R.id.tv_rjxq_shi);// 发布时间
		yueText = (TextView) getViewByID(view, R.id.tv_rjxq_yue);// 阅读
		zanText = (TextView) getViewByID(view, R.id.tv_rjxq_zan);// 点赞
		neiText = (TextView) getViewByID(view, R.id.tv_rjxq_nei);// 内容
		tuListView = (HHAtMostListView) getViewByID(view, R.id.amlv_rjxq_tu);// 图片
		luText = (TextView) getViewByID(view, R.id.tv_rjxq_lu);// 路线
		juText = (TextView) getViewByID(view, R.id.tv_rjxq_ju);// 举报
		shanText = (TextView) getViewByID(view, R.id.tv_rjxq_shan);// 删除
		kanText = (TextView) getViewByID(view, R.id.tv_rjxq_ri_ji);// 查看其他日记
		pingText = (TextView) getViewByID(view, R.id.tv_rjxq_ping);// 评论数

		// As a header, this view shifts list positions; onScroll subtracts the header count to get
		// comment indexes.
		listView.addHeaderView(view);
		setData();

		// The top bar's back view and its more view (re-styled as a share button) both report to
		// onClick, by the ids hh_tv_top_back and hh_tv_top_more.
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		manager.getBackTextView().setOnClickListener(this);
		int padding = HHDensityUtils.dip2px(getPageContext(), 8);
		shareTextView = manager.getMoreTextView();
		shareTextView.setPadding(padding, padding, padding, padding);
		shareTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.share_1, 0);
	}


	@Override
	public void initListeners() {
		shareTextView.setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
		tuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The gallery list has no header, so position indexes the diary's gallery list
				// directly and opens that image in the viewer.
				CommonUtils.lookBigImg(context, model.getDiary_gallery_list(), position);
			}
		});
		luText.setOnClickListener(this);
		juText.setOnClickListener(this);
		shanText.setOnClickListener(this);
		kanText.setOnClickListener(this);

		zanImage.setOnClickListener(this);
		shangImage.setOnClickListener(this);
		faText.setOnClickListener(this);
	}

	private void getData() {
		// Set before the thread starts so a scroll event can't queue a second load before this one
		// returns.
		isGetData=true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String jsonInfo = TongXunLuShuJuGuanLi.diarydetail(pageIndex + "", userid, diary_id);
				int code = JsonParse.getResponceCode(jsonInfo);
				if (code == 100) {
					// model is replaced on every page, later ones included; only the comment list
					// taken from it changes what the rows show.
					model = HHModelUtils.getModel("code", "result", RiJiXiangQingModel.class, jsonInfo, true);
					tempList = model.getDiary_comment_list();
				}
				// Any reply that isn't a network failure may carry a message worth showing, so it
				// is kept for the handler.
				if (code != -1) {
					message = JsonParse.getParamInfo(jsonInfo, "message");
				}
				// This is the size of the page just fetched. At 10 the footer stays and paging
				// goes on; below 10 paging stops. When the call fails, the count is 0, so paging
				// stops.
				pageCount=(code!=100||tempList==null?0:tempList.size());
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * Fills the header from model and decides which actions the viewer sees: the author gets
	 * delete and no tip button, anyone else gets report.
	 */
	private void setData() {
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head,
				model.getHead_img(), imageView);// 头像
		mingText.setText(model.getNick_name());// 昵称
		shiText.setText(model.getAdd_time());// 发布时间
		yueText.setText(model.getVisit_count() + getString(R.string.yue_du));// 阅读
		zanText.setText(model.getPraise_count() + getString(R.string.zan));// 点赞
		neiText.setText(model.getDiary_content());// 内容
		tuListView.setAdapter(new RiJiTuPianAdapter(context, model.getDiary_gallery_list()));// 图片
		// Is_show_address "0" hides the route text; any other value shows the key name, which
		// links onward in onClick.
		if (model.getIs_show_address().equals("0")) {
			luText.setVisibility(View.GONE);
		} else {
			luText.setText(model.getKey_name());
		}// 路线

		// 判断查看用户的id是否属于登陆用户id
		if (TextUtils.isEmpty(see_user_id) || see_user_id.equals("0")) {
			see_user_id = model.getUser_id();
		}
		if (userid.equals(see_user_id)) {
			shanText.setVisibility(View.VISIBLE);
			shangImage.setVisibility(View.GONE);
		} else {
			juText.setVisibility(View.VISIBLE);
		}// 举报、删除

		kanText.setText(String.format(getString(R.string.cha_kan_ling_wai), model.getDiary_count()));// 查看其他日记

		pingText.setText(String.format(getString(R.string.ping_lun_shu), model.getDiary_comment_count()));// 评论数

		// Is_praise "1" shows the filled like icon; any other value shows the empty one.
		if (model.getIs_praise().equals("1")) {
			zanImage.setImageResource(R.drawable.di_yi_dian_zan);
		} else {
			zanImage.setImageResource(R.drawable.di_dian_zan);
		}
		// A new comment sheet is built on each call, so any draft in the old one is lost.
		fragment = new WjhMircoVideoCommentFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result from the chat picker: "room" true means a group chat, which is recorded on the
		// server first and shared as GROUP once LIAO_TIAN_SHI succeeds; otherwise the diary goes
		// straight to the private chat whose id is gid.
		if (resultCode == RESULT_OK && requestCode == SHARE_TO_MEET_FRIEND) {
			boolean isField = data.getBooleanExtra("room", false);
			String gid = data.getStringExtra("id");

			if (isField) {
				adddiarygroupshareinfo(gid);
			} else {
				// The share card uses the first gallery thumbnail, or "" for a diary with no
				// images.
				String image = model.getDiary_gallery_list().size() > 0 ? model.getDiary_gallery_list().get(0).getThumb_img() : "";
				CommonUtils.shareDiaryToMeetFriend(getPageContext(), getString(R.string.ri_ji), image, model.getDiary_content(),
						model.getDiary_id(), "10", gid, Conversation.ConversationType.PRIVATE);
			}

		}
	}

	@Override
	protected void onShareFinishListener(int platform, int stCode) {
		HHTipUtils.getInstance().dismissProgressDialog();
		// A share record is sent only when the platform reports code 0.
		if (stCode == 0) {
			addShareRecord();
		}
	}

	/**
	 * 添加分享记录
	 */
	private void addShareRecord() {
		// Values are read on the calling thread and handed to the worker as finals.
		final String userId = UserInfoUtils.getUserId(getPageContext());
		final String keyId = model.getDiary_id();
		new Thread(new Runnable() {

			@Override
			public void run() {
				WjhDataManager.addShareRecord(userId, keyId, "2");
			}
		}).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key mirrors the top back button: when opened with "list" true, result
		// code 150 carries zan so the caller can update its like state.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getIntent().getBooleanExtra("list", false)) {
				Intent intent = new Intent();
				intent.putExtra("zan", zan);
				setResult(150, intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// diary_type picks the target screen for the route link: "1" house, "4" car rental, "5"
		// spot, "6" goods; any other type does nothing.
		case R.id.tv_rjxq_lu:
			switch (model.getDiary_type()) {
			case "1":
				intent.setClass(getPageContext(), HouseDetailActivity.class);
				intent.putExtra("house_id", model.getKey_id());
				intent.putExtra("type", 1);
				intent.putExtra("title", model.getAddress_detail());
				startActivity(intent);
				break;
			case "4":
				intent.setClass(getPageContext(), MtjZuCheXiangQingActivity.class);
				intent.putExtra("car_rental_id", model.getKey_id());
				intent.putExtra("title", model.getAddress_detail());
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
			case "5":
				intent.setClass(getPageContext(), SpotsDetailActivity.class);
				intent.putExtra("spots_id", model.getKey_id());
				intent.putExtra("title", model.getAddress_detail());
				startActivity(intent);
				break;
			case "6":
				intent.setClass(getPageContext(), BusinessOrderGoodsDetailsActivity.class);
				intent.putExtra("goods_id", model.getKey_id());
				startActivity(intent);
				break;
			}

			break;
		case R.id.tv_rjxq_ju:
			// Same request as juBao with an empty id: the diary itself with report_type "1".
			intent.setClass(context, JuBaoActivity.class);
			intent.putExtra("key_id", this.diary_id);
			intent.putExtra("report_type", "1");
			startActivity(intent);
			break;
		case R.id.tv_rjxq_shan:
			// Position -1 tells shanChuDialog to delete the whole diary rather than a comment.
			shanChuDialog("", -1);
			break;
		case R.id.tv_rjxq_ri_ji:
			// Lists the author's other diaries, passing the travel note id and the group_id extra
			// this screen was opened with.
			intent.setClass(context, WoDeRiJiActivity.class);
			intent.putExtra("see_user_id", see_user_id);
			intent.putExtra("travel_note_id", model.getTravel_note_id());
			intent.putExtra("group_id",getIntent().getStringExtra("group_id"));
			startActivity(intent);
			break;
		case R.id.hh_tv_top_more:
			String image = model.getDiary_gallery_list().size() > 0 ? model.getDiary_gallery_list().get(0).getThumb_img() : "";
			// Uses the server-supplied share title, content and url, with the first thumbnail or
			// "".
			CommonUtils.share(getPageContext(), model.getShare_title(), model.getShare_content(), model.getShare_url(), image,3,true);
			break;
		case R.id.hh_tv_top_back:
			if (getIntent().getBooleanExtra("list", false)) {
				intent.putExtra("zan", zan);
				setResult(150, intent);
			}
			finish();
			break;
		case R.id.iv_rjxq_zan:
			// Position -1 marks the diary rather than a comment, so DIAN_ZAN updates the header
			// counter and zan.
			dianZan("2", -1, diary_id);
			break;
		case R.id.tv_rjxq_fa:
			// A top-level comment has no parent, so both parent fields become "0" before the sheet
			// opens.
			isSecondComment=false;
			post_id = "0";
			p_user_id = "0";
			fragment.showFragment(getSupportFragmentManager(), "tag", false);
			break;
		case R.id.iv_rjxq_shang:
			// The tip dialog returns the chosen amount, which is sent as a reward order and then
			// paid in PayActivity.
			DialogUtils.daShangDialog(context, model.getHead_img(), new DaShangClickListener() {

				@Override
				public void daShang(String qian) {
					riJiDaShang(qian);
				}
			});
			break;
		}
	}

	/**
	 * 举报
	 */
	public void juBao(String id) {
		Intent intent = new Intent(context, JuBaoActivity.class);
		if (TextUtils.isEmpty(id)) {
			intent.putExtra("key_id", this.diary_id);
			intent.putExtra("report_type", "1");
		} else {
			intent.putExtra("key_id", id);
			intent.putExtra("report_type", "2");
		}
		startActivity(intent);
	}

	/**
	 * posi indexes list; posi2 -1 replies to the top-level comment's author, otherwise to the
	 * author of reply posi2. post_id is always the top-level comment, so replies land under it.
	 */
	public void pingLun(int posi, int posi2) {
		position = posi;
		isSecondComment=true;
		post_id = list.get(posi).getComment_id();
		if (posi2 == -1) {
			p_user_id = list.get(posi).getUser_id();
		} else {
			p_user_id = list.get(posi).getDiary_reply_comment_lsit().get(posi2).getUser_id();
		}
		fragment.showFragment(getSupportFragmentManager(), "tag",true);
	}

	/**
	 * Asks before deleting: posi -1 deletes the diary, otherwise the comment id at list index
	 * posi; cancel only closes the dialog.
	 */
	public void shanChuDialog(final String id, final int posi) {
		DialogUtils.showOptionDialog(context, getString(R.string.que_ding_shan_chu), new HHDialogListener() {

			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
				if (posi == -1) {
					shanChu();
				} else {
					shanChuPingLun(id, posi);
				}
			}
		}, new HHDialogListener() {

			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
			}
		}, true);
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// Loads the next page only when the last page was full (10), no fetch is running, the last
		// comment row is visible and scrolling has stopped (state 0). Example: header 1, footer 1,
		// first visible 5, visible 7 gives 5+7-1-1=10, which matches an adapter count of 10, so
		// page 2 is requested.
		if (pageCount==10&&!isGetData
				&&visibleCount==adapter.getCount()&& scrollState==0){
			pageIndex++;
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.setFirstVisibleItem(firstVisibleItem);
		visibleCount=firstVisibleItem+visibleItemCount-listView.getHeaderViewsCount()-listView.getFooterViewsCount();
	}

	@Override
	public void onRefresh() {
		// Back to page 1, so the handler rebuilds list and adapter instead of appending.
		pageIndex=1;
		onPageLoad();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> resultList) {
		// Images picked after commentChooseImg called getImage come back here and go into the
		// comment sheet.
		fragment.setChoosePhotos(resultList);
	}

	/**
	 * 删除
	 */
	private void shanChu() {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonInfo = TongXunLuShuJuGuanLi.deletediaryinfo(diary_id);
				int code = JsonParse.getResponceCode(jsonInfo);
				if (code != -1) {
					message = JsonParse.getParamInfo(jsonInfo, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = SHAN_CHU;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 发送给和朋友聊天室
	 */
	private void adddiarygroupshareinfo(final String gid)
	{
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonInfo = TongXunLuShuJuGuanLi.adddiarygroupshareinfo(diary_id,userid, gid);
				int code = JsonParse.getResponceCode(jsonInfo);
				if (code != -1) {
					message = JsonParse.getParamInfo(jsonInfo, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = LIAO_TIAN_SHI;
				msg.arg1 = code;
				msg.obj = gid;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 删除评论
	 */
	public void shanChuPingLun(final String comment_id, final int posi) {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonInfo = TongXunLuShuJuGuanLi.deletediarycommentinfo(comment_id);
				int code = JsonParse.getResponceCode(jsonInfo);
				if (code != -1) {
					message = JsonParse.getParamInfo(jsonInfo, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = SHAN_CHU_PING_LUN;
				msg.arg1 = code;
				msg.obj = posi;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 点赞
	 */
	public void dianZan(final String lei, final int posi, final String id) {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonInfo = TongXunLuShuJuGuanLi.praiseupdate(userid, lei, id);
				int code = JsonParse.getResponceCode(jsonInfo);
				if (code != -1) {
					message = JsonParse.getParamInfo(jsonInfo, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = DIAN_ZAN;
				msg.arg1 = code;
				msg.obj = posi;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 评论
	 */
	private void pingLun(final String msg, final List<String> list) {
		tipUtils.showProgressDialog(context, R.string.hh_loading, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonInfo = TongXunLuShuJuGuanLi.adddiarycommentinfo(userid, diary_id, post_id, p_user_id, msg, list);
				int code = JsonParse.getResponceCode(jsonInfo);

				Message msg1 = getHandler().obtainMessage();
				msg1.what = PING_LUN;
				msg1.arg1 = code;
				msg1.obj = msg;
				if (code != -1) {
					message = JsonParse.getParamInfo(jsonInfo, "message");
				}
				// The response type depends on the comment level: a top-level comment parses as
				// RiJiPingLunModel, a reply as a reply-list model.
				if (code == 100) {
					if (!isSecondComment){
						pingLunModel=HHModelUtils.getModel("code", "result", RiJiPingLunModel.class, jsonInfo, true);
					}else{
						erjiModel=HHModelUtils.getModel("code", "result", WjhMircoVideoCommentReplyListModel.class, jsonInfo, true);
					}
				}
				sendHandlerMessage(msg1);
			}
		}).start();
	}

	/**
	 * Parsed server copy of a new reply, added under list[position] in PING_LUN.
	 */
	private WjhMircoVideoCommentReplyListModel erjiModel;

	/**
	 * 日记打赏
	 */
	private void riJiDaShang(final String qian) {
		tipUtils.showProgressDialog(context, R.string.hh_loading);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonInfo = TongXunLuShuJuGuanLi.addrewardinfo(model.getUser_id(), userid, qian,
						model.getDiary_id());
				int code = JsonParse.getResponceCode(jsonInfo);
				if (code != -1) {
					message = JsonParse.getParamInfo(jsonInfo, "message");
				}
				Message msg = getHandler().obtainMessage();
				msg.what = DA_SHANG;
				msg.arg1 = code;
				if (code == 100) {
					DaShangModel model = HHModelUtils.getModel("code", "result", DaShangModel.class, jsonInfo, true);
					msg.obj = model;
				}
				sendHandlerMessage(msg);
			}

		}).start();
	}

	@Override
	public void getCommentInfo(int position, int replayType, String commentInfo, List<String> img) {
		pingLun(commentInfo,img);
	}

	@Override
	public void commentChooseImg(int maxCount) {
		getImage(maxCount);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void processHandlerMsg(Message msg) {
		// Every message, not only GET_DATA, clears the loading flag and the progress dialog.
		isGetData=false;
		tipUtils.dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			if (listView != null) {
				listView.onRefreshComplete();
			}
			switch (msg.arg1) {
			// A failed first page shows the error screen; a failed later page only toasts, and the
			// loaded comments stay.
			case -1:
				if (pageIndex == 1) {
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, getString(R.string.net_error));
					changeLoadState(HHLoadState.FAILED);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
				}
				break;
			case 100:
				// A first page rebuilds list and adapter and attaches the footer only for a full
				// page with none attached.
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.SUCCESS);
					if (pageCount==10&&listView.getFooterViewsCount()==0){
						listView.addFooterView(footerView);
					}
					list = new ArrayList<>();
					list.addAll(tempList);
					adapter = new RiJiPingLunAdapter(context, list, this, userid);
					listView.setAdapter(adapter);
				} else {
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}
				// A short page ends paging. Example: page 3 returns 4 comments, pageCount is 4,
				// the footer is removed, and the scroll check no longer fires.
				if (pageCount<10&&listView.getFooterViewsCount()>0){
					listView.removeFooterView(footerView);
				}
				break;
			// 101 on page 1 is an empty state; on later pages it ends paging and removes the
			// footer.
			case 101:
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.NODATA);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), message);
					if (listView.getFooterViewsCount()>0){
						listView.removeFooterView(footerView);
					}
				}
				break;
			default:
				if (pageIndex == 1) {
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
					changeLoadState(HHLoadState.FAILED);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), message);
					if (listView.getFooterViewsCount()>0){
						listView.removeFooterView(footerView);
					}
				}
				break;
			}


			break;
		case SHAN_CHU:
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 100:
				tipUtils.showToast(context, message);
				setResult(123);
				finish();
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
		case DIAN_ZAN:
			// -1 means the diary's own like; any other value is an index into list.
			int posi_1 = (int) msg.obj;
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 100:
				tipUtils.showToast(context, message);
				if (posi_1 == -1) {
					zanImage.setImageResource(R.drawable.di_yi_dian_zan);
					// The count is stored as text. Example: "12" becomes "13" in both model and
					// header.
					int aa = TurnsUtils.getInt(model.getPraise_count(), 0);
					model.setPraise_count((aa + 1) + "");
					zanText.setText(model.getPraise_count() + getString(R.string.zan));
					zan = "1";
				} else {
					int aa = TurnsUtils.getInt(list.get(posi_1).getComment_praise_count(), 0);
					list.get(posi_1).setIs_praise("1");
					list.get(posi_1).setComment_praise_count((aa + 1) + "");
					adapter.notifyDataSetChanged();
				}
				break;
			// 105 means the like was removed, so the icon, count and zan go the opposite way.
			case 105:
				tipUtils.showToast(context, message);
				if (posi_1 == -1) {
					zanImage.setImageResource(R.drawable.di_dian_zan);
					int aa = TurnsUtils.getInt(model.getPraise_count(), 0);
					model.setPraise_count((aa - 1) + "");
					zanText.setText(model.getPraise_count() + getString(R.string.zan));
					zan = "0";
				} else {
					int aa = TurnsUtils.getInt(list.get(posi_1).getComment_praise_count(), 0);
					list.get(posi_1).setIs_praise("0");
					list.get(posi_1).setComment_praise_count((aa - 1) + "");
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
		case PING_LUN:
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 100:
				tipUtils.showToast(context, message);
				fragment.dismiss();
				fragment.clearContent();
				// A reply goes under the parent comment at position; the diary's comment count
				// shown in the header stays the same.
				if (isSecondComment){
					list.get(position).getDiary_reply_comment_lsit().add(erjiModel);
					adapter.notifyDataSetChanged();
				}else{
					// A top-level comment raises the header count, for example "7" to "8".
					model.setDiary_comment_count((TurnsUtils.getInt(model.getDiary_comment_count(), 0) + 1) + "");
					pingText.setText(String.format(getString(R.string.ping_lun_shu), model.getDiary_comment_count()));
					// With a footer attached, more pages remain on the server, so the new comment
					// is not appended locally.
					if (listView.getFooterViewsCount()==0){
						list.add(pingLunModel);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
		case SHAN_CHU_PING_LUN:
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 100:
				tipUtils.showToast(context, message);
				// Casting to int calls List.remove(int index), not remove(Object), so the comment
				// at that position is removed.
				list.remove(((int) msg.obj));
				adapter.notifyDataSetChanged();
				model.setDiary_comment_count((TurnsUtils.getInt(model.getDiary_comment_count(), 0) - 1) + "");
				pingText.setText(String.format(getString(R.string.ping_lun_shu), model.getDiary_comment_count()));
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
		case DA_SHANG:
			switch (msg.arg1) {
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 100:
				tipUtils.showToast(context, message);
				// The reward order's fees, amount and serial number are passed to the payment
				// screen.
				Intent intent = new Intent(context, PayActivity.class);
				intent.putExtra("pay_mark", "8");
				WjhPayInfoModel payInfoModel = new WjhPayInfoModel();
				DaShangModel model = (DaShangModel) msg.obj;
				payInfoModel.setUser_fees(model.getUser_fees());
				payInfoModel.setOrder_total_fees(model.getReward_amount());// 支付金额
				payInfoModel.setOrder_sn(model.getReward_sn());// 交易编号
				intent.putExtra("model", payInfoModel);
				intent.putExtra("order_sn", model.getReward_sn());
				startActivity(intent);
				break;
			default:
				tipUtils.showToast(context, message);
				break;
			}
			break;
		case LIAO_TIAN_SHI:
			switch (msg.arg1) {
				case -1:
					tipUtils.showToast(context, R.string.net_error);
					break;
				case 100:
					tipUtils.showToast(context, message);
					String image = model.getDiary_gallery_list().size() > 0 ? model.getDiary_gallery_list().get(0).getThumb_img() : "";
					// The group id saved in msg.obj targets the GROUP conversation once the server
					// has recorded the share.
					CommonUtils.shareDiaryToMeetFriend(getPageContext(), getString(R.string.ri_ji), image, model.getDiary_content(),
							model.getDiary_id(), "10", msg.obj.toString(), Conversation.ConversationType.GROUP);
					break;
				default:
					tipUtils.showToast(context, message);
					break;
			}
			break;
		}
	}

}
