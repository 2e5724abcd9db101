/*
 * Lets the user pick entries from a category list and returns the choice to the calling screen
 * through setResult. The intent extra "mark" selects one of nine modes. Six modes fetch their list
 * on a worker thread and hand it to processHandlerMsg through a handler message, and the other
 * three fill the list from string-array resources. Modes 4, 5, 10, 11 and 111 return a single
 * tapped item at once. Modes 1, 2, 3 and 6 toggle items on tap and return a comma-joined id string
 * when the save button is pressed.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MyCommodityClassListAdapter;
import com.albetia.apartmentmeet.adapter.SpotsLevelAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.CarBrandModel;
import com.albetia.apartmentmeet.model.CarRentalTypeModel;
import com.albetia.apartmentmeet.model.CarTypeModel;
import com.albetia.apartmentmeet.model.CateClassListModel;
import com.albetia.apartmentmeet.model.HouseClassListModel;
import com.albetia.apartmentmeet.model.SpotsClassListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的商品分类列表
 */
public class MyGoodsClassListActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

    /**
     * Message "what" codes that tell processHandlerMsg which fetch finished, so it knows which
     * list field to read and which adapter to build.
     */
    private static final int GET_HOUSE_CLASS = 0;
    private static final int GET_SPOTS_CLASS = 1;
    private static final int GET_CAR_BRAND = 2;
    private static final int GET_CAR_TYPE = 3;
    private static final int GET_CAR_RENTAL_TYPE = 4;
    private static final int GET_CATE_CLASS = 5;

    /**
     * Filled by initView, then shared by every mode: remote lists get a
     * MyCommodityClassListAdapter and resource lists get a SpotsLevelAdapter.
     */
    private ListView listView;
    /**
     * Set only when a remote fetch succeeds with code 100; onItemClick in modes 1, 2, 3 and 6
     * calls notifyDataSetChanged on it, so those taps depend on the load having succeeded.
     */
    private MyCommodityClassListAdapter adapter;
    /**
     * One list per remote mode, each written on a worker thread before its message is sent and
     * read on the handler side afterwards; at most one of them is filled in a given page.
     */
    private List<HouseClassListModel> houseList;
    private List<SpotsClassListModel> spotsClassList;
    private List<CarBrandModel> carBrandList;
    private List<CarTypeModel> carTypeList;
    private List<CarRentalTypeModel> carRentalTypeList;
    private List<CateClassListModel> cateClassList;

    /**
     * Holds the top bar's "more" text view, set up as a save button only in the multi-select modes
     * 1, 2, 3 and 6.
     */
    private TextView saveTextView;
    /**
     * Lists built from string-array resources for modes 10, 111 and 11, in that order; a row's
     * position plus one becomes the id returned for it.
     */
    private List<String> spotsLevelList;
    private List<String> deliveWayList;
    private List<String> activityClassList;
    /**
     * Modes 11 (activity class) and 111 (delivery way) are also handled below besides the codes
     * listed here; onPageLoad replaces this default with the intent's "mark" extra.
     */
    private String mark="1";//1=房型 2=分类 3=景点类型  4=车品牌  5=车型  6=租车类型,10 景点级别


    /**
     * Sets the title for the mode and starts that mode's fetch; resource-backed modes have nothing
     * to load, so they switch to the success state straight away.
     */
    @Override
    public void onPageLoad() {
        this.mark = getIntent().getStringExtra("mark");
        switch (mark) {
            case "1":
                setPageTitle(R.string.house_type);
                getHouseClassList();
                break;
            case "2":
                setPageTitle(R.string.cate_class);
                getCateClassList();
                break;
            case "3":
                setPageTitle(R.string.spots_type);
                getSpotsClassList();
                break;
            case "4":
                setPageTitle(R.string.car_brand);
                getCarBrandList();
                break;
            case "5":
                setPageTitle(R.string.car_type);
                getCarTypeList();
                break;
            case "6":
                setPageTitle(R.string.car_rental_type);
                getCarRentalTypeList();
                break;
            // Modes 10, 11 and 111 have no request, so no handler message will arrive to change
            // the load state; the state must be set here or the page would stay in its loading
            // state.
            case "10":
                setPageTitle(R.string.spots_level);
                changeLoadState(HHLoadState.SUCCESS);
                break;
            case "11":
                setPageTitle(R.string.activity_class);
                changeLoadState(HHLoadState.SUCCESS);
                break;
            case "111":
                setPageTitle(R.string.deliver_way);
                changeLoadState(HHLoadState.SUCCESS);
                break;
        }
    }


    /**
     * Inflates the shared list layout; the same ListView serves every mode and only its adapter
     * differs.
     */
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_my_commodity_class, null);
        listView = (ListView) getViewByID(view, R.id.lv_commodity_class);
        return view;
    }

    /**
     * Prepares mode-specific UI: a save button for the multi-select modes and a local adapter for
     * the resource-backed ones; remote adapters are attached later in processHandlerMsg.
     */
    @Override
    public void initValues() {
        switch (mark) {
            case "1":
            case "2":
            case "3":
            case "6":
                // The save control is the top bar's "more" slot, restyled with the save text and
                // yellow colour; its layout, not the text view, gets the click listener, so
                // onClick here handles the save.
                HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
                saveTextView = avalibleManager.getMoreTextView();
                saveTextView = avalibleManager.getMoreTextView();
                saveTextView.setTextSize(14);
                saveTextView.setText(getPageContext().getString(R.string.save));
                saveTextView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.main_yellow));
                avalibleManager.getMoreLayout().setOnClickListener(this);
                break;
        }

        // Copies the scenic-level string array into a list so onItemClick can read the tapped name
        // by position.
        if ("10".equals(mark)) {
            spotsLevelList = new ArrayList<>();
            String[] deliver_ways = getResources().getStringArray(R.array.jing_qu_jibie);
            for (int i = 0; i < deliver_ways.length; i++) {
                spotsLevelList.add(deliver_ways[i]);
            }

            SpotsLevelAdapter spotsLevelAdapter = new SpotsLevelAdapter(getPageContext(), spotsLevelList);
            listView.setAdapter(spotsLevelAdapter);
        }

        // Delivery-way options come from a resource array, so the id returned for row 0 is "1",
        // for row 1 is "2", and so on.
        if ("111".equals(mark)) {
            String[] deliverWay = getResources().getStringArray(R.array.deliver_way);
            deliveWayList = new ArrayList<>();
            for (int i = 0; i < deliverWay.length; i++) {
                deliveWayList.add(deliverWay[i]);
            }
            SpotsLevelAdapter spotsLevelAdapter = new SpotsLevelAdapter(getPageContext(), deliveWayList);
            listView.setAdapter(spotsLevelAdapter);
        }

        // Activity classes are built the same way as the two resource lists above and are shown
        // with the same adapter type.
        if ("11".equals(mark)) {
            activityClassList = new ArrayList<>();
            String[] activityClassStrings = getResources().getStringArray(R.array.activity_class);
            for (int i = 0; i < activityClassStrings.length; i++) {
                activityClassList.add(activityClassStrings[i]);
            }

            SpotsLevelAdapter adapter1 = new SpotsLevelAdapter(getPageContext(), activityClassList);
            listView.setAdapter(adapter1);
        }

    }

    /**
     * One item listener serves all modes; onItemClick branches on mark to decide between toggling
     * and returning a result.
     */
    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
        
    }

    /**
     * 获取房型
     */
    private void getHouseClassList() {
        Map<String, String> hotelParam = UserInfoUtils.getHotelParam(getPageContext());
        final String user_id = hotelParam.get("user_id");
        final String lo = hotelParam.get("lo");
        final String la = hotelParam.get("la");
        // Network work runs on a plain thread; the result travels back as a Message with what set
        // to the fetch code and arg1 set to the response code, and processHandlerMsg handles it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The raw response is read twice: once for its status code and once parsed into
                // models from the "result" field, with "code" passed as the status key.
                String houseClassList = MtjDataManager.getJiuDianTypeData();

                int responceCode = JsonParse.getResponceCode(houseClassList);
                houseList = HHModelUtils.getModelList("code", "result", HouseClassListModel.class,
                        houseClassList, true);

                // The list field is assigned before the message is sent, so the handler side reads
                // a fully parsed list once the message arrives.
                Message msg = getNewHandlerMessage();
                msg.what = GET_HOUSE_CLASS;
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取分类
     */
    private void getCateClassList() {
        // Same fetch-then-post pattern as the house list, but the result is stored in
        // cateClassList and tagged GET_CATE_CLASS.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cateClassList = ZsjDataManager.getCateClassList();
                int responceCode = JsonParse.getResponceCode(cateClassList);
                MyGoodsClassListActivity.this.cateClassList = HHModelUtils.getModelList("code", "result", CateClassListModel.class,
                        cateClassList, true);

                Message msg = getNewHandlerMessage();
                msg.what = GET_CATE_CLASS;
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取景点类型
     */
    private void getSpotsClassList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String spotsClassList = ZsjDataManager.getSpotsClassList();
                int responceCode = JsonParse.getResponceCode(spotsClassList);
                MyGoodsClassListActivity.this.spotsClassList = HHModelUtils.getModelList("code", "result", SpotsClassListModel.class,
                        spotsClassList, true);
                Message msg = getNewHandlerMessage();
                msg.what = GET_SPOTS_CLASS;
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取车品牌列表
     */
    private void getCarBrandList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String carBrandList = ZsjDataManager.getCarBrandList();
                int responceCode = JsonParse.getResponceCode(carBrandList);
                MyGoodsClassListActivity.this.carBrandList = HHModelUtils.getModelList("code", "result", CarBrandModel.class,
                        carBrandList, true);

                Message msg = getNewHandlerMessage();
                msg.what = GET_CAR_BRAND;
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取车型
     */
    private void getCarTypeList() {
        // The car-type request is scoped by the brand id passed by the caller under the extra name
        // "carBrindId"; it is captured here because the worker thread needs a final value.
        final String carBrindId = getIntent().getStringExtra("carBrindId");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String carTypeList = ZsjDataManager.getCarTypeList(carBrindId);
                int responceCode = JsonParse.getResponceCode(carTypeList);
                MyGoodsClassListActivity.this.carTypeList = HHModelUtils.getModelList("code", "result", CarTypeModel.class,
                        carTypeList, true);
                Message msg = getNewHandlerMessage();
                msg.what = GET_CAR_TYPE;
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 获取租车类型
     */
    private void getCarRentalTypeList() {
        // Same fetch-then-post pattern, tagged GET_CAR_RENTAL_TYPE so processHandlerMsg builds the
        // adapter from carRentalTypeList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String carRentalTypeList = ZsjDataManager.getCarRentalTypeList();
                int responceCode = JsonParse.getResponceCode(carRentalTypeList);
                MyGoodsClassListActivity.this.carRentalTypeList = HHModelUtils.getModelList("code", "result", CarRentalTypeModel.class,
                        carRentalTypeList, true);
                Message msg = getNewHandlerMessage();
                msg.what = GET_CAR_RENTAL_TYPE;
                msg.arg1 = responceCode;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public boolean initOnCreate() {
        return false;
    }

    /**
     * Modes 1, 2, 3 and 6 flip the tapped item's selection flag and keep the page open; modes 4,
     * 5, 10, 11 and 111 return the tapped item's id and name under the keys "id" and "name" and
     * finish.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mark) {
            case "1"://房型
                // Toggle rule: a flag of "1" becomes "0", and any other value, including null,
                // becomes "1"; the adapter is then refreshed so the row redraws.
                if ("1".equals(houseList.get(position).getIsChooseIgnore())) {
                    houseList.get(position).setIsChooseIgnore("0");
                } else {
                    houseList.get(position).setIsChooseIgnore("1");
                }
                adapter.notifyDataSetChanged();
                break;
            case "2"://分类
                if ("1".equals(cateClassList.get(position).getIsChooseIgnore())) {
                    cateClassList.get(position).setIsChooseIgnore("0");
                } else {
                    cateClassList.get(position).setIsChooseIgnore("1");
                }
                adapter.notifyDataSetChanged();
                break;
            case "3"://景点类型
                if ("1".equals(spotsClassList.get(position).getIsChooseIgnore())) {
                    spotsClassList.get(position).setIsChooseIgnore("0");
                } else {
                    spotsClassList.get(position).setIsChooseIgnore("1");
                }
                adapter.notifyDataSetChanged();
                break;
            // Brand and car-type picks return the server ids, unlike the resource modes below,
            // which return a position-based id.
            case "4"://车品牌
                Intent intent = new Intent();
                intent.putExtra("id",carBrandList.get(position).getCar_brand_id());
                intent.putExtra("name",carBrandList.get(position).getCar_brand_name());
                setResult(RESULT_OK,intent);
                finish();
                break;
            case "5"://车型
                intent = new Intent();
                intent.putExtra("id",carTypeList.get(position).getCar_type_id());
                intent.putExtra("name",carTypeList.get(position).getCar_type_name());
                setResult(RESULT_OK,intent);
                finish();
                break;
            case "6"://租车类型
                if ("1".equals(carRentalTypeList.get(position).getIsChooseIgnore())) {
                    carRentalTypeList.get(position).setIsChooseIgnore("0");
                } else {
                    carRentalTypeList.get(position).setIsChooseIgnore("1");
                }
                adapter.notifyDataSetChanged();
                break;
            case "10"://景点级别
                intent = new Intent();
                // The id is the one-based row position as a string; for example, tapping the third
                // level (position 2) returns "3", and the name is the array text at that row.
                intent.putExtra("id", (position + 1) + "");
                intent.putExtra("name", spotsLevelList.get(position));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "11"://活动分类
                intent = new Intent();
                intent.putExtra("id", (position + 1) + "");
                intent.putExtra("name", activityClassList.get(position));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "111"://配送方式
                intent = new Intent();
                intent.putExtra("id", (position + 1) + "");
                intent.putExtra("name", deliveWayList.get(position));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Save handler for the multi-select modes: collects the selected ids, shows a toast and stays
     * open if none were selected, and otherwise returns them and finishes.
     */
    @Override
    public void onClick(View v) {
        String classIds = "";
        switch (mark) {
            case "1":
                // Joins the ids of items whose getIsChoose() is "1" with commas and no trailing
                // separator; for example, selected ids 3 and 7 give "3,7", and a single selection
                // gives just its id.
                for (int i = 0; i < houseList.size(); i++) {
                    if ("1".equals(houseList.get(i).getIsChoose())) {
                        if (TextUtils.isEmpty(classIds)) {
                            classIds = houseList.get(i).getId();
                        } else {
                            classIds = classIds + "," + houseList.get(i).getId();
                        }
                    }
                }
                // An empty string here means nothing was selected, so a mode-specific prompt is
                // shown and no result is set.
                if (TextUtils.isEmpty(classIds)) {
                    HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_select_house_classify);
                    return;
                }
                Intent intent = new Intent();
                // Each mode returns its ids under its own key: "houseClassIds", "cateClassIds",
                // "spotsClassIds" or "carRentalClassIds".
                intent.putExtra("houseClassIds", classIds);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "2":
                for (int i = 0; i < cateClassList.size(); i++) {
                    if ("1".equals(cateClassList.get(i).getIsChoose())) {
                        if (TextUtils.isEmpty(classIds)) {
                            classIds = cateClassList.get(i).getId();
                        } else {
                            classIds = classIds + "," + cateClassList.get(i).getId();
                        }
                    }
                }
                if (TextUtils.isEmpty(classIds)) {
                    HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_select_cate_classify);
                    return;
                }
                intent = new Intent();
                intent.putExtra("cateClassIds", classIds);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "3":
                for (int i = 0; i < spotsClassList.size(); i++) {
                    if ("1".equals(spotsClassList.get(i).getIsChoose())) {
                        if (TextUtils.isEmpty(classIds)) {
                            classIds = spotsClassList.get(i).getId();
                        } else {
                            classIds = classIds + "," + spotsClassList.get(i).getId();
                        }
                    }
                }
                if (TextUtils.isEmpty(classIds)) {
                    HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_select_spots_classify);
                    return;
                }
                intent = new Intent();
                intent.putExtra("spotsClassIds", classIds);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case "6":
                for (int i = 0; i < carRentalTypeList.size(); i++) {
                    if ("1".equals(carRentalTypeList.get(i).getIsChoose())) {
                        if (TextUtils.isEmpty(classIds)) {
                            classIds = carRentalTypeList.get(i).getId();
                        } else {
                            classIds = classIds + "," + carRentalTypeList.get(i).getId();
                        }
                    }
                }
                if (TextUtils.isEmpty(classIds)) {
                    HHTipUtils.getInstance().showToast(getPageContext(),R.string.please_select_car_rental_type);
                    return;
                }
                intent = new Intent();
                intent.putExtra("carRentalClassIds", classIds);
                setResult(RESULT_OK, intent);
                finish();
                break;


        }
    }

    /**
     * Runs on the handler side for each finished fetch, using msg.what to pick the list and
     * msg.arg1 as the response code: -1 shows the failed state, 100 shows the list, and any other
     * code shows the no-data state.
     */
    @Override
    public void processHandlerMsg(Message msg) {
        // The progress dialog is dismissed first, whatever the outcome, so it never stays open
        // over a failed or empty load.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_HOUSE_CLASS:
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        // When the caller passes earlier choices in "classIdStr", matching items
                        // are pre-marked before the adapter is built, so they appear selected on
                        // first draw.
                        if (getIntent().getStringExtra("classIdStr") != null) {
                            // Splits on a literal comma; for example, "2,5" gives ["2","5"], and
                            // each house item whose id equals either value gets its flag set to
                            // "1".
                            String[] split = getIntent().getStringExtra("classIdStr").split("\\,");
                            for (int i = 0; i < houseList.size(); i++) {
                                for (int j = 0; j < split.length; j++) {
                                    if (houseList.get(i).getId().equals(split[j])) {
                                        houseList.get(i).setIsChooseIgnore("1");
                                    }
                                }
                            }
                        }
                        // A new adapter is created over the freshly parsed list; onItemClick and
                        // later refreshes use this instance.
                        adapter = new MyCommodityClassListAdapter(getPageContext(), houseList);
                        listView.setAdapter(adapter);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case GET_SPOTS_CLASS:
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        if (getIntent().getStringExtra("classIdStr") != null) {
                            String[] split = getIntent().getStringExtra("classIdStr").split("\\,");
                            for (int i = 0; i < spotsClassList.size(); i++) {
                                for (int j = 0; j < split.length; j++) {
                                    if (spotsClassList.get(i).getId().equals(split[j])) {
                                        spotsClassList.get(i).setIsChooseIgnore("1");
                                    }
                                }
                            }
                        }
                        adapter = new MyCommodityClassListAdapter(getPageContext(), spotsClassList);
                        listView.setAdapter(adapter);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            // Brand, car-type and rental-type lists take no preselection from "classIdStr"; on
            // success they only get an adapter.
            case GET_CAR_BRAND:
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        adapter = new MyCommodityClassListAdapter(getPageContext(), carBrandList);
                        listView.setAdapter(adapter);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case GET_CAR_TYPE:
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        adapter = new MyCommodityClassListAdapter(getPageContext(), carTypeList);
                        listView.setAdapter(adapter);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case GET_CAR_RENTAL_TYPE:
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        adapter = new MyCommodityClassListAdapter(getPageContext(), carRentalTypeList);
                        listView.setAdapter(adapter);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case GET_CATE_CLASS:
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                        changeLoadState(HHLoadState.SUCCESS);
                        // Category list preselection follows the same "classIdStr" matching as the
                        // house and spots lists.
                        if (getIntent().getStringExtra("classIdStr") != null) {
                            String[] split = getIntent().getStringExtra("classIdStr").split("\\,");
                            for (int i = 0; i < cateClassList.size(); i++) {
                                for (int j = 0; j < split.length; j++) {
                                    if (cateClassList.get(i).getId().equals(split[j])) {
                                        cateClassList.get(i).setIsChooseIgnore("1");
                                    }
                                }
                            }
                        }
                        adapter = new MyCommodityClassListAdapter(getPageContext(), cateClassList);
                        listView.setAdapter(adapter);
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            // A message whose what is 100 shows the no-data state; none of the fetch codes defined
            // above has that value.
            case 100:
                changeLoadState(HHLoadState.NODATA);
                break;
        }
    }
}
