/*
 * Shows a booking's QR code and a title row whose icon and click target depend on the booking
 * type. Everything comes from the starting intent's extras: "title", "qr_code_id", "type" (a
 * string) and "id". initValues draws the QR code and picks the icon. onClick reads "type" again
 * and opens the matching detail page, passing "id" under that page's own key.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.QrCodeMatrix;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 预约二维码的OrderVerifyCode
 */
public class OrderVerifyCodeActivity extends HHBaseActivity implements View.OnClickListener {
    private TextView nameTextView;
    private ImageView qrCodeImageView;

    @Override
    public View initView() {
        View inflate = View.inflate(getPageContext(), R.layout.activity_order_verify_code, null);
        nameTextView = getViewByID(inflate, R.id.tv_order_verify_name);
        qrCodeImageView = getViewByID(inflate, R.id.iv_order_verify_code);
        return inflate;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.appointment);
        nameTextView.setText(getIntent().getStringExtra("title"));
        try {
            String qr_id = getIntent().getStringExtra("qr_code_id");
            // The QR content is the URL built from qr_code_id, drawn at 200dp converted to pixels
            // for this screen's density.
            Bitmap bitmap = QrCodeMatrix.createQRCode(CommonUtils.getQrCodeUrl(getPageContext(), qr_id), HHDensityUtils
                    .dip2px(getPageContext(), 200));
            qrCodeImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            qrCodeImageView.setImageResource(R.drawable.default_img);
        }
        String type = getIntent().getStringExtra("type");
        // The "type" extra must be present: a switch on a null String throws NullPointerException.
        // Types not listed here, such as "5", keep the plain title with no icons.
        switch (type) {
            case "1":
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hotel, 0, R.drawable.right_arrow, 0);
                // Only type "1" replaces the passed title with the fixed details text.
                nameTextView.setText(R.string.xiang_qing);
                break;
            case "2":
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cate, 0, R.drawable.right_arrow, 0);
                break;
            case "3":
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.spots_ticket, 0, R.drawable.right_arrow,
                        0);
                break;
            case "4":
                //租车
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.car_rental, 0, R.drawable.right_arrow,
                        0);
                break;
            case "6":
                nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.route, 0, R.drawable.right_arrow,
                        0);
                break;
        }
    }

    @Override
    public void initListeners() {
        nameTextView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_verify_name:
                String type = getIntent().getStringExtra("type");
                // Only types "1", "3" and "4" open a page; "2", "6" and any other type do nothing
                // on click.
                switch (type) {
                    case "1":
                        Intent h = new Intent(getPageContext(), HouseDetailActivity.class);
                        h.putExtra("title", getIntent().getStringExtra("title"));
                        // Each detail page gets type as the int 1, unlike the string type this
                        // page received.
                        h.putExtra("type", 1);
                        h.putExtra("house_id", getIntent().getStringExtra("id"));
                        startActivity(h);
                        break;
                    case "2":
                        break;
                    case "3":
                        Intent spot = new Intent(getPageContext(), SpotsDetailActivity.class);
                        spot.putExtra("title", getIntent().getStringExtra("title"));
                        spot.putExtra("type", 1);
                        spot.putExtra("spots_id", getIntent().getStringExtra("id"));
                        startActivity(spot);
                        break;
                    case "4":
                        Intent car = new Intent(getPageContext(), MtjZuCheXiangQingActivity.class);
                        car.putExtra("title", getIntent().getStringExtra("title"));
                        car.putExtra("type", 1);
                        car.putExtra("car_rental_id", getIntent().getStringExtra("id"));
                        startActivity(car);
                        break;
                }
                break;
        }

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }
}
