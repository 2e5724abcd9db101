/*
 * Reads one camera frame back through onActivityResult, decodes a barcode from it on a worker
 * thread, and packs the outcome into a Message whose what, arg1 and obj choose what happens next.
 * scan sorts the text into no code, plain text, or an app link whose qid parameter Base64-decodes
 * to an id. That id is checked against the server, first as an order code and, when no order
 * matches, as a collect code or else a user. processHandlerMsg reads the fields scan set, shows a
 * toast or starts the chosen activity, and always finishes, so each capture handles exactly one
 * frame.
 */
package com.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.ui.WjhTransferMoneyActivity;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import standin.camera.Camera;

/**
 * QR scanner: decodes the camera's frame and hands the text on. The app's own code (the link of
 * CommonUtils.getQrCodeUrl, qid the Base64 of an id) is, in the order the server tells them apart,
 * an order's code the scanning merchant verifies, a collect code to pay, or else a user whose
 * homepage opens. Any other text is shown as it is.
 */
public class CaptureActivity extends HHBaseActivity {
    /**
     * Request code passed to Camera.open; onActivityResult does not check it, so any result
     * arriving here is treated as the frame.
     */
    private static final int FRAME = 0;
    /**
     * Values of Message.what, set in scan and switched on in processHandlerMsg; arg1 holds a
     * server response code only on the VERIFY_ORDER path.
     */
    private static final int NO_CODE = 0, TEXT = 1, VERIFY_ORDER = 2, COLLECT_CODE = 3, USER_CODE = 4;
    private ImageView previewImageView;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_capture, null);
        previewImageView = getViewByID(view, R.id.iv_capture_preview);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.capture_title);
        Camera.open(this, FRAME);
    }

    @Override
    public void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null frame ends the screen with RESULT_CANCELED, and no scan or message follows.
        Bitmap frame = Camera.frame(getPageContext(), resultCode, data);
        if (frame == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        previewImageView.setImageBitmap(frame);
        scan(frame);
    }

    private void scan(final Bitmap frame) {
        // Read once before the worker thread starts; the thread uses only this captured value.
        final String userId = UserInfoUtils.getUserId(getPageContext());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = getNewHandlerMessage();
                String text = decode(frame);
                // Only text containing /download.html? is parsed as a link; other text, or a link
                // without a qid parameter, leaves qid null and is shown as plain text.
                String qid = text != null && text.contains("/download.html?") ? Uri.parse(text).getQueryParameter("qid") : null;
                msg.obj = text;
                if (text == null) {
                    msg.what = NO_CODE;
                } else if (qid == null) {
                    msg.what = TEXT;
                } else {
                    String id;
                    try {
                        // Example: a qid holding the Base64 of "42" gives id "42". Malformed
                        // Base64 makes Base64.decode throw, and the scan falls back to TEXT with
                        // msg.obj still the raw decoded text.
                        id = new String(Base64.decode(qid, Base64.DEFAULT));
                    } catch (IllegalArgumentException e) {
                        msg.what = TEXT;
                        sendHandlerMessage(msg);
                        return;
                    }
                    msg.obj = id;
                    // 101: no order has this code; then 100 from the collect record: a collect code
                    String json = WjhDataManager.editOrderIdByQrId(userId, id);
                    // arg1 keeps this first response code; any code other than 101, including -1,
                    // takes the order branch below.
                    msg.arg1 = JsonParse.getResponceCode(json);
                    if (msg.arg1 == 101) {
                        // Asked only when no order matched, so a code that is also an order is
                        // never checked as a collect code.
                        int code = JsonParse.getResponceCode(WjhDataManager.getReceiveInfo(id, userId));
                        // A -1 from this second request reuses VERIFY_ORDER with arg1 -1, which
                        // processHandlerMsg shows as hh_net_error.
                        if (code == -1) {
                            msg.arg1 = -1;
                            msg.what = VERIFY_ORDER;
                        } else {
                            // 100 means a collect record exists for the id; any other code treats
                            // the id as a user id for the homepage.
                            msg.what = code == 100 ? COLLECT_CODE : USER_CODE;
                        }
                    } else {
                        msg.what = VERIFY_ORDER;
                        // obj becomes the server's message text, shown as a toast unless arg1 is
                        // -1.
                        msg.obj = JsonParse.getParamInfo(json, "message");
                    }
                }
                sendHandlerMessage(msg);
            }
        }).start();
    }

    private static String decode(Bitmap frame) {
        // One ARGB int per pixel, copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        try {
            // MultiFormatReader tries every format it supports on the binarized image; when
            // nothing is found the method returns null, which scan reports as NO_CODE.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Stays null for NO_CODE and VERIFY_ORDER, which only show a toast.
        Intent intent = null;
        switch (msg.what) {
            case NO_CODE:
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.capture_no_code);
                break;
            case TEXT:
                intent = new Intent(getPageContext(), BarCodeResultActivity.class);
                intent.putExtra("result", (String) msg.obj);
                break;
            case VERIFY_ORDER:
                if (msg.arg1 == -1) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
                } else {
                    HHTipUtils.getInstance().showToast(getPageContext(), (String) msg.obj);
                }
                break;
            case COLLECT_CODE:
                intent = new Intent(getPageContext(), WjhTransferMoneyActivity.class);
                intent.putExtra("qr_code_id", (String) msg.obj);
                break;
            case USER_CODE:
                intent = new Intent(getPageContext(), PersonalIndexActivity.class);
                intent.putExtra("puser_id", (String) msg.obj);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        // Runs on every path, including the toast-only ones, so this screen never stays open after
        // a result.
        finish();
    }
}
