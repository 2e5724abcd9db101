/*
 * Robolectric tests of the merchant side of the trade centre: adding goods, putting them on the
 * shelf, setting a business label, and handling a paid order from acceptance through shipping to
 * an agreed refund. Setup goes through the app's data managers and the test server. menu() opens
 * the centre's top-right popup to reach each function. Results are checked on screen, in started
 * intents, and in server state such as goods lists and balances.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.third.activity.BusinessRefuseOrderActivity;
import com.albetia.apartmentmeet.third.activity.IndexLableAddActivity;
import com.albetia.apartmentmeet.third.activity.LogisticsCompanyListActivity;
import com.albetia.apartmentmeet.third.activity.RefundInfoActivity;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.GoodsInfoOrderModel;
import com.albetia.apartmentmeet.ui.vip.AddGoodsActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessLabelActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderActivity;
import com.albetia.apartmentmeet.ui.vip.MainOrderTradeActivity;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHSelectPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's goods and the merchant's orders in the trade centre. */
public class MerchantTest extends AppTest {

    /** Opens the trade centre's top-right menu and taps the item. */
    static void menu(Activity trade, int item) {
        ((ViewGroup) trade.findViewById(R.id.hh_ll_top_more)).getChildAt(1).performClick();
        // The second child of the top-right layout opens the popup. The item is then looked up in
        // the popup's own content view, not in the activity.
        popup().getContentView().findViewById(item).performClick();
    }

    @Test
    public void addGoodsAndPutThemOnTheShelf() {
        LoginModel me = login("13800000034");
        payPwd(me);
        server.setBalance(me.getUser_id(), "365");
        // Pays the merchant entry order created for this user with pay password 123456, drawing on
        // the 365 balance set above.
        WjhDataManager.pay("1", "13", "0", JsonParse.getResult(ThirdDataManager.addMerchantEnterOrderInfo(me.getUser_id(), "1"), "result", "order_sn"), "123456");
        Activity trade = start(MainOrderTradeActivity.class);
        menu(trade, R.id.ll_bowm_add_goods);
        // Waits for the goods class list in the new popup before the physical goods class is
        // picked.
        await(() -> popup() != null && popup().getContentView().findViewById(R.id.lv_bowgc_class) != null);
        click(popup().getContentView(), "实物商品");
        Activity add = startNext(AddGoodsActivity.class);
        // Confirming with no image must only toast the image prompt.
        view(add, R.id.tv_ag_sure).performClick();
        assertToast(R.string.third_please_choose_img);
        ((AdapterView<?>) add.findViewById(R.id.gv_ag)).performItemClick(null, 0, 0);
        // Tapping the first grid cell opens the photo picker. Its result is fed back by hand as a
        // list holding one image path.
        Intent picker = awaitStarted();
        assertEquals(HHSelectPhotoActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(HHSelectPhotoActivity.FLAG_RESULT,
                new ArrayList<>(Collections.singletonList("/sdcard/DCIM/tea.jpg"))));
        type(add, R.id.et_ag_name, "Tea tasting");
        type(add, R.id.et_ag_num, "9");
        type(add, R.id.et_ag_price, "25");
        type(add, R.id.et_ag_desc, "An hour of tea");
        view(add, R.id.tv_ag_sure).performClick();
        // A complete form closes the add screen once the goods are accepted.
        await(add::isFinishing);

        menu(trade, R.id.ll_bowm_goods_center);
        Activity goods = startNext(BusinessOrderActivity.class);
        assertShows(goods, "Tea tasting");
        // Putting the goods on the shelf turns the button into the take-off-shelf action.
        press(goods, goods.getString(R.string.third_shelf_up));
        assertShows(goods, goods.getString(R.string.third_shelf_down));
        // the seller's homepage lists goods by the app's type ids ("3" goods, "2" services)
        String page = ThirdDataManager.getGoodsList(me.getUser_id(), me.getUser_id(), "3", "", 1);
        // The new goods come first in the seller's list for type id "3".
        assertEquals("Tea tasting", HHModelUtils.getModelList(GoodsInfoOrderModel.class, page).get(0).getGoods_name());

        menu(trade, R.id.ll_bowm_business_label);
        Activity labels = startNext(BusinessLabelActivity.class);
        ListView slots = (ListView) view(labels, R.id.lv_tbl_label);
        // The label screen fills five slots, and the first one is edited.
        await(() -> slots.getCount() == 5);
        slots.performItemClick(null, 0, 0);
        Activity label = startNext(IndexLableAddActivity.class);
        type(label, R.id.et_lable_content, "Tea");
        view(label, R.id.hh_ll_top_more).performClick();
        await(label::isFinishing);
        // After returning to the list, it shows the new label text and passes it on as content in
        // its result.
        back(label, labels);
        assertShows(labels, "Tea");
        assertEquals("Tea", shadowOf(labels).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void acceptShipAndRefundAPaidOrder() {
        LoginModel buyer = login("13800000135");
        // Gives the buyer an address id, which the order below is placed with.
        String address = JsonParse.getResult(WjhDataManager.addAddress(buyer.getUser_id(), "Bo", "13800000135", "Road 9", true, "1", "2", "3"), "result", "address_id");
        payPwd(buyer);
        server.setBalance(buyer.getUser_id(), "100");
        LoginModel me = login("13800000035");
        // sale[0] is the order serial that pay() takes, and sale[1] is the order id that
        // editRefundState() takes.
        String[] sale = WalletTest.order(buyer, me, "3", address, "30.00");
        // Pays the 30.00 order from the buyer's balance of 100, leaving 70.
        WjhDataManager.pay("1", "12", "0", sale[0], "123456");

        Activity trade = start(MainOrderTradeActivity.class);
        press(trade, trade.getString(R.string.third_order_do_business_2));
        Activity refuse = startNext(BusinessRefuseOrderActivity.class);
        view(refuse, R.id.tv_bro_sure).performClick();
        // Refusing with no reason only toasts the reason hint, so the order stays open to be
        // accepted.
        assertToast(R.string.third_refund_reason_hint);
        press(trade, trade.getString(R.string.third_order_do_business_1));
        // After acceptance, the ship action asks for a logistics company, then for a tracking
        // number in a dialog.
        press(trade, trade.getString(R.string.third_order_do_business_6));
        Activity logistics = startNext(LogisticsCompanyListActivity.class);
        press(logistics, "顺丰速运");
        back(logistics, trade);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_collect_explain_content)).setText("SF1001");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_collect_explain_sure).performClick();
        // A shipped order shows the next action's text.
        assertShows(trade, trade.getString(R.string.third_order_do_business_4));

        // Files a refund request for the buyer with state "1" and a reason.
        ThirdDataManager.editRefundState(sale[1], "1", "Broken box");
        // A fresh trade centre loads the order again, now with its refund state.
        Activity again = start(MainOrderTradeActivity.class);
        press(again, again.getString(R.string.third_order_do_business_9));
        Activity refund = startNext(RefundInfoActivity.class);
        view(refund, R.id.tv_ri_agree_refund).performClick();
        // Agreeing returns the 30.00, bringing the buyer from 70.00 back to 100.00.
        await(() -> "100.00".equals(server.balance(buyer.getUser_id())));
    }
}
