/*
 * Lets the user start a search from a keyword box or from a row of tappable search-history tags,
 * and lets them open or follow users from a horizontal recommendation list. Each database or
 * network call runs on a new background thread. That thread stores its result in a field and posts
 * a message code, and processHandlerMsg then applies the result to the views, so recordList and
 * list are shared between those threads and the handler. History entries are read, added and
 * deleted under the type value held in mark. Submitting a non-empty keyword records it, opens
 * IndexSearchResultListAvtivity with it and closes this page.
 */
package com.albetia.apartmentmeet.third.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.db.DBManager;
import com.albetia.apartmentmeet.imp.BaseAdapterListenerInterface;
import com.albetia.apartmentmeet.model.WjhKeyWordsModel;
import com.albetia.apartmentmeet.third.adapter.IndexSearchRecommendListAdapter;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.third.model.IndexSearchRecommendListModel;
import com.albetia.apartmentmeet.ui.personal.PersonalIndexActivity;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.List;

/**
 * 搜索
 */
public class IndexSearchActivity extends HHBaseDataActivity implements BaseAdapterListenerInterface {

    /**
     * Search box built in initOnCreate inside the replaced top bar; its text decides whether
     * searchTextView acts as cancel or search.
     */
    private EditText contentEditText;
    /**
     * Shows cancel while the box is empty and search otherwise; either way a click goes to
     * searchWord, which decides what to do from the trimmed text.
     */
    private TextView searchTextView;
    private RecyclerView recyclerView;
    private IndexSearchRecommendListAdapter adapter;
    /**
     * Recommended users, filled on a background thread by getRecommendList; positions in it match
     * the adapter rows used by the profile and follow code.
     */
    private List<IndexSearchRecommendListModel> list;
    private LinearLayout historyLinearLayout;//搜索历史
    private FlexboxLayout tagLayout;
    private TextView cleanTextView;
    /**
     * Saved keywords for type mark; each history tag view stores its index in this list as its
     * view tag, so the list and the tag views must be rebuilt together.
     */
    private List<WjhKeyWordsModel> recordList;
    /**
     * Row of the last profile opened from the recommendation list, kept so onActivityResult can
     * update that same row.
     */
    private int indexPosition = 0;

    /**
     * Type key passed to every history read, add and delete on this page.
     */
    private int mark = 10;//通用搜索

    /**
     * Message codes posted by the background threads and dispatched in processHandlerMsg.
     */
    private static final int GET_RECOMMEND_LIST = 0;
    private static final int GET_SEARCH_LIST = 1;
    private static final int DELTE_SEARCH_HISTORY = 2;
    private static final int DELTE_SINGLE_SEARCH_HISTORY = 3;
    private static final int MSG_FOLLOW_PEOPLE = 4;//关注用户

    /**
     * Request code for the profile page, whose result reports whether the user is now followed.
     */
    private static final int REQUEST_FOLLOW_CHANGE =100;

    @Override
    public boolean initOnCreate() {
        // Clears the base top bar and puts the custom search bar in its place before the box and
        // button are looked up in it.
        getBaseTopLayout().removeAllViews();
        View topView = View.inflate(getPageContext(), R.layout.item_index_search_top, null);
        getBaseTopLayout().setOrientation(LinearLayout.VERTICAL);
        getBaseTopLayout().addView(topView);
        contentEditText = getViewByID(topView,R.id.et_search_conetnt);
        searchTextView = getViewByID(topView,R.id.tv_search_sure);

        return false;
    }

    @Override
    public void onPageLoad() {
        getRecommendList();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.index_activity_search, null);
        recyclerView = getViewByID(view,R.id.rv_search_list);
        tagLayout = getViewByID(view, R.id.flex_key);
        cleanTextView = getViewByID(view, R.id.tv_base_key_clean);
        historyLinearLayout = getViewByID(view, R.id.llayout_search_history);
        return view;
    }

    @Override
    public void initValues() {
        // Uses recyclerView, so initView must already have run; recommended users are laid out in
        // one horizontal row, then loading of the history tags starts.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        getSearchKeyWordsByType();
    }

    @Override
    public void initListeners() {
        contentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter from a hardware key arrives as IME_ACTION_UNSPECIFIED with a KeyEvent;
                // the keyboard search action runs searchWord even when its event is null.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (null != event || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchWord();
                    }
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });

        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box rather than s; whitespace-only text counts as non-empty here
                // and shows search, but searchWord trims it to empty and closes the page.
                String content = contentEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    searchTextView.setText(R.string.cancel);
                    searchTextView.setTextColor(getResources().getColor(R.color.gray_text));
                } else {
                    searchTextView.setText(R.string.search);
                    searchTextView.setTextColor(getResources().getColor(R.color.main_bg_yellow));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchWord();
            }
        });
    }

    /**
     * Trims the keyword; an empty result closes the page. Otherwise the keyword is saved to
     * history on a background thread, passed as key_words to the result page, and this page
     * finishes. The history insert is not waited for, so the result page can open before it is
     * written.
     */
    private void searchWord() {
        final String keyWords = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyWords)) {
            finish();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DBManager.getInstance(getPageContext()).addSearchHistory(keyWords, mark);
                }
            }).start();

            Intent intent = new Intent(getPageContext(), IndexSearchResultListAvtivity.class);

                intent.putExtra("key_words", keyWords);
                startActivity(intent);

            finish();
        }
    }


    /**
     * Head clicks open that user's profile and wait for a result; follow clicks send a follow
     * request for the row. indexPosition is stored only on the profile path.
     */
    @Override
    public void adapterViewClick(final int indexPosition, View v) {
        switch (v.getId()) {
            case R.id.iv_recommend_head:
            //进入用户详情
                this.indexPosition = indexPosition;
                Intent intent = new Intent(getPageContext(), PersonalIndexActivity.class);
                intent.putExtra("puser_id", list.get(indexPosition).getUser_id());
                startActivityForResult(intent,REQUEST_FOLLOW_CHANGE);
                break;
            case R.id.tv_recommend_follow:
                followPeople(indexPosition);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile page returns isFollow as "1" when the user is followed; any other value
        // marks the row unfollowed, and only that row is redrawn.
        if (resultCode==RESULT_OK&&requestCode==REQUEST_FOLLOW_CHANGE){
            if ("1".equals(data.getStringExtra("isFollow"))){
                list.get(indexPosition).setFollowed(true);
            }else {
                list.get(indexPosition).setFollowed(false);
            }
            adapter.notifyItemChanged(indexPosition);
        }

    }

    /**
     * 根据类型获取搜索记录
     */
    private void getSearchKeyWordsByType() {
        // Reads history off the UI thread and assigns recordList before posting GET_SEARCH_LIST,
        // so setTag sees the new list when the handler runs.
        new Thread(new Runnable() {

            @Override
            public void run() {
                recordList = DBManager.getInstance(
                        getPageContext()).getSearchHistoryList(mark);
                sendHandlerMessage(GET_SEARCH_LIST);
            }
        }).start();

    }

    /**
     * Rebuilds all history tags from recordList; it runs on first load and after a single delete,
     * so the view tags again equal list indices.
     */
    private void setTag() {
        tagLayout.removeAllViews();
        // An 8dp spacing is used for the tag margins and horizontal padding; vertical padding is
        // half of it, 4dp.
        int padding = HHDensityUtils.dip2px(getPageContext(), 8);
        // The clear-all listener is set again on each rebuild, replacing the previous one; it asks
        // for confirmation before clean runs.
        cleanTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_clear_history_search_record), new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        clean();
                    }
                }, new HHDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }, true);
            }
        });
        // With no records the history block and the tag area are hidden.
        if(recordList!=null&&recordList.size()>0){
            historyLinearLayout.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            cleanTextView.setVisibility(View.VISIBLE);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding, 0, padding, padding);
            for (int i = 0; i < recordList.size(); i++) {
                // One listener per tag handles both the tap (search this keyword) and the long
                // press (offer to delete it).
                OnSingleClickListener singleClickListener = new OnSingleClickListener();
                TextView textView = new TextView(getPageContext());
                textView.setTextSize(14);
                textView.setTextColor(ContextCompat.getColor(getPageContext(),R.color.black_text));
                textView.setPadding(padding, padding / 2, padding, padding / 2);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.shape_bg_gray_3);
                textView.setOnClickListener(singleClickListener);
                textView.setOnLongClickListener(singleClickListener);
                textView.setText(recordList.get(i).getKeyWords().trim());
                // Index into recordList that OnSingleClickListener reads back; for example, the
                // third tag gets tag 2.
                textView.setTag(i);
                tagLayout.addView(textView, params);
            }
        }else{
            historyLinearLayout.setVisibility(View.GONE);
            tagLayout.setVisibility(View.GONE);
        }


    }


    /**
     * Loads recommended users for the current user id on a background thread, parses them into
     * list, then posts GET_RECOMMEND_LIST.
     */
    private void getRecommendList() {
        //关注用户列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = IndexDataManager.getSearchRecommendList(UserInfoUtils.getUserId(getPageContext()));
                list = HHModelUtils.getModelList(IndexSearchRecommendListModel.class, result);
                sendHandlerMessage(GET_RECOMMEND_LIST);
            }
        }).start();
    }
    /**
     * Shared logic for the history tag views; both handlers use the view tag set in setTag to find
     * the keyword.
     */
    private class OnSingleClickListener implements View.OnLongClickListener,View.OnClickListener{

        @Override
        public boolean onLongClick(View view) {
            // The index is read before the dialog opens, so confirming deletes the record that was
            // long-pressed. Returning true consumes the long press, so no click follows it.
            final int tag = (int)view.getTag();
            DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sh_sure_delete), new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    //删除单个搜索记录
                    deleteSingleSearchHistory(tag);
                    dialog.dismiss();
                }
            }, new HHDialogListener() {
                @Override
                public void onClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            }, true);

            return true;
        }

        @Override
        public void onClick(View view) {
            int tag = (int) view.getTag();
            // Fills the box with the stored keyword and puts the cursor at its end. It then reuses
            // searchWord, which trims the keyword, saves it again and opens the results.
            String searchword = recordList.get(tag).getKeyWords();
            contentEditText.setText(searchword);
            contentEditText.setSelection(searchword.length());
            searchWord();
        }
    }

    /**
     * 关注用户
     */
    private void followPeople(final int position) {
        // The progress dialog is closed by processHandlerMsg, which dismisses it for every
        // message.
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = IndexDataManager.followAll(UserInfoUtils.getUserId(getPageContext()), list.get(position).getUser_id());
                int responceCode = JsonParse.getResponceCode(result);
                // Code 100 counts as success: the row position goes in arg1 and the server hint in
                // obj for MSG_FOLLOW_PEOPLE. Other codes go through
                // HandlerUtils.sendHandlerErrorMsg with the code and hint.
                if (responceCode==100){
                    HandlerUtils.sendHandlerMessage(getHandler(), MSG_FOLLOW_PEOPLE, position, JsonParse.getHintMsg(result));
                }else {

                    HandlerUtils.sendHandlerErrorMsg(getHandler(),responceCode, JsonParse.getHintMsg(result));
                }

            }
        }).start();
    }

    /**
     * 删除单个搜索记录
     *
     */
    private void deleteSingleSearchHistory(final int position) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Deletes by keyword text and type, not by index; the index only travels in arg1
                // so the handler can drop the same entry from recordList.
                DBManager.getInstance(getPageContext())
                        .deleteSingleSearchHistoryByType(
                                recordList.get(position).getKeyWords(), mark);
                Message msg = getNewHandlerMessage();
                msg.arg1 = position;
                msg.what = DELTE_SINGLE_SEARCH_HISTORY;
                sendHandlerMessage(msg);

            }
        }).start();

    }

    /**
     * 清除搜索记录
     */
    private void clean() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Removes every record of type mark; the handler then empties recordList and the
                // tag views.
                DBManager.getInstance(getPageContext()).deleteSearchHistoryByType(mark);
                Message msg = getNewHandlerMessage();
                msg.what = DELTE_SEARCH_HISTORY;
                sendHandlerMessage(msg);
            }
        }).start();

    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every message closes the progress dialog, including messages whose work never opened
        // one.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case GET_RECOMMEND_LIST:
                changeLoadState(HHLoadState.SUCCESS);
                // The adapter is created only when users came back; an empty or unparsed list
                // leaves the recycler without one.
                if (list!=null&&list.size()>0){
                    adapter = new IndexSearchRecommendListAdapter(getPageContext(), list,this);
                    recyclerView.setAdapter(adapter);
                }

                break;
            case GET_SEARCH_LIST:
                setTag();
                break;
            case DELTE_SEARCH_HISTORY:
                recordList.clear();
                tagLayout.removeAllViews();
                cleanTextView.setVisibility(View.GONE);
                tagLayout.setVisibility(View.GONE);
                historyLinearLayout.setVisibility(View.VISIBLE);
                break;
            case DELTE_SINGLE_SEARCH_HISTORY:
                int position = msg.arg1;
                // Removes by index through the int overload. It then either hides the emptied
                // section or rebuilds the tags so their indices stay in step with recordList.
                recordList.remove(position);
                if (recordList.size() == 0) {
                    tagLayout.removeAllViews();
                    cleanTextView.setVisibility(View.GONE);
                    tagLayout.setVisibility(View.GONE);
                } else {
                    setTag();
                }
                break;
            case MSG_FOLLOW_PEOPLE:
                HHTipUtils.getInstance().showToast(getPageContext(), msg.obj.toString());
                // Marks the followed row and redraws only that row.
                list.get(msg.arg1).setFollowed(true);
                adapter.notifyItemChanged(msg.arg1);
                break;
        }
    }



}
