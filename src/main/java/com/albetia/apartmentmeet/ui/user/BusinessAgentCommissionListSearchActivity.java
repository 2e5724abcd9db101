/*
 * Searches the same agent commission list by keyword, replacing the base top bar with a search
 * field, a back button and a clear icon. Submitting from the keyboard trims the text into keywords
 * and calls onPageLoad. getListDataInThread then sends keywords with each page request and handles
 * the reply's codes as the unfiltered list does. Page-1 user_info is kept in infoModel so a row's
 * modify link can open BusinessAgentCommissionSetActivity with the operator and agent commissions.
 */
package com.albetia.apartmentmeet.ui.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.user.BusinessAgentCommissionListAdapter;
import com.albetia.apartmentmeet.data.BusinessCenterDataManage;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.AdapterClickListener;
import com.albetia.apartmentmeet.model.personal.AgentInfoModel;
import com.albetia.apartmentmeet.model.personal.AgentListModel;
import com.albetia.apartmentmeet.model.personal.BusinessAgentCommissionListModel;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面：代理商佣金搜索页面
 */
public class BusinessAgentCommissionListSearchActivity extends HHBaseRefreshListViewActivity<AgentListModel> implements
        AdapterClickListener {

    private EditText keyWordsEditText;
    private TextView backTextView;
    private ImageView emptyImageView;
    /**
     * Holds the last submitted search term, not the live field text. It stays empty until a search
     * is submitted, so any load before then sends an empty keyword.
     */
    private String keywords = "";
    private AgentInfoModel infoModel;
    private static final int REQUEST_CODE_FOR_NUMBER = 10;

    @Override
    protected void loadActivityInfo() {
        // Drops the default top bar contents, and the inflated search header takes their place at
        // 48dp high.
        getBaseTopLayout().removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                HHDensityUtils.dip2px(getPageContext(), 48));
        View view = View.inflate(getPageContext(), R.layout.include_agent_search_top, null);
        keyWordsEditText = getViewByID(view, R.id.et_agent_search_key_words);
        backTextView = getViewByID(view, R.id.tv_agent_search_back);
        emptyImageView = getViewByID(view, R.id.tv_agent_search_empty_key_words);
        getBaseTopLayout().addView(view, layoutParams);

        // Raises the soft keyboard on the field at once so typing can start without tapping it.
        HHSystemUtils.showSystemKeyBoard(getPageContext(), keyWordsEditText);

        keyWordsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action 0 (unspecified) comes from the hardware Enter key and 3 is
                // IME_ACTION_SEARCH. A non-null event is required only for action 0, so a
                // soft-keyboard search with no KeyEvent still runs the query.
                if (3 == actionId || (actionId == 0 && event != null)) {
                    // Because the text is trimmed, a term made only of spaces is sent as an empty
                    // keyword.
                    keywords = keyWordsEditText.getText().toString().trim();
                    // Starts a load through the base class; the keywords field set just above is
                    // what getListDataInThread reads.
                    onPageLoad();
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // of it still runs.
                return false;
            }
        });
        keyWordsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text.
                if (TextUtils.isEmpty(s)) {
                    emptyImageView.setVisibility(View.GONE);
                } else {
                    emptyImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emptyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which hides this icon. keywords and the
                // shown results stay as they are until the next search.
                keyWordsEditText.setText("");
            }
        });
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void initValues() {
        super.initValues();
        getPageListView().setDividerHeight(0);
    }

    @Override
    protected List<AgentListModel> getListDataInThread(int pageIndex) {
        String agentCommissionList = BusinessCenterDataManage.getBusinessAgentCommissionList(UserInfoUtils.getUserId
                (getPageContext()), pageIndex, keywords);
        // The code is kept in a local variable, so nothing outside this method reads it.
        int code = JsonParse.getResponceCode(agentCommissionList);
        if (100 == code) {
            BusinessAgentCommissionListModel listModel = HHModelUtils.getModel(BusinessAgentCommissionListModel.class,
                    agentCommissionList);
            if (listModel != null) {
                // user_info is kept only from page 1, so loading further pages of a search never
                // replaces it.
                if (pageIndex == 1) {
                    infoModel = listModel.getUser_info();
                }
                return listModel.getAgent_list();
            }
            // If code is 100 but the model comes back null, the page is empty. Code 101 below is
            // also empty, and every other code returns null.
            return new ArrayList<>();
        }
        if (101 == code) {
            return new ArrayList<>();
        }
        return null;

    }

    @Override
    protected BaseAdapter instanceAdapter(List<AgentListModel> pageDataList) {
        return new BusinessAgentCommissionListAdapter(getPageContext(), pageDataList, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onAdapterClick(int position, View v) {
        if (v.getId() == R.id.tv_commission_modify && infoModel != null) {
            Intent intent = new Intent(getPageContext(), BusinessAgentCommissionSetActivity.class);
            // infoModel is null if no page-1 load has parsed, and the click is then ignored.
            intent.putExtra("money", infoModel.getOperator_commission());
            // position indexes the base class's page data list, so the edit uses the tapped
            // agent's commission and user id.
            intent.putExtra("personMoney", getPageDataList().get(position).getAgent_commission());
            intent.putExtra("agentUserId", getPageDataList().get(position).getUser_id());
            // Sends mark "1", the same value the unfiltered list sends for row edits.
            intent.putExtra("mark", "1");
            startActivityForResult(intent, REQUEST_CODE_FOR_NUMBER);
        }
    }

    @Override
    protected int getPageSize() {
        // Ten rows per page, the same page size as the unfiltered list.
        return 10;
    }
}
