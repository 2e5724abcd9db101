/*
 * Drives the public chat group screens end to end and checks each outcome against the data
 * managers, not only against what the UI shows. Every test first seeds users, groups, balances and
 * notices through the data managers and the fake server. It then clicks through the screens,
 * waiting on the activities the app starts and the dialogs it shows. At the end it re-reads
 * membership, price, class or certification state from the same calls the app uses. The static
 * helpers group and member create and query groups, and other tests reuse them. shown picks the
 * visible copy of a view id, and returnTo carries a child screen's result back to the screen that
 * started it, because the child screens here are started on their own from a captured intent.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MasterCampManager;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.PublicMsgGroupListModel;
import com.albetia.apartmentmeet.ui.FriendValidation;
import com.albetia.apartmentmeet.ui.GroupChatListActivity;
import com.albetia.apartmentmeet.ui.GroupClassListActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.fourchat.ChatEditContentActivity;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHSelectPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import io.rong.imkit.RongIM;

import static com.albetia.apartmentmeet.ChatTest.chatLogin;
import static com.albetia.apartmentmeet.ChatTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Public chat groups: browse and join, create and certify, manage. */
public class GroupTest extends AppTest {

    /** A public group of class 1 made by the host, as the create screen sends it; its id. */
    static String group(String host, String name, String price) throws IOException {
        // The temporary file only gives the create call a real path for its cover argument. Its
        // content is never written.
        File cover = File.createTempFile("cover", ".jpg");
        // The empty strings fill the optional fields. The price argument decides whether joining
        // later goes through the pay screen: "0" joins directly, "5" pays.
        String json = ZsjDataManager.addPublicMsgGroup(host, "1", name, "", "", "", "", "", cover.getPath(), price);
        // The id comes from result.group_id of the JSON the create call returns. It is null if
        // that key is missing.
        return JsonParse.getResult(json, "result", "group_id");
    }

    /**
     * Membership counts only when is_in_group is exactly "1". A missing result gives null, and
     * "1".equals(null) is false, so a failed lookup reads as "not a member".
     */
    static boolean member(String group, String user) {
        return "1".equals(JsonParse.getResult(WjhDataManager.getNewGroupInfo(group, user), "result", "is_in_group"));
    }

    /**
     * A free join opens the group chat at once. A paid join goes through a confirm dialog and then
     * the pay screen, where only the balance path with the right pay password succeeds.
     */
    @Test
    public void browseAndJoinGroups() throws IOException {
        String host = user("13700000002", "Hal");
        // Both groups belong to the host, so the whole paid price is expected to reach the host's
        // balance.
        String free = group(host, "Walkers", "0");
        String paid = group(host, "Divers", "5");
        String me = chatLogin("13700000001", "Ann");
        payPwd(me, "13700000001");
        // A balance of 20 leaves room for the 5 price and gives the exact figure checked at the
        // end: 20 − 5 = 15.00.
        server.setBalance(me, "20");
        MainActivity main = start(MainActivity.class);
        view(main, R.id.fl_fmam_group_first).performClick();
        Activity groups = next();
        assertShows(groups, "Walkers");

        click(groups, "Walkers");
        Activity info = next();
        assertShows(info, info.getString(R.string.ngi_apply_add_group));
        info.findViewById(R.id.tv_ngi_sure).performClick();
        await(info::isFinishing);
        // Joining the free group starts the group chat, whose data URI carries the group id as its
        // targetId query parameter.
        assertEquals(free, nextStartedActivity().getData().getQueryParameter("targetId"));
        assertTrue(member(free, me));

        list(groups.getWindow().getDecorView());
        click(groups, "Divers");
        Activity paidInfo = next();
        // The paid group's apply label is the formatted string with the price filled in, so it
        // shows "5".
        assertShows(paidInfo, paidInfo.getString(R.string.ngi_format_apply_add_group, "5"));
        paidInfo.findViewById(R.id.tv_ngi_sure).performClick();
        // The confirm dialog appears some time after the tap, so the wait polls until the latest
        // dialog exists and holds the join button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_join) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_join).performClick();
        Activity pay = next();
        // Looking up the pay button first makes sure the pay screen is laid out before its
        // controls are tapped.
        view(pay, R.id.tv_pay_sure_pay);
        pay.findViewById(R.id.cb_pay_balance).performClick();
        pay.findViewById(R.id.rb_pay_ali).performClick();
        pay.findViewById(R.id.tv_pay_sure_pay).performClick();
        // After toggling the balance box and choosing the rb_pay_ali option, paying only closes
        // the dialog; the next line proves no membership was granted.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(member(paid, me));
        // This toggles the balance box back so that paying asks for the pay password.
        pay.findViewById(R.id.cb_pay_balance).performClick();
        pay.findViewById(R.id.tv_pay_sure_pay).performClick();
        // A wrong password brings a toast containing 密码, and membership stays unchanged.
        pin("654321");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("密码"));
        assertFalse(member(paid, me));
        pay.findViewById(R.id.tv_pay_sure_pay).performClick();
        // 123456 is the password the tests in this document use after payPwd, and the screen
        // closes once the payment goes through.
        pin("123456");
        await(pay::isFinishing);
        assertTrue(member(paid, me));
        // Both sides are checked: the joiner goes from 20 to 15.00 and the host ends at 5.00, so
        // the price goes to the host in full.
        assertEquals("15.00", server.balance(me));
        assertEquals("5.00", server.balance(host));
    }

    /** A master creates a paid group from Home, chat room, '+' (entry charge must be above 0); under 'I created' it is applied for certification. */
    @Test
    public void createAndCertifyGroup() throws IOException {
        // The master application comes before login and before the main screen, so the '+' on the
        // group list is available to this user.
        String me = chatLogin("13700000011", "Ann");
        MasterCampManager.applyForMaster(me, "1", "", "guide", "", new ArrayList<>());
        login("13700000011");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_main_appoint_meet_chat_room).performClick();
        // The list is built through a controller, not start, so the test can pause and resume it
        // later to make it reload.
        ActivityController<GroupChatListActivity> listing = Robolectric.buildActivity(GroupChatListActivity.class, nextStartedActivity()).setup();
        Activity groups = listing.get();
        groups.findViewById(R.id.tv_add).performClick();
        Activity add = next();
        add.findViewById(R.id.tv_agc_classify).performClick();
        Intent classesIntent = nextStartedActivity();
        // The class picker is started by hand with the captured intent; returnTo later hands its
        // choice back to the create screen.
        Activity classes = start(GroupClassListActivity.class, classesIntent);
        assertShows(classes, "美食");
        click(classes, "美食");
        returnTo(add, classesIntent, classes);
        add.findViewById(R.id.tv_agc_position).performClick();
        // The location picker's result is faked directly, with la, lo and address extras.
        shadowOf(add).receiveResult(nextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("la", "36.65").putExtra("lo", "117.12").putExtra("address", "Quancheng Square"));
        ((EditText) add.findViewById(R.id.et_agc_name)).setText("Foodies");
        ((EditText) add.findViewById(R.id.et_agc_label)).setText("food");
        ((EditText) add.findViewById(R.id.et_agc_desc)).setText("We eat");
        add.findViewById(R.id.iv_agc_cover).performClick();
        File cover = File.createTempFile("cover", ".jpg");
        // The photo picker's result is faked as a one-item FLAG_RESULT list holding the temporary
        // cover path.
        shadowOf(add).receiveResult(nextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(HHSelectPhotoActivity.FLAG_RESULT, new ArrayList<>(Arrays.asList(cover.getPath()))));
        ((CheckBox) add.findViewById(R.id.cb_agc_is_charge)).setChecked(true);
        ((EditText) add.findViewById(R.id.et_agc_enter_charge)).setText("0");
        // With the charge box checked and 0 typed, submit is refused at once with the charge hint
        // toast, so no wait is needed before the assertion.
        add.findViewById(R.id.tv_agc_submit).performClick();
        assertEquals(add.getString(R.string.agc_enter_charge_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_agc_enter_charge)).setText("8");
        add.findViewById(R.id.tv_agc_submit).performClick();
        await(add::isFinishing);
        // Pausing and resuming the listing makes it load again, so the newly created group can
        // appear.
        listing.pause().resume();
        ((ViewPager) groups.findViewById(R.id.vp_group_chat_list)).setCurrentItem(1);
        // Page 1 of the pager is the 'I created' list, where the new group is expected.
        assertShows(groups, "Foodies");
        // The ViewPager keeps rows of other pages that can hold a hidden iv_pmgl_edit, so
        // findViewById could return the wrong one; shown returns only a visible match.
        await(() -> shown(groups.getWindow().getDecorView(), R.id.iv_pmgl_edit) != null);
        shown(groups.getWindow().getDecorView(), R.id.iv_pmgl_edit).performClick();
        // The first option of the edit dialog opens the certification screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_content1).performClick();
        Activity certify = next();
        // The sure button is looked up and checked for visibility on each poll, because it may not
        // be laid out yet.
        await(() -> certify.findViewById(R.id.tv_agc_sure) != null && certify.findViewById(R.id.tv_agc_sure).isShown());
        certify.findViewById(R.id.tv_agc_sure).performClick();
        // Submitting without the agreement box ticked is refused with the certify hint toast.
        assertEquals(certify.getString(R.string.agc_red_apply_certify_hint), ShadowToast.getTextOfLatestToast());
        ((CheckBox) certify.findViewById(R.id.cb_agc)).setChecked(true);
        certify.findViewById(R.id.tv_agc_sure).performClick();
        await(certify::isFinishing);
        // The list call is made with the user's id and the same arguments the screen would send;
        // the test reads its first model as the group just made.
        String json = ZsjDataManager.getPublicMsgGroupList("", me, "6", "0", "", "", 1);
        PublicMsgGroupListModel group = HHModelUtils.getModelList("code", "result", PublicMsgGroupListModel.class, json, true).get(0);
        // is_cert_aduit becomes "1" once certification has been applied for.
        assertEquals("1", group.getIs_cert_aduit());
        // Tapping 美食 stored class id "2". HomeTest expects the same id from the 美食 tile.
        assertEquals("2", JsonParse.getResult(ZsjDataManager.getMsgGroupInfo(group.getGroup_id()), "result", "group_class_id"));
        assertEquals("8", JsonParse.getResult(ZsjDataManager.getMsgGroupInfo(group.getGroup_id()), "result", "group_price"));
    }

    /** The group chat shows the notice until it is closed; the owner manages a group from its chat's top-right: may not leave it, sets a group nickname and a join price (above 0), removes a member. */
    @Test
    public void manageGroup() throws IOException {
        // The second user exists only to be a member the owner can later remove.
        String bob = user("13700000022", "Bob");
        String me = chatLogin("13700000021", "Ann");
        String group = group(me, "Runners", "0");
        WjhDataManager.joinGroup(group, bob);
        TongXunLuShuJuGuanLi.addNotice("Meet at six", "Run", group, me);
        RongIM.getInstance().startGroupChat(context(), group, null);
        Activity chat = next();
        assertShows(chat, "Runners");
        assertShows(chat, "Meet at six");
        // Closing the notice is checked on the server side: the wait ends when the user's msggroup
        // data no longer holds the notice text.
        click(chat, R.id.img_close_notice);
        await(() -> !TongXunLuShuJuGuanLi.msggroup(me, group).contains("Meet at six"));
        topMore(chat);
        Activity info = next();
        assertShows(info, "2" + info.getString(R.string.people));
        // An owner pressing the exit button is refused with the exit hint toast, so the owner
        // stays in the group.
        info.findViewById(R.id.tv_ngi_sure).performClick();
        assertEquals(info.getString(R.string.exit_group_hint), ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.ll_ngi_nick).performClick();
        Intent nickIntent = nextStartedActivity();
        // The nickname is typed into a FriendValidation screen started from the captured intent;
        // its result reaches the info screen only through returnTo.
        Activity nick = start(FriendValidation.class, nickIntent);
        ((EditText) nick.findViewById(R.id.et_friend_apply)).setText("Boss");
        nick.findViewById(R.id.tv_friend_apply_send).performClick();
        await(nick::isFinishing);
        returnTo(info, nickIntent, nick);
        assertShows(info, "Boss");

        info.findViewById(R.id.tv_ngi_group_price).performClick();
        Activity price = next();
        ((EditText) price.findViewById(R.id.et_commission_set)).setText("0");
        price.findViewById(R.id.btn_commission_set_determine).performClick();
        // A join price of 0 is refused with the price_cannot_0 toast before anything is sent.
        assertEquals(price.getString(R.string.price_cannot_0), ShadowToast.getTextOfLatestToast());
        ((EditText) price.findViewById(R.id.et_commission_set)).setText("3");
        price.findViewById(R.id.btn_commission_set_determine).performClick();
        await(price::isFinishing);
        // The stored price is read back from the group info call, not from the screen.
        assertEquals("3", JsonParse.getResult(WjhDataManager.getNewGroupInfo(group, me), "result", "group_price"));

        info.findViewById(R.id.llayout_qun_gong_gao).performClick();
        Intent noticeIntent = nextStartedActivity();
        // The notice is edited in ChatEditContentActivity, whose nickname-named fields hold the
        // notice text here.
        Activity notice = start(ChatEditContentActivity.class, noticeIntent);
        ((EditText) notice.findViewById(R.id.et_person_info_nickname)).setText("Meet at 7");
        notice.findViewById(R.id.tv_person_info_edit_nickname).performClick();
        await(notice::isFinishing);
        returnTo(info, noticeIntent, notice);
        // The notice label updates some time after the result is delivered, so the test polls it.
        await(() -> "Meet at 7".equals(((TextView) info.findViewById(R.id.tv_qun_gong_gao)).getText().toString()));

        // The member count row opens the member list.
        info.findViewById(R.id.rl_ngi_ren_shu).performClick();
        Activity members = next();
        assertShows(members, "Bob");
        ListView rows = list(members.getWindow().getDecorView());
        int row = texts(rows).indexOf("Bob");
        // The long-click listener is called directly. Listener positions count header views before
        // rows, so Bob's index in the row texts is shifted by the header count: for example, index
        // 0 with one header becomes position 1.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, row + rows.getHeaderViewsCount(), 0);
        // The removal dialog is confirmed with the platform's OK label.
        click(ShadowDialog.getLatestDialog(), members.getString(android.R.string.ok));
        // The row disappears from the UI first; after that, the server must no longer count the
        // member.
        await(() -> !texts(members).contains("Bob"));
        assertFalse(member(group, bob));
    }

    /** The view with the id that is on screen (list rows of other pages may hold a hidden one). */
    static View shown(View view, int id) {
        // The match must be both the right id and visible. Hidden matches are skipped and the
        // search goes on into later siblings.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // The instanceof test in the loop condition stops the loop at once for leaf views. The
        // search is depth-first in child order, the first visible match wins, and null means none
        // was found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the result the child screen set back to the screen that started it, as Android does when the child finishes. */
    static void returnTo(Activity host, Intent started, Activity child) {
        // The child's result code and intent are delivered to the host against the intent that
        // started the child, so the host receives the result it asked for.
        shadowOf(host).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
