package com.albetia.apartmentmeet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.apartmentmeet.model.RedPacketMessage;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.PacketInfoActivity;
import com.albetia.apartmentmeet.ui.PacketSendGroupActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static com.albetia.apartmentmeet.ChatTest.chatLogin;
import static com.albetia.apartmentmeet.ChatTest.list;
import static com.albetia.apartmentmeet.ChatTest.next;
import static com.albetia.apartmentmeet.ChatTest.payPwd;
import static com.albetia.apartmentmeet.ChatTest.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24-25: red packets in chat and shake red bags; the packet amount and count rules. */
public class RedPacketTest extends AppTest {

    /** Types the pay password into the packet screens' password dialog. */
    static void packetPwd(String pwd) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_normal)).setText(pwd);
    }

    /** Job 24: a packet sent from a private chat's '+' (wrong password refused) is paid from the balance; the friend taps it, opens it and gets the money. */
    @Test
    public void privatePacket() {
        String bob = user("13500000002", "Bob");
        String me = chatLogin("13500000001", "Ann");
        payPwd(me, "13500000001");
        server.setBalance(me, "10");
        RongIM.getInstance().startConversation(context(), Conversation.ConversationType.PRIVATE, bob, null);
        Activity chat = next();
        click(chat, "+");
        click(chat, chat.getString(R.string.hong_bao));
        Activity send = next();
        ((EditText) send.findViewById(R.id.et_packet_money)).setText("3");
        ((EditText) send.findViewById(R.id.et_packet_memo)).setText("Cheers");
        send.findViewById(R.id.tv_sure).performClick();
        packetPwd("111111");
        await(() -> ShadowToast.getTextOfLatestToast().contains("密码"));
        send.findViewById(R.id.tv_sure).performClick();
        packetPwd("123456");
        await(send::isFinishing);
        assertEquals("7.00", server.balance(me));
        RedPacketMessage sent = (RedPacketMessage) RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, bob).get(0).getContent();

        chatLogin("13500000002", "Bob");
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, me, me, null, sent, null);
        RongIM.getInstance().startConversation(context(), Conversation.ConversationType.PRIVATE, me, null);
        Activity bobChat = next();
        shadowOf(list(bobChat.getWindow().getDecorView())).performItemClick(0);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_packet_open) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_packet_open).performClick();
        await(() -> "3.00".equals(server.balance(bob)));
        await(() -> shadowOf(context()).peekNextStartedActivity() != null);
        assertEquals(PacketInfoActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
