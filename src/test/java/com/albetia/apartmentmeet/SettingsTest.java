/*
 * End-to-end Robolectric tests for the Me tab's side screens: notices, push settings, about and
 * feedback, share windows, map and address picking, push routing, system messages, privacy and
 * customers. Each test logs in or seeds rows on the shared test server and drives screens through
 * AppTest helpers. It then checks the outcome both on screen and by calling the same data managers
 * the app uses. Other test classes also use settings() and clickItem. tapRow searches the view
 * tree depth first, so the first matching row found is the one tapped.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.apartmentmeet.data.BaseDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.rong.RongHelpService;
import com.albetia.apartmentmeet.model.WjhSystemMsgListModel;
import com.albetia.apartmentmeet.model.YuJianFenXiangMessage;
import com.albetia.apartmentmeet.ui.CardFeesFlowActivity;
import com.albetia.apartmentmeet.ui.HaoYouActivity;
import com.albetia.apartmentmeet.ui.HotelOrderDetailActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.MapActivity;
import com.albetia.apartmentmeet.ui.WjhChooseNearbyAddressActivity;
import com.albetia.apartmentmeet.ui.WjhChooseNearbyAddressSearchActivity;
import com.albetia.apartmentmeet.ui.WjhMircoVideoDetailsActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.HashMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices and push, settings, about and feedback, sharing, map and location. */
public class SettingsTest extends AppTest {

    /** Me -> Message lists the server's notices; a balance notice opens the capital flow. */
    @Test
    public void noticesFromMeTab() {
        // Notices are keyed to the logged-in user's id, so login has to happen before the notice
        // row is added.
        String me = login("13900000055").getUser_id();
        server.add("notice", "user_id", me, "notice_type", "1", "notice_type_name", "Reward received", "notice_amount", "5.00");
        Activity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_mine));
        main.findViewById(R.id.tv_personal_center_message).performClick();
        Activity notices = next(null);
        assertShows(notices, "Reward received");
        // The amount is stored as 5.00 and the screen adds the currency sign, so the check is on
        // the composed text rather than on the raw field.
        assertTrue(texts(notices).contains("￥5.00"));
        click(notices, "Reward received");
        // nextStartedActivity only returns the recorded intent; the capital flow screen is never
        // created here.
        assertEquals(CardFeesFlowActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Me -> Settings -> message notifications: receiving pushes is switched on the server; sound and vibration are kept on the phone. */
    @Test
    public void messageNotificationSettings() {
        String me = login("13900000056").getUser_id();
        Activity settings = settings();
        settings.findViewById(R.id.tv_setting_new_message_notice).performClick();
        Activity notice = next(null);
        CheckBox receive = notice.findViewById(R.id.cb_wjh_nmn_receive_msg);
        // The box becomes checked only after the server's push flag loads, so waiting first keeps
        // the click from racing that load and toggling the wrong way.
        await(receive::isChecked);
        receive.performClick();
        // The toggle is confirmed on the server and not just on the widget: is_push must read "0"
        // after one click.
        await(() -> "0".equals(JsonParse.getResult(ZsjDataManager.getIsPush(me), "result", "is_push")));
        assertFalse(receive.isChecked());
        notice.findViewById(R.id.ll_wjh_nmn_voice).performClick();
        Intent pick = nextStartedActivity();
        // The sound chooser is built from the recorded intent so that its result can later be
        // handed back to the settings screen.
        Activity sounds = open(pick);
        assertShows(sounds, sounds.getString(R.string.follow_system));
        ((HHDefaultTopViewManager) ((HHBaseActivity) sounds).getTopManager().getAvalibleManager()).getMoreTextView().performClick();
        // Robolectric does not pass results between activities by itself, so the chooser's result
        // intent is delivered to the waiting screen by hand.
        shadowOf(notice).receiveResult(pick, Activity.RESULT_OK, shadowOf(sounds).getResultIntent());
        // The chosen sound is kept in local user info, so it is read back through UserInfoUtils
        // rather than from the server.
        assertEquals(sounds.getString(R.string.follow_system), UserInfoUtils.getUserInfo(notice, "choose_voice_name"));
        notice.findViewById(R.id.cb_wjh_nmn_open_voice).performClick();
        assertEquals("0", UserInfoUtils.getUserInfo(notice, "voice_is_open"));
        // Turning sound off stores "0" and hides the sound picker row, so that row must no longer
        // be shown.
        assertFalse(notice.findViewById(R.id.ll_wjh_nmn_voice).isShown());
    }

    /** Settings -> About checks the version: the newest needs nothing, a forced update closes the page when declined; Help & feedback checks and sends a report; a crash report is taken. */
    @Test
    public void aboutAndFeedback() {
        login("13900000057");
        Activity settings = settings();
        settings.findViewById(R.id.tv_setting_about_apartment_meet).performClick();
        Activity about = next(null);
        about.findViewById(R.id.tv_version_update).performClick();
        // With no version row seeded, the server's answer makes the app report itself as newest,
        // shown by this toast.
        await(() -> about.getString(R.string.new_last_version).equals(ShadowToast.getTextOfLatestToast()));
        // A version row with is_must_update "1" turns the next check into a forced update.
        server.add("version", "version_num", "2", "is_must_update", "1", "update_content", "Must update");
        about.findViewById(R.id.tv_version_update).performClick();
        // The update prompt is found through the window manager shadow, since the test looks for
        // it among the windows' views rather than as a Dialog.
        ShadowWindowManagerImpl windows = Shadow.extract(about.getSystemService(Context.WINDOW_SERVICE));
        await(() -> windows.getViews().stream().anyMatch(v -> v.findViewById(R.id.tv_update_cancel) != null));
        windows.getViews().stream().filter(v -> v.findViewById(R.id.tv_update_cancel) != null).findFirst().get().findViewById(R.id.tv_update_cancel).performClick();
        // Declining a forced update finishes the about screen.
        assertTrue(about.isFinishing());
        settings.findViewById(R.id.tv_setting_help_and_feedback).performClick();
        Activity help = next(null);
        View submit = ((HHDefaultTopViewManager) ((HHBaseActivity) help).getTopManager().getAvalibleManager()).getMoreTextView();
        submit.performClick();
        // Submitting with empty content is refused with a toast first.
        assertEquals(help.getString(R.string.detailed_description_question), ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.et_feed_back_content)).setText("The map is empty");
        // Ticking the phone box makes the phone field get checked; five digits fail that check.
        help.findViewById(R.id.cb_phone).performClick();
        ((EditText) help.findViewById(R.id.et_feed_back_phone)).setText("12345");
        submit.performClick();
        assertEquals(help.getString(R.string.input_correct_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) help.findViewById(R.id.et_feed_back_phone)).setText("13900000057");
        submit.performClick();
        // A valid report is sent, and the help screen closes itself once that is done.
        await(help::isFinishing);
        // The crash report call goes straight through BaseDataManager with no screen involved; 100
        // is the response code the test expects for an accepted report.
        assertEquals(100, JsonParse.getResponceCode(BaseDataManager.getResultWithVersion("addapperror", new HashMap<>(Collections.singletonMap("error_info", "boom")))));
    }

    /** Me -> Share offers the share window; Weibo and WeChat are not installed, so nothing is sent; QQ answers cancelled. */
    @Test
    public void shareTheApp() {
        login("13900000058");
        Activity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_mine));
        main.findViewById(R.id.tv_personal_center_share).performClick();
        // The share window is a popup, not an activity, so the test waits until the AppTest popup
        // helper sees it showing.
        await(() -> popup() != null && popup().isShowing());
        clickItem(popup().getContentView(), main.getString(R.string.share_sina), false);
        // The toast is compared as a literal string rather than a resource, so any change in its
        // wording breaks this check.
        assertEquals("请先安装微博客户端再进行分享", ShadowToast.getTextOfLatestToast());
        // The popup is gone after each choice, so the share button is tapped again before each
        // platform.
        main.findViewById(R.id.tv_personal_center_share).performClick();
        clickItem(popup().getContentView(), main.getString(R.string.share_wx), false);
        // Without WeChat installed, a dialog appears briefly and then closes by itself, and the
        // share popup is dismissed as well.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(popup().isShowing());
        main.findViewById(R.id.tv_personal_center_share).performClick();
        clickItem(popup().getContentView(), main.getString(R.string.share_qq), false);
        // QQ is not stopped by an install check; its share ends in the cancel outcome, which shows
        // this toast.
        await(() -> main.getString(R.string.hh_share_cancel).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A film shared to an in-app friend arrives in their chat as a share card. */
    @Test
    public void shareToFriend() {
        String friend = login("13900000158").getUser_id();
        // Giving the friend a nickname lets the friend picker show and match them by name.
        ZsjDataManager.editUserInfo(friend, "2", "Bob", "");
        String me = login("13900000258").getUser_id();
        // rong_error is seeded in user info before the chat service starts, as in the map test;
        // both tests need RongIM running to send messages or open chats.
        UserInfoUtils.saveUserInfo(context(), "rong_error", "000");
        Robolectric.buildService(RongHelpService.class).create().startCommand(0, 1);
        // The relation is added in both directions so that each user is in the other's friend
        // list.
        MtjDataManager.addmsguserrelation("1", friend, me);
        MtjDataManager.addmsguserrelation("1", me, friend);
        String film = server.add("film", "micro_film_name", "Sunset", "micro_film_class_id", "1", "user_id", "0");
        Activity detail = start(WjhMircoVideoDetailsActivity.class, new Intent(context(), WjhMircoVideoDetailsActivity.class).putExtra("filmId", film));
        // The share icon is waited for until the detail screen has it in its view tree.
        await(() -> detail.findViewById(R.id.img_mvd_share) != null);
        detail.findViewById(R.id.img_mvd_share).performClick();
        clickItem(popup().getContentView(), detail.getString(R.string.c_share_appoint_meet), false);
        Intent pick = nextStartedActivity();
        Activity friends = start(HaoYouActivity.class, pick);
        assertShows(friends, "Bob");
        click(friends, "Bob");
        // Handing the picker's result back to the detail screen is what triggers sending the share
        // card.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
        // Sending is not immediate, so the test waits until the private history with the friend is
        // non-empty; the first message is taken as the card.
        await(() -> !RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, friend).isEmpty());
        YuJianFenXiangMessage card = (YuJianFenXiangMessage) RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, friend).get(0).getContent();
        assertEquals("Sunset", card.getContent());
        // The card's key_id must equal the film id from the server.
        assertEquals(film, card.getKey_id());
    }

    /** The chat's location opens the map; picking a nearby address without a location fix lists nothing, and its search wants key words and finds nothing. */
    @Test
    public void mapAndNearbyAddressWithoutFix() {
        String friend = login("13900000159").getUser_id();
        login("13900000059");
        UserInfoUtils.saveUserInfo(context(), "rong_error", "000");
        Robolectric.buildService(RongHelpService.class).create().startCommand(0, 1);
        // The chat is opened through RongIM rather than through an app screen, so next(null) picks
        // up whichever activity it started.
        RongIM.getInstance().startConversation(context(), Conversation.ConversationType.PRIVATE, friend, null);
        Activity chat = next(null);
        // Plugin buttons are matched by their visible labels, and "+" must be tapped first to show
        // them.
        click(chat, "+");
        click(chat, "位置");
        Activity map = next(MapActivity.class);
        assertShows(map, map.getString(R.string.position));

        // The nearby picker is started on its own, outside the chat, with no location fix in the
        // test.
        Activity nearby = start(WjhChooseNearbyAddressActivity.class);
        // With no fix no adapter is set, so the expected state is a null adapter, not an empty
        // one.
        assertNull(((ListView) nearby.findViewById(R.id.lv_cna)).getAdapter());
        nearby.findViewById(R.id.hh_ll_top_more).performClick();
        Activity search = start(WjhChooseNearbyAddressSearchActivity.class, nextStartedActivity());
        EditText words = search.findViewById(R.id.et_search);
        // Only a key-up of Enter is sent, and with an empty box that is enough to raise the
        // key-words toast.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(search.getString(R.string.kws_input_search_key_words), ShadowToast.getTextOfLatestToast());
        words.setText("Hotel");
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A non-empty search still finds nothing without a location, which shows the no-data
        // toast.
        await(() -> search.getString(R.string.hh_no_data).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Push rules: type 0 opens the system message; a comment push of an odd type opens the hotel order at once, of an even type nothing. */
    @Test
    public void pushRouting() {
        String me = login("13900000155").getUser_id();
        // The system message row holds the title the detail must show; its id goes into the push
        // payload.
        String system = server.add("system", "user_id", me, "type", "0", "title", "Welcome aboard", "content", "<p>Hi</p>");
        // ContentTest.push feeds a raw JSON payload, and tapping the notification must open the
        // message whose id is given.
        ContentTest.push("{\"type\":\"0\",\"id\":\"" + system + "\",\"title\":\"Welcome\"}");
        Activity detail = ContentTest.tapNotification();
        assertShows(detail, "Welcome aboard");
        // A comment push with odd type 3 starts the hotel order screen at once, with logid passed
        // as order_id.
        ContentTest.push("{\"type\":\"3\",\"is_comment\":\"1\",\"logid\":\"9\"}");
        Intent hotel = nextStartedActivity();
        assertEquals(HotelOrderDetailActivity.class.getName(), hotel.getComponent().getClassName());
        assertEquals("9", hotel.getStringExtra("order_id"));
        // Type 4 is even, so the same comment push starts nothing and nextStartedActivity returns
        // null.
        ContentTest.push("{\"type\":\"4\",\"is_comment\":\"1\",\"logid\":\"9\"}");
        assertNull(nextStartedActivity());
    }

    /** Settings -> System messages: a long press deletes one after confirming; 'clear' empties the list after confirming. */
    @Test
    public void systemMessagesDeleteAndClear() {
        String me = login("13900000255").getUser_id();
        server.add("system", "user_id", me, "type", "0", "title", "First");
        server.add("system", "user_id", me, "type", "0", "title", "Second");
        Activity settings = settings();
        settings.findViewById(R.id.tv_setting_system_msg).performClick();
        Activity messages = next(null);
        assertShows(messages, "First");
        // The long press goes through the list's OnItemLongClickListener, which asks for
        // confirmation in a dialog.
        clickItem(messages.getWindow().getDecorView(), "First", true);
        // The confirm button is found by the platform OK label in the dialog's view tree.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), messages.getString(android.R.string.ok));
        await(() -> !texts(messages).contains("First"));
        // The server is checked as well: exactly one message is left after the single delete.
        assertEquals(1, HHModelUtils.getModelList("code", "result", WjhSystemMsgListModel.class, WjhDataManager.getSystemList(me, 1), true).size());
        messages.findViewById(R.id.hh_ll_top_more).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), messages.getString(android.R.string.ok));
        await(() -> !texts(messages).contains("Second"));
        // After clearing, page 1 answers with code 101; here that code stands for an empty list.
        assertEquals(101, JsonParse.getResponceCode(WjhDataManager.getSystemList(me, 1)));
    }

    /** Settings -> Privacy switches the server's flags; My customers lists the buyers of my goods and opens a chat. */
    @Test
    public void privacyAndCustomers() {
        String buyer = login("13900000356").getUser_id();
        // The buyer's nickname is the text that My customers must list.
        ZsjDataManager.editUserInfo(buyer, "2", "Carol", "");
        String me = login("13900000256").getUser_id();
        String route = server.add("route", "route_name", "Hill walk", "member_price", "20.00", "user_id", me);
        // The buyer ordering my route is what makes them appear as my customer.
        WjhDataManager.addRouteOrder(route, "1", "2030-05-01", "13900000356", "Carol", buyer, "", "0");
        Activity settings = settings();
        settings.findViewById(R.id.tv_setting_privacy).performClick();
        Activity privacy = next(null);
        CheckBox circle = (CheckBox) view(privacy, R.id.cb_privacy_friendcircle);
        // The friend-circle switch becomes checked only once the privacy flags load, so waiting
        // first keeps the click from racing that load.
        await(circle::isChecked);
        circle.performClick();
        await(() -> privacy.getString(R.string.set_success).equals(ShadowToast.getTextOfLatestToast()));
        // The flag is read back from the server to prove the toggle was saved there.
        assertEquals("0", JsonParse.getResult(ZsjDataManager.getUserPrivacyInfo(me), "result", "is_open_friendcircle"));
        settings.findViewById(R.id.tv_setting_my_custom).performClick();
        Activity customers = next(null);
        assertShows(customers, "Carol");
        click(customers, "Carol");
        // The chat is opened by a URI intent whose targetId query parameter is the buyer's user
        // id.
        assertEquals(buyer, awaitStarted().getData().getQueryParameter("targetId"));
    }

    /**
     * Opens the main screen, switches to the Me tab, taps settings and returns the screen that
     * next(null) yields; every caller logs in first.
     */
    static Activity settings() {
        Activity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_mine));
        main.findViewById(R.id.tv_user_center_setting).performClick();
        return next(null);
    }

    /** Taps (or long-presses) the row showing the text, of a list or grid under the view. */
    static void clickItem(View root, String text, boolean longPress) {
        // The searched text doubles as the failure message, so a failing test names the row that
        // was not found.
        assertTrue(text, tapRow(root, text, longPress));
    }

    /**
     * A view with a non-null adapter is scanned row by row. Its children are then searched
     * recursively, which reaches lists nested in layouts and popups.
     */
    private static boolean tapRow(View view, String text, boolean longPress) {
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built fresh from the adapter with no convert view. This finds rows
                // that are scrolled out of sight, but the view handed to the listener is not the
                // one on screen.
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains(text)) {
                    // A long press returns whatever the long-click listener returns and throws if
                    // none is set. A short tap always counts as found because of the || true, even
                    // when no item click listener handled it.
                    return longPress ? list.getOnItemLongClickListener().onItemLongClick(list, row, i, i) : list.performItemClick(row, i, i) || true;
                }
            }
        }
        // An AdapterView with no matching row is also a ViewGroup, so its children are searched
        // too.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapRow(((ViewGroup) view).getChildAt(i), text, longPress)) {
                return true;
            }
        }
        // The result is false only when no adapter row in this subtree shows the text.
        return false;
    }
}
