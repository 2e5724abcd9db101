/*
 * Robolectric tests of shopping on the buyer's side: the IndexActivity home and its search, the
 * goods detail and order screens with balance payment, and My orders with pay, cancel and refund.
 * They also cover shipping addresses, favourites, the older mall screens, keyword search, and the
 * paging of the shared list screen. Data is seeded straight into the test server or through the
 * app's data managers, and buyer() prepares a user who can pay from a balance. Two tests disturb
 * the network on purpose, one with a closed proxy port and one with a ProxySelector that holds a
 * single request. Both put the original setting back in a finally block.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.WjhAddressListModel;
import com.albetia.apartmentmeet.third.MainOrderUserActivity;
import com.albetia.apartmentmeet.third.activity.IndexActivity;
import com.albetia.apartmentmeet.third.activity.IndexSearchActivity;
import com.albetia.apartmentmeet.third.activity.IndexSearchResultListAvtivity;
import com.albetia.apartmentmeet.third.activity.UserOrderAddActivity;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.mvp.model.UserOrderModelImpl;
import com.albetia.apartmentmeet.ui.MtjSouSuoResultActivity;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.ShangChengActivity;
import com.albetia.apartmentmeet.ui.ShangPinLeiBieActivity;
import com.albetia.apartmentmeet.ui.ShangPinLieBiaoActivity;
import com.albetia.apartmentmeet.ui.WjhAddressAddActivity;
import com.albetia.apartmentmeet.ui.WjhAddressListActivity;
import com.albetia.apartmentmeet.ui.WjhChooseAreaActivity;
import com.albetia.apartmentmeet.ui.WjhKeyWordsSearchActivity;
import com.albetia.apartmentmeet.ui.personal.FourGoodsDetailActivity;
import com.albetia.apartmentmeet.ui.personal.FourGoodsOrderActivity;
import com.albetia.apartmentmeet.ui.personal.OrderPaySuccessActivity;
import com.albetia.apartmentmeet.ui.user.WjhGoodsCollectListActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessOrderGoodsDetailsActivity;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The IndexActivity home, buying goods, orders, addresses, favourites, the old mall, search. */
public class ShopTest extends AppTest {

    @Test
    public void indexHomeListsMerchantsAndSearchFindsThem() {
        // A shop whose is_shop_audit is "3" is listed on the home. The search result later shows
        // it under its owner's nickname.
        server.add("user", "nick_name", "Lin", "shop_name", "Lakeside Inn", "is_shop_audit", "3");
        login("13800000038");
        IndexActivity index = start(IndexActivity.class);
        assertShows(index, "Lakeside Inn");
        // The head opens the user menu, whose receipt entry leads to My orders.
        index.findViewById(R.id.iv_index_top_head).performClick();
        index.findViewById(R.id.tv_user_index_receipt).performClick();
        assertEquals(MainOrderUserActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        index.findViewById(R.id.tv_index_top_search).performClick();
        // Starts the intent the search tap produced, so the screen gets the same extras it would
        // get in the app.
        IndexSearchActivity search = start(IndexSearchActivity.class, nextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_conetnt)).setText("Lakeside");
        search.findViewById(R.id.tv_search_sure).performClick();
        // Searching for part of the shop name lists the shop under its owner's nickname.
        assertShows(start(IndexSearchResultListAvtivity.class, nextStartedActivity()), "Lin");
    }

    @Test
    public void buyGoodsAndPayWithBalance() {
        String seller = server.add("user", "nick_name", "Mei");
        // Five in stock at 25.00 each, against a buyer who starts with 60.
        String goods = server.add("sgoods", "goods_name", "Tea set", "goods_price", "25.00", "goods_num", "5",
                "goods_type", "3", "merchant_user_id", seller, "user_id", seller);
        String me = buyer("13800000039", "60");
        FourGoodsDetailActivity detail = start(FourGoodsDetailActivity.class,
                new Intent(context(), FourGoodsDetailActivity.class).putExtra("goods_id", goods));
        assertShows(detail, "Tea set");
        detail.findViewById(R.id.tv_detail_buy).performClick();
        FourGoodsOrderActivity order = start(FourGoodsOrderActivity.class, nextStartedActivity());
        // The contact name of the default address from buyer() fills in.
        assertShows(order, "Wang");
        // Raising the count to 2 makes the total 2 × 25.00 = 50.00.
        order.findViewById(R.id.iv_four_goods_order_add).performClick();
        assertShows(order, "¥50.00");
        order.findViewById(R.id.tv_detail_pay).performClick();
        // Enters the pay password that buyer() set.
        pin("123456");
        assertEquals(OrderPaySuccessActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // 60.00 − 50.00 leaves 10.00.
        assertEquals("10.00", server.balance(me));
    }

    /** Money rules of the goods cashier: the stock caps the count, a short balance and a wrong pay password take nothing. */
    @Test
    public void goodsCashierMoneyRules() {
        String seller = server.add("user", "nick_name", "Mei");
        // One in stock at 40.00, against a balance of 30.
        String goods = server.add("sgoods", "goods_name", "Kettle", "goods_price", "40.00", "goods_num", "1",
                "goods_type", "3", "merchant_user_id", seller, "user_id", seller);
        String me = buyer("13800000139", "30");
        FourGoodsDetailActivity detail = start(FourGoodsDetailActivity.class,
                new Intent(context(), FourGoodsDetailActivity.class).putExtra("goods_id", goods));
        assertShows(detail, "Kettle");
        detail.findViewById(R.id.tv_detail_buy).performClick();
        FourGoodsOrderActivity order = start(FourGoodsOrderActivity.class, nextStartedActivity());
        assertShows(order, "Wang");
        // Raising the count past the single item in stock toasts the stock warning. The count
        // stays at 1, so the total stays 40.00.
        order.findViewById(R.id.iv_four_goods_order_add).performClick();
        assertEquals(order.getString(R.string.stock_num_less), ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.tv_detail_pay).performClick();
        // 30 is below 40.00, so paying stops with the balance warning.
        await(() -> order.getString(R.string.pay_balance_is_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        // Raises the balance so the next attempt can fail only on the password.
        server.setBalance(me, "100");
        detail.findViewById(R.id.tv_detail_buy).performClick();
        FourGoodsOrderActivity again = start(FourGoodsOrderActivity.class, nextStartedActivity());
        assertShows(again, "Wang");
        again.findViewById(R.id.tv_detail_pay).performClick();
        // A wrong password must come back as the server's error text, take no money, and open no
        // success screen.
        pin("999999");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100.00", server.balance(me));
        assertNull(nextStartedActivity());
    }

    @Test
    public void myOrdersPayOrCancelAnUnpaidOrder() {
        String seller = server.add("user", "nick_name", "Mei");
        String goods = server.add("sgoods", "goods_name", "Vase", "goods_price", "8.00", "goods_num", "5",
                "goods_type", "3", "merchant_user_id", seller, "user_id", seller);
        String me = login("13800000040").getUser_id();
        // Creates an unpaid order with address "0". The goods argument joins goods id, count and
        // price with commas.
        ThirdDataManager.addOrder("0", goods + ",1,8.00", "", "", "3", seller, me, seller);
        MainOrderUserActivity orders = start(MainOrderUserActivity.class);
        await(() -> texts(orders).contains("Vase"));
        // The pay action opens PayActivity with pay_mark "12", the same mark these tests pass to
        // pay() for goods orders.
        click(orders, orders.getString(R.string.third_order_do_1));
        Intent pay = nextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("12", pay.getStringExtra("pay_mark"));
        // Cancelling switches the order's action to the do_8 text. Confirming that action with OK
        // removes the order from the list.
        click(orders, orders.getString(R.string.third_order_do_2));
        assertShows(orders, orders.getString(R.string.third_order_do_8));
        click(orders, orders.getString(R.string.third_order_do_8));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        await(() -> !texts(orders).contains("Vase"));
    }

    /** Leaving My orders before a cancel is answered does not crash the app, and the cancel holds. */
    @Test
    public void leaveMyOrdersWhileACancelIsAnswered() {
        String seller = server.add("user", "nick_name", "Mei");
        String goods = server.add("sgoods", "goods_name", "Bowl", "goods_price", "6.00", "goods_num", "5",
                "goods_type", "3", "merchant_user_id", seller, "user_id", seller);
        String me = login("13800000149").getUser_id();
        ThirdDataManager.addOrder("0", goods + ",1,6.00", "", "", "3", seller, me, seller);
        // Builds the screen through a controller so it can be paused, stopped and destroyed while
        // the cancel request is still out.
        ActivityController<MainOrderUserActivity> screen = Robolectric.buildActivity(MainOrderUserActivity.class).setup();
        MainOrderUserActivity orders = screen.get();
        await(() -> texts(orders).contains("Bowl"));
        click(orders, orders.getString(R.string.third_order_do_2));
        // Tears the screen down right after the cancel tap, before the answer arrives.
        screen.pause().stop().destroy();
        // Waits until no thread whose class name starts with UserOrderModelImpl's name, such as
        // one of its inner classes, is alive, so the cancel request has finished.
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(UserOrderModelImpl.class.getName())));
        // Runs whatever the request posted to the main thread against the destroyed screen. The
        // test fails if that throws.
        shadowOf(Looper.getMainLooper()).idle();
        MainOrderUserActivity again = start(MainOrderUserActivity.class);
        // A new screen shows the cancelled order's next action, so the cancel held on the server.
        assertShows(again, again.getString(R.string.third_order_do_8));
    }

    /** Cancelling an order its merchant has deleted meanwhile shows the server's answer. */
    @Test
    public void cancelAnOrderTheMerchantDeletedShowsWhy() {
        String seller = server.add("user", "nick_name", "Mei");
        String goods = server.add("sgoods", "goods_name", "Jug", "goods_price", "5.00", "goods_num", "5",
                "goods_type", "3", "merchant_user_id", seller, "user_id", seller);
        String me = login("13800000153").getUser_id();
        // Keeps the order JSON so the order id can be read from it.
        String json = ThirdDataManager.addOrder("0", goods + ",1,5.00", "", "", "3", seller, me, seller);
        MainOrderUserActivity orders = start(MainOrderUserActivity.class);
        await(() -> texts(orders).contains("Jug"));
        // Sets the order's state to "6" on the server after the list has loaded. The screen
        // therefore still offers cancel for an order the server now refuses.
        ThirdDataManager.editOrderState(JsonParse.getResult(json, "result", "order_id"), "6");
        click(orders, orders.getString(R.string.third_order_do_2));
        // The toast must be the server's own message.
        await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A refund needs a reason; an agreed refund gives the paid money back. */
    @Test
    public void refundNeedsAReasonAndAnAgreedRefundPaysBack() {
        String seller = server.add("user", "nick_name", "Mei");
        String goods = server.add("sgoods", "goods_name", "Scarf", "goods_price", "20.00", "goods_num", "5",
                "goods_type", "3", "merchant_user_id", seller, "user_id", seller);
        // The buyer starts with 50.
        String me = buyer("13800000140", "50");
        // The first address in the list is the default one that buyer() added.
        String address = HHModelUtils.getModelList(WjhAddressListModel.class, WjhDataManager.getAddressList(me)).get(0).getId();
        String json = ThirdDataManager.addOrder(address, goods + ",1,20.00", "", "", "3", seller, me, seller);
        // Pays the 20.00 order, leaving 30.00.
        WjhDataManager.pay("1", "12", "0", JsonParse.getResult(json, "result", "order_sn"), "123456");
        assertEquals("30.00", server.balance(me));
        MainOrderUserActivity orders = start(MainOrderUserActivity.class);
        await(() -> texts(orders).contains("Scarf"));
        click(orders, orders.getString(R.string.third_order_do_4));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming the refund dialog with an empty reason toasts the hint.
        dialog.findViewById(R.id.tv_collect_explain_sure).performClick();
        assertEquals(orders.getString(R.string.third_refund_reason_hint), ShadowToast.getTextOfLatestToast());
        click(orders, orders.getString(R.string.third_order_do_4));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_collect_explain_content)).setText("Wrong colour");
        // With a reason given, the order shows the refund state text.
        dialog.findViewById(R.id.tv_collect_explain_sure).performClick();
        assertShows(orders, orders.getString(R.string.third_order_state_8));
        // Agreeing on the server with state "3" returns the 20.00, so the balance is 50.00 again.
        ThirdDataManager.editRefundState(JsonParse.getResult(json, "result", "order_id"), "3", "");
        assertEquals("50.00", server.balance(me));
    }

    @Test
    public void shippingAddressAddAndChoose() {
        login("13800000041");
        // In choose mode, the list returns the tapped address in its result.
        WjhAddressListActivity list = start(WjhAddressListActivity.class,
                new Intent(context(), WjhAddressListActivity.class).putExtra("isChooseAddress", true));
        list.findViewById(R.id.hh_ll_top_more).performClick();
        Intent addIntent = nextStartedActivity();
        WjhAddressAddActivity add = start(WjhAddressAddActivity.class, addIntent);
        // Saving with every field empty toasts the contact name prompt first.
        add.findViewById(R.id.hh_tv_top_more).performClick();
        assertEquals(add.getString(R.string.input_address_add_user), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_address_add_user)).setText("Zhao");
        ((EditText) add.findViewById(R.id.et_address_add_phone)).setText("1380000");
        // "1380000" has only seven digits and is refused with the phone format toast.
        add.findViewById(R.id.hh_tv_top_more).performClick();
        assertEquals(add.getString(R.string.tel_format_error), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_address_add_phone)).setText("13800000041");
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("5 Lake Street");
        add.findViewById(R.id.tv_address_select).performClick();
        Intent areaIntent = nextStartedActivity();
        WjhChooseAreaActivity area = start(WjhChooseAreaActivity.class, areaIntent);
        // Picks province, city and district one level after another on the same area screen.
        for (String name : new String[]{"河南省", "郑州市", "金水区"}) {
            assertShows(area, name);
            click(area, name);
        }
        // Hands the area result back to the add screen by hand.
        shadowOf(add).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        add.findViewById(R.id.hh_tv_top_more).performClick();
        await(add::isFinishing);
        // Returning RESULT_OK with no data makes the list reload and show the new address.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        assertShows(list, "13800000041");
        click(list, "13800000041");
        // The chosen model comes back as a serializable extra and carries the district picked
        // above.
        WjhAddressListModel chosen = (WjhAddressListModel) shadowOf(list).getResultIntent().getSerializableExtra("model");
        assertEquals("金水区", chosen.getDistrict_name());
    }

    /** The default address shows on the goods order page also when it answers after the goods list. */
    @Test
    public void goodsOrderShowsADefaultAddressThatAnswersLate() {
        String seller = server.add("user", "nick_name", "Mei");
        server.add("sgoods", "goods_name", "Teapot", "goods_price", "15.00", "goods_type", "3", "merchant_user_id", seller, "user_id", seller);
        // The buyer gets a default address and no money; only the address matters here.
        buyer("13800000152", "0");
        ProxySelector plain = ProxySelector.getDefault();
        CountDownLatch answer = new CountDownLatch(1);
        // Wraps the default ProxySelector, which is asked for a proxy before connecting. Only the
        // default-address request blocks until the latch opens; every other request goes through
        // unchanged.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (uri.getPath().endsWith("defaultuseraddressinfo")) {
                    try {
                        answer.await();
                    } catch (InterruptedException e) {
                        // Turns an interrupt into a test failure, because select() cannot throw a
                        // checked exception.
                        throw new AssertionError(e);
                    }
                }
                return plain.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                // Connection failures are reported on to the original selector.
                plain.connectFailed(uri, address, e);
            }
        });
        try {
            UserOrderAddActivity page = start(UserOrderAddActivity.class,
                    new Intent(context(), UserOrderAddActivity.class).putExtra("merchant_user_id", seller));
            // The goods arrive while the address request is still held, so they load first.
            assertShows(page, "Teapot");
            // Looks up the address view before the address has arrived.
            view(page, R.id.tv_fglb2_choose_address);
            // Releases the address request; its late answer must still fill in the contact name.
            answer.countDown();
            assertShows(page, "Wang");
        } finally {
            // Opens the latch again in case an assertion failed first, so no request thread stays
            // blocked. Then restores the original selector for later tests.
            answer.countDown();
            ProxySelector.setDefault(plain);
        }
    }

    @Test
    public void favouriteGoodsFromTheDetailAndDropThemFromTheList() {
        String seller = server.add("user", "nick_name", "Mei");
        String goods = server.add("sgoods", "goods_name", "Lamp", "goods_price", "30.00", "goods_num", "2",
                "goods_type", "3", "merchant_user_id", seller, "user_id", seller);
        login("13800000042");
        FourGoodsDetailActivity detail = start(FourGoodsDetailActivity.class,
                new Intent(context(), FourGoodsDetailActivity.class).putExtra("goods_id", goods));
        assertShows(detail, "Lamp");
        // Collecting switches the button text to have_collect.
        detail.findViewById(R.id.tv_detail_collect).performClick();
        assertShows(detail, detail.getString(R.string.have_collect));
        WjhGoodsCollectListActivity list = start(WjhGoodsCollectListActivity.class);
        assertShows(list, "Lamp");
        // Keeps the intent that opens the goods from the favourites list, so the detail's result
        // can be delivered back against it.
        click(list, "Lamp");
        Intent open = nextStartedActivity();
        FourGoodsDetailActivity again = start(FourGoodsDetailActivity.class, open);
        assertShows(again, again.getString(R.string.have_collect));
        // Uncollecting switches the text back. The detail's result then makes the list reload and
        // find nothing.
        again.findViewById(R.id.tv_detail_collect).performClick();
        assertShows(again, again.getString(R.string.collection));
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertShows(list, list.getString(R.string.hh_no_data));
    }

    @Test
    public void oldMallBrowseClassesToGoodsDetail() {
        String seller = server.add("user", "nick_name", "Mei");
        // The two goods sit in classes 12 and 11; the class row tapped below must list only the
        // first.
        server.add("sgoods", "goods_name", "Green tea", "goods_price", "12.00", "goods_class_id", "12", "user_id", seller);
        server.add("sgoods", "goods_name", "Walnuts", "goods_price", "9.00", "goods_class_id", "11", "user_id", seller);
        login("13800000143");
        ShangChengActivity mall = start(ShangChengActivity.class);
        assertShows(mall, "Green tea");
        click(mall, "特产");
        // Each screen is started from the intent the previous tap produced.
        ShangPinLeiBieActivity classes = start(ShangPinLeiBieActivity.class, nextStartedActivity());
        assertShows(classes, "茶叶");
        click(classes, "茶叶");
        ShangPinLieBiaoActivity goods = start(ShangPinLieBiaoActivity.class, nextStartedActivity());
        assertShows(goods, "Green tea");
        // Goods of the other class id must not show.
        assertFalse(texts(goods).contains("Walnuts"));
        click(goods, "Green tea");
        assertShows(start(BusinessOrderGoodsDetailsActivity.class, nextStartedActivity()), "Green tea");
    }

    /** Goods without gallery images can still be shared, also to an in-app friend. */
    @Test
    public void shareGoodsWithoutImages() {
        String seller = server.add("user", "nick_name", "Mei");
        String goods = server.add("sgoods", "goods_name", "Honey", "goods_price", "6.00", "goods_type", "3",
                "merchant_user_id", seller, "user_id", seller);
        login("13800000144");
        BusinessOrderGoodsDetailsActivity detail = start(BusinessOrderGoodsDetailsActivity.class,
                new Intent(context(), BusinessOrderGoodsDetailsActivity.class).putExtra("goods_id", goods));
        assertShows(detail, "Honey");
        ((HHDefaultTopViewManager) detail.getTopManager().getAvalibleManager()).getMoreLayout().getChildAt(0).performClick();
        await(() -> popup() != null && popup().isShowing());
        SettingsTest.clickItem(popup().getContentView(), detail.getString(R.string.c_share_appoint_meet), false);
        Intent pick = nextStartedActivity();
        // Returns a picked friend id for goods that have no gallery images. The screen must still
        // be open after the share.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", seller));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void fullFirstPageOfAGoodsClassShowsTheLoadMoreFooter() {
        String seller = server.add("user", "nick_name", "Mei");
        // Thirty goods in class 19, exactly one full page.
        for (int i = 0; i < 30; i++) {
            server.add("sgoods", "goods_name", "Tea " + i, "goods_price", "12.00", "goods_class_id", "19", "user_id", seller);
        }
        login("13800000151");
        ShangPinLieBiaoActivity goods = start(ShangPinLieBiaoActivity.class,
                new Intent(context(), ShangPinLieBiaoActivity.class).putExtra("class_id", "19"));
        // The last seeded name showing means the whole page loaded.
        assertShows(goods, "Tea 29");
        ListView rows = list(goods.getWindow().getDecorView());
        // A full page keeps one footer, whose text is the loading message, because more pages may
        // follow.
        assertEquals(1, rows.getFooterViewsCount());
        assertEquals(goods.getString(R.string.hh_loading), texts(rows).get(texts(rows).size() - 1));
    }

    @Test
    public void homeSearchFindsMerchantsAndKeepsTheKeyword() {
        server.add("user", "nick_name", "Qin", "shop_name", "Lakeview Hotel", "is_shop_audit", "3");
        login("13800000044");
        // type 3 is kept in the intent so the same intent can reopen the screen below.
        Intent intent = new Intent(context(), WjhKeyWordsSearchActivity.class).putExtra("type", 3);
        WjhKeyWordsSearchActivity search = start(WjhKeyWordsSearchActivity.class, intent);
        EditText box = search.findViewById(R.id.et_search);
        // Enter with an empty box only toasts the prompt.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(search.getString(R.string.kws_input_search_key_words), ShadowToast.getTextOfLatestToast());
        box.setText("Lakeview");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The keyword travels to the result screen as keyWords.
        Intent result = awaitStarted();
        assertEquals("Lakeview", result.getStringExtra("keyWords"));
        assertShows(start(MtjSouSuoResultActivity.class, result), "Lakeview Hotel");
        // Reopening the search screen shows the earlier keyword from its history, and tapping it
        // searches again.
        WjhKeyWordsSearchActivity again = start(WjhKeyWordsSearchActivity.class, intent);
        assertShows(again, "Lakeview");
        click(again, "Lakeview");
        assertEquals(MtjSouSuoResultActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** The base list screen: a failed answer shows the failed view, an empty first page the no-data view, a full page of 30 pages on, a short page ends paging. */
    @Test
    public void listScreenLoadStatesAndPaging() throws IOException {
        String me = login("13800000043").getUser_id();
        int dead;
        // Binds port 0 to get a free port, closes it, and points the proxy there so the first load
        // fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(dead));
        WjhGoodsCollectListActivity list;
        String failed = context().getString(R.string.hh_load_failed);
        try {
            list = start(WjhGoodsCollectListActivity.class);
            assertShows(list, failed);
        } finally {
            // Restores the port in the finally block so the retry and later tests reach the
            // server.
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // Tapping the failed view retries. With no favourites yet, the retry shows the no-data
        // view.
        click(list, failed);
        assertShows(list, list.getString(R.string.hh_no_data));
        // 31 favourites: one full page of 30 plus one more.
        for (int i = 1; i <= 31; i++) {
            WjhDataManager.collectOrDiscollect(me, server.add("sgoods", "goods_name", "Cup " + i, "goods_price", "1.00"), "1", "11");
        }
        // Tapping the no-data view reloads the list.
        click(list, list.getString(R.string.hh_no_data));
        assertShows(list, "Cup 31");
        ListView rows = listView(list.getWindow().getDecorView());
        // A full first page keeps one footer for loading more.
        assertEquals(1, rows.getFooterViewsCount());
        // Selects the last row and idles the main looper so the list settles there.
        // onScrollStateChanged is then called directly, because no touch scroll happens.
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Counts only data rows. The second page adds the 31st row, and because it holds fewer
        // than 30 the footer goes away.
        await(() -> rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 31);
        assertEquals(0, rows.getFooterViewsCount());
    }

    /**
     * Searches the view tree depth first and returns the first ListView found, or null if there is
     * none. A ListView at the top is returned without looking inside it.
     */
    private static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in a buyer with a default address, the pay password 123456 and the balance; returns the user id. */
    private static String buyer(String phone, String balance) {
        String me = login(phone).getUser_id();
        // Asks for a verification code with type "2", then sets the pay password with the code the
        // test server last issued for this phone.
        ZsjDataManager.getVerificationCode("2", phone);
        ZsjDataManager.updateWithdrawalsPwd(me, "123456", server.lastVerifyCode(phone));
        // Adds a default address, flagged by true, whose contact name the order screens show.
        WjhDataManager.addAddress(me, "Wang", phone, "1 Garden Road", true, "41", "11", "111");
        // The balance is a decimal string, and the server reports it back with two decimal places,
        // as in "10.00".
        server.setBalance(me, balance);
        return me;
    }
}
