/*
 * Filters the city list received in the "citylist" extra as the user types. Tapping a match
 * returns its id and name to the caller with RESULT_OK. Each text change, and the keyboard search
 * key, calls searchCity. searchCity rebuilds the searchList field and a new adapter, and both the
 * adapter's click listener and onItemClick read from that field. Cancel finishes without setting a
 * result.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.ChengshiListAdapter;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.ChengShiListModel;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.ArrayList;
import java.util.Collections;

public class CitySearchActivity extends HHBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private EditText keyEditText;
    private TextView cancelTextView;
    private ListView cityListView;
    /**
     * Set once in initValues from the caller's extra and never changed; searchCity filters it.
     */
    private ArrayList<ChengShiListModel> citylist;//所有的城市
    /**
     * Replaced on every search, so clicks always index the latest results.
     */
    private ArrayList<ChengShiListModel> searchList;//搜索的城市


    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_city_search, null);
        keyEditText = getViewByID(view, R.id.et_city_search);
        cancelTextView = getViewByID(view, R.id.tv_city_search_cancel);
        cityListView = getViewByID(view, R.id.lv_city_search_list);
        return view;
    }

    @Override
    public void initValues() {
        // Clears the base top bar, since this page's layout has its own search field and cancel
        // button.
        getBaseTopLayout().removeAllViews();
        citylist = (ArrayList<ChengShiListModel>) getIntent().getSerializableExtra("citylist");

    }

    @Override
    public void initListeners() {
        cancelTextView.setOnClickListener(this);
        keyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is trimmed, so whitespace-only input counts as empty and clears the
                // results.
                String keyword = s.toString().trim();
                searchCity(keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        keyEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty keyword returns false and the event is left to the keyboard. Otherwise
                // the keyboard hides and the same search as typing runs again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = keyEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        return false;
                    }
                    HHSystemUtils.hideSystemKeyBoard(getPageContext(), keyEditText);
                    searchCity(keyword);
                    return true;
                }
                return false;
            }
        });
        cityListView.setOnItemClickListener(this);
    }

    private void searchCity(String keyword) {
        // An empty keyword sets an empty adapter, so the list clears without scanning citylist.
        searchList = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            ChengshiListAdapter adapter = new ChengshiListAdapter(getPageContext(), searchList);
            cityListView.setAdapter(adapter);
        } else {
            for (ChengShiListModel model : citylist) {
                // A plain substring test, so a keyword matching anywhere in a name counts, not
                // only at its start.
                if (model.getCity_name().contains(keyword)) {
                    searchList.add(model);
                }
            }
            // Sorted in the same natural order as the main city list.
            Collections.sort(searchList);
            ChengshiListAdapter adapter = new ChengshiListAdapter(getPageContext(), searchList);
            cityListView.setAdapter(adapter);
            adapter.setClickListener(new AdapterClickListener() {
                @Override
                public void onAdapterClick(int position, View view) {
                    Intent intent = new Intent();
                    intent.putExtra("city_id", searchList.get(position).getCity_id());
                    intent.putExtra("city_name", searchList.get(position).getCity_name());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = keyEditText.getText().toString().trim();
        // With an empty keyword the list is empty, so a click is ignored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (searchList != null) {
            Intent intent = new Intent();
            intent.putExtra("city_id", searchList.get(position).getCity_id());
            intent.putExtra("city_name", searchList.get(position).getCity_name());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_city_search_cancel) {
            finish();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {

    }
}
