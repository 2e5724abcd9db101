/*
 * Shows the screen after a successful payment with two choices. "Shop" just closes the page, and
 * "review" opens order details for the order_id extra passed in by the confirmation page, then
 * closes this page.
 */
package com.albetia.apartmentmeet.ui.personal;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.OrderDetailsActivity;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class OrderPaySuccessActivity extends HHBaseActivity implements View.OnClickListener {

    private TextView shopTextView;
    private TextView reviewTextView;

    @Override
    public View initView() {
        // Inflates the layout and keeps the two buttons so initListeners can attach clicks to
        // them.
        View view = View.inflate(getPageContext(), R.layout.activity_order_pay_success, null);
        shopTextView = (TextView) getViewByID(view, R.id.tv_success_shop);
        reviewTextView = (TextView) getViewByID(view, R.id.tv_success_review);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.pay_su);
    }

    @Override
    public void initListeners() {
        shopTextView.setOnClickListener(this);
        reviewTextView.setOnClickListener(this);
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_success_shop:
                finish();
                break;
            case R.id.tv_success_review:
                Intent intent = new Intent(getPageContext(), OrderDetailsActivity.class);
                // Sends on the order id received from FourGoodsOrderActivity.afterPaySuccess.
                intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
                intent.putExtra("order_mark", "0");
                startActivity(intent);
                // Closing this page means that going back from the details screen does not return
                // to the success screen.
                finish();
                break;
        }
    }

}
