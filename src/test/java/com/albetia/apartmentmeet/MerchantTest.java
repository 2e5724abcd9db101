package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.third.activity.BusinessRefuseOrderActivity;
import com.albetia.apartmentmeet.third.activity.LogisticsCompanyListActivity;
import com.albetia.apartmentmeet.third.activity.RefundInfoActivity;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.ui.vip.AddGoodsActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderActivity;
import com.albetia.apartmentmeet.ui.vip.MainOrderTradeActivity;
import com.albetia.hhbaseutils.ui.HHSelectPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 34 and 35: the merchant's goods and the merchant's orders in the trade centre. */
public class MerchantTest extends AppTest {

    /** Opens the trade centre's top-right menu and taps the item. */
    static void menu(Activity trade, int item) {
        ((ViewGroup) trade.findViewById(R.id.hh_ll_top_more)).getChildAt(1).performClick();
        popup().getContentView().findViewById(item).performClick();
    }

    @Test
    public void addGoodsAndPutThemOnTheShelf() {
        login("13800000034");
        Activity trade = start(MainOrderTradeActivity.class);
        menu(trade, R.id.ll_bowm_add_goods);
        await(() -> popup().getContentView().findViewById(R.id.lv_bowgc_class) != null);
        click(popup().getContentView(), "服务");
        Activity add = startNext(AddGoodsActivity.class);
        view(add, R.id.tv_ag_sure).performClick();
        assertToast(R.string.third_please_choose_img);
        ((AdapterView<?>) add.findViewById(R.id.gv_ag)).performItemClick(null, 0, 0);
        Intent picker = awaitStarted();
        assertEquals(HHSelectPhotoActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(HHSelectPhotoActivity.FLAG_RESULT,
                new ArrayList<>(Collections.singletonList("/sdcard/DCIM/tea.jpg"))));
        type(add, R.id.et_ag_name, "Tea tasting");
        type(add, R.id.et_ag_num, "9");
        type(add, R.id.et_ag_price, "25");
        type(add, R.id.et_ag_desc, "An hour of tea");
        view(add, R.id.tv_ag_sure).performClick();
        await(add::isFinishing);

        menu(trade, R.id.ll_bowm_goods_center);
        Activity goods = startNext(BusinessOrderActivity.class);
        assertShows(goods, "Tea tasting");
        press(goods, goods.getString(R.string.third_shelf_up));
        assertShows(goods, goods.getString(R.string.third_shelf_down));
    }

    @Test
    public void acceptShipAndRefundAPaidOrder() {
        LoginModel buyer = login("13800000135");
        String address = JsonParse.getResult(WjhDataManager.addAddress(buyer.getUser_id(), "Bo", "13800000135", "Road 9", true, "1", "2", "3"), "result", "address_id");
        payPwd(buyer);
        server.setBalance(buyer.getUser_id(), "100");
        LoginModel me = login("13800000035");
        String[] sale = WalletTest.order(buyer, me, "1", address, "30.00");
        WjhDataManager.pay("1", "12", "0", sale[0], "123456");

        Activity trade = start(MainOrderTradeActivity.class);
        press(trade, trade.getString(R.string.third_order_do_business_2));
        Activity refuse = startNext(BusinessRefuseOrderActivity.class);
        view(refuse, R.id.tv_bro_sure).performClick();
        assertToast(R.string.third_refund_reason_hint);
        press(trade, trade.getString(R.string.third_order_do_business_1));
        press(trade, trade.getString(R.string.third_order_do_business_6));
        Activity logistics = startNext(LogisticsCompanyListActivity.class);
        press(logistics, "顺丰速运");
        back(logistics, trade);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_collect_explain_content)).setText("SF1001");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_collect_explain_sure).performClick();
        assertShows(trade, trade.getString(R.string.third_order_do_business_4));

        ThirdDataManager.editRefundState(sale[1], "1", "Broken box");
        Activity again = start(MainOrderTradeActivity.class);
        press(again, again.getString(R.string.third_order_do_business_9));
        Activity refund = startNext(RefundInfoActivity.class);
        view(refund, R.id.tv_ri_agree_refund).performClick();
        await(() -> "100.00".equals(server.balance(buyer.getUser_id())));
    }
}
