/*
 * Lets the user manage food classes in one list and the dishes of the selected class in a paged
 * list, pick dishes into a selection with a running count and total price, and return that
 * selection to the caller. Each server call runs on a new thread that stores its result in fields
 * or a Message and posts it to the handler, where processHandlerMsg updates the lists and
 * adapters. The class list loads first; on success the first real class becomes classId and page 1
 * of its dishes is requested. foodClassList, mList, mTempList, chooseList and the paging counters
 * are shared by threads, listeners and handler.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhFoodClassListAdapter;
import com.albetia.apartmentmeet.adapter.WjhFoodListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhCateListModel;
import com.albetia.apartmentmeet.model.WjhFoodClassListModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.TurnsUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for class and dish list clicks, the top release button, the two bottom
 * buttons, dish list scrolling and the add button in dish rows reported through onAdapterClick.
 */
public class WjhCateContentActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterClickListener {
    /**
     * Codes 0 to 4 and 7 are Message.what values posted by the worker threads and switched on in
     * processHandlerMsg; 5, 6 and 8 are request codes for startActivityForResult, matched in
     * onActivityResult.
     */
    private static final int GET_FOODS_CLASS = 0;
    private static final int ADD_FOOD_CLASS = 1;
    private static final int DELETE_FOOD_CLASS = 2;
    private static final int EDIT_FOOD_CLASS = 3;
    private static final int GET_FOOD_LIST = 4;// 获取当前菜系的菜品列表
    private static final int ADD_CATE = 5;// 添加菜品
    private static final int EDIT_CATE = 6;
    private static final int DELETE_FOOD = 7;
    private static final int LOOK_CHOOSE_CATE = 8;// 查看已选菜品
    private ListView foodClassListView;
    private HHRefreshListView mListView;
    private TextView addCateTextView, lookChooseTextView, chooseNumAndPriceTextView;
    /**
     * After the first load, index 0 is a blank entry with no class id that opens the add dialog,
     * so real classes start at index 1 and a size of 1 means none exist.
     */
    private List<WjhFoodClassListModel> foodClassList;
    private WjhFoodClassListAdapter adapter;
    private WjhFoodListAdapter mAdapter;
    /**
     * mPageIndex is the 1-based page getFoodsList requests, mPageCount is the size of the last
     * page returned (0 when parsing fails), and mVisibleCount is the count of data rows scrolled
     * into view, without header and footer rows.
     */
    private int mPageIndex = 1, mVisibleCount = 0, mPageCount = 0;
    private View mFooterView;
    /**
     * Dishes picked by the user, each carrying its own count in food_menu_num; it may be seeded by
     * the caller and is what goes back under the "list" extra.
     */
    private ArrayList<WjhCateListModel> chooseList = new ArrayList<WjhCateListModel>();
    /**
     * Id of the selected class, read inside getFoodsList's thread when the request is built.
     */
    private String classId = "";
    /**
     * mList accumulates every page shown in the dish list and backs mAdapter; mTempList holds only
     * the latest page, written by the worker thread and read in the GET_FOOD_LIST branch.
     */
    private List<WjhCateListModel> mList, mTempList;

    @Override
    public boolean initOnCreate() {
        setPageTitle(R.string.cc_cate_content);
        HHDefaultTopViewManager topViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // The top bar's more text becomes the release button; its layout's clicks reach onClick
        // under hh_ll_top_more, which returns the selection.
        topViewManager.getMoreTextView().setText(R.string.release);
        topViewManager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        topViewManager.getMoreLayout().setOnClickListener(this);
        return false;
    }

    @Override
    public void onPageLoad() {
        // Only classes are fetched here; the dish list waits for the class reply so it can use the
        // first real class as classId.
        getFoodsClass();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.wjh_activity_cate_content, null);
        foodClassListView = (ListView) getViewByID(view, R.id.lv_cc_food_class);
        mListView = (HHRefreshListView) getViewByID(view, R.id.lv_cc_food);
        addCateTextView = (TextView) getViewByID(view, R.id.tv_cc_add_cate);
        lookChooseTextView = (TextView) getViewByID(view, R.id.tv_cc_look_choose);
        chooseNumAndPriceTextView = (TextView) getViewByID(view, R.id.tv_cc_choose_num_and_price);
        return view;
    }

    @Override
    public void initValues() {
        // A caller can pass an already chosen list so count and price resume from it; without the
        // extra chooseList stays empty.
        if (getIntent().getSerializableExtra("cateContentList") != null) {
            chooseList = (ArrayList<WjhCateListModel>) getIntent().getSerializableExtra("cateContentList");
        }
        // initValues runs on the first successful load, so foodClassList holds the loaded classes
        // (or null). The else branch marks the first class as selected.
        if (foodClassList == null || foodClassList.size() == 0) {
            foodClassList = new ArrayList<>();
        } else {
            // The flag is set on index 0 before the blank entry is inserted, so afterwards the
            // marked class sits at index 1, the same class whose dishes processHandlerMsg loads
            // first.
            foodClassList.get(0).setIsChooseIgnore("1");
        }
        foodClassList.add(0, new WjhFoodClassListModel());
        adapter = new WjhFoodClassListAdapter(getPageContext(), foodClassList);
        foodClassListView.setAdapter(adapter);
        // These three calls bring the count and price text and both bottom buttons in line with
        // chooseList and foodClassList before any click arrives.
        calculateNumAndPrice();
        setLookChooseTextViewBg();
        setAddCateTextViewBg();
    }

    @Override
    public void initListeners() {
        foodClassListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        addCateTextView.setOnClickListener(this);
        lookChooseTextView.setOnClickListener(this);
        mListView.setOnScrollListener(this);

    }

    /**
     * 获取菜系列表
     */
    private void getFoodsClass() {
        // The user id is read on the UI thread and captured as final, so the worker thread only
        // makes the network call and writes foodClassList.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {

                String result = WjhDataManager.getFoodsClass(userId);
                // The code reaches processHandlerMsg in arg1, where -1 means a failed load, 100 or
                // 101 success, and any other value no data.
                int code = JsonParse.getResponceCode(result);
                // The list parsed here replaces the field; initValues, which runs on the first
                // successful load, then puts the blank add entry at index 0.
                foodClassList = HHModelUtils.getModelList("code", "result", WjhFoodClassListModel.class, result, true);
                Message msg = getNewHandlerMessage();
                msg.what = GET_FOODS_CLASS;
                msg.arg1 = code;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 设置“添加菜品”textview背景
     */
    private void setAddCateTextViewBg() {
        // A size of at most 1 means only the blank add entry is present, so the button gets the
        // gray look; onClick ignores the button in the same case.
        if (foodClassList.size() <= 1) {
            addCateTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.gray_text));
            addCateTextView.setBackgroundResource(R.color.background);
        } else {
            addCateTextView.setBackgroundResource(R.color.main_yellow);
            addCateTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.white));
        }
    }

    /**
     * 设置“查看已选”背景
     */
    private void setLookChooseTextViewBg() {
        // Gray look while nothing is chosen, matching the early return in onClick for
        // tv_cc_look_choose.
        if (chooseList.size() == 0) {
            lookChooseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.gray_text));
            lookChooseTextView.setBackgroundResource(R.color.background);
        } else {
            lookChooseTextView.setBackgroundResource(R.drawable.wjh_shape_rectangle_green_white_0);
            lookChooseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.main_yellow));
        }
    }

    /**
     * 添加菜系和编辑菜系dialog
     *
     * @param posi 编辑菜系时，菜系位置索引
     */
    private void showAddFoodClassDialog(final int posi) {
        // A posi of -1 makes the sure button add a new class; any other value renames the class at
        // that index.
        final Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
        View view = View.inflate(getPageContext(), R.layout.wjh_dialog_cate_content_add_food_class,
                null);
        dialog.setContentView(view);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Dialog width is the screen width less 30 dp converted to pixels, leaving a side margin;
        // for example a 1080 px screen with 30 dp as 90 px gives 990 px.
        p.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
        dialog.getWindow().setAttributes(p);
        dialog.show();

        final EditText contentEditText = (EditText) getViewByID(view, R.id.et_dccaf_class_name);
        TextView cancelTextView = (TextView) getViewByID(view, R.id.tv_dccaf_cancel);
        TextView sureTextView = (TextView) getViewByID(view, R.id.tv_dccaf_sure);

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String className = contentEditText.getText().toString().trim();
                // A blank or whitespace-only name only shows a toast and leaves the dialog open
                // for retyping.
                if (TextUtils.isEmpty(className)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.cc_input_food_class);
                } else {
                    dialog.dismiss();
                    if (posi == -1) {
                        addFoodClass(className);
                    } else {
                        editFoodClass(posi, className);
                    }
                }
            }
        });
    }

    /**
     * 编辑或删除dialog
     *
     * @param type     1：编辑或删除菜系   2:编辑或删除菜品
     * @param position 当前菜系或者菜品位置索引
     */
    private void showEidtDeleteChooseDialog(final int type, final int position) {
        // type 1 acts on foodClassList and any other value on mList; position is already a plain
        // index into that list, since onItemLongClick removes header rows first.
        final Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
        View view = View.inflate(getPageContext(), R.layout.wjh_dialog_cate_content_choose_edit_delete, null);
        dialog.setContentView(view);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
        dialog.getWindow().setAttributes(p);
        dialog.show();
        TextView editTextView = (TextView) getViewByID(view, R.id.tv_dccced_edit);
        TextView deleteTextView = (TextView) getViewByID(view, R.id.tv_dccced_delete);
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (type == 1) {
                    showAddFoodClassDialog(position);
                } else {
                    // Editing a dish opens the add screen with the dish under "model"; on
                    // RESULT_OK onActivityResult reloads the dish list from page 1 through
                    // EDIT_CATE.
                    Intent intent = new Intent(getPageContext(), WjhCateAddActivity.class);
                    intent.putExtra("model", mList.get(position));
                    startActivityForResult(intent, EDIT_CATE);
                }
            }
        });
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (type == 1) {
                    deleteFoodClass(position);
                } else {
                    deleteFood(position);
                }
            }
        });
    }

    /**
     * 添加菜系
     */
    private void addFoodClass(final String className) {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        // The progress dialog is closed in processHandlerMsg, which dismisses it for every message
        // it handles, success or error.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.adding, false);
        new Thread(new Runnable() {
            @Override
            public void run() {

                String result = WjhDataManager.addFoodClass(userId, className);
                int code = JsonParse.getResponceCode(result);
                String errorMsg = JsonParse.getParamInfo(result, "message");
                // Only code 100 posts ADD_FOOD_CLASS with the new id from the result; any other
                // code goes through HandlerUtils.sendHandlerErrorMsg with the server message.
                if (code == 100) {
                    String foodClassId = JsonParse.getResult(result, "result", "food_menu_class_id");
                    Message msg = getNewHandlerMessage();
                    msg.what = ADD_FOOD_CLASS;
                    msg.arg1 = code;
                    Bundle bundle = new Bundle();
                    bundle.putString("message", errorMsg);
                    bundle.putString("foodClassId", foodClassId);
                    // The name sent to the server is echoed in the bundle so the new list entry
                    // can be built without another fetch.
                    bundle.putString("foodClassName", className);
                    msg.obj = bundle;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, errorMsg);
                }
            }
        }).start();
    }

    /**
     * 删除菜系
     *
     * @param posi 当前菜系位置索引
     */
    private void deleteFoodClass(final int posi) {
        // The id is read on the UI thread; the index travels in arg2 so the DELETE_FOOD_CLASS
        // branch removes the same position from foodClassList.
        final String classId = foodClassList.get(posi).getFood_menu_class_id();
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deleting, false);
        new Thread(new Runnable() {
            @Override
            public void run() {

                String result = WjhDataManager.deleteFoodClass(classId);
                int code = JsonParse.getResponceCode(result);
                String errorMsg = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = DELETE_FOOD_CLASS;
                    msg.arg1 = code;
                    msg.arg2 = posi;
                    msg.obj = errorMsg;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, errorMsg);
                }
            }
        }).start();

    }

    /**
     * 编辑菜系名字
     *
     * @param posi      当前菜系位置索引
     * @param className 修改的菜系名字
     */
    private void editFoodClass(final int posi, final String className) {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        // Only the id goes to the server; the index comes back in arg2 so the EDIT_FOOD_CLASS
        // branch renames the local entry in place without a reload.
        final String classId = foodClassList.get(posi).getFood_menu_class_id();
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.editing, false);
        new Thread(new Runnable() {
            @Override
            public void run() {

                String result = WjhDataManager.editFoodClass(userId, classId, className);
                int code = JsonParse.getResponceCode(result);
                String errorMsg = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = EDIT_FOOD_CLASS;
                    msg.arg1 = code;
                    msg.arg2 = posi;
                    Bundle bundle = new Bundle();
                    bundle.putString("message", errorMsg);
                    bundle.putString("foodClassName", className);
                    msg.obj = bundle;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, errorMsg);
                }
            }
        }).start();
    }

    /**
     * 获取菜品列表
     */
    private void getFoodsList() {
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {

                // classId and mPageIndex are read inside the thread, so they carry the values set
                // by reGetData or onScrollStateChanged just before it starts.
                String result = WjhDataManager.getFoodsList(userId, classId, mPageIndex);
                mTempList = HHModelUtils.getModelList("code", "result", WjhCateListModel.class, result, true);
                // A failed parse leaves mTempList null and mPageCount 0; only an mPageCount of 30
                // is treated by onScrollStateChanged and the footer logic as a full page that may
                // have a successor.
                mPageCount = mTempList == null ? 0 : mTempList.size();
                // No code goes with this message; the GET_FOOD_LIST branch tells failure from an
                // empty page by mTempList being null or of size 0.
                sendHandlerMessage(GET_FOOD_LIST);
            }
        }).start();
    }

    /**
     * 删除菜品
     *
     * @param position 当前菜品位置
     */
    private void deleteFood(final int position) {
        // The dish id is taken before the thread starts; arg2 carries the same index so
        // DELETE_FOOD removes that row from mList.
        final String cateId = mList.get(position).getFood_menu_id();
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.deleting, false);
        new Thread(new Runnable() {
            @Override
            public void run() {

                String result = WjhDataManager.deleteCate(cateId);
                int code = JsonParse.getResponceCode(result);
                String errorMsg = JsonParse.getParamInfo(result, "message");
                if (code == 100) {
                    Message msg = getNewHandlerMessage();
                    msg.what = DELETE_FOOD;
                    msg.arg1 = code;
                    msg.arg2 = position;
                    msg.obj = errorMsg;
                    sendHandlerMessage(msg);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), code, errorMsg);
                }
            }
        }).start();
    }

    /**
     * 重新获取数据
     */
    private void reGetData() {
        // Paging restarts at page 1 with counters cleared, so onScrollStateChanged cannot request
        // another page until the new first page reports a full 30.
        mPageIndex = 1;
        mPageCount = 0;
        mVisibleCount = 0;
        // Clearing and notifying at once empties the visible list while the new class loads; mList
        // is null until a first page has arrived, leaving nothing to clear.
        if (mList != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        getFoodsList();
    }

    /**
     * 计算已选菜品总价和数量
     */
    private void calculateNumAndPrice() {
        float price = 0;
        int num = 0;
        // Each chosen dish adds its count to num and count times price to price; counts "2" and
        // "1" with prices "12.5" and "8" give num 3 and price 33, which is passed to
        // setDecimalCount with 2.
        for (int i = 0; i < chooseList.size(); i++) {
            int curNum = TurnsUtils.getInt(chooseList.get(i).getFood_menu_num(), 1);
            float curPrice = TurnsUtils.getFloat(chooseList.get(i).getFood_market_price(), 1);
            num += curNum;
            price += curPrice * curNum;
        }
        String priceStr = TurnsUtils.setDecimalCount(price, 2);
        // Count and price fill the format resource and the result goes through Html.fromHtml, so
        // markup in that resource is rendered in the text view.
        String totalStr = String.format(getString(R.string.ccl_formate_choose_num_price), num + "", priceStr);
        chooseNumAndPriceTextView.setText(Html.fromHtml(totalStr));
    }

    /********************************** 监听事件 **********************************/

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is requested only when the last page came back full (30 items), the
        // visible count has reached the count of the food adapter, and scrolling has stopped. A
        // page shorter than 30 ends paging.
        if (mPageCount == 30 && mVisibleCount == mAdapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            mPageIndex++;
            getFoodsList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Passes the first visible position on to the refresh list view.
        mListView.setFirstVisibleItem(firstVisibleItem);
        // Counts data rows up to the bottom of the view: firstVisibleItem 20, 12 visible rows, one
        // header and one footer give 30, equal to an adapter count of 30, so reaching idle then
        // loads page 2.
        mVisibleCount = firstVisibleItem + visibleItemCount - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
    }

    @Override
    public void onAdapterClick(int position, View view) {
        // Only the add button in a dish row counts; other views reported here are ignored.
        if (view.getId() == R.id.img_ifl_add) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.add_su);
            WjhCateListModel model = mList.get(position);
            // The count is set to "1" before cloning, so a newly added copy starts at one; the row
            // in mList keeps the change too.
            model.setFood_menu_num("1");
            WjhCateListModel testModel = (WjhCateListModel) model.clone();
            int num = 0;
            int p = 0;
            // Matching is by food_menu_id and the last match wins; num stays 0 when nothing
            // matches, which picks the insert branch.
            for (int i = 0; i < chooseList.size(); i++) {
                if (model.getFood_menu_id().equals(chooseList.get(i).getFood_menu_id())) {
                    num = TurnsUtils.getInt(chooseList.get(i).getFood_menu_num(), 1);
                    p = i;
                }
            }
            // New dishes go to the front of chooseList; a dish already chosen has its count raised
            // by one, so "2" becomes "3".
            if (num == 0) {
                chooseList.add(0, testModel);
            } else {
                int totalNum = num + 1;
                chooseList.get(p).setFood_menu_num(totalNum + "");
            }
            setLookChooseTextViewBg();
            calculateNumAndPrice();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_cc_food_class) {
            // An entry without a class id, such as the blank entry at index 0 whose id this code
            // never sets, opens the add dialog instead of becoming the selection.
            if (TextUtils.isEmpty(foodClassList.get(position).getFood_menu_class_id())) {
                showAddFoodClassDialog(-1);
            } else {
                // Exactly the tapped entry is flagged "1" and every other entry "0".
                for (int i = 0; i < foodClassList.size(); i++) {
                    if (i == position) {
                        foodClassList.get(i).setIsChooseIgnore("1");
                    } else {
                        foodClassList.get(i).setIsChooseIgnore("0");
                    }
                }
                adapter.notifyDataSetChanged();
                //刷新listview
                classId = foodClassList.get(position).getFood_menu_class_id();
                // reGetData clears the previous class's dishes and fetches page 1 for the new
                // classId.
                reGetData();
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_cc_food_class) {
            // Only real classes open the edit or delete dialog; on the blank entry false is
            // returned so the long press is not consumed.
            if (!TextUtils.isEmpty(foodClassList.get(position).getFood_menu_class_id())) {
                showEidtDeleteChooseDialog(1, position);
                return true;
            }
            return false;
        } else {
            // Dish list positions include header rows, so valid rows run from the header count to
            // header count plus mList size minus 1; with one header and 30 dishes that is 1 to 30,
            // while 0 or 31 (the footer) only end the refresh state.
            if (position < mListView.getHeaderViewsCount() || position > mList.size() - 1 + mListView.getHeaderViewsCount()) {
                mListView.onRefreshComplete();
            } else {
                // The header offset is subtracted so the dialog and the later edit or delete get
                // an index into mList.
                showEidtDeleteChooseDialog(2, position - mListView.getHeaderViewsCount());
                return true;
            }
        }
        return true;
    }

    /**
     * 添加菜品或编辑菜品
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a back press, leaves everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_CATE:
                case EDIT_CATE:
                    // Adding or editing a dish reloads the current class from page 1 instead of
                    // patching mList.
                    reGetData();
                    break;
                case LOOK_CHOOSE_CATE:
                    //查看已选菜品
                    chooseList.clear();
                    // The returned "list" replaces the whole selection; clear plus addAll keeps
                    // the same ArrayList object.
                    chooseList.addAll((List<WjhCateListModel>) data.getSerializableExtra("list"));
                    // With the "return" flag the selection is handed straight to this screen's
                    // caller and the screen finishes, as the release button does.
                    if (data.getBooleanExtra("return", false)) {
                        Intent intent = new Intent();
                        intent.putExtra("list", chooseList);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        setLookChooseTextViewBg();
                    }
                    calculateNumAndPrice();
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hh_ll_top_more:
                // The release button refuses an empty selection with a toast; otherwise chooseList
                // goes back under "list" with RESULT_OK.
                if (chooseList.size() == 0) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.cc_please_choose_cate);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("list", chooseList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_cc_add_cate:
                // No real class exists yet, matching the gray look set by setAddCateTextViewBg.
                if (foodClassList.size() <= 1) {
                    return;
                }
                startActivityForResult(new Intent(getPageContext(), WjhCateAddActivity.class), ADD_CATE);
                break;
            case R.id.tv_cc_look_choose:
                if (chooseList.size() == 0) {
                    return;
                }
                Intent intent1 = new Intent(getPageContext(), WjhCateChooseListActivity.class);
                intent1.putExtra("list", chooseList);
                startActivityForResult(intent1, LOOK_CHOOSE_CATE);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Each message, errors included, first closes any progress dialog, which ends the dialogs
        // shown by the add, edit and delete calls.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_FOODS_CLASS:
                switch (msg.arg1) {
                    case -1:
                        changeLoadState(HHLoadState.FAILED);
                        break;
                    case 100:
                    case 101:
                        changeLoadState(HHLoadState.SUCCESS);
                        // Index 0 is the blank add entry, so index 1 is the first real class; with
                        // no real class no dish request is made.
                        if (foodClassList.size() > 1) {
                            classId = foodClassList.get(1).getFood_menu_class_id();
                            getFoodsList();
                        }
                        break;
                    default:
                        changeLoadState(HHLoadState.NODATA);
                        break;
                }
                break;
            case ADD_FOOD_CLASS: {
                Bundle bundle = (Bundle) msg.obj;
                HHTipUtils.getInstance().showToast(getPageContext(), bundle.getString("message"));
                WjhFoodClassListModel model = new WjhFoodClassListModel();
                model.setFood_menu_class_id(bundle.getString("foodClassId"));
                model.setFood_menu_class_name(bundle.getString("foodClassName"));
                // The new class is appended after the blank entry and existing classes, and
                // enables the add-dish button if it is the first one.
                foodClassList.add(model);
                adapter.notifyDataSetChanged();
                setAddCateTextViewBg();
                break;
            }
            case EDIT_FOOD_CLASS: {
                Bundle bundle = (Bundle) msg.obj;
                HHTipUtils.getInstance().showToast(getPageContext(), bundle.getString("message"));
                foodClassList.get(msg.arg2).setFood_menu_class_name(bundle.getString("foodClassName"));
                adapter.notifyDataSetChanged();
                break;
            }
            case DELETE_FOOD_CLASS:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Removing the last real class leaves only the blank entry, which grays the
                // add-dish button again.
                foodClassList.remove(msg.arg2);
                adapter.notifyDataSetChanged();
                setAddCateTextViewBg();
                break;
            case GET_FOOD_LIST:
                if (mListView != null) {
                    mListView.onRefreshComplete();
                }
                // The footer comes off once a page returns any count other than 30, since no
                // further page will then be requested.
                if (mFooterView != null && mListView.getFooterViewsCount() > 0 && 30 != mPageCount) {
                    mListView.removeFooterView(mFooterView);
                }
                // A null page means the parse failed; an empty page keeps whatever is already
                // listed.
                if (mTempList == null) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                } else if (mTempList.size() == 0) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_no_data);
                } else if (mPageIndex == 1) {
                    if (mList == null) {
                        mList = new ArrayList<WjhCateListModel>();
                    } else {
                        mList.clear();
                    }
                    mList.addAll(mTempList);
                    mAdapter = new WjhFoodListAdapter(getPageContext(), mList);
                    if (mPageCount == 30 && mListView.getFooterViewsCount() == 0) {
                        if (mFooterView == null) {
                            mFooterView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
                        }
                        mListView.addFooterView(mFooterView);
                    }
                    mListView.setAdapter(mAdapter);
                } else {
                    // Later pages are appended to mList and the existing adapter is notified
                    // instead of replaced.
                    mList.addAll(mTempList);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case DELETE_FOOD:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // arg2 is the mList index captured when the delete started.
                mList.remove(msg.arg2);
                mAdapter.notifyDataSetChanged();
                break;
            // A what of 100 lies outside the request codes above; arg1 of -1 shows the
            // network-error text, any other value shows msg.obj as a string.
            case 100:
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }


}
