/*
 * Activity that shows the scanned code passed in the "result" intent extra, prefixed by the
 * barcode_result label, which is also used as the page title.
 */
package com.zxing.activity;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * shows the scanned barcode result
 */
public class BarCodeResultActivity extends HHBaseActivity {
    private TextView resultTextView;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_barcode_result, null);
        resultTextView = (TextView) getViewByID(view, R.id.tv_result);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.barcode_result);
        // A missing extra makes getStringExtra return null, which the concatenation prints as
        // "null".
        resultTextView.setText(getString(R.string.barcode_result) + ":" + getIntent().getStringExtra("result"));
    }

    /**
     * No listeners or handler messages are handled; the page is display-only.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }
}
