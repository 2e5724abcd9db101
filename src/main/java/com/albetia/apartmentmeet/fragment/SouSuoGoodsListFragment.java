/*
 * Shows goods matching a search key and city as a two-column list, loading pages of up to 30 items
 * on a background thread and applying them on the handler thread. getData posts a result code to
 * processHandlerMsg, which builds a new list and adapter for page 1 or appends to the existing
 * list for later pages. The worker thread and the handler share pageIndex, pageCount, isGetData,
 * tempList and message. onScrollStateChanged asks for the next page only after the previous reply
 * has been handled, and pull-to-refresh resets paging to page 1.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.ShangChengAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.ShangChengModel;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHMultiItemRowListAdapter;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索，商品
 *
 */

public class SouSuoGoodsListFragment extends HHBaseDataFragment implements HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener{

    /**
     * Message 'what' tag for the page-load reply that processHandlerMsg handles.
     */
    private static final int GET_DATA = 110;
    private HHRefreshListView listView;
    private HHMultiItemRowListAdapter adapter;
    /**
     * list holds every loaded item and backs the adapter; tempList holds the latest page from
     * getData until processHandlerMsg copies it into list.
     */
    private List<WjhMyPublishGoodsListModel> list,tempList;
    private View footerView;

    /**
     * pageIndex is the 1-based page to request; pageCount is the size of the last page, where 30
     * means more may follow; visibleCount is the position just past the last visible data row, set
     * in onScroll.
     */
    private int pageIndex = 1,pageCount = 0, visibleCount = 0;
    /**
     * True while a request is in flight, so scrolling cannot start a second one; any handler
     * message clears it.
     */
    private boolean isGetData = false;
    private String message;
    private ShangChengModel model;

    @Override
    public boolean initOnCreate() {
        // Clears the base fragment's top layout so the results have no title bar of their own.
        getBaseTopLayout().removeAllViews();
        return false;
    }

    @Override
    public void onPageLoad() {
        getData();
    }

    @Override
    public View initView() {
        View inflate = View.inflate(getPageContext(), R.layout.activity_shang_cheng,null);
        listView = HHViewHelper.getViewByID(inflate, R.id.rlv_shang_cheng);
        // The footer is inflated once here and added or removed later, depending on whether a full
        // page arrived.
        footerView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
        return inflate;
    }

    @Override
    public void initValues() {

    }

    @Override
    public void initListeners() {
        listView.setOnScrollListener(this);
        listView.setOnRefreshListener(this);
    }

    /**
     * 加载数据
     */
    private void getData(){
        // Set before the thread starts so an idle scroll event during the request cannot trigger
        // another load.
        isGetData = true;
        final String key =getArguments().getString("key");
        final String cityId = getArguments().getString("city_id");
    	new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Runs on the worker thread and reads pageIndex here, so callers must set
				// pageIndex to the wanted page before calling getData.
				String result= TongXunLuShuJuGuanLi.goodsindexlist(pageIndex+"",cityId,key,"0","0");
				int code=JsonParse.getResponceCode(result);
				// Code -1 stands for a network failure, so the message is read only from a parsed
				// response.
				if(code!=-1){
					message=JsonParse.getParamInfo(result, "message");
				}
				// Only code 100 parses the model and replaces tempList.
				if(code==100){
					 model= HHModelUtils.getModel("code", "result", ShangChengModel.class, result,true);
					tempList=model.getGoods_list();
				}
				// pageCount drives paging: a value of 30 shows the footer and allows the next
				// load, and anything less ends paging.
				pageCount=tempList==null?0:tempList.size();
				Message msg = getHandler().obtainMessage();
		    	msg.what=GET_DATA;
		    	// arg1 carries the raw response code; processHandlerMsg branches on -1, 100, 101
		    	// and all other values.
		    	msg.arg1=code;
		    	sendHandlerMessage(msg);
			}
    	}).start();
    }
    
    @Override
public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		int halfCount = list.size() / 2;
		// The next page loads only when the last page was full, no request is pending, scrolling
		// has stopped and visibleCount equals half of list.size(). Example: with 30 items loaded,
		// halfCount is 15, so the load fires when visibleCount is exactly 15 and the list is idle.
		if (pageCount == 30&&!isGetData&&visibleCount == halfCount&&scrollState==SCROLL_STATE_IDLE) {
			// The page is advanced before the request; processHandlerMsg steps it back on failure.
			pageIndex++;
			
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		listView.setFirstVisibleItem(firstVisibleItem);
		// 可见条目数，去掉刷新头和加载尾
		visibleCount = firstVisibleItem + visibleItemCount
				- listView.getHeaderViewsCount()
				- listView.getFooterViewsCount();
		
	}
	
	@Override
	public void onRefresh() {
		// Restarting from page 1 makes processHandlerMsg rebuild list and the adapter instead of
		// appending.
		pageIndex = 1;
		onPageLoad();
	}

    @Override
    public void processHandlerMsg(Message msg) {
        // Any reply clears the in-flight flag, which allows the next scroll load.
        isGetData=false;
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
		case GET_DATA:
			if(listView!=null){
				listView.onRefreshComplete();
			}
			switch (msg.arg1) {
			case -1:
				// On a network failure, page 1 shows the failed state for the whole page; a later
				// page shows a toast and rolls pageIndex back, so the same page is requested next
				// time.
				if (pageIndex == 1) {
					getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED,0, getString(R.string.net_error));
					changeLoadState(HHLoadState.FAILED);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error));
					pageIndex--;
				}
				break;
			case 100:
				if(pageIndex==1){
					changeLoadState(HHLoadState.SUCCESS);
					// On the first page the footer is added only for a full page of 30 and only if
					// it is not already attached.
					if (pageCount == 30&&listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
					// A new list is created rather than cleared; the click listener below reads
					// the field at click time, so it sees whichever list is current.
					list=new ArrayList<>();
					list.addAll(tempList);
					ShangChengAdapter shangChengAdapter=new ShangChengAdapter(getPageContext(),list);
					adapter = new HHMultiItemRowListAdapter(getPageContext(),shangChengAdapter, 2,
							HHDensityUtils.dip2px(getPageContext(), 10), new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Intent intent=new Intent(getPageContext(),BusinessOrderGoodsDetailsActivity.class);
							intent.putExtra("goods_id",list.get(position).getGoods_id());
							startActivity(intent);
						}
					});
					listView.setAdapter(adapter);
				}else{
					// Later pages are appended to the same list, and the adapter is told to
					// redraw.
					list.addAll(tempList);
					adapter.notifyDataSetChanged();

				}
				// A short page means the last page has arrived, so the load-more footer is
				// removed.
				if (pageCount < 30&&listView.getFooterViewsCount()>0) {
					listView.removeFooterView(footerView);
				}
				break;
			case 101:
				// Code 101 shows the no-data state on page 1; on a later page it shows the server
				// message and drops the footer without rolling back pageIndex.
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.NODATA);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(), message);
					if(listView.getFooterViewsCount()>0){
						listView.removeFooterView(footerView);
					}
				}
				break;
			default:

					// Any other code shows the server message: as the failed state on page 1, or
					// as a toast with a pageIndex rollback on later pages.
					if (pageIndex == 1) {
						getLoadViewManager().setLoaddingViewInfo(HHLoadState.FAILED,0, message);
						changeLoadState(HHLoadState.FAILED);
					} else {
						HHTipUtils.getInstance().showToast(getPageContext(), message);
						pageIndex--;
					}
				break;
			}
		break;
		default:
			break;
		}
    }
}
