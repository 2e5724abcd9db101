/*
 * Shows paged comments for one item, where the item is identified by the intent extras "type" and
 * "key_id". BaseListViewActivity calls getListDataInThread for each page and uses instanceAdapter
 * to display the list. code and message are set here for the base class to act on.
 */
package com.albetia.apartmentmeet.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.PingLunAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.PingLunModel;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 商品评论
 */
public class ShangPinPingLunActivity extends BaseListViewActivity<PingLunModel> {

    /**
     * Both values are passed unchanged to the comment request for every page.
     */
    private String type,key_id;
    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.ping_lun);
        type = getIntent().getStringExtra("type");
        key_id = getIntent().getStringExtra("key_id");
    }

    @Override
    public void initValues() {
        super.initValues();
        getListView().setDivider(null);
    }

    @Override
    protected void addListViewHeader() {

    }

    @Override
    protected List<PingLunModel> getListDataInThread(int pageIndex) {
        // The page number is sent as a string, starting from the pageIndex the base class
        // supplies.
        String json = TongXunLuShuJuGuanLi.commentlist(type, key_id, pageIndex + "");
        code = JsonParse.getResponceCode(json);
        // A code of -1 means no usable response, so the message is only read when the code is
        // something else.
        if(code!=-1){
            message = JsonParse.getParamInfo(json, "message");
        }

        // Only code 100 yields a list; any other code returns null and leaves the outcome to code
        // and message.
        if(code==100){
            return HHModelUtils.getModelList("code","result",PingLunModel.class,json,true);
        }
        return null;
    }

    @Override
    protected int getPageSize() {
        // Must match the number of comments the server returns per page for paging to stop
        // correctly.
        return 30;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<PingLunModel> list) {
        return new PingLunAdapter(getPageContext(),list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
