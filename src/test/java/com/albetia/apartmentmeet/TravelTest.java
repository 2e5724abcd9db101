/*
 * Robolectric tests that drive the hotel, homestay, hotel-centre, car-rental and scenic-spot
 * screens against the `server` fixture inherited from AppTest. Each test first seeds records with
 * server.add or data-manager calls and logs a user in, because the screens load what that user may
 * see. It then starts activities with extras, clicks views or visible text, and checks toasts,
 * shown text, the next started intent or the order state stored on the server. Calendar taps go
 * through pickDay, which counts from today, so the booking tests pass on any date, including near
 * a month end.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.MtjDataManager;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.data.ZsjDataManager;
import com.albetia.apartmentmeet.model.JiuDianYuDingModel;
import com.albetia.apartmentmeet.ui.CarRentalOrderDetailActivity;
import com.albetia.apartmentmeet.ui.HouseCenterActivity;
import com.albetia.apartmentmeet.ui.HouseDetailActivity;
import com.albetia.apartmentmeet.ui.MembershipCardActivity;
import com.albetia.apartmentmeet.ui.MtjZuCheListActivity;
import com.albetia.apartmentmeet.ui.MtjZuCheXiangQingActivity;
import com.albetia.apartmentmeet.ui.MtjZuCheYuDingActivity;
import com.albetia.apartmentmeet.ui.PublishHotelActivity;
import com.albetia.apartmentmeet.ui.SpotsDetailActivity;
import com.albetia.apartmentmeet.ui.SpotsOrderDetailActivity;
import com.albetia.apartmentmeet.ui.WjhMerchantListActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.QrCodeMatrix;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Hotels and homestays, the hotel merchant centre, car rental, scenic spot tickets. */
public class TravelTest extends AppTest {

    @Test
    public void hotelListAndHouseBookingNeedDatesThenOfferTheCard() {
        // The host's user id links the house to this shop, so the hotel list started with type "1"
        // shows the shop name.
        String host = server.add("user", "nick_name", "Han", "shop_name", "Sunrise Hotel", "is_shop_audit", "3");
        String house = server.add("house", "house_name", "Sea view room", "house_charge", "199.00", "user_id", host);
        login("13800000045");
        WjhMerchantListActivity hotels = start(WjhMerchantListActivity.class,
                new Intent(context(), WjhMerchantListActivity.class).putExtra("type", "1"));
        assertShows(hotels, "Sunrise Hotel");
        HouseDetailActivity detail = start(HouseDetailActivity.class, new Intent(context(), HouseDetailActivity.class)
                .putExtra("type", 1).putExtra("title", "Sea view room").putExtra("house_id", house));
        assertShows(detail, "Sea view room");
        View order = detail.findViewById(R.id.ll_house_detail_order);
        order.performClick();
        // Ordering before any date is picked is refused with the choose-check-in toast; a second
        // tap after one day asks for the leaving day.
        assertEquals(detail.getString(R.string.choose_ruzhu), ShadowToast.getTextOfLatestToast());
        View calendar = detail.findViewById(R.id.cv_hotel_calendar_view);
        pickDay(calendar, 0);
        order.performClick();
        assertEquals(detail.getString(R.string.choose_likai), ShadowToast.getTextOfLatestToast());
        pickDay(calendar, 2);
        // Check-in today and leaving two days later make two nights, so the button shows 2 ×
        // 199.00 = 398.00.
        assertShows(detail, detail.getString(R.string.liji_yuding, "398.00"));
        order.performClick();
        // With dates chosen, the order tap opens a dialog whose become-member option starts the
        // membership card screen.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.hd_be_vip));
        assertEquals(MembershipCardActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** After a check-in, a tap on an earlier fully booked day is refused, and the stay is still priced from the check-in. */
    @Test
    public void bookedDayBeforeCheckInIsNotKept() {
        String host = server.add("user", "nick_name", "Lin", "shop_name", "Harbour Hotel", "is_shop_audit", "3");
        String house = server.add("house", "house_name", "Harbour room", "house_charge", "199.00", "user_id", host);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, 1);
        // The stock row for the 1st of next month, formatted yyyy-MM-dd, has key_count 0, which
        // makes that day the fully booked one.
        server.add("stock", "key_id", house, "key_time", new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()),
                "key_count", "0", "member_price", "199.00");
        login("13800000145");
        HouseDetailActivity detail = start(HouseDetailActivity.class, new Intent(context(), HouseDetailActivity.class)
                .putExtra("type", 1).putExtra("title", "Harbour room").putExtra("house_id", house));
        assertShows(detail, "Harbour room");
        View calendar = detail.findViewById(R.id.cv_hotel_calendar_view);
        // ">" turns the calendar to next month, where "2" is the check-in and "1" is the booked
        // earlier day, then "3" is the leaving day. One night from the 2nd to the 3rd gives
        // 199.00, so the tap on the 1st did not replace the check-in.
        click(calendar, ">");
        click(calendar, "2");
        click(calendar, "1");
        click(calendar, "3");
        assertShows(detail, detail.getString(R.string.liji_yuding, "199.00"));
    }

    @Test
    public void hotelCentreConfirmsABookingVerifiesItsCodeAndChecksANewRoom() throws Exception {
        // Both users log in first so each has an id; the host logs in last and is the one the
        // hotel centre opens for.
        String guest = login("13800000146").getUser_id();
        String host = login("13800000046").getUser_id();
        server.add("shopentry", "user_id", host, "shop_name", "Sunrise Inn", "is_shop_audit", "3");
        JiuDianYuDingModel booking = new JiuDianYuDingModel();
        booking.setUser_id(guest);
        booking.setMerchant_user_id(host);
        booking.setHouse_id(server.add("house", "house_name", "Garden room", "house_charge", "150.00", "user_id", host));
        booking.setHouse_num("1");
        // The booking is made through the data manager rather than the UI so the centre has an
        // order to confirm.
        String order = MtjDataManager.jiuDianYuDing(booking, "0");
        HouseCenterActivity centre = start(HouseCenterActivity.class);
        assertShows(centre, "Garden room");
        // Confirming the order changes its action to contact-buyer, which the next assertion
        // checks.
        click(centre, centre.getString(R.string.mmc_confirm_order));
        assertShows(centre, centre.getString(R.string.mmc_contact_buyer));
        // the guest pays; the host scans the booking's code (OrderVerifyCodeActivity shows it) and verifies it
        payPwd(guest, "13800000146");
        server.setBalance(guest, "150");
        // The guest pays the order_sn from the booking reply with password 123456, after the
        // balance is set to the 150.00 room charge.
        WjhDataManager.pay("1", "6", "0", JsonParse.getResult(order, "result", "order_sn"), "123456");
        // The QR code id comes from the order details fetched by the order_id in the same booking
        // reply.
        String code = JsonParse.getResult(ZsjDataManager.getHouseOrderDetails(JsonParse.getResult(order, "result", "order_id"), "1"), "result", "qr_code_id");
        centre.findViewById(R.id.tv_qr_code).performClick();
        // The code URL is encoded into a 300-pixel QR image, which is fed to the scanner; the test
        // waits until the scanning screen finishes before reading the toast.
        await(scan(picture(QrCodeMatrix.createQRCode(CommonUtils.getQrCodeUrl(context(), code), 300)))::isFinishing);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.tv_add).performClick();
        PublishHotelActivity publish = start(PublishHotelActivity.class, nextStartedActivity());
        // Tapping the top-right action on a new, empty room form is refused with the
        // upload-house-photo toast.
        publish.findViewById(R.id.hh_ll_top_more).performClick();
        assertEquals(publish.getString(R.string.upload_house_photo), ShadowToast.getTextOfLatestToast());
    }

    /** Editing a room shows its saved address, and an address picked from the nearby list replaces it. */
    @Test
    public void hotelEditShowsTheSavedAddressAndThenThePickedOne() {
        String host = login("13800000049").getUser_id();
        String house = server.add("house", "house_name", "Lake room", "address_detail", "8 Lake Road", "user_id", host);
        HouseDetailActivity detail = start(HouseDetailActivity.class, new Intent(context(), HouseDetailActivity.class)
                .putExtra("type", 2).putExtra("title", "Lake room").putExtra("house_id", house));
        // The edit view appears only after the detail has loaded, so the test waits for it before
        // clicking.
        await(() -> detail.findViewById(R.id.tv_shop_edit) != null);
        detail.findViewById(R.id.tv_shop_edit).performClick();
        PublishHotelActivity publish = start(PublishHotelActivity.class, nextStartedActivity());
        assertShows(publish, "8 Lake Road");
        publish.findViewById(R.id.tv_release_hotel_house_address).performClick();
        // The address tap starts a picker; the test answers that intent with RESULT_OK and a new
        // address, as the nearby list would.
        shadowOf(publish).receiveResult(nextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("address", "9 Hill Road"));
        assertShows(publish, "9 Hill Road");
    }

    @Test
    public void carRentalBookedFromTheShopList() {
        String host = server.add("user", "nick_name", "Tao", "shop_name", "Wheels Rental", "is_shop_audit", "3");
        server.add("car", "car_rental_name", "Sagitar", "single_day_price", "120.00", "user_id", host, "car_rental_class_id", "1");
        String me = login("13800000047").getUser_id();
        // The user is given a coupon before booking; the coupon picker's result below returns id
        // "1" with a 10.00 discount.
        ZsjDataManager.getCoupon(me, "1");
        WjhMerchantListActivity shops = start(WjhMerchantListActivity.class,
                new Intent(context(), WjhMerchantListActivity.class).putExtra("type", "5"));
        assertShows(shops, "Wheels Rental");
        click(shops, "Wheels Rental");
        MtjZuCheListActivity cars = start(MtjZuCheListActivity.class, nextStartedActivity());
        assertShows(cars, "Sagitar");
        click(cars, "Sagitar");
        MtjZuCheXiangQingActivity detail = start(MtjZuCheXiangQingActivity.class, nextStartedActivity());
        // The rental calendar appears only after loading, so book and calendar are looked up after
        // this wait.
        await(() -> detail.findViewById(R.id.calendar_view) != null);
        View book = detail.findViewById(R.id.tv_jiudian_detail_yuding);
        book.performClick();
        // As with hotels, booking asks first for the rent-from day, then for the return day.
        assertEquals(detail.getString(R.string.choose_zu_yong), ShadowToast.getTextOfLatestToast());
        View calendar = detail.findViewById(R.id.calendar_view);
        pickDay(calendar, 0);
        book.performClick();
        assertEquals(detail.getString(R.string.choose_song_huan), ShadowToast.getTextOfLatestToast());
        pickDay(calendar, 2);
        book.performClick();
        MtjZuCheYuDingActivity booking = start(MtjZuCheYuDingActivity.class, nextStartedActivity());
        booking.findViewById(R.id.iv_add).performClick();
        // The coupon button starts a picker, answered here with coupon "1" worth 10.00.
        booking.findViewById(R.id.tv_meishi_buy_quan).performClick();
        shadowOf(booking).receiveResult(nextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("id", "1").putExtra("youhui", "10.00"));
        booking.findViewById(R.id.tv_zuche_yuding).performClick();
        // awaitStarted is used here, not nextStartedActivity, so the test waits for the order
        // detail screen to be started.
        CarRentalOrderDetailActivity order = start(CarRentalOrderDetailActivity.class, awaitStarted());
        // The expected 470.00 is the rental total less the 10.00 coupon taken off in the booking
        // screen.
        assertShows(order, order.getString(R.string.mmc_formate_price, "470.00"));
        // After the order, the user's coupon list is queried and its response code is expected to
        // be 101.
        assertEquals(101, JsonParse.getResponceCode(ZsjDataManager.getMyCouponList(me, 1, "1", "")));
        assertShows(order, order.getString(R.string.mmc_cancel_order));
    }

    /** A rental from the month's last day to the 2nd of the next month is booked for 2 days, counted as within a month. */
    @Test
    public void carRentalAcrossTheMonthEndCountsTheDaysBetween() {
        String host = server.add("user", "nick_name", "Lin", "shop_name", "Lin Cars", "is_shop_audit", "3");
        String car = server.add("car", "car_rental_name", "Lavida", "single_day_price", "100.00", "user_id", host, "car_rental_class_id", "1");
        login("13800000147");
        MtjZuCheXiangQingActivity detail = start(MtjZuCheXiangQingActivity.class, new Intent(context(), MtjZuCheXiangQingActivity.class)
                .putExtra("type", 1).putExtra("title", "Lavida").putExtra("car_rental_id", car));
        await(() -> detail.findViewById(R.id.calendar_view) != null);
        View calendar = detail.findViewById(R.id.calendar_view);
        Calendar today = Calendar.getInstance();
        // Days left in the month: on the 20th of a 30-day month this is 10, so the picks are the
        // 30th and, turning the page, the 2nd, giving time_chang "2".
        int toMonthEnd = today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH);
        pickDay(calendar, toMonthEnd);
        pickDay(calendar, toMonthEnd + 2);
        detail.findViewById(R.id.tv_jiudian_detail_yuding).performClick();
        // The number of days is read from the extra of the intent that the book tap started.
        assertEquals("2", nextStartedActivity().getStringExtra("time_chang"));
    }

    @Test
    public void scenicSpotUnderAuditAndATicketOrderCancelled() {
        String owner = login("13800000048").getUser_id();
        // The spot is seeded with is_audit "1", and its owner is refused editing with the not_edit
        // toast.
        String spot = server.add("spots", "spots_name", "Songshan", "user_id", owner, "is_audit", "1");
        String ticket = server.add("ticket", "spots_id", spot, "spots_ticket_name", "Adult", "member_price", "60.00", "user_id", owner);
        SpotsDetailActivity detail = start(SpotsDetailActivity.class, new Intent(context(), SpotsDetailActivity.class)
                .putExtra("type", 1).putExtra("title", "Songshan").putExtra("spots_id", spot));
        await(() -> detail.findViewById(R.id.tv_shop_edit) != null);
        detail.findViewById(R.id.tv_shop_edit).performClick();
        assertEquals(detail.getString(R.string.not_edit), ShadowToast.getTextOfLatestToast());
        // Logging in as a second user makes the buyer someone other than the spot owner.
        String me = login("13800000148").getUser_id();
        // Buys two Adult tickets for a fixed future date, so the order stays open and can be
        // cancelled.
        String json = MtjDataManager.getMenPiaoBuyData(ticket, "2", me, "Guo", "13800000148", "2030-01-01", "0");
        String orderId = JsonParse.getResult(json, "result", "order_id");
        SpotsOrderDetailActivity order = start(SpotsOrderDetailActivity.class, new Intent(context(), SpotsOrderDetailActivity.class)
                .putExtra("order_id", orderId).putExtra("type", "1"));
        assertShows(order, "Adult");
        click(order, order.getString(R.string.mmc_cancel_order));
        // After cancelling, the order screen offers delete instead, and the server stores
        // order_state "5".
        assertShows(order, order.getString(R.string.mmc_delete_order));
        assertEquals("5", JsonParse.getResult(ZsjDataManager.getSpotsOrderDetails(orderId, "1"), "result", "order_state"));
    }

    /** Taps the day that is the given number of days from today on the calendar, turning to the next month when needed. */
    private static void pickDay(View calendar, int fromToday) {
        // Taps at most one ">": if adding fromToday leaves the current month, the calendar is
        // turned once. Today + 2 on the 30th of April, for example, lands on the 2nd of May, so
        // the test clicks ">" and then "2".
        Calendar day = Calendar.getInstance();
        int month = day.get(Calendar.MONTH);
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        if (day.get(Calendar.MONTH) != month) {
            click(calendar, ">");
        }
        click(calendar, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
    }
}
