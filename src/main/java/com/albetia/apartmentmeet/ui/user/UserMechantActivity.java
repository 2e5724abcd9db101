/*
 * Shows a paged list of merchant records for the user id passed in the intent, filtered by a month
 * and a region chosen in a header placed in the top layout. getListDataInThread fetches each page
 * with the current timeDate and city_id, keeps the merchant summary from page 1, and stores the
 * response code. processHandlerMsg later reads that code to set the load state and refresh the
 * count label. The region filter has two levels: getAddressList loads provinces or one province's
 * cities on a worker thread, and processHandlerMsg prepends a row with region id "0" and opens the
 * shared popup. A pick in the popup sets city_id and reloads, and a year-month picker reloads the
 * same way with a new month.
 */
package com.albetia.apartmentmeet.ui.user;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.user.UserMechantAdapter;
import com.albetia.apartmentmeet.data.BusinessCenterDataManage;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.WjhAreaModel;
import com.albetia.apartmentmeet.model.personal.MechantInfoModel;
import com.albetia.apartmentmeet.model.personal.MechantModel;
import com.albetia.apartmentmeet.view.SecondShowChooseAddressPopupWindow;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 蜜店
 */
public class UserMechantActivity extends HHBaseRefreshListViewActivity {

    /**
     * timeDate holds the month filter as yyyy-MM for the query and stays empty until a month is
     * picked. time holds the same month in the label's display format.
     */
    private String userId, time = "", timeDate = "";
    private TextView timeTextView, addressTextView, mechantCountTextView;

    private View view;
    private MechantModel model;
    /**
     * Merchant summary taken only from page 1 of a load; showMechantCount formats its merchant
     * count into the header label.
     */
    private MechantInfoModel userInfoModel;

    /**
     * Created on first use and reused for both region levels.
     */
    private SecondShowChooseAddressPopupWindow addressPopupWindow;

    /**
     * Cached province list with the id-"0" row at index 0. Once it is non-null, later taps on the
     * address label reuse it without a new request.
     */
    private List<WjhAreaModel> startFirstList;
    /**
     * City list of the last chosen province. When the province row is added, every city moves one
     * position down.
     */
    private List<WjhAreaModel> startSecondList;
    /**
     * Name of the province or city last picked. It is passed to the popup and becomes the address
     * label when the province row or a city is chosen.
     */
    private String startCityName;
    private String startProvinceId;

    private TimePickerView timePickerView;
    /**
     * Response code of the latest page request. It is written on the worker thread and read by the
     * 1000 branch to choose SUCCESS or FAILED.
     */
    private int code;
    /**
     * Region filter sent with every page request. "0" is the value the leading row of the province
     * list sets.
     */
    private String city_id = "0";

    /**
     * Set when the server returns an empty page. A one-item placeholder list is returned in that
     * case, and the 1000 branch removes the placeholder again.
     */
    private boolean isNull = false;
    /**
     * These values serve both as handler message ids and as the layer numbers passed to the area
     * request and the popup.
     */
    private static final int GET_FIRST_CLASS = 1;
    private static final int GET_SECOND_CLASS = 2;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.mechant);
        userId = getIntent().getStringExtra("userId");
        view = View.inflate(getPageContext(), R.layout.include_mechant_top, null);
    }

    @Override
    protected List getListDataInThread(int pageIndex) {
        // Every page is requested with the current timeDate and city_id, so a filter change
        // followed by onPageLoad queries with the new values.
        String mechant = BusinessCenterDataManage.getMechant(userId, timeDate, city_id, pageIndex);
        code = JsonParse.getResponceCode(mechant);
        if (100 == code) {
            model = HHModelUtils.getModel(MechantModel.class, mechant);
            if (model != null) {
                // Only page 1 replaces userInfoModel, so the count label follows the first page of
                // the current filters.
                if (pageIndex == 1) {
                    userInfoModel = model.getMerchant_info();
                }
                if (model.getMerchant_list() != null && model.getMerchant_list().size() > 0) {
                    return model.getMerchant_list();
                } else {
                    // A single "" placeholder is returned instead of an empty list. The 1000
                    // branch in processHandlerMsg then removes it while keeping the load state
                    // SUCCESS.
                    isNull = true;
                    List lists = new ArrayList();
                    lists.add("");
                    return lists;
                }
            }
        }
        // A non-100 code or a null model ends here with null.
        return null;
    }

    @Override
    protected BaseAdapter instanceAdapter(List list) {
        return new UserMechantAdapter(getPageContext(), list);
    }

    @Override
    public View initView() {

        return super.initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void initValues() {
        super.initValues();
        addViewBelowHead(view);
        // The null check in showMechantCount makes this call do nothing until a load has stored
        // userInfoModel. The 1000 branch calls it again after each successful load.
        showMechantCount();
    }

    private void showMechantCount() {
        if (mechantCountTextView != null && userInfoModel != null) {
            mechantCountTextView.setText(String.format(getResources().getString(R.string.mechant_count), userInfoModel.getMerchant_count()));
        }
    }

    /**
     * 显示地址选择弹窗
     */
    private void showAddressPopupWindow(List<WjhAreaModel> list, final int layerType) {

        if (null == addressPopupWindow) {
            addressPopupWindow = new SecondShowChooseAddressPopupWindow(getPageContext());
        }
        // showView refills the shared popup with the given list and layer. The second listener
        // acts as a back action from the city layer to the cached province list.
        addressPopupWindow.showView(getPageContext(), layerType, startCityName, list, new AdapterClickListener() {
            @Override
            public void onAdapterClick(int position, View childView) {
                if (GET_FIRST_CLASS == layerType) {
                    // Example: with provinces [row "0", A, B], position 0 resets the filter to "0"
                    // and reloads. Position 2 selects B and fetches its cities, leaving city_id
                    // unchanged for now.
                    if (position == 0) {
                        // 全部
                        city_id = "0";
                        addressPopupWindow.dismiss();
                        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
                        onPageLoad();
                        addressTextView.setText(getString(R.string.business_center_screen_total_address));
                    } else {
                        startProvinceId = startFirstList.get(position).getRegion_id();
                        startCityName = startFirstList.get(position).getRegion_name();

                        // Choosing a province fetches its cities. city_id is set once a choice is
                        // made in the next layer. If the user picks position 0 there, the whole
                        // province is used as the filter.
                        getAddressList(GET_FIRST_CLASS, GET_SECOND_CLASS, startProvinceId);

                    }

                } else if (GET_SECOND_CLASS == layerType) {
                    if (position == 0) {
                        // 选择省
                        city_id = startProvinceId;
                        addressPopupWindow.dismiss();
                        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
                        onPageLoad();
                        // At this point startCityName still holds the province name picked in the
                        // first layer.
                        addressTextView.setText(startCityName);
                    } else {
                        // The query and the label both take the chosen city.
                        city_id = startSecondList.get(position).getRegion_id();
                        startCityName = startSecondList.get(position).getRegion_name();
                        addressPopupWindow.dismiss();
                        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
                        onPageLoad();
                        addressTextView.setText(startCityName);

                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GET_SECOND_CLASS == layerType) {
                    showAddressPopupWindow(startFirstList, GET_FIRST_CLASS);
                }
            }
        });
        // The popup drops below the base top layout, and the label's arrow points up while it is
        // open. The dismiss listener below turns the arrow back down and resets window dimming to
        // 1f.
        addressPopupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);// 显示PopupWindow
        addressTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
        addressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                addressTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_below, 0);
                HHScreenUtils.setWindowDim(UserMechantActivity.this, 1f);
            }
        });
    }

    /**
     * @param layerType   1 为第一层，2为第二层
     */
    private void getAddressList(final int addressType, final int layerType, final String pid) {
        final Class<WjhAreaModel> cls = WjhAreaModel.class;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // layerType goes to the request as a string, so 2 becomes "2". The parsed list is
                // stored before the response code is checked, even when the code is not 100.
                String result = WjhDataManager.getAreaList(pid, layerType + "");
                List list = HHModelUtils.getModelList("code", "result", cls, result, true);
                if (1 == layerType) {
                    startFirstList = list;
                } else if (2 == layerType) {
                    startSecondList = list;
                }
                int responceCode = JsonParse.getResponceCode(result);
                // Only a 100 reply is posted, so otherwise no popup opens. arg1 carries the layer
                // for the popup; arg2 carries addressType, which processHandlerMsg does not read.
                if (responceCode == 100) {
                    Message handlerMsg = getHandler().obtainMessage();
                    if (1 == layerType) {
                        handlerMsg.what = GET_FIRST_CLASS;
                    } else if (2 == layerType) {
                        handlerMsg.what = GET_SECOND_CLASS;
                    }
                    handlerMsg.arg1 = layerType;
                    handlerMsg.arg2 = addressType;
                    sendHandlerMessage(handlerMsg);
                }
            }
        });
        thread.start();
    }

    /**
     * 初始化选择时间的项目
     */
    private void initTimePicker() {

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        Calendar startDate = Calendar.getInstance();
        int year = startDate.get(Calendar.YEAR);
        startDate.set(year - 10, 12, 31);

        // The picker is built only on the first call, so its initial date and range end are fixed
        // at that moment. Later calls only restyle and show the same picker, which offers year and
        // month columns only.
        if (timePickerView == null) {
            timePickerView = new TimePickerBuilder(getPageContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_below, 0);
                    // time uses the resource pattern for the label, and timeDate uses the fixed
                    // yyyy-MM form for the request. The list then reloads with the new month.
                    time = HHFormatUtils.convertToString(date, getResources().getString(R.string.time_y_m));
                    timeDate = HHFormatUtils.convertToString(date, "yyyy-MM");
                    timeTextView.setText(time);
                    HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
                    onPageLoad();
                }
            })
                    .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                        @Override
                        public void onTimeSelectChanged(Date date) {

                        }
                    })
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setLabel(getResources().getString(R.string.year), getResources().getString(R.string.month), "", "", "", "")
                    .setTitleSize(16)
                    .setTitleColor(Color.rgb(32, 32, 32))
                    .setDividerColor(Color.GRAY)
                    .setTextColorCenter(getResources().getColor(R.color.black))
                    .setTitleColor(getResources().getColor(R.color.gray_text))
                    .setCancelText(getResources().getString(R.string.cancel))
                    .setCancelColor(getResources().getColor(R.color.gray_text))
                    .setSubmitText(getResources().getString(R.string.sure))
                    .setSubmitColor(getResources().getColor(R.color.main_bg_yellow))
                    .setBgColor(getResources().getColor(R.color.white))
                    .setContentTextSize(16)
                    .setDate(selectedDate)
                    .setRangDate(startDate, selectedDate)// 起始终止年月日设定
                    .isDialog(true)// 是否显示为对话框样式
                    .build();
        }
        // Places the dialog content at the bottom at full width with a slide animation.
        Dialog dialog = timePickerView.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                window.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
            }
        }

        // Restores the down arrow for any dismissal of the picker, not only after a pick.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.arrow_below, 0);
            }
        });
        timePickerView.show();
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class handles the message first. The progress dialog is then dismissed for
        // every message, whichever branch follows.
        super.processHandlerMsg(msg);
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_FIRST_CLASS:
                // Each province load prepends a row with region id "0", so the province at server
                // index i appears at popup position i + 1.
                WjhAreaModel addressTotalModel = new WjhAreaModel();
                addressTotalModel.setRegion_id("0");
                addressTotalModel.setRegion_name(getString(R.string.business_center_screen_total_address));
                startFirstList.add(0, addressTotalModel);

                showAddressPopupWindow(startFirstList, msg.arg1);

                break;
            case GET_SECOND_CLASS:
                // The province row is added only when more than one city came back. For example, 5
                // cities become 6 rows, while a one-city list is shown unchanged.
                if (startSecondList != null && startSecondList.size() > 1) {
                    WjhAreaModel areaModel = new WjhAreaModel();
                    areaModel.setRegion_id("0");
                    areaModel.setRegion_name(getString(R.string.business_center_the_province));
                    startSecondList.add(0, areaModel);
                }
                showAddressPopupWindow(startSecondList, msg.arg1);

                break;
            case 1000:
                // SUCCESS needs both a 100 code from the last request and a non-null page list;
                // any other case marks the load FAILED.
                if (100 == code && getPageDataList() != null) {
                    // The placeholder row from an empty page is removed here, so the list shows
                    // no fake item.
                    if (isNull) {
                        getPageDataList().remove(getPageDataList().size() - 1);
                        isNull = false;
                    }
                    changeLoadState(HHLoadState.SUCCESS);
                    showMechantCount();
                } else {
                    changeLoadState(HHLoadState.FAILED);
                }
                break;
        }
    }

    /**
     * 将View添加在BaseTopLayout之下
     */
    private void addViewBelowHead(View view) {
        LinearLayout baseTopLayout = getBaseTopLayout();
        // The header is stacked vertically at index 1 of this layout, after its first child, so
        // popups dropped from the layout open below the filters.
        baseTopLayout.setOrientation(LinearLayout.VERTICAL);
        addressTextView = getViewByID(view, R.id.tv_mechant_screen_address);
        timeTextView = getViewByID(view, R.id.tv_mechant_screen_time);
        mechantCountTextView = getViewByID(view, R.id.tv_mechant_count);

        timeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                initTimePicker();
            }
        });

        addressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap requests provinces with parent id "1" at layer 1; later taps reuse
                // the cached list.
                if (startFirstList == null) {
                    getAddressList(GET_FIRST_CLASS, GET_FIRST_CLASS, "1");
                } else {
                    showAddressPopupWindow(startFirstList, GET_FIRST_CLASS);
                }
            }
        });

        baseTopLayout.addView(view, 1);
    }

}
