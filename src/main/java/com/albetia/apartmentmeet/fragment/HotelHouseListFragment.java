/*
 * Lists hotel houses page by page for the merchant id taken from the hosting activity's intent and
 * the class_id argument, sending the stored location and user id with each request. Each row's
 * collect button toggles the favourite state on a worker thread, which posts the result back to
 * processHandlerMsg; there the row's is_collect flag is set and the adapter refreshed. Tapping a
 * row opens HouseDetailActivity with request code 1000, and onActivityResult copies the is_collect
 * value it returns back into the row at the returned position. The click and result paths both use
 * jiuDianListAdapter, which instanceAdapter assigns.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.MtjJiuDianListAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.XiangGuanJiuDianModel;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

public class HotelHouseListFragment extends HHBaseListViewFragement<XiangGuanJiuDianModel> {

    /**
     * Marks a message from collectOrDiscollect that reports a successful collect or uncollect
     * request.
     */
    private static final int COLLECT_OR_DISCOLLECT = 0x002;
    /**
     * Kept so the result and handler paths can call notifyDataSetChanged on the list.
     */
    private MtjJiuDianListAdapter jiuDianListAdapter;
    /**
     * Response code of the most recent page request, written in getListDataInThread and read when
     * processHandlerMsg gets what 1000.
     */
    private int code;

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<XiangGuanJiuDianModel> getListDataInThread(int pageIndex) {

        // The merchant id comes from the activity's intent, while class_id comes from the
        // fragment's own arguments, so the fragment needs an arguments bundle.
        Intent intent = getActivity().getIntent();
        String merid = intent.getStringExtra("merchant_id");

        String la = CommonUtils.getLa(getPageContext());
        String lo = CommonUtils.getLo(getPageContext());

        String userId = UserInfoUtils.getUserId(getPageContext());

        String class_id = getArguments().getString("class_id");
        // The page index is sent as text, for example page 2 becomes "2".
        String info = MtjDataManager.getHotelHouseList(lo, la, userId, class_id, pageIndex + "", merid);
        code = JsonParse.getResponceCode(info);
        // Rows are parsed from the "result" field; the response code has already been kept in code
        // for the handler.
        return HHModelUtils.getModelList("code", "result", XiangGuanJiuDianModel.class, info, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<XiangGuanJiuDianModel> list) {
        jiuDianListAdapter = new MtjJiuDianListAdapter(getPageContext(), list);
        jiuDianListAdapter.setClickListener(new AdapterClickListener() {
            @Override
            public void onAdapterClick(int position, View v) {
                // The adapter's position is used as a direct index into getPageDataList, with no
                // header offset.
                collectOrDiscollect(position);
            }
        });

        setViewPagerHeight(100);
        return jiuDianListAdapter;
    }


    @Override
    public void initValues() {
        super.initValues();
        getPageListView().setDividerHeight(HHDensityUtils.dip2px(getPageContext(), 10));

        getPageView().setBackgroundResource(R.color.white);
    }

    /**
     * item点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // ListView positions count header views, so only positions that map onto a data row are
        // handled. With one header and five rows, positions 1 to 5 map to rows 0 to 4; the header
        // at 0 is ignored.
        if (position >= getPageListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            int realPosition = position - getPageListView().getHeaderViewsCount();
            Intent intent = new Intent(getPageContext(), HouseDetailActivity.class);
            intent.putExtra("house_id", getPageDataList().get(realPosition).getHouse_id());
            intent.putExtra("type", 1);
            intent.putExtra("title", getPageDataList().get(realPosition).getHouse_name());
            // The row index travels to the detail screen and comes back so onActivityResult can
            // find the row to update.
            intent.putExtra("posi", realPosition);
            startActivityForResult(intent, 1000);
        }
    }

    private void setViewPagerHeight(int pagerHeight) {
    }


    /**
     * 处理onActivityResult都返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The OK result constant is read through the activity instance.
        int RESULT_CODE = getActivity().RESULT_OK;
        if (resultCode == RESULT_CODE) {
            switch (requestCode) {
                case 1000:

                    if (data != null) {
                        // -1 is the default when no position was returned, and the update is then
                        // skipped.
                        final int posi = data.getIntExtra("posi", -1);
                        if (posi >= 0) {
                            // The returned position is used directly as an index into the current
                            // data list.
                            getPageDataList().get(posi).setIs_collect(data.getStringExtra("is_collect"));
                            jiuDianListAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }

        }


    }

    /**
     * Chooses the request from the row's current state: "1" means already collected, so type 2
     * asks to remove it; any other value sends type 1 to add it. The key "2" goes with every
     * request. The progress dialog opened here is closed in processHandlerMsg, whichever message
     * comes back.
     */
    private void collectOrDiscollect(final int position) {
        final String uid = UserInfoUtils.getUserId(getPageContext());
        final String keyId = getPageDataList().get(position).getHouse_id();
        final int type;
        final String key = "2";
        if ("1".equals(getPageDataList().get(position).getIs_collect())) {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.discollecting, false);
            type = 2;
        } else {
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.collection, false);
            type = 1;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs on a new thread, which is why the user id, house id and
                // type are captured as final values first.
                String infoString = WjhDataManager.collectOrDiscollect(uid, keyId, type + "", key);

                int responceCode = JsonParse.getResponceCode(infoString);
                String paramInfo = JsonParse.getParamInfo(infoString, "message");

                // On code 100, arg1 carries the request type, arg2 the row index and obj the
                // server message, so the handler can set the flag without rereading state.
                if (responceCode == 100) {
                    Message msg = new Message();
                    msg.what = COLLECT_OR_DISCOLLECT;
                    msg.arg1 = type;
                    msg.arg2 = position;
                    msg.obj = paramInfo;
                    sendHandlerMessage(msg);

                } else {
                    // Any other code goes through HandlerUtils with the server's message text.
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, JsonParse.getParamInfo(infoString, "message"));
                }
            }
        }).start();

    }


    /**
     * Adds up the measured height of every adapter row, the dividers between rows and 100 more.
     * With three 200px rows and a 20px divider, the result is 600 + 2·20 + 100 = 740. With no
     * adapter, the result is FILL_PARENT.
     */
    private int computePagerHeight() {
        if (jiuDianListAdapter == null) {
            return ViewGroup.LayoutParams.FILL_PARENT;
        }
        int pagerHeight = 0;
        int count = jiuDianListAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View childView = jiuDianListAdapter.getView(i, null, getPageListView());
            // Both arguments are zero, which is an UNSPECIFIED measure spec, so each row reports
            // its natural height.
            childView.measure(0, 0);
            pagerHeight += childView.getMeasuredHeight();
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = pagerHeight + (count - 1) * getPageListView().getDividerHeight() + 100;
        return layoutParams.height;
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message closes the progress dialog first, so the dialog from either outcome of
        // collectOrDiscollect is dismissed.
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        switch (msg.what) {

            case COLLECT_OR_DISCOLLECT:
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // Type 2 was a removal, so the flag becomes "0"; an add sets it to "1".
                if (msg.arg1 == 2) {
                    getPageDataList().get(msg.arg2).setIs_collect("0");
                } else {
                    getPageDataList().get(msg.arg2).setIs_collect("1");
                }
                jiuDianListAdapter.notifyDataSetChanged();

                break;
            case 100:

                // An arg1 of -1 means there is no server message, so the generic network error
                // text is shown instead of obj.
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }

                break;
            case 1000:
                // Only a non-100 response code from the last page load is passed on.
                if (code != 100) {
                    setViewPagerHeight(code);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected int getPageSize() {
        // Each page requests 30 rows.
        return 30;
    }
}
