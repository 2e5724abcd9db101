/*
 * Robolectric tests of the contacts features. Each test seeds users, relations, goods or posts
 * through the app's data managers, then drives real screens and checks their texts, toasts and
 * started intents. Users come from user(), which logs in by phone and sets the nickname the
 * screens later show. The user logged in last is the one whose screens are driven, so each test
 * creates the acting user last. Server state is read back through relations() or JsonParse to
 * confirm that a tap reached the server, and await() polls wherever a screen updates after a
 * background request.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.widget.EditText;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MasterCampManager;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.fragment.HaoYouFragment;
import com.albetia.apartmentmeet.fragment.TongXunLuFragment;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.third.activity.TongXunLuActivity;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.ui.FriendAddDiscussionActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.MyQRCodeActivity;
import com.albetia.apartmentmeet.ui.SouSuoHaoYouActivity;
import com.albetia.apartmentmeet.ui.TianJiaHaoYouActivity;
import com.albetia.apartmentmeet.ui.WjhKeyWordsSearchActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.ui.user.FansListActivity;
import com.albetia.apartmentmeet.ui.user.FollowListActivity;
import com.albetia.apartmentmeet.utils.EncodingHandler;
import com.albetia.hhbaseutils.constant.PermissionsConstant;
import com.zxing.activity.BarCodeResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal homepage and follows, QR codes, the contacts tab, adding friends. */
public class ContactsTest extends AppTest {

    /**
     * Logs in with the phone number, then sets the nickname that the assertions look for. The
     * returned model's user id keys every later relation and request.
     */
    private static LoginModel user(String phone, String nick) {
        LoginModel user = login(phone);
        ZsjDataManager.editUserInfo(user.getUser_id(), "2", nick, "");
        return user;
    }

    @Test
    public void followFromHomepageThenUnfollowInFollowsList() {
        LoginModel bob = user("13900000010", "Bob");
        LoginModel amy = user("13900000011", "Amy");
        // merchant_user_id is set to the seller's own id. The counters below then expect 0 goods,
        // 1 service from the type "2" addGoods call, and 1 post.
        server.setUser(bob.getUser_id(), "merchant_user_id", bob.getUser_id()); // a seller with a service and a post but no goods yet
        ThirdDataManager.addGoods(bob.getUser_id(), "2", "Cleaning", "9", "time", "5", "", new ArrayList<>(), "");
        FriendCircleTest.post(bob.getUser_id(), "Open today");
        // The viewer logged in last, so she opens the seller's homepage; puser_id picks whose page
        // is shown.
        Activity index = start(PersonalIndexActivity.class, new Intent(context(), PersonalIndexActivity.class).putExtra("puser_id", bob.getUser_id()));
        assertShows(index, "Bob");
        assertShows(index, index.getString(R.string.goods_num, "0"));
        assertShows(index, index.getString(R.string.service_num, "1"));
        assertShows(index, index.getString(R.string.circle_num, "1"));
        assertShows(index, index.getString(R.string.fc_no_data_goods));
        // Following from the homepage shows the awaiting-verification text rather than a plain
        // followed state.
        click(index, R.id.tv_personal_attention);
        assertShows(index, index.getString(R.string.wait_for_verification));
        Activity follows = start(FollowListActivity.class);
        assertShows(follows, "Bob");
        // Removing the follow in the viewer's follows list must drop the seller's row once the
        // server answers, hence the await. The viewer's relation list of data type "2" then
        // reports response code 101.
        click(follows, follows.getString(R.string.add_remove_guanzhu));
        await(() -> !texts(follows).contains("Bob"));
        assertEquals(101, JsonParse.getResponceCode(relations(amy, "2")));
    }

    @Test
    public void myQrCardShowsMeSavesResetsItsStyleAndScansToMyHomepage() throws Exception {
        LoginModel cara = user("13900000012", "Cara");
        // Gives the card owner a QR card with a temporary background file, so the card screen and
        // the code query have data to return.
        MasterCampManager.updateUserCode(cara.getUser_id(), "0", File.createTempFile("back", ".jpg").getPath(), "1");
        // The scans below open the scanner from the add-friend screen, so the camera and storage
        // permissions are granted before the first tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsConstant.PERMISSIONS_CAMERA_AND_STORAGE);
        Activity add = start(TianJiaHaoYouActivity.class);
        click(add, R.id.ll_tian_jia_sao);
        // A plain text code and, below, a web link both land on the barcode result screen, which
        // shows the raw content after the result label and a colon.
        scan(picture(EncodingHandler.createQRCode("Hello", 300)));
        assertShows(next(BarCodeResultActivity.class), context().getString(R.string.barcode_result) + ":Hello");
        String link = "http://qr.apphost.example/download.html?qid=12345";
        click(add, R.id.ll_tian_jia_sao);
        scan(picture(EncodingHandler.createQRCode(link, 300)));
        assertShows(next(BarCodeResultActivity.class), context().getString(R.string.barcode_result) + ":" + link);
        click(add, R.id.tv_tian_jia_wo_de);
        Activity qr = startNext(MyQRCodeActivity.class);
        assertShows(qr, "Cara");
        // Saving the card toasts the save prefix followed by the file path. The path is cut out of
        // the toast to check that a non-empty file was written.
        click(qr, R.id.tv_er_wei_ma_save);
        String saved = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(saved, saved.startsWith(qr.getString(R.string.save_to)));
        assertTrue(new File(saved.substring(qr.getString(R.string.save_to).length())).length() > 0);
        click(qr, R.id.hh_ll_top_more);
        // Resetting the style goes through the top-right dialog. The server then reports
        // is_default "1" and an empty big_img, which the next two lines read back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_my_code_setdefault).performClick();
        await(() -> "1".equals(JsonParse.getResult(ZsjDataManager.myQRcodeUrl(cara.getUser_id()), "result", "is_default")));
        assertEquals("", JsonParse.getResult(ZsjDataManager.myQRcodeUrl(cara.getUser_id()), "result", "big_img"));
        // Another user logs in last, so the scan below is made by someone other than the card
        // owner.
        user("13900000018", "Ned");
        MainActivity main = start(MainActivity.class);
        click(main, main.getString(R.string.find));
        click(main, R.id.tv_fmf_scan);
        String card = JsonParse.getResult(ZsjDataManager.myQRcodeUrl(cara.getUser_id()), "result", "qr_code_url");
        // Downloads the owner's card image from the URL the server returned and scans it. A card
        // of another user must open PersonalIndexActivity with the owner's id as puser_id.
        scan(picture(BitmapFactory.decodeStream(new URL(card).openStream())));
        Intent page = awaitStarted();
        assertEquals(PersonalIndexActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(cara.getUser_id(), page.getStringExtra("puser_id"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void contactsTabListsFriendsAndFollowingBackAcceptsARequest() {
        LoginModel fay = user("13900000017", "Fay");
        LoginModel eve = user("13900000013", "Eve");
        LoginModel max = user("13900000014", "Max");
        // The viewer and one user follow each other, which makes them friends. A third user only
        // follows the viewer, which puts her among his fans. The viewer logs in last.
        TongXunLuShuJuGuanLi.addmsguserrelation(max.getUser_id(), eve.getUser_id(), "1", "");
        TongXunLuShuJuGuanLi.addmsguserrelation(eve.getUser_id(), max.getUser_id(), "1", "");
        TongXunLuShuJuGuanLi.addmsguserrelation(fay.getUser_id(), max.getUser_id(), "1", "");
        Activity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_contacts));
        TongXunLuFragment contacts = TongXunLuFragment.getInstance();
        // Waits until both the fans page (index 3) and the friends page (index 0) have loaded, so
        // the checks below do not race either list.
        await(() -> texts(contacts.getFragment(3).getView()).contains("Fay")
                && texts(contacts.getFragment(0).getView()).contains("Eve"));
        List<String> friends = texts(contacts.getFragment(0).getView());
        assertTrue(friends.toString(), friends.contains("Eve"));
        // A one-way follower must not appear among friends.
        assertFalse(friends.contains("Fay"));
        click(contacts.getFragment(0).getView(), "Eve");
        assertEquals(eve.getUser_id(), nextStartedActivity().getStringExtra("puser_id"));
        Activity fans = start(FansListActivity.class);
        assertShows(fans, "Fay");
        // Following the fan back adds her to the viewer's relation list of data type "1". The
        // quotes in the check match the nickname as a whole JSON string rather than as part of a
        // longer name.
        click(fans, fans.getString(R.string.add_guanzhu)); // Fay's row comes first
        await(() -> relations(max, "1").contains("\"Fay\""));
    }

    @Test
    public void contactsScreenTabsShowFollowingFansAndGroups() {
        LoginModel kim = user("13900000021", "Kim");
        LoginModel lee = user("13900000022", "Lee");
        LoginModel jo = user("13900000023", "Jo");
        // The viewer follows one user and is followed by another, so each shows on a different
        // tab.
        TongXunLuShuJuGuanLi.addmsguserrelation(jo.getUser_id(), kim.getUser_id(), "1", "");
        TongXunLuShuJuGuanLi.addmsguserrelation(lee.getUser_id(), jo.getUser_id(), "1", "");
        TongXunLuActivity contacts = start(TongXunLuActivity.class);
        click(contacts, R.id.rb_txl_guan_zhu);
        // The tab pages are indexed 2 for following and 3 for fans. Each is awaited because its
        // rows arrive after the tab switch.
        await(() -> texts(contacts.getFragment(2).getView()).contains("Kim"));
        click(contacts, R.id.rb_txl_fen_si);
        await(() -> texts(contacts.getFragment(3).getView()).contains("Lee"));
        click(contacts, R.id.rb_txl_qun_liao);
        // On the groups tab, the add button opens the screen for starting a discussion with
        // friends.
        click(contacts, R.id.tv_txl_jia);
        assertEquals(FriendAddDiscussionActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendsListDropsTheLastFriendOnRefresh() {
        LoginModel gus = user("13900000019", "Gus");
        LoginModel hal = user("13900000020", "Hal");
        // The two follows in both directions make the friend appear before the screen opens.
        TongXunLuShuJuGuanLi.addmsguserrelation(hal.getUser_id(), gus.getUser_id(), "1", "");
        TongXunLuShuJuGuanLi.addmsguserrelation(gus.getUser_id(), hal.getUser_id(), "1", "");
        Activity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_contacts));
        HaoYouFragment friends = (HaoYouFragment) TongXunLuFragment.getInstance().getFragment(0);
        await(() -> texts(friends.getView()).contains("Gus"));
        // Sending the viewer's relation to the friend again with "0" changes it on the server
        // only. onRefresh is called directly so the friends page reloads and must lose its only
        // row.
        TongXunLuShuJuGuanLi.addmsguserrelation(hal.getUser_id(), gus.getUser_id(), "0", "");
        friends.onRefresh();
        await(() -> !texts(friends.getView()).contains("Gus"));
    }

    @Test
    public void searchFindsPeopleToAdd() {
        LoginModel dan = user("13900000015", "Dan");
        user("13900000016", "Ivy");
        Activity add = start(TianJiaHaoYouActivity.class);
        click(add, R.id.ll_tian_jia_hao_you);
        Activity search = startNext(WjhKeyWordsSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        // Enter on an empty box must only toast the prompt to type keywords.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(search.getString(R.string.kws_input_search_key_words), ShadowToast.getTextOfLatestToast());
        box.setText("Dan");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Searching for the first user's nickname lists that user but not the searcher, and
        // tapping the row opens that user's homepage with the matching id.
        Activity results = startNext(SouSuoHaoYouActivity.class);
        assertShows(results, "Dan");
        assertFalse(texts(results).contains("Ivy"));
        click(results, "Dan");
        assertEquals(dan.getUser_id(), nextStartedActivity().getStringExtra("puser_id"));
    }

    /**
     * Queries one user's relations for a data type, with the other arguments fixed to an empty
     * string and "0"s. Returns the raw JSON for JsonParse or substring checks.
     */
    private static String relations(LoginModel user, String dataType) {
        return TongXunLuShuJuGuanLi.getmsguserrelation(user.getUser_id(), "", dataType, "0", "0", "0");
    }
}
