/*
 * Tests the friend circle and offers helpers that other tests reuse. post() publishes a text post
 * through the data layer, and find() reads a post back from the first page of the world feed.
 * row() and listed() look a post up among the feed's rendered rows, and friendCircleTab() opens
 * the main screen on the friend-circle tab. Users come from ChatTest.user and befriend; the user
 * created last is the one acting, so each test creates the author before the viewer.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.apartmentmeet.data.FriendCircleDataManager;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.FriendCircleListModel;
import com.albetia.apartmentmeet.model.FriendCircleModel;
import com.albetia.apartmentmeet.ui.FriendCircleRewardSettingActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHSelectPhotoActivity;

import com.albetia.hhbaseutils.constant.PermissionsConstant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.albetia.apartmentmeet.ChatTest.befriend;
import static com.albetia.apartmentmeet.ChatTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friend-circle feed, publishing a post, rewarding a post. */
public class FriendCircleTest extends AppTest {

    /** A text post as the publish screen sends it. */
    static void post(String user, String text) {
        // Every argument except the author and the text is fixed, giving a plain text post; the
        // empty list passed is its media list.
        FriendCircleDataManager.publishFriendCircle(user, text, "", "", "", "1", new ArrayList<>(), "1", "");
    }

    /** The post with the text as the user sees it in the world feed, or null. */
    static FriendCircleListModel find(String user, String text) {
        // Only page 1 of the feed is read, so a post further down counts as absent; the deletion
        // check relies on the null returned when no content matches.
        String json = FriendCircleDataManager.getFcList("", "0", "", "", "0", user, 1, "");
        for (FriendCircleListModel post : HHModelUtils.getModel("code", "result", FriendCircleModel.class, json, true).getWords_list()) {
            if (text.equals(post.getContent())) {
                return post;
            }
        }
        return null;
    }

    /** The feed row showing the text. */
    static View row(Activity activity, String text) {
        // Only rows currently laid out in the ListView are searched, since child views exist only
        // for visible rows; a missing text fails the test with the text as its message.
        ListView rows = list(activity.getWindow().getDecorView());
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    static boolean listed(Activity activity, String text) {
        ListView rows = list(activity.getWindow().getDecorView());
        // The list may not exist yet while the tab is loading, so a null ListView counts as not
        // listed instead of failing.
        return rows != null && texts(rows).contains(text);
    }

    static Activity friendCircleTab() {
        MainActivity main = start(MainActivity.class);
        // Switches the freshly started main screen to the friend-circle tab and returns it for row
        // lookups.
        click(main, main.getString(R.string.fc_friend_circle));
        return main;
    }

    /** The Friend circle tab lists a friend's post; praise and comment it (an empty comment is refused), which the friend is reminded of and whose praise list shows me; the own post is deleted from its detail. */
    @Test
    public void feed() {
        // The friend is created first so that Ann, created last, is the viewer; befriending lets
        // the friend's post appear in her feed.
        String bob = user("13600000002", "Bob");
        String me = user("13600000001", "Ann");
        befriend(me, bob);
        post(bob, "Sunny day");
        post(me, "My walk");
        Activity main = friendCircleTab();
        await(() -> listed(main, "Sunny day"));
        // Praise and comment are each confirmed through find(), since the row updates after a
        // background call.
        row(main, "Sunny day").findViewById(R.id.tv_fcid_dian_zan).performClick();
        await(() -> "1".equals(find(me, "Sunny day").getIs_praise()));
        row(main, "Sunny day").findViewById(R.id.tv_fcid_ping_lun).performClick();
        // Sending with an empty box is refused with a toast, and no comment is made.
        main.findViewById(R.id.tv_send).performClick();
        assertEquals(main.getString(R.string.fc_comment_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_comment)).setText("Nice");
        main.findViewById(R.id.tv_send).performClick();
        await(() -> "1".equals(find(me, "Sunny day").getComment_num()));
        assertTrue(texts(row(main, "Sunny day")).toString().contains("Nice"));
        // The praise and the comment each count as one new message for the author, giving 2; the
        // author's own feed request then resets the count to 0.
        assertEquals("2", JsonParse.getResult(WjhDataManager.getFriendCircleRemind(bob), "result", "new_word_msg_count"));
        FriendCircleDataManager.getFcList("", "0", "", "", "0", bob, 1, "");
        assertEquals("0", JsonParse.getResult(WjhDataManager.getFriendCircleRemind(bob), "result", "new_word_msg_count"));
        // The post's praise list must name the viewer.
        assertTrue(WjhDataManager.getMsgWordsPraiseList(find(me, "Sunny day").getWords_id(), 1).contains("\"nick_name\":\"Ann\""));

        // Tapping the own post's content opens its detail, whose top-right menu asks for
        // confirmation. After OK the detail closes, and the post leaves both the tab and the feed
        // read-back.
        row(main, "My walk").findViewById(R.id.ll_fc_content).performClick();
        Activity detail = next();
        await(() -> texts(detail).contains("My walk"));
        topMore(detail);
        click(ShadowDialog.getLatestDialog(), detail.getString(android.R.string.ok));
        await(detail::isFinishing);
        await(() -> !listed(main, "My walk"));
        assertNull(find(me, "My walk"));
    }

    /** Home camera: publishing needs text; a post with a photo and rewards open is published and shown in the Friend circle tab; a post with a video recorded on the record screen is published with it. */
    @Test
    public void publish() throws IOException {
        String me = user("13600000011", "Ann");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tv_main_appoint_meet_camera).performClick();
        Activity publish = next();
        // Publishing with no text is refused with a toast.
        click(publish, publish.getString(R.string.fc_sure));
        assertEquals(publish.getString(R.string.fc_input_say_content), ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_fcp_content)).setText("Sea at dawn");
        // Permissions are granted before the type dialog so choosing a local photo opens the
        // picker; its result is delivered with one temporary file path under the picker's
        // FLAG_RESULT key.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsConstant.PERMISSIONS_VIDEO_AND_STORAGE);
        publish.findViewById(R.id.img_fcp_choose_publish_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fc_tv_dpt_local_photo).performClick();
        File photo = File.createTempFile("sea", ".jpg");
        shadowOf(publish).receiveResult(nextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(HHSelectPhotoActivity.FLAG_RESULT, new ArrayList<>(Arrays.asList(photo.getPath()))));
        ((CheckBox) publish.findViewById(R.id.cb_fcp_open_reward)).setChecked(true);
        // With the reward box checked, the post is saved with is_open_reward 1 and one photo, and
        // it is then listed in the friend-circle tab.
        click(publish, publish.getString(R.string.fc_sure));
        await(publish::isFinishing);
        FriendCircleListModel post = find(me, "Sea at dawn");
        assertEquals(1, post.getPhotos().size());
        assertEquals("1", post.getIs_open_reward());
        click(main, main.getString(R.string.fc_friend_circle));
        await(() -> listed(main, "Sea at dawn"));

        // A video recorded on the record screen (record, then stop) is published with the post.
        main.findViewById(R.id.tv_main_appoint_meet_camera).performClick();
        Activity second = next();
        ((EditText) second.findViewById(R.id.et_fcp_content)).setText("Waves");
        second.findViewById(R.id.img_fcp_choose_publish_type).performClick();
        // The recording type opens the recorder; the first tap starts recording and the second
        // stops it, leaving the output path in the recorder's result intent under flag_result.
        ShadowDialog.getLatestDialog().findViewById(R.id.fc_tv_dpt_recording_video).performClick();
        Activity recorder = next();
        recorder.findViewById(R.id.tv_recorder_video_record).performClick();
        recorder.findViewById(R.id.tv_recorder_video_record).performClick();
        // The host's recorder writes no frames; the test stands in for them.
        Files.write(new File(shadowOf(recorder).getResultIntent().getStringExtra("flag_result")).toPath(), new byte[] {1});
        // Returning to the publish screen hands over the recorded file, and the published post has
        // words type 4 and a video url under the files path.
        back(recorder, second);
        click(second, second.getString(R.string.fc_sure));
        await(second::isFinishing);
        assertEquals("4", find(me, "Waves").getWords_type());
        assertTrue(find(me, "Waves").getVideo_url().contains("/files/"));
    }

    /** A friend's post is rewarded from the feed (not the own post, not 0) and paid by balance at the cashier; the money reaches the author and the row and the records show it. The author's reward settings start at the default reply. */
    @Test
    public void reward() {
        // The author is created first so the payer is the acting user; the payer gets a pay
        // password and a balance of 10.
        String bob = user("13600000022", "Bob");
        String me = user("13600000021", "Ann");
        payPwd(me, "13600000021");
        server.setBalance(me, "10");
        post(bob, "Rainbow");
        post(me, "Mine");
        Activity main = friendCircleTab();
        await(() -> listed(main, "Mine"));
        // Rewarding the own post is refused before any dialog opens; on the friend's post, an
        // amount of 0 is refused with the amount hint.
        row(main, "Mine").findViewById(R.id.tv_fcid_da_shang).performClick();
        assertEquals(main.getString(R.string.can_not_reward_self), ShadowToast.getTextOfLatestToast());
        row(main, "Rainbow").findViewById(R.id.tv_fcid_da_shang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_da_shang)).setText("0");
        dialog.findViewById(R.id.tv_da_shang).performClick();
        assertEquals(main.getString(R.string.qsr_da_shang_jin_e), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_da_shang)).setText("2.5");
        // An amount of 2.5 starts the cashier for a result; the test starts the cashier from that
        // intent itself and pays by balance with the PIN.
        dialog.findViewById(R.id.tv_da_shang).performClick();
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent cashier = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity pay = start(PayActivity.class, cashier);
        view(pay, R.id.tv_pay_sure_pay).performClick();
        pin("123456");
        await(pay::isFinishing);
        // 10 minus 2.50 leaves 7.50 for the payer, and the author's balance becomes 2.50.
        assertEquals("7.50", server.balance(me));
        assertEquals("2.50", server.balance(bob));
        // GroupTest.returnTo hands the cashier's result back to the main screen so the row
        // refreshes with the reward total.
        GroupTest.returnTo(main, cashier, pay);
        await(() -> texts(row(main, "Rainbow")).contains(main.getString(R.string.fc_format_reward_money, "2.50")));
        // The reward records name the payer, and the payer's own reward settings open with the
        // default option checked.
        row(main, "Rainbow").findViewById(R.id.tv_fc_reward).performClick();
        Activity records = next();
        assertShows(records, "Ann");
        Activity settings = start(FriendCircleRewardSettingActivity.class);
        assertTrue(((CheckBox) view(settings, R.id.cb_fcrs_default)).isChecked());
    }

    /** A reward above the balance shows at the cashier what is left to pay besides the balance. */
    @Test
    public void rewardAboveTheBalanceShowsWhatIsLeftToPay() {
        // No pay password is set, since only the cashier's display is checked.
        String bob = user("13600000024", "Bob");
        String me = user("13600000023", "Ann");
        server.setBalance(me, "10");
        post(bob, "Sunset");
        Activity main = friendCircleTab();
        await(() -> listed(main, "Sunset"));
        row(main, "Sunset").findViewById(R.id.tv_fcid_da_shang).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_da_shang)).setText("12");
        // A reward of 12 against a balance of 10 leaves 2.00 to pay, which the cashier shows in
        // the formatted also-need-pay text; the expected string has its HTML markup stripped to
        // match the rendered text.
        dialog.findViewById(R.id.tv_da_shang).performClick();
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Activity pay = start(PayActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        assertShows(pay, Html.fromHtml(pay.getString(R.string.pay_format_also_need_pay, "2.00")).toString());
    }
}
