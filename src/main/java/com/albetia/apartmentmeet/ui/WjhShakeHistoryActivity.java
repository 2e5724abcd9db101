/*
 * Displays the current user's shake history as a paged list and acts on each entry by its
 * shake_type. Unclaimed red packets open an in-page claim dialog, claimed ones open a detail
 * screen, and friends, goods and houses open their own screens. Network calls run on plain threads
 * and report back through handler messages to processHandlerMsg, which updates the dialog, the
 * list and the top-bar clear button. Deleting one entry (long press) and clearing all (top-bar
 * button) share one confirm dialog and one worker method, told apart by a mark of "1" or "0" and a
 * position of -1 for clear-all.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhShakeHistoryAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhShakeHistoryModel;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 项目名称： ApartmentMeet
 * 类名称： WjhShakeHistoryActivity
 * 类描述： 摇一摇历史
 */
public class WjhShakeHistoryActivity extends HHBaseListViewActivity<WjhShakeHistoryModel> implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    //抢红包
    private static final int ROB_BAG = 0;
    //删除或清空摇一摇历史
    private static final int DELETE_CLEAR_HISTORY = 1;
    /**
     * Top-bar "more" text reused as the clear-all button; it is shown only while the data list is
     * non-empty.
     */
    private TextView clearTextView;
    /**
     * Red packet dialog, replaced on each showRedBagDialog call and dismissed when the ROB_BAG
     * result arrives.
     */
    private Dialog dialog;
    /**
     * Opening animation, assigned only when the open image is tapped; the ROB_BAG handler stops
     * it, and that message is only sent after the tap.
     */
    private AnimationDrawable animationDrawable;
    private ImageView openImageView;
    /**
     * Kept so delete and clear results can refresh the list in place.
     */
    private WjhShakeHistoryAdapter adapter;

    @Override
    protected void loadActivityInfo() {
        setPageTitle(R.string.sh_shake_history);
        // The top-bar manager is cast to the default type to reach its more view and layout.
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        clearTextView = avalibleManager.getMoreTextView();
        clearTextView.setText(R.string.sh_clear);
        // Hidden until a load yields data; processHandlerMsg toggles it after each message.
        clearTextView.setVisibility(View.GONE);
        // Padding of 5dp horizontally and 2dp vertically, converted to pixels for the device.
        clearTextView.setPadding(HHDensityUtils.dip2px(getPageContext(), 5),
                HHDensityUtils.dip2px(getPageContext(), 2),
                HHDensityUtils.dip2px(getPageContext(), 5),
                HHDensityUtils.dip2px(getPageContext(), 2));
        clearTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        // The listener sits on the enclosing layout, so onClick matches the layout id
        // hh_ll_top_more, not the text view.
        avalibleManager.getMoreLayout().setOnClickListener(this);
    }

    @Override
    public void initValues() {
        super.initValues();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Long press deletes a single entry; short taps go to onItemClick.
        getPageListView().setOnItemLongClickListener(this);
    }

    @Override
    protected List<WjhShakeHistoryModel> getListDataInThread(int pageIndex) {
        // Blocking network request for the given page of the current user's history, parsed into
        // models using the response's "code" and "result" keys.
        String response = WjhDataManager.getShakeHistory(UserInfoUtils.getUserId(getPageContext()), pageIndex);
        return HHModelUtils.getModelList("code", "result", WjhShakeHistoryModel.class, response, true);
    }

    @Override
    protected BaseAdapter instanceAdapter(List<WjhShakeHistoryModel> pageDataList) {
        adapter = new WjhShakeHistoryAdapter(getPageContext(), pageDataList);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        // Thirty entries per page, reported to the base list class.
        return 30;
    }

    /**
     * 显示开红包弹窗
     */
    private void showRedBagDialog(final int posi) {
        // Each call builds a new dialog and overwrites the field, so the ROB_BAG handler dismisses
        // the latest one.
        dialog = new Dialog(getPageContext(), R.style.red_bag_dialog);
        View dialogView = View.inflate(getPageContext(), R.layout.dialog_packet_open, null);
        TextView closeTextView = HHViewHelper.getViewByID(dialogView, R.id.tv_packet_close);
        ImageView photoImageView = HHViewHelper.getViewByID(dialogView, R.id.iv_dialog_packet_photo);
        TextView nameTextView = HHViewHelper.getViewByID(dialogView, R.id.tv_packet_name);
        TextView titleTextView = HHViewHelper.getViewByID(dialogView, R.id.tv_fa_hong_bao_ti);
        TextView memoTextView = HHViewHelper.getViewByID(dialogView, R.id.tv_packet_memo);
        openImageView = HHViewHelper.getViewByID(dialogView, R.id.iv_packet_open);
        TextView lookTextView = HHViewHelper.getViewByID(dialogView, R.id.tv_packet_look);
        dialog.setContentView(dialogView);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Dialog width is the screen width less 30dp of total margin.
        attributes.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
        // posi is an index into the data list, already stripped of header offsets.
        final WjhShakeHistoryModel model = getPageDataList().get(posi);
        // The details link and memo stay hidden but keep their space (INVISIBLE, not GONE).
        lookTextView.setVisibility(View.INVISIBLE);
        memoTextView.setVisibility(View.INVISIBLE);
        titleTextView.setText(model.getShake_title());
        nameTextView.setText(model.getShake_title());
        CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getShake_img(), photoImageView);
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        openImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps in the opening animation and starts it while the claim request is sent;
                // the ROB_BAG handler stops it and resets the image to open_1.
                openImageView.setImageResource(R.drawable.open_red_packet_anim);
                animationDrawable = (AnimationDrawable) openImageView.getDrawable();
                animationDrawable.start();
                robBag(posi);
            }
        });
    }

    /**
     * 开红包了
     */
    private void robBag(final int posi) {
        // User id, packet id and type are read on the main thread before the worker starts.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        final String redBagId = getPageDataList().get(posi).getKey_id();
        final String shakeType = getPageDataList().get(posi).getShake_type();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                String red_packets_id;
                // Type "6" entries are claimed through robPacket and their detail is keyed by
                // red_packets_id; all other types go through openShakeRedBag and reuse key_id as
                // the detail id.
                if ("6".equals(shakeType)) {
                    response = WjhDataManager.robPacket(userId, redBagId);
                    // This read of the data list happens on the worker thread.
                    red_packets_id = getPageDataList().get(posi).getRed_packets_id();
                } else {
                    response = WjhDataManager.openShakeRedBag(userId, redBagId);
                    red_packets_id = redBagId;
                }
                // arg1 carries the response code, and the bundle carries "hint" for the error
                // toast and "id" for the detail screen.
                int responceCode = JsonParse.getResponceCode(response);
                String paramInfo = JsonParse.getParamInfo(response, "message");
                Message message = getNewHandlerMessage();
                message.what = ROB_BAG;
                message.arg1 = responceCode;
                Bundle bundle = new Bundle();
                bundle.putString("hint", paramInfo);
                bundle.putString("id", red_packets_id);
                message.obj = bundle;
                // arg2 carries the position so the handler can look up the entry's type again,
                // which assumes the list has not changed in between.
                message.arg2 = posi;
                message.obj = bundle;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 清空或删除摇一摇历史
     */
    private void clearOrDeleteShakeHistory(final String mark, int posi) {
        // A position of -1 means clear all and sends record id "0"; otherwise the entry's
        // record_id is sent.
        final String recordIdValue = posi == -1 ? "0" : getPageDataList().get(posi).getRecord_id();
        final String userId = UserInfoUtils.getUserId(getPageContext());

        // This progress dialog is dismissed at the start of processHandlerMsg, whichever message
        // comes back.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing);
        final String recordId = recordIdValue;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = WjhDataManager.clearOrDeleteShakeHistory(recordId, mark, userId);
                int responceCode = JsonParse.getResponceCode(response);
                String paramInfo = JsonParse.getParamInfo(response, "message");
                // Only code 100 yields DELETE_CLEAR_HISTORY with the position in arg1; any other
                // code goes to HandlerUtils.sendHandlerErrorMsg and the list is left unchanged.
                if (responceCode == 100) {
                    Message message = getNewHandlerMessage();
                    message.what = DELETE_CLEAR_HISTORY;
                    message.arg1 = posi;
                    message.obj = paramInfo;
                    sendHandlerMessage(message);
                } else {
                    HandlerUtils.sendHandlerErrorMsg(getHandler(), responceCode, paramInfo);
                }
            }
        }).start();
    }

    /**
     * 是否清空摇一摇历史
     */
    private void showclearAllDialog(final String mark, final int posi) {
        // Mark "0" shows the clear-all prompt, any other mark the delete prompt.
        String message = "0".equals(mark) ? getString(R.string.sh_sure_clear_all) : getString(R.string.sh_sure_delete);
        DialogUtils.showOptionDialog(getPageContext(), message, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                // The request starts only from the confirm button; the other button just closes
                // the dialog.
                dialog.dismiss();
                clearOrDeleteShakeHistory(mark, posi);
            }
        }, new HHDialogListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
        }, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views, so valid rows run from headerCount to headerCount
        // + size - 1. For example, one header and 3 items accepts 1 to 3 and rejects 0 and 4; a
        // rejected tap only ends any refresh.
        if (position < getPageListView().getHeaderViewsCount()
                || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            getPageListView().onRefreshComplete();
            return;
        }
        // Converts to a data-list index, e.g. position 2 with one header gives index 1.
        int listPosition = position - getPageListView().getHeaderViewsCount();
        WjhShakeHistoryModel model = getPageDataList().get(listPosition);
        Intent intent = null;
        switch (model.getShake_type()) {//1是红包，2是好友，3是商品，5是房源，6是活动抢红包
            case "1":
                // Unclaimed packets open the claim dialog, ones the user claimed open a detail
                // screen, and ones claimed by others only show a toast.
                switch (model.getReceive_state()) {//领取状态 0 未领取，1 自己已领,2 别人已领
                    case "0"://未领
                        showRedBagDialog(listPosition);
                        break;
                    case "1"://自己已领
                        if ("6".equals(model.getShake_type())) {
                            //查看红包详情
                            intent = new Intent(getPageContext(), PacketInfoActivity.class);
                            intent.putExtra("id", model.getRed_packets_id());
                            intent.putExtra("mark", 2);
                        } else {
                            intent = new Intent(getPageContext(), WjhShakeRedBagInfoActivity.class);
                            intent.putExtra("id", model.getKey_id());
                        }
                        break;
                    case "2"://别人已领
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.sh_other_rob);
                        break;
                }
                break;
            case "2"://好友
                // Friend entries open the profile directly, without setting intent.
                CommonUtils.startFriendInfo(getPageContext(), model.getKey_id(), "", "0", false);
                break;
            case "3"://商品
                intent = new Intent(getPageContext(), BusinessOrderGoodsDetailsActivity.class);
                intent.putExtra("goods_id", model.getKey_id());
                break;
            // Type "4" has no action.
            case "4":
                break;
            case "5"://房源
                // House entries open HouseDetailActivity with the house id, type 1 and the shake
                // title.
                intent = new Intent(getPageContext(), HouseDetailActivity.class);
                intent.putExtra("house_id", model.getKey_id());
                intent.putExtra("type", 1);
                intent.putExtra("title", model.getShake_title());
                break;
            case "6"://抢红包
                // Claim state is handled as for type "1"; a packet the user claimed opens
                // PacketInfoActivity with its red_packets_id and mark 2.
                switch (model.getReceive_state()) {//领取状态 0 未领取，1 自己已领,2 别人已领
                    case "0"://未领
                        showRedBagDialog(listPosition);
                        break;
                    case "1"://自己已领
                        if ("6".equals(model.getShake_type())) {
                            //查看红包详情
                            intent = new Intent(getPageContext(), PacketInfoActivity.class);
                            intent.putExtra("id", model.getRed_packets_id());
                            intent.putExtra("mark", 2);
                        } else {
                            intent = new Intent(getPageContext(), WjhShakeRedBagInfoActivity.class);
                            intent.putExtra("id", model.getKey_id());
                        }
                        break;
                    case "2"://别人已领
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.sh_other_rob);
                        break;
                }
            break;
        }
        // Only branches that built an intent start an activity; dialogs, toasts and the friend
        // profile have already acted.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same header and footer bounds check as onItemClick; returning true consumes the press
        // even when it is rejected.
        if (position < getPageListView().getHeaderViewsCount()
                || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            getPageListView().onRefreshComplete();
            return true;
        }
        // Mark "1" deletes the single entry at the data-list index.
        showclearAllDialog("1", position - getPageListView().getHeaderViewsCount());
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hh_ll_top_more://清空摇一摇历史
                // Mark "0" with position -1 clears the whole history.
                showclearAllDialog("0", -1);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed for every message, which covers the delete and clear progress dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
        super.processHandlerMsg(msg);
        // Runs after the base class handles the message, so the clear button reflects the list
        // after a page load too.
        if (getPageDataList() != null && getPageDataList().size() > 0) {
            clearTextView.setVisibility(View.VISIBLE);
        } else {
            clearTextView.setVisibility(View.GONE);
        }
        switch (msg.what) {
            case ROB_BAG://抢红包
                // dialog and animationDrawable are set by the time ROB_BAG arrives, since robBag
                // only runs from the open button's click.
                dialog.dismiss();
                animationDrawable.stop();
                openImageView.setImageResource(R.drawable.open_1);
                Bundle obj = (Bundle) msg.obj;
                int arg1 = msg.arg1;
                // Code 100 opens the claimed packet's detail screen with the bundle's id, -1 shows
                // a network error, and any other code shows the server's message.
                switch (arg1) {
                    case 100:
                        // Looks the entry up again by arg2 to choose the same screen type robBag
                        // chose.
                        if ("6".equals(getPageDataList().get(msg.arg2).getShake_type())) {
                            Intent intent = new Intent(getPageContext(), PacketInfoActivity.class);
                            intent.putExtra("id", obj.getString("id"));
                            intent.putExtra("mark", 2);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getPageContext(), WjhShakeRedBagInfoActivity.class);
                            intent.putExtra("id", obj.getString("id"));
                            startActivity(intent);
                        }
                        break;
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), obj.getString("hint"));
                        break;
                }
                break;
            case DELETE_CLEAR_HISTORY://清空列表
                HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                // arg1 is -1 for clear-all, which empties the list so the empty state always
                // follows; otherwise it is the index of the single deleted row.
                if (msg.arg1 == -1) {
                    getPageDataList().clear();
                    adapter.notifyDataSetChanged();
                    if (getPageDataList().size() == 0) {
                        clearTextView.setVisibility(View.GONE);
                        changeLoadState(HHLoadState.NODATA);
                    }
                } else {
                    getPageDataList().remove(msg.arg1);
                    adapter.notifyDataSetChanged();
                    if (getPageDataList().size() == 0) {
                        changeLoadState(HHLoadState.NODATA);
                        clearTextView.setVisibility(View.GONE);
                    }
                }
                break;
            // A message with what 100 shows obj as text, unless arg1 is -1, which shows the
            // network error string.
            case 100://提示信息
                if (msg.arg1 != -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                }
                break;
        }
    }

}
