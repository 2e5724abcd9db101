/*
 * Covers red packets sent in private and group chats, system bags passed on from the bag list, and
 * shake red bags found by shaking. Each test sets pay passwords and balances on the fake server,
 * sends through the packet screens with packetPwd, and receives as another user by logging in as
 * that user. It then checks balances, message history and the shake lists through the data
 * managers. shakePhone feeds accelerometer samples to the sensor listeners, and shakeFromMeTab
 * opens the shake screen from the Me tab.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhShakeRedBagRankInfoModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagRankModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendAllModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagSendUserInfoModel;
import com.albetia.apartmentmeet.model.RedPacketMessage;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.PacketInfoActivity;
import com.albetia.apartmentmeet.ui.PacketSendGroupActivity;
import com.albetia.apartmentmeet.ui.WjhShakeActivity;
import com.albetia.apartmentmeet.ui.WjhShakeHistoryActivity;
import com.albetia.apartmentmeet.ui.WjhShakeRedBagSendSystemListActivity;
import com.albetia.hhbaseutils.HHModelUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static com.albetia.apartmentmeet.ChatTest.befriend;
import static com.albetia.apartmentmeet.ChatTest.chatLogin;
import static com.albetia.apartmentmeet.ChatTest.user;
import static com.albetia.apartmentmeet.FriendCircleTest.friendCircleTab;
import static com.albetia.apartmentmeet.FriendCircleTest.listed;
import static com.albetia.apartmentmeet.FriendCircleTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Red packets in chat and the friend circle and shake red bags; the packet amount and count rules. */
public class RedPacketTest extends AppTest {

    /** Types the pay password into the packet screens' password dialog. */
    static void packetPwd(String pwd) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText(pwd);
    }

    /** A packet sent from a private chat's '+' (at least 0.01; a wrong password is refused) is paid from the balance; the friend taps it, opens it and gets the money.
     *  A system bag passed on with the dialog's default choice is a red-bag row in the friend's Friend circle tab, which the friend opens for its share. */
    @Test
    public void privatePacket() {
        // Bob is created before Ann logs in to chat, so Ann is the active user when the test
        // starts.
        String bob = user("13500000002", "Bob");
        String me = chatLogin("13500000001", "Ann");
        befriend(me, bob);
        // This adds a 2.00 system bag with one share for the sender, which the friend later takes
        // from the Friend circle tab.
        server.add("syspacket", "user_id", me, "red_packets_amount", "2.00", "package_size", "1", "red_packets_source", "0", "redpackets_desc", "Ann's treat");
        Activity bags = start(WjhShakeRedBagSendSystemListActivity.class);
        press(bags, bags.getString(R.string.shake_not_send));
        // The dialog's send button is pressed without changing its default choice; the row then
        // switches to already-sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dssrb_send).performClick();
        assertShows(bags, bags.getString(R.string.shake_already_send));
        payPwd(me, "13500000001");
        // A balance of 10 gives the exact figure checked after sending 3: 10 − 3 = 7.00.
        server.setBalance(me, "10");
        RongIM.getInstance().startConversation(context(), Conversation.ConversationType.PRIVATE, bob, null);
        Activity chat = next();
        click(chat, "+");
        click(chat, chat.getString(R.string.hong_bao));
        Activity send = next();
        ((EditText) send.findViewById(R.id.et_packet_money)).setText("0");
        send.findViewById(R.id.tv_sure).performClick();
        // An amount of 0 is below the 0.01 minimum and is refused with the limit toast.
        assertEquals(send.getString(R.string.hint_packet_money_limit), ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_packet_money)).setText("3");
        ((EditText) send.findViewById(R.id.et_packet_memo)).setText("Cheers");
        send.findViewById(R.id.tv_sure).performClick();
        // Typing the password into the dialog is enough for the screen to act on it, since no
        // confirm button is pressed. A wrong password brings a toast containing 密码.
        packetPwd("111111");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码"));
        send.findViewById(R.id.tv_sure).performClick();
        packetPwd("123456");
        await(send::isFinishing);
        assertEquals("7.00", server.balance(me));
        // The sent message is read from the private conversation's history so it can be inserted
        // for the receiver.
        RedPacketMessage sent = (RedPacketMessage) RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, bob).get(0).getContent();

        chatLogin("13500000002", "Bob");
        // After switching to Bob, the same packet content is inserted as an incoming message from
        // the sender, because both users share one client here.
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, me, me, null, sent, null);
        RongIM.getInstance().startConversation(context(), Conversation.ConversationType.PRIVATE, me, null);
        Activity bobChat = next();
        // Tapping the first row, the packet, opens the open-packet dialog once it has loaded.
        shadowOf(list(bobChat.getWindow().getDecorView())).performItemClick(0);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_packet_open) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_packet_open).performClick();
        // The 3 from the packet is expected to arrive as a balance of exactly 3.00.
        await(() -> "3.00".equals(server.balance(bob)));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PacketInfoActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // The system bag passed on earlier shows as a red-bag row in the Friend circle tab.
        // Opening it adds its 2.00, so 3 + 2 = 5.00.
        Activity main = friendCircleTab();
        await(() -> listed(main, "Ann's treat"));
        row(main, "Ann's treat").findViewById(R.id.fl_fidrb_red_bag_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_packet_open_shake).performClick();
        await(() -> "5.00".equals(server.balance(bob)));
        assertShows(next(PacketInfoActivity.class), "2.00");
    }

    /** Group packet rules: a count is needed; each share must be 0.01..1000; a normal packet costs count x amount, refused when the balance is short. */
    @Test
    public void groupPacketRules() {
        String bob = user("13500000012", "Bob");
        String me = chatLogin("13500000011", "Ann");
        payPwd(me, "13500000011");
        // A balance of 2 is too little for the 3 × 1 normal packet sent later.
        server.setBalance(me, "2");
        String group = JsonParse.getResult(TongXunLuShuJuGuanLi.adddiscussiongroup(me, bob), "result", "group_id");
        RongIM.getInstance().startGroupChat(context(), group, null);
        Activity chat = next();
        click(chat, "+");
        click(chat, chat.getString(R.string.hong_bao));
        Activity send = next();
        await(() -> send.findViewById(R.id.tv_sure) != null);
        send.findViewById(R.id.tv_sure).performClick();
        // Submitting with no count is refused with the empty_packet_num toast.
        assertEquals(send.getString(R.string.empty_packet_num), ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_packet_num)).setText("3");
        ((EditText) send.findViewById(R.id.et_packet_money)).setText("0.02");
        send.findViewById(R.id.tv_sure).performClick();
        // 0.02 split three ways is under 0.01 a share, so the limit toast appears.
        assertEquals(send.getString(R.string.hint_packet_money_limit), ShadowToast.getTextOfLatestToast());
        // Switching the type makes the typed amount count per share, so 1 with a count of 3 costs
        // 3.
        send.findViewById(R.id.tv_packet_type_change).performClick();
        ((EditText) send.findViewById(R.id.et_packet_money)).setText("1");
        send.findViewById(R.id.tv_sure).performClick();
        packetPwd("123456");
        // The shortfall shows as a toast containing 余额 after the password is given.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("余额"));
        server.setBalance(me, "5");
        send.findViewById(R.id.tv_sure).performClick();
        packetPwd("123456");
        await(send::isFinishing);
        // 5 − 3 = 2.00, and exactly one packet message reaches the group.
        assertEquals("2.00", server.balance(me));
        assertEquals(1, RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, group).size());
    }

    /** Switching the packet type after the count and amount are typed recomputes the total, here 3 x 1.00. */
    @Test
    public void packetTypeSwitchRecomputesTheTotal() {
        user("13500000031", "Ann");
        // group_id "0" with from_shake true opens the packet screen in the mode the shake bag test
        // also uses.
        Activity send = start(PacketSendGroupActivity.class, new Intent(context(), PacketSendGroupActivity.class)
                .putExtra("group_id", "0").putExtra("from_shake", true));
        ((EditText) send.findViewById(R.id.et_packet_num)).setText("3");
        ((EditText) send.findViewById(R.id.et_packet_money)).setText("1");
        send.findViewById(R.id.tv_packet_type_change).performClick();
        // With a count of 3 and an amount of 1, switching the type shows a total of 3.00.
        assertShows(send, send.getString(R.string.format_packet_monty_total, "3.00"));
    }

    /** Shakes the phone as the accelerometer reports it: still, then a hard jolt 90 ms later. */
    static void shakePhone(Activity shake) throws InterruptedException {
        SensorManager manager = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A still sample comes first, then the jolt. The sleep puts real time between the two
        // samples.
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 0}).build());
        Thread.sleep(90);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 30, 30}).build());
    }

    static ActivityController<WjhShakeActivity> shakeFromMeTab() {
        MainActivity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_mine));
        main.findViewById(R.id.ll_user_center_shake).performClick();
        // The shake screen is built through a controller, so callers can pause, stop and destroy
        // it, as shakeRedBag does before switching user.
        return Robolectric.buildActivity(WjhShakeActivity.class, nextStartedActivity()).setup();
    }

    /** A shake red bag sent from the friend circle is found by shaking (Me, Shake) and opened from the shake history; one already taken says so.
     *  The sender's list counts it, the ranking puts the taker first; the system bag list holds only the user's own bags, and one passed to the shake pool is found by the next shake. */
    @Test
    public void shakeRedBag() throws InterruptedException {
        // The shadow sensor manager needs an accelerometer added, so getDefaultSensor returns one
        // for shakePhone.
        shadowOf((SensorManager) context().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        String bob = user("13500000022", "Bob");
        payPwd(bob, "13500000022");
        // A balance of 5 gives the exact figure checked later: 5 − 2 = 3.00.
        server.setBalance(bob, "5");
        Activity send = start(PacketSendGroupActivity.class, new Intent(context(), PacketSendGroupActivity.class)
                .putExtra("group_id", "0").putExtra("from_shake", true));
        ((EditText) send.findViewById(R.id.et_packet_num)).setText("1");
        ((EditText) send.findViewById(R.id.et_packet_money)).setText("2");
        ((EditText) send.findViewById(R.id.et_packet_memo)).setText("Lucky you");
        send.findViewById(R.id.tv_sure).performClick();
        packetPwd("123456");
        await(send::isFinishing);

        user("13500000023", "Cid");
        ActivityController<WjhShakeActivity> cidShake = shakeFromMeTab();
        shakePhone(cidShake.get());
        // Another user shaking also finds the bag. That screen is then torn down before switching
        // to Ann.
        assertShows(cidShake.get(), "Lucky you");
        cidShake.pause().stop().destroy();
        String ann = user("13500000021", "Ann");
        Activity shake = shakeFromMeTab().get();
        shakePhone(shake);
        assertShows(shake, "Lucky you");
        click(shake, shake.getString(R.string.sh_shake_history));
        Activity history = next();
        assertShows(history, "Lucky you");
        click(history, "Lucky you");
        // Ann opens the bag from the shake history, so the 2.00 is credited to her.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_packet_open).performClick();
        await(() -> "2.00".equals(server.balance(ann)));
        assertEquals("3.00", server.balance(bob));
        WjhShakeRedBagSendUserInfoModel sent = HHModelUtils.getModel(WjhShakeRedBagSendAllModel.class, WjhDataManager.getShakeSendList(bob, 1)).getUserinfo();
        // The sender's totals are read from the send list: one bag worth 2.00.
        assertEquals("1 2.00", sent.getTotal_red_count() + " " + sent.getTotal_red_amount());
        WjhShakeRedBagRankModel first = HHModelUtils.getModel(WjhShakeRedBagRankInfoModel.class, WjhDataManager.getShakeRankList(ann, "0", 1)).getRank_list().get(0);
        // The taker is first in the ranking, with 2.00.
        assertEquals("Ann 2.00", first.getNick_name() + " " + first.getTotal_reward_amount());
        server.add("syspacket", "user_id", bob, "red_packets_amount", "4.00", "package_size", "2", "red_packets_source", "0", "redpackets_desc", "Bob's bag");
        server.add("syspacket", "user_id", ann, "red_packets_amount", "1.00", "package_size", "1", "red_packets_source", "0", "redpackets_desc", "Ann's bag");
        // Ann's system list holds only her own 1.00 bag, not Bob's 4.00 bag added just before.
        WjhShakeRedBagSendAllModel systems = HHModelUtils.getModel(WjhShakeRedBagSendAllModel.class, WjhDataManager.getSystemSendRedBagList(ann, 1));
        WjhShakeRedBagSendModel system = systems.getRed_list().get(0);
        assertEquals("1 1.00 Ann's bag", systems.getUserinfo().getTotal_red_count() + " " + systems.getUserinfo().getTotal_red_amount() + " " + system.getRedpackets_desc());
        // Passing the bag on with option "3" puts it in the shake pool, and the next shake finds
        // it.
        WjhDataManager.sendSystemRedBag("3", system.getRed_packets_id(), ann);
        shakePhone(shake);
        assertShows(shake, "Ann's bag");

        user("13500000023", "Cid");
        Activity cidHistory = start(WjhShakeHistoryActivity.class);
        assertShows(cidHistory, "Lucky you");
        click(cidHistory, "Lucky you");
        // Cid opens the bag Ann already took and gets the sh_other_rob toast.
        assertEquals(cidHistory.getString(R.string.sh_other_rob), ShadowToast.getTextOfLatestToast());
    }
}
