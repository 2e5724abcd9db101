/*
 * Search page that clears the base top bar and uses the layout's own back button and keyword
 * field. When Enter is released, a non-empty trimmed keyword either creates
 * MainFriendCircleFragment in fc_fl_search on the first search, or passes the new keyword to the
 * existing fragment and puts it back into the loading state. An empty keyword only calls
 * setAdapter on a fragment that already exists.
 */
package com.albetia.apartmentmeet.ui.dynamic;

import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.fragment.dynamic.MainFriendCircleFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class DynamicSearchActivity extends HHBaseActivity implements View.OnClickListener{

    private ImageView backImageView;
    private EditText searchEditText;
    private MainFriendCircleFragment friendCircleFragment;


    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.fc_activity_search,null);
        backImageView = getViewByID(view,R.id.fc_iv_back);
        searchEditText = getViewByID(view,R.id.fc_et_search);
        return view;
    }

    @Override
    public void initValues() {
        // Removes the default title bar so the layout's own back button and search field take its
        // place.
        getBaseTopLayout().removeAllViews();
    }

    @Override
    public void initListeners() {
        backImageView.setOnClickListener(this);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_UP, so one key press runs the search once rather than on
                // both down and up. Returning false still lets the EditText handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keyWord = searchEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        if (friendCircleFragment != null) {
                            friendCircleFragment.setAdapter();
                        }
                    } else {
                        setDynamic(keyWord);
                    }
                }
                return false;
            }
        });
    }

    private void setDynamic(String keyWord) {
        if (friendCircleFragment == null) {
            if (getFragmentManager() != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // On the first search the keyword is set before the fragment is added, so it
                // already has the search term when it attaches.
                friendCircleFragment = new MainFriendCircleFragment();
                friendCircleFragment.setKeyWord(keyWord);
                ft.add(R.id.fc_fl_search,friendCircleFragment);
                ft.commit();
            }
        } else {
            // Later searches reuse the fragment: the keyword is set before the state switches to
            // LOADING, so the next load uses the new term.
            friendCircleFragment.setKeyWord(keyWord);
            friendCircleFragment.changeLoadState(HHLoadState.LOADING);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fc_iv_back:
                finish();
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }
}
