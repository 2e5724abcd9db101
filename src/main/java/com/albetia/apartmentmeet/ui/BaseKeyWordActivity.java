/*
 * Screen for typing a search keyword. The top bar's confirm button and the Enter key both return
 * the typed text as the "key" extra with RESULT_OK, hide the soft keyboard and close the screen.
 * The text is returned as typed, so an empty or space-padded keyword goes back unchanged.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * [关键字搜索]
 */
public class BaseKeyWordActivity extends HHBaseActivity {

    private EditText keyEditText;

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_key, null);
        keyEditText = HHViewHelper.getViewByID(view, R.id.et_key_word);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.search);
        HHDefaultTopViewManager mHhDefaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        // The top bar's "more" text view is reused as the confirm button.
        mHhDefaultTopViewManager.getMoreTextView().setText(R.string.sure);
        mHhDefaultTopViewManager.getMoreTextView().setTextColor(getResources().getColor(R.color.black_text));
        // Adds 5dp of padding on every side to enlarge the tap area.
        int dip5 = HHDensityUtils.dip2px(getPageContext(), 5);
        mHhDefaultTopViewManager.getMoreTextView().setPadding(dip5, dip5, dip5, dip5);
        mHhDefaultTopViewManager.getMoreTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = keyEditText.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("key", key);
                setResult(RESULT_OK, intent);
                closeSoftKeyWorld();
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        keyEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checks only the key code, not the event action; returning false lets the
                // EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String key = keyEditText.getText().toString();
                    Intent intent = new Intent();
                    intent.putExtra("key", key);
                    setResult(RESULT_OK, intent);
                    closeSoftKeyWorld();
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftKeyWorld() {
        // Hides the keyboard through the edit field's window token before the screen closes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keyEditText.getWindowToken(), 0);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every handler message closes any progress dialog.
        HHTipUtils.getInstance().dismissProgressDialog();
    }

}
