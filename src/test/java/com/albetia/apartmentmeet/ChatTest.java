/*
 * Robolectric tests of the chat features, driven through the RongIM client and the app's screens.
 * user() creates accounts with nicknames, chatLogin() makes one of them the app's user and starts
 * RongHelpService so the IM connects, and receive() injects incoming messages into the local
 * store. The tests then click through conversation, settings and list screens and check the
 * started intents, toasts, and what the IM store or the server holds afterwards. Order matters:
 * the other side of a chat must exist first, and the last login decides whose view the screens
 * show.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.FriendGroupDetailModel;
import com.albetia.apartmentmeet.model.RedPacketMessage;
import com.albetia.apartmentmeet.model.VideoMessage;
import com.albetia.apartmentmeet.model.YuJianFenXiangMessage;
import com.albetia.apartmentmeet.rong.RongHelpService;
import com.albetia.apartmentmeet.ui.ConversationActivity;
import com.albetia.apartmentmeet.ui.FriendValidation;
import com.albetia.apartmentmeet.ui.HeiMingDanActivity;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.PacketSendPersonActivity;
import com.albetia.apartmentmeet.ui.SelectVideoActivity;
import com.albetia.apartmentmeet.ui.TongZhiActivity;
import com.albetia.apartmentmeet.ui.personal.FourGoodsOrderActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat settings, the message list, private and group chat, discussion groups. */
public class ChatTest extends AppTest {
    private static final Conversation.ConversationType PRIVATE = Conversation.ConversationType.PRIVATE;

    /** Registers and logs in a user with a nickname; the last one logged in is the app's user. */
    static String user(String phone, String nick) {
        String id = login(phone).getUser_id();
        // Type "2" sets the nickname on the server; the same nickname is also stored locally as
        // the app's nick_name.
        ZsjDataManager.editUserInfo(id, "2", nick, "");
        UserInfoUtils.saveUserInfo(context(), "nick_name", nick);
        return id;
    }

    /** As user(), then as LoginActivity: chat marked connecting, the IM service started, which connects. */
    static String chatLogin(String phone, String nick) {
        String id = user(phone, nick);
        UserInfoUtils.saveUserInfo(context(), "rong_error", "000");
        Robolectric.buildService(RongHelpService.class).create().startCommand(0, 1);
        return id;
    }

    static void receive(Conversation.ConversationType type, String targetId, String sender, MessageContent content) {
        // Puts the message into the local IM store as received from sender; nothing goes through a
        // server.
        RongIM.getInstance().insertIncomingMessage(type, targetId, sender, null, content, null);
    }

    /** From the chat's top-right: remark, pin, mute, clear, blacklist (undone in the blacklist), report (needs a reason). */
    @Test
    public void chatSettings() {
        String friend = user("13900000002", "Bob");
        // The friend is made first, so chatLogin leaves the app logged in as the user who owns the
        // settings.
        String me = chatLogin("13900000001", "Ann");
        // A received message makes the conversation exist, so pin and clear below have a
        // conversation and history to act on.
        receive(PRIVATE, friend, friend, RedPacketMessage.obtain("遇见红包：恭喜发财", "1", "1", "1"));
        RongIM.getInstance().startConversation(context(), PRIVATE, friend, null);
        Activity chat = next();
        topMore(chat);
        Activity settings = next();
        await(() -> texts(settings).contains("Bob"));
        settings.findViewById(R.id._tv_chat_remark).performClick();
        // The remark screen is started from the captured intent, and its result is handed back to
        // settings through GroupTest.returnTo.
        Intent remarkIntent = nextStartedActivity();
        Activity remark = start(FriendValidation.class, remarkIntent);
        ((EditText) remark.findViewById(R.id.et_friend_apply)).setText("Bobby");
        remark.findViewById(R.id.tv_friend_apply_send).performClick();
        await(remark::isFinishing);
        GroupTest.returnTo(settings, remarkIntent, remark);
        assertShows(settings, "Bobby");
        // Pin and mute are both toggled; mute is read from its checkbox, pin from the IM
        // conversation.
        settings.findViewById(R.id.rl_chat_top).performClick();
        settings.findViewById(R.id.rl_chat_disturb).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.cb_chat_disturb)).isChecked());
        Conversation conversation = RongIM.getInstance().getConversationList(PRIVATE).get(0);
        assertTrue(conversation.isTop());
        settings.findViewById(R.id.tv_chat_clear).performClick();
        // Clearing needs the dialog's OK; afterwards the IM history with the friend is empty.
        click(ShadowDialog.getLatestDialog(), settings.getString(android.R.string.ok));
        assertTrue(RongIM.getInstance().getHistoryMessages(PRIVATE, friend).isEmpty());

        settings.findViewById(R.id.rl_chat_la_hei).performClick();
        await(((CheckBox) view(settings, R.id.cb_chat_la_hei))::isChecked);
        // Opened with the delete extra true; the row shows the remark Bobby, not the nickname.
        Activity blacklist = start(HeiMingDanActivity.class, new Intent(context(), HeiMingDanActivity.class).putExtra("delete", true));
        assertShows(blacklist, "Bobby");
        click(blacklist, blacklist.getString(R.string.qu_xiao_la_hei));
        await(() -> !texts(blacklist).contains("Bobby"));
        // After the undo, the server's relation query with type "5" must answer 101.
        assertEquals(101, JsonParse.getResponceCode(TongXunLuShuJuGuanLi.getmsguserrelation(me, "", "5", "0", "", "")));

        settings.findViewById(R.id.tv_cm_report).performClick();
        Activity report = next();
        // Submitting without a reason is refused with third_reason_hint; with one the report
        // screen finishes.
        click(report, report.getString(R.string.submit));
        assertEquals(report.getString(R.string.third_reason_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_report)).setText("Spam");
        click(report, report.getString(R.string.submit));
        await(report::isFinishing);
    }

    /** Messages on the main screen lists the conversations by the names the server gives; a row opens its chat. */
    @Test
    public void messageList() {
        String friend = user("13900000012", "Bob");
        chatLogin("13900000011", "Ann");
        receive(PRIVATE, friend, friend, RedPacketMessage.obtain("遇见红包：恭喜发财", "1", "1", "1"));
        // Target and sender "-1" make a notice conversation, listed under the name -1 and opened
        // in TongZhiActivity.
        receive(PRIVATE, "-1", "-1", InformationNotificationMessage.obtain("notice"));
        MainActivity main = start(MainActivity.class);
        click(main, main.getString(R.string.xiao_xi));
        Activity messages = next();
        // A row's text is the name, the unread count in brackets, a newline, then the last
        // message; one unread red packet from the friend gives "Bob (1)" followed by its text.
        await(() -> texts(list(messages.getWindow().getDecorView())).contains("Bob (1)\n遇见红包：恭喜发财"));
        ListView rows = list(messages.getWindow().getDecorView());
        shadowOf(rows).performItemClick(texts(rows).indexOf("Bob (1)\n遇见红包：恭喜发财"));
        Intent chat = nextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), target(chat));
        // Chats open through a URI whose targetId query parameter is the other user's id.
        assertEquals(friend, chat.getData().getQueryParameter("targetId"));
        shadowOf(rows).performItemClick(texts(rows).indexOf("-1\nnotice"));
        assertEquals(TongZhiActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Chat from a homepage (refused while the IM still connects); a received share card opens what it shares; the plugins send a local video and open the red packet screen; a typed text reaches the friend's message list. */
    @Test
    public void privateChat() throws IOException {
        String friend = user("13900000022", "Bob");
        // This login skips chatLogin, so the IM service has not run yet.
        user("13900000021", "Ann");
        // Chat is marked connecting while the service has not run, so the chat button only shows
        // connecting_chat_server.
        UserInfoUtils.saveUserInfo(context(), "rong_error", "000");
        Activity home = start(PersonalIndexActivity.class, new Intent(context(), PersonalIndexActivity.class).putExtra("puser_id", friend));
        await(() -> texts(home).contains("Bob"));
        home.findViewById(R.id.tv_personal_chat).performClick();
        assertEquals(home.getString(R.string.connecting_chat_server), ShadowToast.getTextOfLatestToast());
        // Running the service connects, after which the same button opens the chat.
        Robolectric.buildService(RongHelpService.class).create().startCommand(0, 1);
        home.findViewById(R.id.tv_personal_chat).performClick();
        Activity chat = next();
        await(() -> texts(chat).contains("Bob"));

        // A share card of type "2" with id "7"; tapping it opens HouseDetailActivity with house_id
        // "7".
        receive(PRIVATE, friend, friend, YuJianFenXiangMessage.obtain("Sea view house", "", "99", "2", "7"));
        ListView messages = list(chat.getWindow().getDecorView());
        assertTrue(texts(messages).contains("Sea view house"));
        // Item 0 is the card, the only message in this new chat.
        shadowOf(messages).performItemClick(0);
        Intent shared = nextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), shared.getComponent().getClassName());
        assertEquals("7", shared.getStringExtra("house_id"));

        click(chat, "+");
        click(chat, chat.getString(R.string.ben_ji_shi_pin));
        // The local video plugin starts SelectVideoActivity for a result; the test answers with a
        // three-byte temp .mp4 path in flag_result.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SelectVideoActivity.class.getName(), pick.getComponent().getClassName());
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("flag_result", video.getPath()));
        // The card plus the sent video make two messages, the video at index 1.
        await(() -> RongIM.getInstance().getHistoryMessages(PRIVATE, friend).size() == 2);
        Message sent = RongIM.getInstance().getHistoryMessages(PRIVATE, friend).get(1);
        assertTrue(((VideoMessage) sent.getContent()).getVideoMessageUrl().endsWith(".mp4"));

        click(chat, chat.getString(R.string.hong_bao));
        Intent packet = nextStartedActivity();
        assertEquals(PacketSendPersonActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals(friend, packet.getStringExtra("id"));

        // The input field is taken as the first child of the parent of the view showing the send
        // text.
        ArrayList<View> send = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(send, "发送", View.FIND_VIEWS_WITH_TEXT);
        EditText field = (EditText) ((ViewGroup) send.get(0).getParent()).getChildAt(0);
        field.setText("Hi Bob");
        click(chat, "发送");
        assertTrue(texts(list(chat.getWindow().getDecorView())).contains("Hi Bob"));
        // Sending shows the text in the message list and empties the field.
        assertEquals("", field.getText().toString());
        // Logging in as the friend switches the app's user; its message list then counts two
        // unread from the other side, the video and the text.
        chatLogin("13900000022", "Bob");
        MainActivity main = start(MainActivity.class);
        click(main, main.getString(R.string.xiao_xi));
        Activity messagesOfBob = next();
        await(() -> texts(list(messagesOfBob.getWindow().getDecorView())).contains("Ann (2)\nHi Bob"));
    }

    /** A diary card as RiJiXiangQingActivity shares it (type "10") opens no page and does not crash the chat when tapped. */
    @Test
    public void sharedDiaryCard() {
        String friend = user("13900000026", "Bob");
        chatLogin("13900000025", "Ann");
        RongIM.getInstance().startConversation(context(), PRIVATE, friend, null);
        Activity chat = next();
        receive(PRIVATE, friend, friend, YuJianFenXiangMessage.obtain("Diary", "", "A day at sea", "10", "5"));
        ListView messages = list(chat.getWindow().getDecorView());
        assertTrue(texts(messages).contains("Diary"));
        // With checkActivities(true), starting an activity that is not declared throws, so a tap
        // that tried to open an unknown page would fail the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(messages).performItemClick(0);
        // Tapping the card starts nothing.
        assertNull(nextStartedActivity());
    }

    /** Contacts, group-chat page, '+': pick two friends; the discussion group is made with them and its chat opens. */
    @Test
    public void discussionGroup() {
        String bob = user("13900000032", "Bob");
        String cid = user("13900000033", "Cid");
        String me = chatLogin("13900000031", "Ann");
        // befriend adds the relation both ways, so both friends appear in the picker.
        befriend(me, bob);
        befriend(me, cid);
        MainActivity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_contacts));
        ((ViewPager) main.findViewById(R.id.vp_txl)).setCurrentItem(1);
        main.findViewById(R.id.tv_txl_jia).performClick();
        Activity pick = next();
        await(() -> texts(pick).contains("Cid"));
        click(pick, "Bob");
        click(pick, "Cid");
        click(pick, pick.getString(R.string.sure));
        await(pick::isFinishing);
        Intent chat = nextStartedActivity();
        // The new chat's URI ends in "group"; its targetId names a group the server lists with
        // three members, the user and both picked friends.
        assertEquals("group", chat.getData().getLastPathSegment());
        String json = TongXunLuShuJuGuanLi.msggroup(me, chat.getData().getQueryParameter("targetId"));
        assertEquals(3, HHModelUtils.getModel("code", "result", FriendGroupDetailModel.class, json, true).getMemberlist().size());
    }

    /**
     * Adds the relation with type "1" in each direction.
     */
    static void befriend(String a, String b) {
        TongXunLuShuJuGuanLi.addmsguserrelation(a, b, "1", "");
        TongXunLuShuJuGuanLi.addmsguserrelation(b, a, "1", "");
    }

    /** The offer in a goods chat must be given and above 0, the count stays within stock; buying takes the offer. */
    @Test
    public void goodsChatOffer() {
        String shop = user("13900000042", "Shop");
        chatLogin("13900000041", "Ann");
        // The goods chat is opened directly by its conversation URI, with the goods extras: listed
        // price 10, stock 2, id 5.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + context().getPackageName() + "/conversation/private?targetId=" + shop))
                .putExtra("isMearcht", true).putExtra("goodsName", "Tea").putExtra("goodsPrice", "10")
                .putExtra("goodsType", "3").putExtra("goodsStock", "2").putExtra("goodsId", "5");
        Activity chat = start(ConversationActivity.class, intent);
        chat.findViewById(R.id.tv_third_offer).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        ((EditText) offer.findViewById(R.id.et_price)).setText("");
        offer.findViewById(R.id.tv_sure).performClick();
        assertEquals(chat.getString(R.string.third_offer_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) offer.findViewById(R.id.et_price)).setText("0");
        offer.findViewById(R.id.tv_sure).performClick();
        assertEquals(chat.getString(R.string.chujia_not_zero), ShadowToast.getTextOfLatestToast());
        ((EditText) offer.findViewById(R.id.et_price)).setText("8.5");
        offer.findViewById(R.id.tv_sure).performClick();
        // The count starts at 1; the first add reaches the stock of 2 and the second is refused
        // with stock_num_less.
        chat.findViewById(R.id.iv_chat_goods_order_add).performClick();
        chat.findViewById(R.id.iv_chat_goods_order_add).performClick();
        assertEquals(chat.getString(R.string.stock_num_less), ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.tv_go_buy).performClick();
        Intent order = nextStartedActivity();
        assertEquals(FourGoodsOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the offer 8.5, not the listed price of 10, as myPrice, and the
        // count 2 as buyNum.
        assertEquals("8.5", order.getStringExtra("myPrice"));
        assertEquals("2", order.getStringExtra("buyNum"));
    }
}
