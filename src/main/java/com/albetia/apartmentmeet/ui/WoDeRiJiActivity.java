/*
 * Shows a paged list of diary entries in one of three modes picked from intent extras: the user's
 * own diaries, another user's diaries, or a group's diaries. getData loads one page on a worker
 * thread into mTempList and the shared message field, then posts GET_DATA. processHandlerMsg
 * merges that page into mList and the adapter, or shows the empty or failed state. Pages hold 30
 * rows, and scrolling to the end of a full page requests the next one. A popup re-sorts the list
 * through time_mark. In own mode a long press can delete an entry through shanChu. The worker
 * threads and the handler share mPageIndex, mTempList, message and posi.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MeiWenAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.MeiWenModel;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的日记 页面
 */
public class WoDeRiJiActivity extends HHBaseDataActivity implements
        OnClickListener, OnItemClickListener, OnRefreshListener,OnScrollListener {
    	/**
    	 * Handler what-codes: GET_DATA for a list page and SHAN_CHU for a delete result.
    	 */
    	private final int GET_DATA = 111;
        private ImageView backImage,xuanImage;
        private TextView xieText;
        private RelativeLayout touLayout,topLayout;
        private Context context;
        private HHRefreshListView listView;
        /**
         * mList backs the adapter; mTempList holds only the most recently fetched page until the
         * handler copies it.
         */
        private List<MeiWenModel> mList,mTempList;
        private MeiWenAdapter adapter;
        private String userid,message;
        /**
         * see_mark selects the list mode sent to the server: "1" for own, "2" for another user,
         * "3" for a group.
         */
        private String see_mark,see_user_id,group_id,travel_note_id;
        private PopupWindow popupWindow;
        private HHTipUtils tipUtils;
        private View mFooterView;
        /**
         * mPageIndex is the 1-based page being requested. mVisibleCount is the index just past the
         * last visible data row. mPageCount is the size of the last page, where 30 signals that
         * more may follow.
         */
        private int mPageIndex = 1, mVisibleCount = 0,mPageCount = 0;
        /**
         * Sort mode sent to the server. It stays "0" until a popup option sets it to "1" through
         * "4".
         */
        private String time_mark = "0";
        /**
         * Marks a request in flight so that scrolling does not start a second page load. Every
         * handler message clears it.
         */
        private boolean isGetData = false;
        private int posi = -1;//选中的item的position
        private final int SHAN_CHU = 112;

        /**
         * True only when the viewer opened their own diary list. It makes an empty result show an
         * empty list instead of the no-data state.
         */
        private boolean own;
        private String key_word = "";
        @Override
        public void onPageLoad() {
            getData();
        }

        @Override
        public boolean initOnCreate() {
            context =getPageContext();
            setPageTitle(R.string.mei_wen);
            tipUtils = HHTipUtils.getInstance();
            see_user_id = getIntent().getStringExtra("see_user_id");
            travel_note_id = getIntent().getStringExtra("travel_note_id");
            group_id = getIntent().getStringExtra("group_id");

            // Missing group_id and travel_note_id default to "0", and "0" group_id means no group.
            if(TextUtils.isEmpty(group_id))
                group_id = "0";
            if(TextUtils.isEmpty(travel_note_id))
                travel_note_id = "0";
            userid = UserInfoUtils.getUserId(context);
            // Example: with no group_id and see_user_id equal to the logged-in id, the mode is own
            // ("1") and see_user_id is sent as "0". With a different id the mode is "2" and that
            // id is kept. With any group_id the mode is "3" and both see_user_id and
            // travel_note_id are sent as "0".
            if("0".equals(group_id)){
                if(userid.equals(see_user_id)){//--我的日记--可以添加
                    own = true;
                    see_mark = "1";
                    see_user_id = "0";
                }else{//--别人的日记
                    own = false;
                    see_mark = "2";
                }
            }else{
                travel_note_id = "0";
                see_mark = "3";
                see_user_id = "0";
            }

            return false;
        }

        @Override
        public View initView() {
            // Clears the base class's top bar, because the inflated layout brings its own header
            // with back, search and filter controls.
            getBaseTopLayout().removeAllViews();
            View view = View.inflate(getPageContext(), R.layout.activity_ri_ji_lie_biao, null);
            backImage = getViewByID(view, R.id.iv_rjlb_fan_hui);//返回
            touLayout = getViewByID(view, R.id.rl_rjlb_tou);//顶部搜索布局
            xuanImage = getViewByID(view, R.id.iv_rjlb_xuan);//顶部筛选布局
            topLayout = getViewByID(view, R.id.rl_rjlb_top);
            listView = HHViewHelper.getViewByID(view, R.id.rlv_ri_ji);
            xieText = getViewByID(view, R.id.tv_xie_ri_ji);
            // The loading footer is created once and added or removed as pages arrive, so
            // getFooterViewsCount tells whether it is currently shown.
            mFooterView = View.inflate(context, R.layout.hh_include_footer, null);
            return view;
        }

        @Override
        public void initValues() {
            // Only the own mode shows the write-diary action.
            if(see_mark.equals("1")){//--自己
                xieText.setVisibility(View.VISIBLE);
            }else{//--他人或群组
                xieText.setVisibility(View.GONE);
            }
        }

        @Override
        public void initListeners() {
            backImage.setOnClickListener(this);
            touLayout.setOnClickListener(this);
            xuanImage.setOnClickListener(this);
            xieText.setOnClickListener(this);
            listView.setOnItemClickListener(this);
            listView.setOnRefreshListener(this);
            listView.setOnScrollListener(this);
            listView.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Valid rows lie between the header count and the last data row. Example:
						// with 1 header and 5 entries, only positions 1 to 5 count, and they map
						// to posi 0 to 4. Presses on headers or the footer only end any refresh
						// indicator.
						if(position<listView.getHeaderViewsCount()||position>mList.size()-1+listView.getHeaderViewsCount()){
							listView.onRefreshComplete();
							return true;
						}else{
							posi = position - listView.getHeaderViewsCount();//--选中的表现
							// posi is stored in every case, but the delete dialog opens only in
							// own mode.
							if(see_mark.equals("1")){//-可以删除
								showDeleteDialog();
							}
							return true ;
						} 
					}
  			});
        }

        /**
         * 获取数据
         */
        private void getData(){
            // Set before the thread starts so that onScrollStateChanged cannot queue a duplicate
            // load while this one is running.
            isGetData = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The request uses the current page, sort mode, list mode and the empty
                    // key_word, so callers must set mPageIndex and time_mark before calling.
                    String json = TongXunLuShuJuGuanLi.diarylistsecond(mPageIndex+"", userid, time_mark, see_mark, see_user_id,
                            travel_note_id, group_id, key_word);

                    int code = JsonParse.getResponceCode(json);
                    if(code == 100){
                        mTempList = HHModelUtils.getModelList("code", "result", MeiWenModel.class, json, true);
                    }else if(code == 101){
                        mTempList = null;
                    }
                    if(code!=-1)
                        message = JsonParse.getParamInfo(json, "message");
                    // mTempList is assigned on code 100 and cleared on code 101, so on any other
                    // code the count reflects the list from the last successful response. A count of 30 means a
                    // full page, so more pages may follow.
                    mPageCount = mTempList == null ?0:mTempList.size();
                    // The result code travels in arg1; the parsed list and message reach the
                    // handler through fields, not through the Message.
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
            // Result codes 122 and 123 reload from page 1 through a manual refresh.
            switch (resultCode){
                case 122://--发布成功
                case 123://--日记删除了-发布成功
                    mPageIndex = 1;
                    listView.onManualRefresh();
                    break;
                // Code 150 adjusts the like count of the row at posi by one. Example: count "7"
                // with zan "1" becomes "8", any other non-empty zan gives "6", and an unparsable
                // count starts from 0. An empty zan changes nothing.
                case 150://--点赞成功了
                    if(posi != -1){
                        String zan = data.getStringExtra("zan");
                        if(!TextUtils.isEmpty(zan)){
                            if(zan.equals("1")){//--点赞成功
                                int praise_count = TurnsUtils.getInt(mList.get(posi).getPraise_count(), 0);
                                praise_count+=1;
                                mList.get(posi).setPraise_count(praise_count+"");
                                adapter.notifyDataSetChanged();
                            }else{
                                int praise_count = TurnsUtils.getInt(mList.get(posi).getPraise_count(), 0);
                                praise_count-=1;
                                mList.get(posi).setPraise_count(praise_count+"");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.iv_rjlb_fan_hui:
                finish();
                break;
            case R.id.iv_rjlb_xuan://点击筛选
                showAddPopupWindow();
                break;
            case R.id.rl_rjlb_tou://点击搜索区域
                // Search is a separate screen opened with type 5 and the current group_id; it
                // returns no result here.
                Intent intent = new Intent(getPageContext(), WjhKeyWordsSearchActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("group_id", group_id);
                startActivity(intent);
                break;
            case R.id.tv_rjlb_xuan_zan://根据赞数排序
                // Each sort option sets its own time_mark, restarts from page 1, closes the popup,
                // shows a progress dialog and reloads. processHandlerMsg then replaces the whole
                // list.
                time_mark = "1";
                mPageIndex = 1;
                popupWindow.dismiss();
                tipUtils.showProgressDialog(context, R.string.hh_loading);
                getData();
                break;
            case R.id.tv_rjlb_xuan_shang://根据赏数排序
                time_mark = "2";
                mPageIndex = 1;
                popupWindow.dismiss();
                tipUtils.showProgressDialog(context, R.string.hh_loading);
                getData();
                break;
            case R.id.tv_rjlb_xuan_ping://根据评论数排序
                time_mark = "3";
                mPageIndex = 1;
                popupWindow.dismiss();
                tipUtils.showProgressDialog(context, R.string.hh_loading);
                getData();
                break;
            case R.id.tv_rjlb_xuan_jin:
                // The fourth popup option uses time_mark "4" and follows the same reload steps.
                time_mark = "4";
                mPageIndex = 1;
                popupWindow.dismiss();
                tipUtils.showProgressDialog(context, R.string.hh_loading);
                getData();
                break;
        }
        }
            
        private void showAddPopupWindow() {
    		View childView = View.inflate(getPageContext(), R.layout.window_diary_screening, null);
    		// The PopupWindow is created once and reused, but its content view is inflated again
    		// on each call, so the option listeners below are set on fresh views every time.
    		if (popupWindow == null) {
    			popupWindow = new PopupWindow(childView);
    		}
    		popupWindow.setContentView(childView);
    		// 获得焦点
    		popupWindow.setFocusable(true);
    		// 点击窗体外部时可关闭窗体
    		popupWindow.setOutsideTouchable(true);
    		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
    		popupWindow.setHeight(LayoutParams.MATCH_PARENT);
    		ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
    		popupWindow.setBackgroundDrawable(drawable);
    		// Below API 24 the popup keeps MATCH_PARENT height. From API 24 on, the height is set
    		// to the space below the base top layout. Example: a screen 1920 px high with
    		// rect.bottom 200 gives 1720.
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// 7.0之前
    			popupWindow.showAsDropDown(topLayout, 0, 0);
    		} else {
    			Rect rect = new Rect();
    			getBaseTopLayout().getGlobalVisibleRect(rect);
    			int h = getBaseTopLayout().getResources().getDisplayMetrics().heightPixels - rect.bottom;
    			popupWindow.setHeight(h);
    			popupWindow.showAsDropDown(topLayout, 0, 0);
    		}
    		popupWindow.setAnimationStyle(R.style.hh_window_down_anim);
    		TextView zanText = getViewByID(childView, R.id.tv_rjlb_xuan_zan);
    		TextView shangText = getViewByID(childView, R.id.tv_rjlb_xuan_shang);
    		TextView pingText = getViewByID(childView, R.id.tv_rjlb_xuan_ping);
    		TextView jinText = getViewByID(childView, R.id.tv_rjlb_xuan_jin);
    		// Tapping the popup's background outside the options dismisses it.
    		childView.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				popupWindow.dismiss();
    			}
    		});
    		// The options route back to this activity's onClick, which handles the four sort ids.
    		zanText.setOnClickListener(this);
    		shangText.setOnClickListener(this);
    		pingText.setOnClickListener(this);
    		jinText.setOnClickListener(this);
    	}
      
        private void showDeleteDialog(){
		 		DialogUtils.showOptionDialog(context,getString(R.string.que_ding_shan_chu), new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View v) {
						// 确定删除
						dialog.dismiss();
						// Deletes the entry at posi, which the long press set before opening this
						// dialog.
						shanChu(mList.get(posi).getDiary_id());
					}
				}, new HHDialogListener() {
					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
					}
				}, true);
        }
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        	// Uses the same header and footer bounds check as the long-press handler.
        	if(position<listView.getHeaderViewsCount()||position>mList.size()-1+listView.getHeaderViewsCount()){
        		listView.onRefreshComplete();
			}else{
				// posi is kept so that a result code 150 from the detail screen can update this
				// row's like count.
				posi = position - listView.getHeaderViewsCount();//--选中的表现
	            Intent intent1 = new Intent(context, RiJiXiangQingActivity.class);
	            intent1.putExtra("id", mList.get(posi).getDiary_id());
	            intent1.putExtra("see_user_id", getIntent().getStringExtra("see_user_id"));
	            intent1.putExtra("group_id",group_id);
	            intent1.putExtra("list", true);
	            // Request code 123; onActivityResult acts on the result code only.
	            startActivityForResult(intent1, 123);
			}
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh always reloads from page 1, and the handler then rebuilds the list.
            mPageIndex = 1;
            getData();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page only when the last page was full (30 rows), no load is running,
            // the last visible data row equals the adapter's count, and scrolling has stopped.
            if (mPageCount == 30 && !isGetData && mVisibleCount == adapter.getCount()
                    && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                mPageIndex++;
                getData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            listView.setFirstVisibleItem(firstVisibleItem);
            // Counts data rows up to the bottom of the screen. Example: first visible 20, 12
            // visible, 1 header and 1 footer give 30. With 30 loaded rows, the end has been
            // reached.
            mVisibleCount = firstVisibleItem + visibleItemCount - listView.getFooterViewsCount() - listView.getHeaderViewsCount();
        }
        
        /**
         * Deletes a diary entry on a worker thread. The server message goes into the shared
         * message field before SHAN_CHU is posted.
         */
        private void shanChu(final String id){
            tipUtils.showProgressDialog(context, R.string.hh_loading);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String json = TongXunLuShuJuGuanLi.deletediaryinfo(id);
                    int code = JsonParse.getResponceCode(json);
                    if(code!=-1)
                        message = JsonParse.getParamInfo(json, "message");
                    Message msg = getHandler().obtainMessage();
                    msg.what = SHAN_CHU;
                    msg.arg1 = code;
                    sendHandlerMessage(msg);
                }
            }).start();
        }
        
        @Override
        public void processHandlerMsg(Message msg) {
            // Clears the in-flight flag and any progress dialog for every message type, including
            // delete results.
            isGetData = false;
            tipUtils.dismissProgressDialog();
            switch (msg.what) {
                case GET_DATA:
                    if(listView!=null){
                    	listView.onRefreshComplete();
                    }
                    switch (msg.arg1) {
                        case 100:
                            // Page 1 replaces mList with a new list and a new adapter. Later pages
                            // are appended to the existing list.
                            if(mPageIndex==1){
                                changeLoadState(HHLoadState.SUCCESS);
                                // A full first page adds the loading footer unless one is already
                                // attached.
                                if(mPageCount == 30){//--需要设置footerView
                                    if(listView.getFooterViewsCount()==0){
                                    	listView.addFooterView(mFooterView);
                                    }
                                }
                                mList = new ArrayList<>();
                                mList.addAll(mTempList);
                                adapter = new MeiWenAdapter(context, mList);
                                listView.setAdapter(adapter);
                            }else{
                                mList.addAll(mTempList);
                                adapter.notifyDataSetChanged();
                            }
                            // A short page (fewer than 30 rows) removes the footer because no
                            // further page will be requested.
                            if(mPageCount<30){
                                if(listView.getFooterViewsCount()>0){
                                	listView.removeFooterView(mFooterView);
                                }
                            }
                            break;
                        // Code 101 is an empty result. mTempList is null, so mPageCount is 0 here.
                        case 101://--数据为空--
                            // In own mode an empty first page shows an empty list, so the screen
                            // can still be used to write a diary. Other modes show the no-data
                            // state instead.
                            if(own){//--我的日记
                                if(mPageIndex==1){
                                    changeLoadState(HHLoadState.SUCCESS);
                                    if(mPageCount!=30){
                                        if(listView.getFooterViewsCount()>0){
                                        	listView.removeFooterView(mFooterView);
                                        }
                                    }
                                    mList = new ArrayList<>();
                                    adapter = new MeiWenAdapter(context, mList);
                                    listView.setAdapter(adapter);
                                }
                            }else{
                                if(mPageIndex==1){
                                    changeLoadState(HHLoadState.NODATA);
                                }
                            }

                            // An empty later page shows the server message and removes the footer.
                            if(mPageIndex!=1){
                                tipUtils.showToast(getPageContext(), message);
                                if(mPageCount!=30){
                                    if(listView.getFooterViewsCount()>0){
                                    	listView.removeFooterView(mFooterView);
                                    }
                                }
                            }
                            break;
                        case -1:
                            // A network failure on page 1 shows the failed view. On a later page
                            // it shows a toast and steps mPageIndex back, so the next scroll to
                            // the end requests the same page again.
                            if(mPageIndex==1){
                                getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0,
                                        getString(R.string.net_error));
                                changeLoadState(HHLoadState.FAILED);
                            }else{
                                HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
                                mPageIndex--;
                            }
                            break;
                        default:
                            // Other server codes are handled like network failures but show the
                            // server message.
                            if(mPageIndex==1){
                                getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED, 0, message);
                                changeLoadState(HHLoadState.FAILED);
                            }else{
                                HHTipUtils.getInstance().showToast(getPageContext(), message);
                                mPageIndex--;
                            }
                            break;
                    }
                    break;
                case SHAN_CHU://--删除日记
                    switch (msg.arg1) {
                        case 100:
                            tipUtils.showToast(context, message);
                            //--删除成功了
                            mList.remove(posi);
                            adapter.notifyDataSetChanged();
                            break;
                        case -1:
                            tipUtils.showToast(context, R.string.net_error);
                            break;
                        default:
                            tipUtils.showToast(context, message);
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
}
