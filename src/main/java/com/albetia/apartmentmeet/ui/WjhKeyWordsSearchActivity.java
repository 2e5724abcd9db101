/*
 * Shows a search box in the top bar above a grid of earlier keywords saved for the search type in
 * the "type" extra, and forwards a tapped or typed keyword to a result screen picked by that same
 * type. Reading, saving and clearing history each run on a new background thread, which then posts
 * a message code that processHandlerMsg handles on the handler's thread. The shared list field is
 * filled by the loading thread and read later by the handler and by grid taps. A typed keyword is
 * saved first, and the jump happens only when the save thread's message comes back.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.WjhKeyWordsSearchAdapter;
import com.albetia.apartmentmeet.db.DBManager;
import com.albetia.apartmentmeet.model.WjhKeyWordsModel;
import com.albetia.apartmentmeet.third.activity.BusinessOrderSearchActivity;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHSystemUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.List;

/**
 * 关键字搜索界面
 */
@SuppressWarnings("ALL")
public class WjhKeyWordsSearchActivity extends HHBaseActivity implements AdapterView.OnItemClickListener , View.OnClickListener {


    /**
     * Message codes that the worker threads post and processHandlerMsg switches on.
     */
    private static final int GET_SEARCH_LIST = 0;
    private static final int TO_SEARCH_RESULT = 1;
    private static final int DELTE_SEARCH_HISTORY = 2;
    private GridView gridView;
    private TextView clearHistoryTextView;
    /**
     * Root of the page; it is hidden as a whole when there is no history to show.
     */
    private LinearLayout view;
    private ImageView backImageView;
    private EditText searchEditText;
    private View searchView;
    private List<WjhKeyWordsModel> list;
    private WjhKeyWordsSearchAdapter adapter;
    @Override
    public View initView() {
        view = (LinearLayout) View.inflate(getPageContext(), R.layout.wjh_activity_key_words_search,null);
        gridView = (GridView) HHViewHelper.getViewByID(view,R.id.gv_wjh_kws);
        clearHistoryTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_wjh_kws_clear);
        // The search bar is inflated on its own and only attached to the top layout in initValues.
        searchView = View.inflate(getPageContext(),R.layout.wjh_include_search_top,null);
        searchEditText = (EditText) HHViewHelper.getViewByID(searchView, R.id.et_search);
        backImageView = (ImageView) HHViewHelper.getViewByID(searchView, R.id.iv_search_back);

        return view;
    }

    @Override
    public void initValues() {
        // The base activity's top bar content is removed and replaced by the search bar, set to
        // 48dp converted to pixels for this device.
        LinearLayout layout = getBaseTopLayout();
        layout.removeAllViews();
        searchView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HHDensityUtils.dip2px(getPageContext(),48)));
        layout.addView(searchView);

        getSearchKeyWordsByType();
    }

    @Override
    public void initListeners() {
        gridView.setOnItemClickListener(this);
        backImageView.setOnClickListener(this);
        clearHistoryTextView.setOnClickListener(this);
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter produces both a down and an up event, so checking only ACTION_UP handles
                // each press once.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    String keyWord = searchEditText.getText().toString().trim();
                    // Because the text is trimmed first, input of only spaces counts as empty and
                    // shows the prompt toast.
                    if (TextUtils.isEmpty(keyWord)) {
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.kws_input_search_key_words);
                    }else{
                        //1.将关键字添加至数据库
                        addSearchKeysToDB(keyWord);
                        //2.关闭键盘
                        InputMethodManager imm = (InputMethodManager) getPageContext().getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                // Returning false leaves the key event for the EditText to handle as well.
                return false;
            }
        });
    }

    /**
     * 根据类型获取之前的搜索关键字
     */
    private void getSearchKeyWordsByType() {
        // The type defaults to 1 here, as it does when saving and clearing, so history is read,
        // written and deleted under the same type.
        final int type = getIntent().getIntExtra("type",1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The list is assigned on the worker thread; the grid only reads it after
                // GET_SEARCH_LIST reaches the handler.
                list = DBManager.getInstance(getPageContext()).getSearchHistoryList(type);
                sendHandlerMessage(GET_SEARCH_LIST);
            }
        }).start();
    }

    /**
     * 添加关键字到数据库
     */
    private void addSearchKeysToDB(final String keyWords) {
        final int type = getIntent().getIntExtra("type",1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBManager.getInstance(getPageContext()).addSearchHistory(keyWords, type);
                Message msg = getNewHandlerMessage();
                msg.what = TO_SEARCH_RESULT;
                // The keyword travels in msg.obj so the handler can jump with it once the save has
                // finished.
                msg.obj = keyWords;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    /**
     * 清除搜索历史记录
     */
    private void clearSearchHistory() {
        final int type = getIntent().getIntExtra("type",1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBManager.getInstance(getPageContext()).deleteSearchHistoryByType(type);
                sendHandlerMessage(DELTE_SEARCH_HISTORY);
            }
        }).start();
    }

    /**
     * 携带关键字跳转到指定Activity
     * @param keyWords
     */
    private void jumpActivityByType(String keyWords) {
        // Here the default is -1, which matches no case, so the intent stays null and nothing
        // happens.
        int type = getIntent().getIntExtra("type",-1);
        Intent intent = null;
        // Types with no case here, such as 5, also leave the intent null, so no screen opens.
        switch (type) {
            case 0:
                intent = new Intent(getPageContext(),HaoYouActivity.class);
                // data_type is passed on from this screen's own intent unchanged.
                intent.putExtra("data_type",getIntent().getStringExtra("data_type"));
                intent.putExtra("key",keyWords);
                break;
            case 1:
                intent = new Intent(getPageContext(),SouSuoHaoYouActivity.class);
                intent.putExtra("key",keyWords);
                break;
            case 2:
                intent = new Intent(getPageContext(), FriendGroupActivity.class);
                intent.putExtra("key",keyWords);
                break;
            // Types 3, 4, 6 and 8 get only the common keyWords extra added below.
            case 3:
                intent = new Intent(getPageContext(), MtjSouSuoResultActivity.class);
                break;
            case 4:
                intent = new Intent(getPageContext(), ShangChengActivity.class);
                break;
            case 6:
                intent = new Intent(getPageContext(), MerchantSearchListActivity.class);
                break;
            case 7:
                intent = new Intent(getPageContext(), WjhNewGroupListActivity.class);
                intent.putExtra("title",keyWords);
                intent.putExtra("mark", "0");
                intent.putExtra("group_class_id", "0");
                intent.putExtra("search", 1);
                break;
            case 8:
                intent = new Intent(getPageContext(), BusinessOrderSearchActivity.class);
                break;
        }
        if (intent != null) {
            // Every target receives keyWords; finish removes the search screen so going back skips
            // it.
            intent.putExtra("keyWords", keyWords);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HHSystemUtils.hideSystemKeyBoard(getPageContext(),view);
        // The position indexes the list directly because the grid has no header rows.
        String keyWords = list.get(position).getKeyWords();
        jumpActivityByType(keyWords);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:
                HHSystemUtils.hideSystemKeyBoard(getPageContext(),v);
                finish();
                break;
            case R.id.tv_wjh_kws_clear:
                clearSearchHistory();
                break;
        }
    }
    @Override
    public void processHandlerMsg(Message msg) {
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_SEARCH_LIST:
                // An empty history hides the whole page instead of showing an empty grid.
                if (list.size() != 0) {
                    view.setVisibility(View.VISIBLE);
                    adapter = new WjhKeyWordsSearchAdapter(getPageContext(), list);
                    gridView.setAdapter(adapter);
                }else{
                    view.setVisibility(View.GONE);
                }
                break;
            case TO_SEARCH_RESULT:
                String keyWords = (String) msg.obj;
                jumpActivityByType(keyWords);
                break;
            case DELTE_SEARCH_HISTORY:
                view.setVisibility(View.GONE);
                // The shared list is emptied in place so the adapter built on it shows nothing
                // after the refresh.
                list.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }
    
}
