/*
 * Robolectric tests for the membership card, opening VIP, the VIP team, shop settle-in results,
 * remittance paging and an operator's business centre, run against the inherited `server` fixture.
 * Most tests log in, give the user a pay password and a balance, walk the screens with tap, press,
 * type and startNext, and then check the balance left on the server, shown text and toasts.
 * Helpers such as pin and await handle the password popup and the steps that finish later.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.JiuDianYuDingModel;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.third.activity.VIPTeamAuthorizationSetRewardPercentActivity;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.MembershipCardActivity;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.RechargeActivity;
import com.albetia.apartmentmeet.ui.WjhEnterResultActivity;
import com.albetia.apartmentmeet.ui.user.BusinessAgentCommissionListActivity;
import com.albetia.apartmentmeet.ui.user.BusinessAgentCommissionSetActivity;
import com.albetia.apartmentmeet.ui.user.UserMechantActivity;
import com.albetia.apartmentmeet.ui.user.UserRemitrcCordActivity;
import com.albetia.apartmentmeet.ui.vip.BusinessTeamMemberListActivity;
import com.albetia.apartmentmeet.ui.vip.MainOrderTradeActivity;
import com.albetia.apartmentmeet.ui.vip.UserOpenVipActivity;
import com.albetia.apartmentmeet.ui.vip.UserOpenVipSuccessActivity;
import com.albetia.apartmentmeet.ui.vip.VIPTeamAuthorizationListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The hotel membership card, opening VIP, the VIP team and the business center. */
public class VipTest extends AppTest {

    @Test
    public void getMembershipCardAndSpecialNumberPaidFromBalance() {
        LoginModel me = login("13800000032");
        payPwd(me);
        // A balance of 600 covers the 500.00 special-number recharge below and leaves 100.00.
        server.setBalance(me.getUser_id(), "600");
        MembershipCardActivity card = start(MembershipCardActivity.class);
        Activity levels = tap(card, R.id.tv_get_card);
        press(levels, levels.getString(R.string.card_get));
        await(levels::isFinishing);
        back(levels, card);
        assertShows(card, "普通卡");

        // The first apply for a special number starts a recharge of a fixed amount, which the
        // field shows as 500.00 and does not let the user change.
        Activity special = tap(card, R.id.tv_get_special_card_id);
        press(special, special.getString(R.string.apply));
        Activity recharge = startNext(RechargeActivity.class);
        EditText amount = recharge.findViewById(R.id.et_recharge_acount);
        assertEquals("500.00", amount.getText().toString());
        assertFalse(amount.isEnabled());
        // Paying from the wallet with the pin moves 500.00 from the balance: 600 − 500 = 100.00.
        view(recharge, R.id.rb_recharge_wallet).performClick();
        view(recharge, R.id.tv_recharge_sure).performClick();
        pin("123456");
        await(recharge::isFinishing);
        assertEquals("100.00", server.balance(me.getUser_id()));
        // Applying again after the recharge finishes the screen, and the card then shows number
        // 888888.
        press(special, special.getString(R.string.apply));
        await(special::isFinishing);
        back(special, card);
        assertShows(card, card.getString(R.string.card_number, "888888"));
        assertShows(tap(card, R.id.tv_charge_record), "500.00");
        assertShows(tap(card, R.id.tv_flow), "余额充值");

        // the cashier offers the card and takes off the hotel's discount for card holders
        String inn = server.add("user", "nick_name", "Inn");
        JiuDianYuDingModel booking = new JiuDianYuDingModel();
        booking.setUser_id(me.getUser_id());
        // A 100.00 room with house_discount 0.80 costs card holders 100.00 × 0.80 = 80.00 at the
        // cashier, which also shows the 500.00 card balance.
        booking.setHouse_id(server.add("house", "house_name", "Lake room", "house_charge", "100.00", "house_discount", "0.80", "user_id", inn));
        booking.setHouse_num("1");
        String sn = JsonParse.getResult(MtjDataManager.jiuDianYuDing(booking, "0"), "result", "order_sn");
        Activity pay = start(PayActivity.class, new Intent(context(), PayActivity.class).putExtra("order_sn", sn).putExtra("pay_mark", "6"));
        assertShows(pay, pay.getString(R.string.pay_format_vip_balance, "500.00"));
        assertShows(pay, "80.00");
    }

    @Test
    public void openVipPaysTheEntryFeeFromBalance() throws IOException {
        LoginModel me = login("13800000033");
        payPwd(me);
        // A balance of 400 less the entry fee leaves the 35.00 checked at the end, so the fee is
        // 365.00.
        server.setBalance(me.getUser_id(), "400");
        // The ID card and the shop as saved on an earlier visit: the OCR and map stand-ins read none.
        ZsjDataManager.uploadIdCardCert("1", me.getUser_id(), "Li Lei", "110101199001011234");
        File img = File.createTempFile("shop", ".jpg");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        ThirdDataManager.updateShopDetail(me.getUser_id(), "Lei Shop", "13800000033", "1", "2", "3", "Road 1", "0", "0", "1", img.getPath());

        Activity open = start(UserOpenVipActivity.class);
        view(open, R.id.tv_uov_sure_open).performClick();
        // Opening without ticking the agreement box is refused with the agreement toast.
        assertToast(R.string.third_join_agreement_hint);
        ((CheckBox) open.findViewById(R.id.cb_uov)).setChecked(true);
        Activity first = tap(open, R.id.tv_uov_sure_open);
        // The ID step shows the name saved by uploadIdCardCert above, and the next step shows the
        // shop saved by updateShopDetail.
        assertShows(first, "Li Lei");
        view(first, R.id.et_upload_id_card_num).performClick();
        assertToast(R.string.ocr_token_no_find);
        Activity second = tap(first, R.id.tv_uic_sure);
        assertShows(second, "Lei Shop");
        Activity pay = tap(second, R.id.tv_upload_shop_info);
        view(pay, R.id.tv_open_vip_pay_btn).performClick();
        // The pay-password popup must be open before pin can type into it.
        await(() -> popup() != null);
        pin("123456");
        startNext(UserOpenVipSuccessActivity.class);
        assertEquals("35.00", server.balance(me.getUser_id()));
    }

    /** The settle-in result of a shop the back office turned down shows why. */
    @Test
    public void rejectedShopShowsTheReason() {
        LoginModel me = login("13800000238");
        server.add("shopentry", "user_id", me.getUser_id(), "shop_name", "Lei Shop", "is_shop_audit", "2", "shop_no_pass_reason", "Blurred licence");
        Activity result = start(WjhEnterResultActivity.class);
        assertShows(result, "Blurred licence");
        assertShows(result, result.getString(R.string.er_state_2));
    }

    @Test
    public void authorizeAFriendIntoTheVipTeamAndPayPerMember() {
        LoginModel friend = login("13800000136");
        ZsjDataManager.editUserInfo(friend.getUser_id(), "2", "Fang", "");
        LoginModel me = login("13800000036");
        // The friendship is added in both directions, so Fang can be chosen from the authorization
        // list.
        TongXunLuShuJuGuanLi.addmsguserrelation(me.getUser_id(), friend.getUser_id(), "1", "");
        TongXunLuShuJuGuanLi.addmsguserrelation(friend.getUser_id(), me.getUser_id(), "1", "");
        payPwd(me);
        server.setBalance(me.getUser_id(), "30");
        Activity trade = start(MainOrderTradeActivity.class);
        MerchantTest.menu(trade, R.id.ll_bowm_my_team);
        Activity team = startNext(BusinessTeamMemberListActivity.class);
        Activity choose = tap(team, R.id.hh_ll_top_more);
        // Confirming before anyone is chosen gives the choose-member toast.
        view(choose, R.id.tv_vta_sure).performClick();
        assertToast(R.string.third_choose_member_hint);
        press(choose, "Fang");
        view(choose, R.id.tv_vta_sure).performClick();
        Activity percent = startNext(VIPTeamAuthorizationSetRewardPercentActivity.class);
        // A reward share of 1.5 is refused with the second hint toast; 0.2 is accepted and is
        // shown in the list as 0.2 × 100 = 20 percent.
        type(percent, R.id.et_vtasrp_content, "1.5");
        view(percent, R.id.tv_vtasrp_sure).performClick();
        assertToast(R.string.third_set_reward_percent_hint_2);
        type(percent, R.id.et_vtasrp_content, "0.2");
        Activity confirm = tap(percent, R.id.tv_vtasrp_sure);
        Activity pay = tap(confirm, R.id.tv_vtasp_pay);
        // Each authorized member costs 10.00, taken from the balance: 30 − 10 = 20.00.
        assertShows(pay, "10.00");
        view(pay, R.id.tv_pay_sure_pay).performClick();
        pin("123456");
        startNext(VIPTeamAuthorizationListActivity.class);
        assertEquals("20.00", server.balance(me.getUser_id()));
        Activity members = start(BusinessTeamMemberListActivity.class);
        assertShows(members, members.getString(R.string.third_format_reward_percent, "20"));
        Activity update = tap(members, R.id.tv_ibtm_update_reward_percent);
        type(update, R.id.et_vtasrp_content, "0.3");
        view(update, R.id.tv_vtasrp_sure).performClick();
        await(update::isFinishing);
        // A newly started list reloads from the server and shows the 0.3 update as 30 percent.
        assertShows(start(BusinessTeamMemberListActivity.class), members.getString(R.string.third_format_reward_percent, "30"));
    }

    /** A next page that comes back empty keeps the remittances already listed. */
    @Test
    public void remittancesStayWhenTheNextPageIsEmpty() {
        String me = login("13800000237").getUser_id();
        // exactly one page
        for (int i = 0; i < 30; i++) {
            server.add("remit", "user_id", me, "remit_amount", "1.00", "memo", "Remit " + i);
        }
        UserRemitrcCordActivity remits = start(UserRemitrcCordActivity.class);
        assertShows(remits, "Remit 29");
        ListView rows = list(remits.getWindow().getDecorView());
        // Selecting the last row and firing an idle scroll state asks the screen for the next
        // page; the looper is idled first so the selection is applied.
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        remits.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Once the footer views are gone, the list must still hold the 30 remittances, not
        // counting header rows.
        await(() -> rows.getFooterViewsCount() == 0);
        assertEquals(30, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    @Test
    public void operatorSetsTheCommissionOfItsAgent() {
        LoginModel agent = login("13800000137");
        ZsjDataManager.editUserInfo(agent.getUser_id(), "2", "Lake Agent", "");
        server.setUser(agent.getUser_id(), "is_agent", "1");
        LoginModel me = login("13800000037");
        server.setUser(me.getUser_id(), "is_operator", "1");
        // The operator's own commission is 20, which caps what it can give its agent below.
        server.setUser(me.getUser_id(), "operator_commission", "20");
        server.setUser(agent.getUser_id(), "operator_user_id", me.getUser_id());
        // Lake Shop belongs to the agent of this operator; Far Agent has no operator, so it is
        // left out of the lists.
        server.add("user", "shop_name", "Lake Shop", "is_shop_audit", "3", "agent_user_id", agent.getUser_id());
        server.add("user", "nick_name", "Far Agent", "is_agent", "1");
        // another operator's agent and its shop stay out of this operator's lists
        String hill = server.add("user", "nick_name", "Hill Agent", "is_agent", "1", "operator_user_id", server.add("user", "is_operator", "1"));
        server.add("user", "shop_name", "Hill Shop", "is_shop_audit", "3", "agent_user_id", hill);
        server.add("remit", "user_id", me.getUser_id(), "remit_amount", "30.00");
        MainActivity main = start(MainActivity.class);
        press(main, main.getString(R.string.main_tab_mine));
        Activity center = tap(main, R.id.tv_user_center_business_center);
        assertShows(center, "Lake Agent");
        assertFalse(texts(center).contains("Far Agent"));
        // One agent, one merchant, and the 30.00 remittance as total income are counted for this
        // operator.
        assertEquals("1", ((TextView) view(center, R.id.tv_business_center_agent_count)).getText().toString());
        assertEquals("1", ((TextView) center.findViewById(R.id.tv_business_center_mechant_count)).getText().toString());
        assertEquals("30.00", ((TextView) center.findViewById(R.id.tv_business_center_total_income)).getText().toString());
        Activity shops = tap(center, R.id.ll_business_center_merchant_count);
        assertShows(shops, "Lake Shop");
        assertFalse(texts(shops).contains("Hill Shop"));
        click(center, "Lake Agent");
        Activity agentShops = next(UserMechantActivity.class);
        assertShows(agentShops, "Lake Shop");
        assertFalse(texts(agentShops).contains("Hill Shop"));
        // The top-right menu opens a dialog whose set-commission item leads to the agent
        // commission list.
        view(center, R.id.hh_ll_top_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_business_center_menu_set_commission).performClick();
        Activity agents = startNext(BusinessAgentCommissionListActivity.class);
        assertShows(agents, "Lake Agent");
        assertFalse(texts(agents).contains("Hill Agent"));
        view(agents, R.id.tv_commission_modify).performClick();
        Activity set = startNext(BusinessAgentCommissionSetActivity.class);
        type(set, R.id.et_commission_set, "25");
        // Typing 25 above the operator's 20 is cut back to 20.0 in the field; 12.5 is within the
        // cap and is saved.
        assertEquals("20.0", ((EditText) set.findViewById(R.id.et_commission_set)).getText().toString());
        type(set, R.id.et_commission_set, "12.5");
        view(set, R.id.btn_commission_set_determine).performClick();
        await(set::isFinishing);
        back(set, agents);
        // After the set screen finishes, the agent list shows the new rate after the commission
        // symbol.
        assertShows(agents, agents.getString(R.string.commission_symbol) + "12.5");
    }
}
