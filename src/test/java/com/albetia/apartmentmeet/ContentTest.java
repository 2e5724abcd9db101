/*
 * Covers the content modules end to end: routes, food orders, activities, micro-videos, micro-chip
 * projects, travel notes and diaries. Most tests seed records through server.add, which returns
 * the new record's id, and create orders through the data managers. They then drive the screens
 * and confirm state through the same managers with result(), which reads one field of the JSON
 * result object. push() and tapNotification() work as a pair: the first feeds a payload to the
 * app's push service, which posts a notification, and the second opens that notification's saved
 * intent. The pay flows need a pay password, a balance that covers the price and the matching PIN.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.LoginModel;
import com.albetia.apartmentmeet.model.YouJiModel;
import com.albetia.apartmentmeet.ui.JuBaoActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.PayActivity;
import com.albetia.apartmentmeet.ui.RiJiXiangQingActivity;
import com.albetia.apartmentmeet.ui.RouteOrderDetailActivity;
import com.albetia.apartmentmeet.ui.TianJiaYouJiActivity;
import com.albetia.apartmentmeet.ui.WjhActivityOrderDetailsActivity;
import com.albetia.apartmentmeet.ui.WjhAppointRouteActivity;
import com.albetia.apartmentmeet.ui.WjhMircoChipDetailsActivity;
import com.albetia.apartmentmeet.ui.WjhSystemMsgListActivity;
import com.albetia.apartmentmeet.ui.WoDeYouJiActivity;
import com.albetia.apartmentmeet.utils.getui.GeTuiIntentService;
import com.albetia.hhbaseutils.HHModelUtils;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Routes, food, activities, micro-videos, micro-chips, travel notes and diaries. */
public class ContentTest extends AppTest {

    /** A system message about a route order opens the order; the buyer cancels it. */
    @Test
    public void routeOrderFromSystemMessage() {
        // The logged-in user both places the order and receives the system message, so that user's
        // message list shows it.
        String me = login("13900000049").getUser_id();
        String route = server.add("route", "route_name", "Songshan two days", "member_price", "99.00", "user_id", "0");
        String order = result(WjhDataManager.addRouteOrder(route, "2", "2030-05-01", "13900000049", "Li", me, "", "0"), "order_id");
        // A type-5 system message whose logo_id carries the order id is what makes tapping it open
        // the route order detail.
        server.add("system", "user_id", me, "type", "5", "logo_id", order, "title", "Route booked");
        Activity list = start(WjhSystemMsgListActivity.class);
        assertShows(list, "Route booked");
        click(list, "Route booked");
        Activity detail = next(RouteOrderDetailActivity.class);
        assertShows(detail, "Songshan two days");
        // The new order shows the screen's literal state text for an order not yet taken;
        // cancelling then moves it to state 5 both on screen and on the server.
        assertTrue(texts(detail).contains("待接单"));
        click(detail, detail.getString(R.string.mmc_cancel_order));
        assertShows(detail, detail.getString(R.string.order_state_5));
        assertEquals("5", result(ZsjDataManager.getRouteOrderDetails(order, "1"), "order_state"));
    }

    /** The buyer pays a confirmed route order at the cashier; the order then awaits use and offers its voucher. */
    @Test
    public void paidRouteOrderAwaitsUse() {
        String seller = login("13900000249").getUser_id();
        // The route belongs to a separate seller, who must confirm the order before the buyer is
        // offered go-pay.
        String route = server.add("route", "route_name", "Songshan one day", "member_price", "99.00", "user_id", seller);
        LoginModel buyer = login("13900000349");
        String order = result(WjhDataManager.addRouteOrder(route, "1", "2030-05-01", "13900000349", "Li", buyer.getUser_id(), "", "0"), "order_id");
        ZsjDataManager.confirmOrRefundOrder(seller, order, "1", "5", "");
        // The buyer gets a pay password and a balance of 200, more than the 99.00 price, so
        // balance payment succeeds with PIN 123456.
        payPwd(buyer);
        server.setBalance(buyer.getUser_id(), "200");
        Activity detail = start(RouteOrderDetailActivity.class, new Intent(context(), RouteOrderDetailActivity.class)
                .putExtra("order_id", order).putExtra("type", "1"));
        press(detail, detail.getString(R.string.mmc_go_pay));
        Activity pay = next(PayActivity.class);
        view(pay, R.id.tv_pay_sure_pay).performClick();
        pin("123456");
        // The cashier finishes once paid; back() returns to the detail, which must now offer the
        // voucher instead of payment.
        await(pay::isFinishing);
        back(pay, detail);
        assertShows(detail, detail.getString(R.string.mmc_view_volume));
    }

    /** A push about a new cate order opens it for the seller, who confirms it. */
    @Test
    public void cateOrderFromPush() {
        String seller = login("13900000050").getUser_id();
        String cate = server.add("cate", "cate_name", "Hotpot for two", "member_price", "88.00", "user_id", seller);
        String buyer = login("13900000150").getUser_id();
        // The buyer logs in to place the order, then the seller logs in again so the push is
        // handled while the seller is the current user.
        String order = result(MtjDataManager.getMeiShiBuyData(cate, "2", buyer, seller, "0"), "order_id");
        login("13900000050");
        // Type 4 with the order id in logid is the payload the service turns into a notification
        // leading to the cate order detail.
        push("{\"type\":\"4\",\"logid\":\"" + order + "\",\"title\":\"New order\",\"content\":\"Hotpot\"}");
        Activity detail = tapNotification();
        assertShows(detail, "Hotpot for two");
        // Confirming moves the order to state 1 on screen and on the server.
        click(detail, detail.getString(R.string.mmc_confirm_order));
        assertShows(detail, detail.getString(R.string.order_state_1));
        assertEquals("1", result(ZsjDataManager.getCateOrderDetails(order, "2"), "order_state"));
    }

    /** The home tab's 'all wishes' lists the masters' activities. */
    @Test
    public void allWishesFromHome() {
        // The activity is seeded before login so it already exists when the home tab loads.
        server.add("activity", "activity_name", "Picnic", "activity_feature", "Lake picnic", "user_id", "0");
        login("13900000051");
        Activity main = start(MainActivity.class);
        // The all-wishes link appears only once the home content has loaded, so the test waits for
        // the view before clicking; next(null) accepts whichever screen opens.
        await(() -> main.findViewById(R.id.tv_main_wish_list_all) != null);
        main.findViewById(R.id.tv_main_wish_list_all).performClick();
        Activity wishes = next(null);
        assertShows(wishes, "Lake picnic");
    }

    /** A joined activity's order (as the cashier opens it) offers pay and cancel while unpaid; cancelling reaches the server. */
    @Test
    public void activityOrderCancel() {
        String me = login("13900000151").getUser_id();
        String activity = server.add("activity", "activity_name", "Kayak day", "activity_price", "30.00", "user_id", "0");
        // Joining yields an unpaid order whose detail offers pay and cancel. Cancelling swaps
        // these for delete, and the server reports state 4.
        String order = result(ZsjDataManager.joinActivity(me, "1", activity), "order_id");
        Activity detail = start(WjhActivityOrderDetailsActivity.class, new Intent(context(), WjhActivityOrderDetailsActivity.class).putExtra("order_id", order));
        assertShows(detail, detail.getString(R.string.mmc_go_pay));
        click(detail, detail.getString(R.string.mmc_cancel_order));
        assertShows(detail, detail.getString(R.string.mmc_delete_order));
        assertEquals("4", result(WjhDataManager.getActivityOrderDetails(order), "order_state"));
    }

    /** Find -> micro video lists the films by class (the Nearby tab those of the city); a film's page takes a comment, which its comment list shows. */
    @Test
    public void microVideoComment() {
        server.add("film", "micro_film_name", "Sunrise", "micro_film_class_id", "1", "user_id", "0");
        server.add("film", "micro_film_name", "Old town", "micro_film_class_id", "2", "city_id", "12", "user_id", "0");
        // The first film has no city and the second has city 12. The direct queries show the
        // second is listed for city 12 and not for 11, before the screens are driven for the first
        // film.
        assertFalse(WjhDataManager.getMiroVideoMainData("11", "3", "").contains("Old town"));
        assertTrue(WjhDataManager.getMiroVideoMainData("12", "3", "").contains("Old town"));
        login("13900000052");
        Activity main = start(MainActivity.class);
        click(main, main.getString(R.string.find));
        main.findViewById(R.id.tv_fmf_mirco_video).performClick();
        Activity videos = next(null);
        assertShows(videos, "Sunrise");
        click(videos, "Sunrise");
        Activity film = next(null);
        // The comment button is awaited until shown, since the film page fills in after loading.
        await(() -> film.findViewById(R.id.tv_mvd_comment) != null && film.findViewById(R.id.tv_mvd_comment).isShown());
        film.findViewById(R.id.tv_mvd_comment).performClick();
        // The comment dialog is a DialogFragment added under the tag "tag"; its views are reached
        // through the dialog window's decor view.
        await(() -> ((FragmentActivity) film).getSupportFragmentManager().findFragmentByTag("tag") != null);
        View dialog = ((DialogFragment) ((FragmentActivity) film).getSupportFragmentManager().findFragmentByTag("tag")).getDialog().getWindow().getDecorView();
        // An empty comment is refused with a toast. Once text is set, the send succeeds, which the
        // test detects by the server's success toast text, and the film's comment list then shows
        // the comment.
        dialog.findViewById(R.id.img_fmvc_add_comment).performClick();
        assertEquals(film.getString(R.string.mvd_input_comment_content), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_fmvc_content)).setText("Beautiful");
        dialog.findViewById(R.id.img_fmvc_add_comment).performClick();
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        film.findViewById(R.id.img_mvd_comment_list).performClick();
        assertShows(next(null), "Beautiful");
    }

    /** Find -> micro-chip lists the projects; supporting one with two units makes an order and opens the cashier; once paid it counts and is listed. */
    @Test
    public void microChipSupport() {
        // Each unit costs 25.00 and one tap on add makes two units, so the order totals 50.00.
        String crowd = server.add("crowd", "crowd_funding_name", "Tea garden", "crowd_class_id", "1", "single_amount", "25.00", "user_id", "0");
        String me = login("13900000053").getUser_id();
        Activity main = start(MainActivity.class);
        click(main, main.getString(R.string.find));
        main.findViewById(R.id.tv_fmf_mirco_chip).performClick();
        Activity chips = next(null);
        assertShows(chips, "Tea garden");
        click(chips, "Tea garden");
        Activity detail = next(null);
        assertShows(detail, "Tea garden");
        detail.findViewById(R.id.tv_mcd_support).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.img_pwmcd_add).performClick();
        popup.findViewById(R.id.tv_pwmcd_support).performClick();
        // Supporting starts the cashier with pay mark 3; until paid, the project's join feed still
        // answers with code 101.
        Intent pay = awaitStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3", pay.getStringExtra("pay_mark"));
        assertEquals(101, JsonParse.getResponceCode(WjhDataManager.getMircoChipDetailsJoinDynamic(crowd, 1)));
        // The payment is made directly through the data layer with the order sn from the cashier
        // intent, a balance of exactly 50 and PIN 123456; pay type 3 matches the cashier's pay
        // mark.
        payPwd(me, "13900000053");
        server.setBalance(me, "50");
        WjhDataManager.pay("1", "3", "0", pay.getStringExtra("order_sn"), "123456");
        // Once paid, the join feed lists the 50.00 order, and the details report total fees of
        // 50.00 from one supporter.
        assertTrue(WjhDataManager.getMircoChipDetailsJoinDynamic(crowd, 1).contains("\"order_total_fees\":\"50.00\""));
        assertEquals("50.00", result(WjhDataManager.getMircoChipDetails(me, crowd), "total_fees"));
        assertEquals("1", result(WjhDataManager.getMircoChipDetails(me, crowd), "user_count"));
    }

    /** My travel notes: a new note is listed and opens its diaries; a paid reward adds to the diary's rewards. */
    @Test
    public void travelNotes() {
        // A note owned by another user is seeded so the list can be checked to show only the own
        // notes.
        server.add("travelnote", "user_id", "0", "travel_note_title", "Somebody else's trip");
        String me = login("13900000054").getUser_id();
        // Setting see_user_id to the current user opens the own notes list, whose top-right button
        // starts the add screen.
        Activity notes = start(WoDeYouJiActivity.class, new Intent(context(), WoDeYouJiActivity.class).putExtra("see_user_id", me));
        notes.findViewById(R.id.hh_ll_top_more).performClick();
        Intent add = nextStartedActivity();
        // The add screen is started from the captured intent so its result can later be delivered
        // back for that same intent.
        Activity write = start(TianJiaYouJiActivity.class, add);
        // An empty title is refused with a toast; after the title is set, sending finishes the
        // screen.
        write.findViewById(R.id.tv_tian_jia_you_ji).performClick();
        assertEquals(write.getString(R.string.qsr_you_ji_biao_ti), ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_tian_jia_you_ji)).setText("Tibet");
        write.findViewById(R.id.tv_tian_jia_you_ji).performClick();
        await(write::isFinishing);
        // Delivering the add screen's result back to the list makes it show the new note, and not
        // the other user's.
        shadowOf(notes).receiveResult(add, 155, null);
        assertShows(notes, "Tibet");
        assertFalse(texts(notes).contains("Somebody else's trip"));
        // The new note's id is taken from the first item of the own notes list and used to attach
        // a diary on the server.
        String note = HHModelUtils.getModelList("code", "result", YouJiModel.class, TongXunLuShuJuGuanLi.travelnoteinfolist("1", me, "1", "1", "0"), true).get(0).getTravel_note_id();
        server.add("diary", "travel_note_id", note, "user_id", me, "diary_content", "Day one at Lhasa");
        click(notes, "Tibet");
        Activity diaries = next(null);
        assertShows(diaries, "Day one at Lhasa");
        click(diaries, "Day one at Lhasa");
        Activity diary = next(RiJiXiangQingActivity.class);
        assertShows(diary, "Day one at Lhasa");
        // Praise is confirmed on the server using the diary id carried in the detail's "id" extra.
        diary.findViewById(R.id.iv_rjxq_zan).performClick();
        await(() -> "1".equals(result(TongXunLuShuJuGuanLi.diarydetail("1", me, diary.getIntent().getStringExtra("id")), "is_praise")));
        // The report screen refuses an empty reason with a toast and finishes once a reason is
        // sent.
        diary.findViewById(R.id.tv_rjxq_ju).performClick();
        Activity report = next(JuBaoActivity.class);
        report.findViewById(R.id.tv_ju_bao).performClick();
        assertEquals(report.getString(R.string.qsr_ju_bao_yuan_yin), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_ju_bao)).setText("Advertising");
        report.findViewById(R.id.tv_ju_bao).performClick();
        await(report::isFinishing);
        // A second user rewards the diary with 3 from a balance of 5. The reward sn returned by
        // addrewardinfo is paid with pay type 8, after which the author's diary list shows a
        // reward amount of 3.00.
        String reader = login("13900000254").getUser_id();
        payPwd(reader, "13900000254");
        server.setBalance(reader, "5");
        WjhDataManager.pay("1", "8", "0", result(TongXunLuShuJuGuanLi.addrewardinfo(me, reader, "3", diary.getIntent().getStringExtra("id")), "reward_sn"), "123456");
        assertTrue(TongXunLuShuJuGuanLi.diarylistsecond("1", me, "0", "0", me, note, "", "").contains("\"reward_amount\":\"3.00\""));
    }

    /** Booking rules (the booking screen has no live entry): a date and a valid phone are required; a booking opens its order. */
    @Test
    public void routeBookingChecks() {
        login("13900000149");
        String route = server.add("route", "route_name", "Lakeside walk", "member_price", "50.00", "user_id", "0");
        Activity book = start(WjhAppointRouteActivity.class, new Intent(context(), WjhAppointRouteActivity.class).putExtra("route_id", route));
        // The same confirm button is pressed three times. With no date it asks for one, with a
        // seven-digit phone it reports a format error, and with a full number it opens the order
        // detail.
        View sure = book.findViewById(R.id.tv_ar_sure_order);
        sure.performClick();
        assertEquals(book.getString(R.string.please_choose_go_date), ShadowToast.getTextOfLatestToast());
        book.findViewById(R.id.ll_ar_choose_date).performClick();
        // The date comes back the way the picker returns it: RESULT_OK with a date extra,
        // delivered for the intent the booking screen started.
        shadowOf(book).receiveResult(nextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("date", "2030-06-01"));
        ((EditText) book.findViewById(R.id.et_ar_person_name)).setText("Li");
        ((EditText) book.findViewById(R.id.et_ar_tel)).setText("1390000");
        sure.performClick();
        assertEquals(book.getString(R.string.tel_format_error), ShadowToast.getTextOfLatestToast());
        ((EditText) book.findViewById(R.id.et_ar_tel)).setText("13900000149");
        sure.performClick();
        // The order detail must show the route name and the chosen date.
        Activity order = next(RouteOrderDetailActivity.class);
        assertShows(order, "Lakeside walk");
        assertTrue(texts(order).contains("2030-06-01"));
    }

    /** An ended project takes no support. */
    @Test
    public void endedMicroChipTakesNoSupport() {
        login("13900000153");
        // is_end 1 marks the project ended; pressing support then only toasts and creates no
        // order, so the join feed still answers 101.
        String crowd = server.add("crowd", "crowd_funding_name", "Old mill", "crowd_class_id", "2", "single_amount", "10.00", "is_end", "1", "user_id", "0");
        Activity detail = start(WjhMircoChipDetailsActivity.class, new Intent(context(), WjhMircoChipDetailsActivity.class).putExtra("crowdId", crowd));
        assertShows(detail, "Old mill");
        detail.findViewById(R.id.tv_mcd_support).performClick();
        assertEquals(detail.getString(R.string.mcd_mirco_chip_is_end), ShadowToast.getTextOfLatestToast());
        assertEquals(101, JsonParse.getResponceCode(WjhDataManager.getMircoChipDetailsJoinDynamic(crowd, 1)));
    }

    /**
     * Reads one field of the result object of a JSON response; it pulls ids such as order_id and
     * states out of data-layer answers throughout these tests.
     */
    static String result(String json, String key) {
        return JsonParse.getResult(json, "result", key);
    }

    /** Hands a Getui pass-through payload to the app's push service, as the push SDK does. */
    static void push(String payload) {
        // setupService creates the service through its lifecycle; the anonymous message returns
        // the payload as UTF-8 bytes, the only part of the message this helper fills.
        Robolectric.setupService(GeTuiIntentService.class).onReceiveMessageData(context(), new GTTransmitMessage() {
            @Override
            public byte[] getPayload() {
                return payload.getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    /** Taps the notification the push posted. */
    static Activity tapNotification() {
        // The push is expected to have posted notification id 1; the saved intent behind its
        // content PendingIntent is opened as the next activity.
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        return open(shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent());
    }
}
