/*
 * Covers the money paths of the app: transfers in chat and by scanned collect code, the wallet and
 * VIP wallet, recharge, withdrawal, withdrawal accounts, the pay password and the order cashier.
 * It also covers the input and server rules that refuse bad amounts. The static helpers (toast,
 * order, wallet, awaitAlipayCancelled) are shared with other tests. They build orders through
 * ThirdDataManager and reach the wallet from the main screen. Each test seeds balances on the
 * server, pays through the screens with pin("123456"), and then compares server balances with
 * simple arithmetic on the seeded amounts.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.PacketDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.manager.MyAccountManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.rong.RongUtils;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.ui.AddWithdrawalsApplyActivity;
import com.albetia.apartmentmeet.ui.ConversationActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.MyCouponActivity;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.RechargeActivity;
import com.albetia.apartmentmeet.ui.UpdatePayPasswordActivity;
import com.albetia.apartmentmeet.ui.WjhTransferMoneyActivity;
import com.albetia.apartmentmeet.ui.WjhTransferMoneySureActivity;
import com.albetia.apartmentmeet.ui.ZhuanZhangActivity;
import com.albetia.apartmentmeet.ui.ZhuanZhangXiangQingActivity;
import com.albetia.apartmentmeet.ui.user.BusinessAgentCommissionSetActivity;
import com.albetia.apartmentmeet.ui.user.UserWalletVIPWalletActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.EncodingHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfer, wallet, recharge, withdraw, accounts and pay password, the cashier; and the money rules. */
public class WalletTest extends AppTest {
    /** Taps the view and waits for the toast that answers it. */
    static void toast(Activity activity, int id) {
        // The toast count is reset first, so a toast shown earlier cannot end the wait before the
        // answer to this tap arrives.
        ShadowToast.reset();
        view(activity, id).performClick();
        await(() -> ShadowToast.shownToastCount() > 0);
    }

    /** A one-piece order of goods of the type (3 goods to ship to the address, 2 a service) from the merchant; returns its order_sn and order_id. */
    static String[] order(LoginModel buyer, LoginModel merchant, String type, String address, String price) {
        // addGoods answers with the new goods_id. The order line then names that goods id, a count
        // of 1 and the price.
        String goods = JsonParse.getResult(ThirdDataManager.addGoods(merchant.getUser_id(), type, "Tea", "9", "box", price, "", new ArrayList<>(), ""), "result", "goods_id");
        String json = ThirdDataManager.addOrder(address, goods + ",1," + price, "2025-01-01", "2025-01-01", type,
                merchant.getUser_id(), buyer.getUser_id(), merchant.getUser_id());
        // Index 0 is the order_sn the cashier takes, and index 1 is the order_id that
        // editOrderState takes.
        return new String[]{JsonParse.getResult(json, "result", "order_sn"), JsonParse.getResult(json, "result", "order_id")};
    }

    /** Me tab -> Wallet. */
    static Activity wallet() {
        MainActivity main = start(MainActivity.class);
        press(main, main.getString(R.string.main_tab_mine));
        return tap(main, R.id.ll_usewr_center_wallet_4);
    }

    @Test
    public void transferInPrivateChatAndScanToPay() throws Exception {
        LoginModel friend = login("13800000126");
        LoginModel me = login("13800000026");
        payPwd(me);
        server.setBalance(me.getUser_id(), "50");
        // The chat is opened through RongIM after connecting, and the activity it launches is
        // taken from nextStartedActivity and started by the test.
        RongUtils.getInstance().connect(context());
        RongIM.getInstance().startConversation(context(), Conversation.ConversationType.PRIVATE, friend.getUser_id(), "friend");
        ConversationActivity chat = start(ConversationActivity.class, nextStartedActivity());
        // The test waits until the chat holds the friend's user info before using the plus panel.
        await(() -> chat.getUserInfo(friend.getUser_id()) != null);
        press(chat, "+");
        press(chat, chat.getString(R.string.zhuan_zhang));
        Activity transfer = startNext(ZhuanZhangActivity.class);
        type(transfer, R.id.et_zhuan_zhang, "12.5");
        view(transfer, R.id.tv_zhuan_zhang).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText("123456");
        await(transfer::isFinishing);
        // 50 − 12.50 = 37.50 for the sender, and the friend, who started at nothing, has 12.50.
        assertEquals("37.50", server.balance(me.getUser_id()));
        assertEquals("12.50", server.balance(friend.getUser_id()));
        // populateItems makes Robolectric lay out the conversation's ListView rows, so the
        // transfer message can be pressed.
        shadowOf((ListView) ((ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView()).getChildAt(0)).populateItems();
        press(chat, "￥12.50");
        assertShows(startNext(ZhuanZhangXiangQingActivity.class), "￥12.50");
        // Find -> scan the friend's collect code of 5.00, pay it from the balance
        String collect = JsonParse.getResult(ZsjDataManager.setCount(friend.getUser_id(), "5"), "result", "qr_code_id");
        MainActivity main = start(MainActivity.class);
        click(main, main.getString(R.string.find));
        click(main, R.id.tv_fmf_scan);
        // The code's URL is drawn as a 300-pixel QR image and handed to the scanner, as if the
        // camera had seen it.
        scan(picture(EncodingHandler.createQRCode(CommonUtils.getQrCodeUrl(context(), collect), 300)));
        Activity pay = next(WjhTransferMoneyActivity.class);
        view(pay, R.id.tv_tm_sure).performClick();
        Activity sure = startNext(WjhTransferMoneySureActivity.class);
        view(sure, R.id.rb_tms_balance).performClick();
        view(sure, R.id.tv_tms_sure).performClick();
        pin("123456");
        await(sure::isFinishing);
        // 37.50 − 5.00 = 32.50 for the payer, and 12.50 + 5.00 = 17.50 for the friend.
        assertEquals("32.50", server.balance(me.getUser_id()));
        assertEquals("17.50", server.balance(friend.getUser_id()));
    }

    @Test
    public void walletShowsBalanceAndCapitalFlow() {
        LoginModel friend = login("13800000127");
        payPwd(friend);
        server.setBalance(friend.getUser_id(), "20");
        LoginModel me = login("13800000027");
        // The friend, with a balance of 20, sends 8.5 directly through PacketDataManager with its
        // pay password. The receiver's wallet then shows 8.50 as the balance and as a flow entry.
        PacketDataManager.transferfees(friend.getUser_id(), me.getUser_id(), "8.5", "", "123456", "1");
        Activity wallet = wallet();
        assertShows(wallet, "8.50");
        assertShows(tap(wallet, R.id.tv_change_capital_flow), "8.50");
    }

    @Test
    public void vipWalletTurnsSalesIntoBalance() {
        LoginModel buyer = login("13800000227");
        payPwd(buyer);
        server.setBalance(buyer.getUser_id(), "40");
        LoginModel me = login("13800000327");
        // This is a one-piece service order (type "2", address "0") of 40.00 that the buyer places
        // with this user as merchant.
        String[] sale = order(buyer, me, "2", "0", "40.00");
        // The buyer pays the order, spending the whole 40 balance.
        WjhDataManager.pay("1", "12", "0", sale[0], "123456");
        ThirdDataManager.editOrderState(sale[1], "2", "");
        server.setUser(me.getUser_id(), "is_shop_audit", "3");
        // The login is repeated after is_shop_audit was set to 3, so the wallet opens under a
        // login made after the change.
        login(me.getLogin_name());
        Activity vip = tap(wallet(), R.id.tv_wallet_vip);
        assertShows(vip, "40.00");
        view(vip, R.id.tv_user_wallet_vip_turn_to_wallet).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_uwvdt_money)).setText("40");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_uwvdt_sure).performClick();
        await(() -> "40.00".equals(server.balance(me.getUser_id())));
    }

    /** Waits until the app's pay task has reached the Alipay stand-in (which answers cancelled) and runs its answer. */
    static void awaitAlipayCancelled() {
        await(() -> !ShadowLog.getLogsForTag("PayTask").isEmpty());
        // Idling the main looper runs the answer that the pay thread posted, so the assertions
        // after this see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rechargeByWeChatOrAlipayStaysUnpaid() {
        LoginModel me = login("13800000028");
        Activity recharge = tap(wallet(), R.id.tv_change_recharge);
        type(recharge, R.id.et_recharge_acount, "20");
        // With no way picked, the default WeChat choice only shows wx_pay_not_support and the
        // screen stays open.
        view(recharge, R.id.tv_recharge_sure).performClick();
        await(() -> context().getString(R.string.wx_pay_not_support).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        view(recharge, R.id.rb_recharge_ali).performClick();
        view(recharge, R.id.tv_recharge_sure).performClick();
        awaitAlipayCancelled();
        assertFalse(recharge.isFinishing());
        // Neither attempt added anything, so the balance is still 0.00.
        assertEquals("0.00", server.balance(me.getUser_id()));
    }

    @Test
    public void withdrawWithPayPasswordSetFromThePinPad() {
        LoginModel me = login("13800000029");
        server.setBalance(me.getUser_id(), "100");
        // A verification code is requested and read back from the server so the account can be
        // added. The account is type "1" with an e-mail number.
        ZsjDataManager.getVerificationCode("0", me.getLogin_name());
        MyAccountManager.AddMyAccountList("", "Me", server.lastVerifyCode(me.getLogin_name()), "1", "me@pay.example", "1", me.getUser_id());
        Activity wallet = wallet();
        Activity withdraw = tap(wallet, R.id.tv_change_withdrawals);
        Activity accounts = tap(withdraw, R.id.tv_withdraw_card);
        press(accounts, "me@pay.example");
        back(accounts, withdraw);
        type(withdraw, R.id.et_withdraw_count, "30");
        view(withdraw, R.id.tv_withdraw_submit).performClick();
        // The pin popup shows only after a delay, so each poll moves the main looper on by 300 ms
        // until the popup exists.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return popup() != null;
        });
        // This account has no pay password yet, so the popup's find-password link is used to set
        // one.
        popup().getContentView().findViewById(R.id.tv_psw_find).performClick();
        Activity pwd = startNext(UpdatePayPasswordActivity.class);
        // The code request is awaited through its toast, so the code exists on the server before
        // it is read.
        toast(pwd, R.id.tv_withdraw_get_vefity_code);
        type(pwd, R.id.et_withdraw_vefity_code, server.lastVerifyCode(me.getLogin_name()));
        type(pwd, R.id.et_withdraw_pwd, "123456");
        type(pwd, R.id.et_withdraw_confirm_password, "123456");
        view(pwd, R.id.tv_withdraw_sure).performClick();
        await(pwd::isFinishing);
        // After the password screen closes, the new password is entered on the pin pad and the
        // withdrawal goes through.
        pin("123456");
        await(withdraw::isFinishing);
        // 100 − 30 = 70.00 left.
        assertEquals("70.00", server.balance(me.getUser_id()));
        Activity again = tap(wallet, R.id.tv_change_withdrawals);
        view(again, R.id.tv_withdraw_submit);
        // The top-right button of a new withdraw screen lists past withdrawals, which include the
        // 30.00.
        assertShows(tap(again, R.id.hh_ll_top_more), "30.00");
    }

    @Test
    public void addWithdrawalAccount() {
        LoginModel me = login("13800000030");
        Activity accounts = tap(wallet(), R.id.tv_change_my_account);
        Activity add = tap(accounts, R.id.hh_tv_top_more);
        // Saving before any code was requested is refused with the info_auth_code toast.
        view(add, R.id.bt_add_really).performClick();
        assertToast(R.string.info_auth_code);
        toast(add, R.id.tv_add_account_auth_code);
        type(add, R.id.et_add_account_auth_code, server.lastVerifyCode(me.getLogin_name()));
        type(add, R.id.et_account_number, "me@pay.example");
        type(add, R.id.et_add_account_name, "Me");
        view(add, R.id.bt_add_really).performClick();
        await(add::isFinishing);
        back(add, accounts);
        assertShows(accounts, "me@pay.example");
        // The only account is the default one, so deleting it is refused.
        view(accounts, R.id.tv_delete_account).performClick();
        assertToast(R.string.default_account_not_del);
    }

    @Test
    public void payOrderAtCashierWithBalance() {
        LoginModel merchant = login("13800000131");
        LoginModel me = login("13800000031");
        // A 50.00 service order placed with the merchant, paid at the cashier from a balance of
        // 60.
        String sn = order(me, merchant, "2", "0", "50.00")[0];
        payPwd(me);
        server.setBalance(me.getUser_id(), "60");
        Intent intent = new Intent(context(), PayActivity.class).putExtra("order_sn", sn).putExtra("pay_mark", "12").putExtra("from", "22");
        Activity pay = start(PayActivity.class, intent);
        assertShows(pay, "50.00");
        view(pay, R.id.tv_pay_sure_pay).performClick();
        pin("123456");
        await(pay::isFinishing);
        // 60 − 50.00 = 10.00 left.
        assertEquals("10.00", server.balance(me.getUser_id()));

        ZsjDataManager.getCoupon(me.getUser_id(), "1");
        // In choose mode with an amount of 120, pressing the 10.00 coupon granted above returns
        // its id "1" as the activity result.
        Activity coupons = start(MyCouponActivity.class, new Intent(context(), MyCouponActivity.class).putExtra("isChoose", true).putExtra("amount", "120"));
        press(coupons, "10.00");
        assertEquals("1", shadowOf(coupons).getResultIntent().getStringExtra("id"));
    }

    /** The amount checks of the transfer, recharge and withdraw screens, and the money input filter. */
    @Test
    public void moneyInputRules() {
        LoginModel me = login("13800000032");
        Activity transfer = start(ZhuanZhangActivity.class, new Intent(context(), ZhuanZhangActivity.class).putExtra("id", "1"));
        EditText amount = transfer.findViewById(R.id.et_zhuan_zhang);
        // Both an empty amount and 0.00 are refused with the same enter-amount toast.
        for (String text : new String[]{"", "0.00"}) {
            amount.setText(text);
            view(transfer, R.id.tv_zhuan_zhang).performClick();
            assertToast(R.string.qsr_zhuan_zhang_jin_e);
        }
        // The input filter cuts a third decimal (12.345 becomes 12.34) and caps large amounts
        // (20000 becomes 10000).
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("20000");
        assertEquals("10000", amount.getText().toString());

        Activity recharge = start(RechargeActivity.class);
        // An empty recharge gets recharge_hint, and 0 gets the separate recharge_is_zero toast.
        view(recharge, R.id.tv_recharge_sure).performClick();
        assertToast(R.string.recharge_hint);
        type(recharge, R.id.et_recharge_acount, "0");
        view(recharge, R.id.tv_recharge_sure).performClick();
        assertToast(R.string.recharge_is_zero);

        Activity withdraw = start(AddWithdrawalsApplyActivity.class);
        // Without any withdrawal account, submitting asks for a card first.
        view(withdraw, R.id.tv_withdraw_submit).performClick();
        assertToast(R.string.please_select_card);
        ZsjDataManager.getVerificationCode("0", me.getLogin_name());
        // A type "0" bank account is added, so the next withdraw screen gets past the card check.
        MyAccountManager.AddMyAccountList("Bank", "Me", server.lastVerifyCode(me.getLogin_name()), "0", "6222000011112222", "1", me.getUser_id());
        Activity withAccount = start(AddWithdrawalsApplyActivity.class);
        view(withAccount, R.id.tv_withdraw_submit).performClick();
        assertToast(R.string.input_withdraw_count);
        // An amount is now present, but 9.99 is refused with the withdraw_quota toast.
        type(withAccount, R.id.et_withdraw_count, "9.99");
        view(withAccount, R.id.tv_withdraw_submit).performClick();
        assertToast(R.string.withdraw_quota);

        // type 1 makes the commission screen a price input with the money filter.
        Activity price = start(BusinessAgentCommissionSetActivity.class, new Intent(context(), BusinessAgentCommissionSetActivity.class).putExtra("type", 1));
        EditText money = price.findViewById(R.id.et_commission_set);
        // Appending one character at a time lets the filter see each key. "1" and "2" give "12",
        // "a" is dropped, "." gives "12.", "3" gives "12.3", the second "." is dropped, "4" gives
        // "12.34", and "5" is dropped as a third decimal.
        for (char c : "12a.3.45".toCharArray()) {
            money.getText().append(c);
        }
        assertEquals("12.34", money.getText().toString());
        // A price of 0 is refused with price_cannot_0.
        money.setText("0");
        view(price, R.id.btn_commission_set_determine).performClick();
        assertToast(R.string.price_cannot_0);

        // With no sales in the VIP wallet, turning money into the balance is refused with
        // no_transferable_balance.
        Activity vipWallet = start(UserWalletVIPWalletActivity.class);
        view(vipWallet, R.id.tv_user_wallet_vip_turn_to_wallet).performClick();
        assertToast(R.string.no_transferable_balance);
    }

    /** The server refuses a wrong pay password and an amount above the balance; the cashier asks for a way to pay the rest, and Alipay leaves it unpaid. */
    @Test
    public void payPasswordAndBalanceRules() {
        LoginModel friend = login("13800000133");
        LoginModel me = login("13800000033");
        payPwd(me);
        server.setBalance(me.getUser_id(), "50");
        Activity transfer = start(ZhuanZhangActivity.class, new Intent(context(), ZhuanZhangActivity.class).putExtra("id", friend.getUser_id()));
        // Each case gives an amount, the pin typed, and the exact toast text the server answers
        // with: a wrong pin on 5, then 60 against a balance of 50.
        for (String[] tryIt : new String[][]{{"5", "654321", "支付密码错误"}, {"60", "123456", "余额不足"}}) {
            type(transfer, R.id.et_zhuan_zhang, tryIt[0]);
            view(transfer, R.id.tv_zhuan_zhang).performClick();
            // The reset comes after the click and before the pin, so only the toast answering the
            // pin ends the wait.
            ShadowToast.reset();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText(tryIt[1]);
            await(() -> ShadowToast.shownToastCount() > 0);
            assertEquals(tryIt[2], ShadowToast.getTextOfLatestToast());
        }
        // Both refusals left the balance at 50.00, and the transfer screen is still open.
        assertEquals("50.00", server.balance(me.getUser_id()));
        assertFalse(transfer.isFinishing());

        String sn = order(me, friend, "2", "0", "60.00")[0];
        Activity pay = start(PayActivity.class, new Intent(context(), PayActivity.class).putExtra("order_sn", sn).putExtra("pay_mark", "12"));
        assertShows(pay, "60.00");
        // A 60.00 order against a balance of 50 is refused with pay_balance_is_not_enough.
        view(pay, R.id.tv_pay_sure_pay).performClick();
        assertToast(R.string.pay_balance_is_not_enough);
        // Unticking the balance leaves no way to pay at all, so the cashier asks for one.
        view(pay, R.id.cb_pay_balance).performClick();
        view(pay, R.id.tv_pay_sure_pay).performClick();
        assertToast(R.string.pay_choose_pay_way);
        view(pay, R.id.rb_pay_ali).performClick();
        view(pay, R.id.tv_pay_sure_pay).performClick();
        awaitAlipayCancelled();
        assertFalse(pay.isFinishing());
        // Alipay answers cancelled, so the order stays unpaid and the balance is still 50.00.
        assertEquals("50.00", server.balance(me.getUser_id()));
    }
}
