/*
 * Loads the goods category tree once and lets the user pick a category across two levels.
 * getGoodsClassify fetches and parses the tree on a new thread, then posts the response code.
 * processHandlerMsg sets the load state and, on code 100, copies the top level into list, the
 * mutable list the adapter shows. A tap at level 1 either swaps list to that category's children
 * or returns the category; a tap at level 2 returns the child. Picks go back as "id" and "name"
 * extras with RESULT_OK, and the back text steps from level 2 to level 1 instead of closing.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.GoodsClassifyAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.LydDataManager;
import com.albetia.apartmentmeet.imp.PublishSupportImp;
import com.albetia.apartmentmeet.model.GoodsClassifyModel;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商品分类
 */
public class GoodsClassifyActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener{

    private static final int GET_GOODS_CLASS = 1;
    private ListView listView;
    private List<GoodsClassifyModel> goodsClassList;
    /**
     * Rows the adapter shows. The same instance is cleared and refilled when the level changes, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<PublishSupportImp> list;
    private GoodsClassifyAdapter adapter;
    /**
     * Only the values 1 and 2 are ever set.
     */
    private int classLevel = 1;//分类的等级，默认为一级
    @Override
    public void onPageLoad() {
        getGoodsClassify();
    }

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.commodity_classify);
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_my_commodity_class, null);
        listView = (ListView)getViewByID(view, R.id.lv_commodity_class);
        return view;
    }

    @Override
    public void initValues() {

        HHDefaultTopViewManager getTopManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();

        getTopManager.getBackTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: at level 2 the back text restores the top-level categories and stays
                // open; at level 1 it closes without a result.
                if (classLevel == 1) {
                    finish();
                }else{
                    classLevel = 1;
                    list.clear();
                    list.addAll(goodsClassList);
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    @Override
    public void initListeners() {

        listView.setOnItemClickListener(this);

    }

    private void  getGoodsClassify(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = LydDataManager.getGoodsClassList();
                HHLog.i("lyd","result"+result);
               int responceCode = JsonParse.getResponceCode(result);
                // goodsClassList is assigned before the message is sent, so the handler sees the
                // parsed list.
                goodsClassList = HHModelUtils.getModelList("code","result", GoodsClassifyModel.class,result, true);
                Message msg = getNewHandlerMessage();
                msg.what =GET_GOODS_CLASS;
                msg.arg1 =responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        if (msg.what ==GET_GOODS_CLASS){
            switch (msg.arg1) {
                case -1:
                    changeLoadState(HHLoadState.FAILED);
                    break;
                case 100:
                    changeLoadState(HHLoadState.SUCCESS);
                    // list is created only on code 100 and stays null until then.
                    list =new ArrayList<>();
                    list.addAll(goodsClassList);
                    adapter = new GoodsClassifyAdapter(getPageContext(),list);
                    listView.setAdapter(adapter);
                    break;
                default:
                    changeLoadState(HHLoadState.NODATA);
                    break;

            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        if (classLevel== 1){
            // At level 1, list holds goodsClassList in the same order, so position indexes both
            // lists.
            List<? extends PublishSupportImp> child_goods_class = goodsClassList.get(position).getChild_goods_class();
            if(child_goods_class != null && child_goods_class.size() > 0){
                classLevel = 2;
                list.clear();
                list.addAll(child_goods_class);
                adapter.notifyDataSetChanged();
            }else{
                // A category without children is returned directly, the same way a level-2 item
                // is.
                Intent intent = new Intent();
                intent.putExtra("id", list.get(position).getId());
                intent.putExtra("name", list.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        }else{
            Intent intent1 = new Intent();
            intent1.putExtra("id", list.get(position).getId());
            intent1.putExtra("name", list.get(position).getName());
            setResult(RESULT_OK, intent1);
            finish();
        }
    }
}
