/*
 * Shows a static payment information page with its own back button instead of the base title bar.
 * Of its two panels, the second is visible at first; tapping "know" swaps it for the first. Other
 * taps open the collection screen or a web help page, and no data is loaded or handled here.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class PaymentActivity extends HHBaseActivity implements View.OnClickListener {
    private TextView backTextView, knowTextView, detailTextView;
    private LinearLayout paymentCollectLinearLayout, paymentLinearLayout_1, paymentLinearLayout_2, replaceLinearLayout;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_payment, null);
        backTextView = getViewByID(view, R.id.tv_payment_back);
        paymentCollectLinearLayout = getViewByID(view, R.id.ll_payment_collect);
        paymentLinearLayout_1 = getViewByID(view, R.id.ll_payment_1);
        paymentLinearLayout_2 = getViewByID(view, R.id.ll_payment_2);
        knowTextView = getViewByID(view, R.id.tv_payment_know);
        detailTextView = getViewByID(view, R.id.tv_payment_view_detail);
        replaceLinearLayout = getViewByID(view, R.id.ll_payment_replace);
        return view;
    }

    @Override
    public void initValues() {
        // The base top bar's children are removed; the layout's own back view, handled in onClick,
        // closes the page.
        getBaseTopLayout().removeAllViews();
        setPageTitle(R.string.payment);
        // Panel 1 starts hidden and panel 2 visible until the "know" view is tapped.
        paymentLinearLayout_1.setVisibility(View.GONE);
        knowTextView.setOnClickListener(this);
        detailTextView.setOnClickListener(this);
        replaceLinearLayout.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        backTextView.setOnClickListener(this);
        paymentCollectLinearLayout.setOnClickListener(this);
        knowTextView.setOnClickListener(this);
        detailTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_payment_collect:
                startActivity(new Intent(getPageContext(), CollectionActivity.class));
                break;
            case R.id.tv_payment_back:
                finish();
                break;
            case R.id.tv_payment_know:
                // One-way swap; nothing in this class shows panel 2 again.
                paymentLinearLayout_1.setVisibility(View.VISIBLE);
                paymentLinearLayout_2.setVisibility(View.GONE);
                break;
            case R.id.tv_payment_view_detail:
                // Title and helper_id extras tell the web help screen what to display.
                Intent intent = new Intent(getPageContext(), WebViewHelperActivity.class);
                intent.putExtra("title", getString(R.string.use_explain));
                intent.putExtra("helper_id", "3");
                startActivity(intent);
                break;
        }
    }

    /**
     * No background work posts messages here, so the handler hook is left empty.
     */
    @Override
    public void processHandlerMsg(Message msg) {

    }
}
