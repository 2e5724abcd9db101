/*
 * Shows a QR code for collecting money, a line for the chosen amount and two tappable rows. The
 * code first encodes a URL built from the user id. When SetCollectCountActivity returns an amount,
 * the amount is shown and the code is redrawn from the returned "qr_code_id". The other row opens
 * CollectBillActivity, and no background work posts handler messages.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.EncodingHandler;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.google.zxing.WriterException;

/**
 * Collect money by QR code: the code names the user, or, once an amount is set, that amount's
 * collect record; the bill lists what came in.
 */
public class CollectionActivity extends HHBaseActivity implements View.OnClickListener {
    /**
     * Request code for SetCollectCountActivity; onActivityResult acts only on results that carry
     * it.
     */
    private static final int SET_COUNT = 1;
    private ImageView qrImageView;
    /**
     * Stays empty until an amount comes back from SetCollectCountActivity.
     */
    private TextView moneyTextView;
    private TextView setCountTextView;
    private TextView billTextView;

    @Override
    public View initView() {
        LinearLayout layout = new LinearLayout(getPageContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 15 dp converted to pixels for the screen density, reused as the padding of each text
        // row.
        int padding = HHDensityUtils.dip2px(getPageContext(), 15);
        layout.setPadding(padding, padding, padding, padding);
        qrImageView = new ImageView(getPageContext());
        layout.addView(qrImageView);
        moneyTextView = addTextView(layout, padding);
        setCountTextView = addTextView(layout, padding);
        setCountTextView.setText(R.string.install_money);
        billTextView = addTextView(layout, padding);
        billTextView.setText(R.string.collect_bill);
        return layout;
    }

    private TextView addTextView(LinearLayout layout, int padding) {
        TextView textView = new TextView(getPageContext());
        textView.setPadding(padding, padding, padding, padding);
        layout.addView(textView);
        return textView;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.collection);
        // Before any amount is set, the code is built from the user's own id.
        showQrCode(UserInfoUtils.getUserId(getPageContext()));
    }

    @Override
    public void initListeners() {
        setCountTextView.setOnClickListener(this);
        billTextView.setOnClickListener(this);
    }

    private void showQrCode(String id) {
        try {
            // CommonUtils.getQrCodeUrl turns the id into the text to encode, which is drawn at 200
            // dp converted to pixels.
            qrImageView.setImageBitmap(EncodingHandler.createQRCode(CommonUtils.getQrCodeUrl(getPageContext(), id),
                    HHDensityUtils.dip2px(getPageContext(), 200)));
        } catch (WriterException e) {
            // If encoding fails, the default image is shown instead and the page still opens.
            qrImageView.setImageResource(R.drawable.default_img);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the amount row and the bill row get this listener, so any other view reaching here
        // is the bill row.
        if (v == setCountTextView) {
            startActivityForResult(new Intent(getPageContext(), SetCollectCountActivity.class), SET_COUNT);
        } else {
            startActivity(new Intent(getPageContext(), CollectBillActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current amount and code as they are.
        if (requestCode == SET_COUNT && resultCode == RESULT_OK && data != null) {
            // The returned "count" is inserted into the ccl_formate_money string.
            moneyTextView.setText(getString(R.string.ccl_formate_money, data.getStringExtra("count")));
            showQrCode(data.getStringExtra("qr_code_id"));
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }
}
