/*
 * Drives real screens against the local test server and checks what they show of server-made data.
 * A group's QR image is pulled from the code screen, decoded back to text with ZXing and compared
 * with the expected link. A follow relation written through the contact data layer must show up as
 * a notice that routes to the follower's homepage. Users come from ChatTest.user and groups from
 * GroupTest.group, so both tests need those fixtures to create records on the same server the app
 * talks to.
 */
package com.albetia.apartmentmeet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.ui.GroupCodeActivity;
import com.albetia.apartmentmeet.ui.MainActivity;
import com.albetia.apartmentmeet.ui.WjhNewGroupInfoActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import java.util.Base64;

import static com.albetia.apartmentmeet.ChatTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the screens show of the data the server makes: a group's QR code, the notices events send. */
public class ServerDataTest extends AppTest {

    /** Group info -> QR code draws the group's link the server gives (URL-decoded) as a QR image. */
    @Test
    public void groupQrCode() throws Exception {
        // The returned group id is passed to the info screen and also becomes the gid value: it is
        // Base64-encoded from its default-charset bytes.
        String group = GroupTest.group(user("13600000001", "Ann"), "Hikers", "0");
        Activity info = start(WjhNewGroupInfoActivity.class, new Intent(context(), WjhNewGroupInfoActivity.class).putExtra("group_id", group));
        assertShows(info, "Hikers");
        click(info, R.id.ll_ngi_code);
        Activity code = startNext(GroupCodeActivity.class);
        assertShows(code, "Hikers");
        // The drawable is cast to BitmapDrawable, so any other drawable type fails here rather
        // than at the assertion.
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_my_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Pixels are copied as packed ARGB ints with a stride equal to the width, which is the
        // layout RGBLuminanceSource takes.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer thresholds the image before QRCodeReader decodes it; if no code is
        // found, decode throws and the test fails through its throws clause.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The expected text is the fixed prefix plus padded standard Base64 of the id; for
        // example, an id of "7" encodes to "Nw==", so the QR must end in gid=Nw==.
        assertEquals("http://qr.apphost.example/download.html?gid=" + Base64.getEncoder().encodeToString(group.getBytes()), text);
    }

    /** A new follower is among my notices (Me -> Message); tapping it opens their homepage. */
    @Test
    public void followerNotice() {
        String fan = user("13600000002", "Fay");
        String me = user("13600000003", "Max");
        // The relation is written straight through the data layer before any screen starts, so the
        // notice list must pick it up on its first load.
        TongXunLuShuJuGuanLi.addmsguserrelation(fan, me, "1", "");
        MainActivity main = start(MainActivity.class);
        click(main, main.getString(R.string.main_tab_mine));
        main.findViewById(R.id.tv_personal_center_message).performClick();
        Activity notices = next(null);
        assertShows(notices, "Fay");
        assertTrue(texts(notices).contains(notices.getString(R.string.xin_de_fen_si)));
        click(notices, "Fay");
        // The started intent is only inspected, so the test checks just the target class and the
        // puser_id extra that carries the follower's id.
        Intent page = awaitStarted();
        assertEquals(PersonalIndexActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(fan, page.getStringExtra("puser_id"));
    }
}
