/*
 * Collects a party-size range from two number fields and hands it back to the calling screen as an
 * activity result. The top bar's "more" slot is relabelled as a save button. Each field is watched
 * as it changes so a bare zero is cleared at once. Pressing save checks that both bounds are
 * filled in and that the left one is strictly smaller, then returns both as strings and closes the
 * page.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class CateTypeActivity extends HHBaseActivity implements View.OnClickListener {

    /**
     * Text view in the top bar's "more" slot; initValues turns it into the save label, and clicks
     * on the slot's whole layout reach onClick.
     */
    private TextView moreBaseTextView;
    /**
     * Last values read from the two fields when save is pressed. They are trimmed strings, not
     * numbers, and are sent back to the caller as they are.
     */
    private String peopleCountL = "";
    private String peopleCountR = "";
    private EditText peopleCountLEditText;
    private EditText peopleCountREditText;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_cate_type, null);
        peopleCountLEditText = getViewByID(view, R.id.et_release_cate_people_left);//人数
        peopleCountREditText = getViewByID(view, R.id.et_release_cate_people_right);//人数
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.define);
        HHDefaultTopViewManager topViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        moreBaseTextView = topViewManager.getMoreTextView();
        moreBaseTextView.setText(R.string.save);
        moreBaseTextView.setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
        moreBaseTextView.setTextSize(14);
        topViewManager.getMoreLayout().setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        // Both watchers act in onTextChanged and read the field itself rather than s. The
        // follow-up setText("") fires the watcher again with empty text, which does not match, so
        // it does not loop.
        peopleCountLEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text that is exactly "0" after trimming is rejected: typing "0" clears the
                // field, while "10" or "05" stay.
                if ("0".equals(peopleCountLEditText.getText().toString().trim())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.cate_person_count_0);
                    peopleCountLEditText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        peopleCountREditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("0".equals(peopleCountREditText.getText().toString().trim())) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.cate_person_count_0);
                    peopleCountREditText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The save button's id belongs to the shared top bar layout and not to
            // activity_cate_type.
            case R.id.hh_ll_top_more://保存按钮
                Intent intent = new Intent();
                peopleCountL = peopleCountLEditText.getText().toString().trim();
                peopleCountR = peopleCountREditText.getText().toString().trim();
                // An empty bound stops saving with a prompt, before either value is parsed as an
                // integer.
                if (TextUtils.isEmpty(peopleCountL) || TextUtils.isEmpty(peopleCountR)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_cate_people);
                    return;
                }
                // The lower bound must be strictly below the upper: 3 and 3 are rejected, 2 and 5
                // pass.
                if (Integer.parseInt(peopleCountL) >= Integer.parseInt(peopleCountR)) {
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.cate_person_count_1);
                    return;
                }
                // The caller reads the range under the keys "peopleCountL" and "peopleCountR", as
                // strings with RESULT_OK.
                intent.putExtra("peopleCountL", peopleCountL);
                intent.putExtra("peopleCountR", peopleCountR);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
