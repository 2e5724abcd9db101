/*
 * Shows a two-column goods list loaded page by page, using the user id and the goods_id argument.
 * getData runs the request on a thread and keeps the parsed rows in tempList, their count in
 * pageCount, and the server message, then posts GET_DATA. processHandlerMsg builds the list on
 * page 1 or appends to it on later pages, and it adds or removes a footer view and swaps the list
 * for a text view on errors. onScroll tracks how many data rows are visible and whether the list
 * sits at its very top. onScrollStateChanged reports that top flag to the listener and asks for
 * the next page when the last page was full and no request is running.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.ShangChengAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.WjhMyPublishGoodsListModel;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.shangpin.OnScrollTop;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHMultiItemRowListAdapter;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.ArrayList;
import java.util.List;

public class ShangPinLieBiaoFragment extends HHBaseDataFragment implements AbsListView.OnScrollListener{
    private ListView listView;
    private View footerView,topView;

    /**
     * All rows shown so far; replaced on page 1 and appended to on later pages.
     */
    private List<WjhMyPublishGoodsListModel> list;
    /**
     * Rows of the latest code-100 response, written on the worker thread and read in
     * processHandlerMsg.
     */
    private List<WjhMyPublishGoodsListModel> tempList;
    /**
     * Page index starting at 1; it rises before a load-more request and is stepped back when a
     * later page fails with a code other than 100 or 101.
     */
    private int pageIndex =1;
    /**
     * Row count of the last parsed page; exactly 10 counts as a full page, which keeps the footer
     * and allows another load.
     */
    private int pageCount =0;
    /**
     * Data rows from the top of the list down to the last visible one, with header and footer rows
     * excluded.
     */
    private int visibleCount = 0;
    private final int  GET_DATA = 110;
    /**
     * True from the start of getData until processHandlerMsg runs, so scrolling cannot start a
     * second request meanwhile.
     */
    private boolean isGetData = false;
    /**
     * Server message shown for code 101 and for unknown codes; it is not refreshed when the code
     * is -1.
     */
    private String message;
    private OnScrollTop scrollTop;
    /**
     * True when the first row sits flush with the top; it is also set when the error text replaces
     * the list.
     */
    private boolean top = false;
    private HHMultiItemRowListAdapter adapter;
    private TextView textView;
    /**
     * onScrollStateChanged calls this listener without a null check, so it must be set before the
     * user scrolls.
     */
    public void setListener(OnScrollTop scrollTop){
        this.scrollTop = scrollTop;
    }
    public boolean getScrollState(){
        return top;
    }
    @Override
    public void onPageLoad() {
        getData();
    }

    @Override
    public boolean initOnCreate() {
        getBaseTopLayout().removeAllViews();
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.fragemt_shang_pin_listview,null);
        listView = HHViewHelper.getViewByID(view,R.id.lv_shang_pin);
        textView = HHViewHelper.getViewByID(view,R.id.tv_shang_pin);
        // The footer is inflated once and reused; it is added and removed as pages arrive.
        footerView = View.inflate(getPageContext(), R.layout.hh_include_footer,null);
        return view;
    }

    @Override
    public void initListeners() {
        listView.setOnScrollListener(this);
    }

    @Override
    public void initValues(){
    }

    private void getData() {
        // Set before the thread starts, so a scroll event arriving while the request runs is
        // ignored.
        isGetData = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserInfoUtils.getUserId(getPageContext());
                // goods_id must be present in the arguments, and pageIndex is read at this point,
                // after any increment made by the scroll handler.
                String json = TongXunLuShuJuGuanLi.othergoodslist(userId,"0",getArguments().getString("goods_id"),pageIndex);
                int code = JsonParse.getResponceCode(json);
                // -1 is the network failure code; that branch shows a fixed string, so the message
                // is only read for other codes.
                if(code != -1){
                     message =  JsonParse.getParamInfo(json,"message");
                }
                // Only code 100 replaces tempList; other codes leave the previous rows there.
                if(code == 100){
                    tempList = HHModelUtils.getModelList("code","result", WjhMyPublishGoodsListModel.class,json,true);
                }
                // A null parse result counts as 0 rows.
                pageCount = (tempList == null) ? 0 : tempList.size();
                Message msg = new Message();
                msg.what = GET_DATA;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // This is half the rows loaded so far. With 10 rows, item is 5, so a load needs exactly 5
        // data rows visible from the top when scrolling stops.
        int item = list.size()/2;
        Log.i("ShangPinList","item=="+item+"=visi="+visibleCount);
        // The top flag is reported on every state change, before the paging checks.
        scrollTop.returnTop(top);
        // A last page with any count other than 10 means no further page is requested.
        if(pageCount != 10){
            return;
        }
        if(isGetData){
            return;
        }
        switch (scrollState){
            case SCROLL_STATE_IDLE:
                // The next page is requested only when the bottom visible data row matches item
                // exactly.
                if(visibleCount == item){
                    pageIndex++;
                    getData();
                }else{
                    return;
                }
            case SCROLL_STATE_FLING:

                break;
            case SCROLL_STATE_TOUCH_SCROLL:

                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first visible 3 with 6 items visible, no header and one footer gives 3 + 6
        // - 0 - 1 = 8.
        visibleCount = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
        // top needs both position 0 first and its view's top edge at 0, so a first row that is
        // partly scrolled away does not count.
        if(firstVisibleItem == 0){
            View firstVisibilityView = listView.getChildAt(0);
            if(firstVisibilityView!=null&&firstVisibilityView.getTop()==0){
                top = true;
            }
        }else{
            top = false;
        }
    }
    @Override
    public void processHandlerMsg(Message msg) {
        // Cleared first, so any result, failure included, allows the next scroll-triggered load.
        isGetData = false;
        HHTipUtils.getInstance().dismissProgressDialog();
        if(msg.what == GET_DATA){
            // The page state is SUCCESS for every code; errors are shown through textView or a
            // toast instead.
            changeLoadState(HHLoadState.SUCCESS);
            switch (msg.arg1){
                case 100:
                    textView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Page 1 rebuilds the list and adapter, while later pages append to the same
                    // list and refresh the adapter.
                    if(pageIndex == 1){
                        //判断是否十条，是添加加载更多尾部
                        if(pageCount == 10){
                            // Checking the footer count keeps the footer from being added twice
                            // when page 1 loads again.
                            if(listView.getFooterViewsCount() == 0){
                                listView.addFooterView(footerView);
                            }
                        }
                        list = new ArrayList<>();
                        list.addAll(tempList);
                        ShangChengAdapter  adapterItem = new ShangChengAdapter(getPageContext(),list);
                        // Rows are laid out two per line with a 10 dp gap between them.
                        adapter =new HHMultiItemRowListAdapter(getPageContext(),adapterItem,2,HHDensityUtils.dip2px(getPageContext(),10), new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getPageContext(), BusinessOrderGoodsDetailsActivity.class);
                                intent.putExtra("goods_id",list.get(position).getGoods_id());
                                startActivity(intent);
                            }
                        });
                        listView.setAdapter(adapter);
                    }
                    else{
                        list.addAll(tempList);
                        adapter.notifyDataSetChanged();
                    }
                    // A short page means the end of the data, so the footer is removed if it is
                    // present.
                    if(pageCount < 10){
                        if(listView.getFooterViewsCount() > 0){
                           listView.removeFooterView(footerView);
                        }
                    }
                    break;
                case 101:
                    // On page 1, the list is replaced by the server message; on later pages a
                    // toast is shown and the footer dropped, and pageIndex is kept.
                    if(pageIndex == 1){
                        top = true;
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(message);
                        listView.setVisibility(View.GONE);
                    }else{
                        HHTipUtils.getInstance().showToast(getPageContext(), message );
                        if(listView.getFooterViewsCount() > 0){
                            listView.removeFooterView(footerView);
                        }
                    }
                    break;
                case -1:
                    // On a later page, pageIndex is stepped back so the same page is requested
                    // next time.
                    if(pageIndex == 1){
                        top = true;
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(getString(R.string.net_error));
                        listView.setVisibility(View.GONE);
                    }else{
                        HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.net_error) );
                        pageIndex--;
                    }
                    break;
                default:
                    // Other codes act like -1 but show the server message instead of the network
                    // error text.
                    if(pageIndex == 1){
                        top = true;
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(message);
                        listView.setVisibility(View.GONE);
                    }else{
                        HHTipUtils.getInstance().showToast(getPageContext(), message );
                        pageIndex--;
                    }
                    break;
            }
        }
    }
}
