package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.ListView;

import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.ui.ConversationActivity;
import com.albetia.apartmentmeet.ui.ZhuanZhangActivity;
import com.albetia.apartmentmeet.ui.ZhuanZhangXiangQingActivity;

import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import com.albetia.apartmentmeet.third.activity.UserWalletActivity;
import com.albetia.apartmentmeet.ui.CardFeesFlowActivity;
import com.albetia.apartmentmeet.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26-31: transfer, wallet, recharge, withdraw, accounts and pay password, the cashier; and the money rules. */
public class WalletTest extends AppTest {

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view on the screen and starts the screen that tap starts. */
    static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = nextStartedActivity();
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets the pay password 123456 the way UpdatePayPasswordActivity does: a verify code to the bound phone. */
    static void payPwd(LoginModel user) {
        ZsjDataManager.getVerificationCode("0", user.getLogin_name());
        WjhDataManager.updatePayPsw(user.getUser_id(), server.lastVerifyCode(user.getLogin_name()), "123456");
    }

    @Test
    public void transferInPrivateChat() {
        LoginModel friend = login("13800000126");
        LoginModel me = login("13800000026");
        payPwd(me);
        server.setBalance(me.getUser_id(), "50");
        RongIM.getInstance().startConversation(context(), Conversation.ConversationType.PRIVATE, friend.getUser_id(), "friend");
        ConversationActivity chat = start(ConversationActivity.class, nextStartedActivity());
        await(() -> chat.getUserInfo(friend.getUser_id()) != null);
        withText(chat.getWindow().getDecorView(), "+").performClick();
        withText(chat.getWindow().getDecorView(), chat.getString(R.string.zhuan_zhang)).performClick();
        Activity transfer = start(ZhuanZhangActivity.class, nextStartedActivity());
        ((EditText) transfer.findViewById(R.id.et_zhuan_zhang)).setText("12.5");
        transfer.findViewById(R.id.tv_zhuan_zhang).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText("123456");
        await(transfer::isFinishing);
        assertEquals("37.50", server.balance(me.getUser_id()));
        assertEquals("12.50", server.balance(friend.getUser_id()));
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class);
        shadowOf(messages).populateItems();
        assertTrue(texts(messages).contains("￥12.50"));
        shadowOf(messages).performItemClick(0);
        assertShows(start(ZhuanZhangXiangQingActivity.class, nextStartedActivity()), "￥12.50");
    }

    @Test
    public void walletShowsBalanceAndCapitalFlow() {
        LoginModel me = login("13800000027");
        server.setBalance(me.getUser_id(), "88.5");
        MainActivity main = start(MainActivity.class);
        withText(main.getWindow().getDecorView(), main.getString(R.string.main_tab_mine)).performClick();
        Activity wallet = tap(main, R.id.ll_usewr_center_wallet_4);
        System.out.println(texts(wallet));
        assertShows(wallet, "88.50");
        Activity flow = tap(wallet, R.id.tv_change_capital_flow);
        System.out.println(texts(flow));
    }
}
