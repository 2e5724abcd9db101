/*
 * The activity supplies only a FrameLayout with a fixed id. initValues puts one ListFragment into
 * that FrameLayout. The fragment forwards each of its template calls to the hosting activity
 * through host(). The adapter that the subclass builds gets the activity itself as its item-click
 * listener, so the subclass implements only the abstract methods and the OnItemClickListener
 * callback. The fragment base class decides when each forwarded method is called.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.albetia.apartmentmeet.view.HHBaseListRecyclerViewFragment;
import com.albetia.apartmentmeet.view.HHBaseRecyclerViewAdapter;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.List;

/**
 * Paged RecyclerView page: the paging list of HHBaseListRecyclerViewFragment fills the page and
 * takes its data, adapter and layout from this activity's template methods; item taps reach
 * onChatItemClick.
 */
public abstract class BaseRecycleViewActivity<T> extends HHBaseActivity implements HHBaseRecyclerViewAdapter.OnItemClickListener {
    private FrameLayout containerLayout;

    protected abstract void loadActivityInfo();

    protected abstract List<T> getListDataInThread(int page);

    protected abstract int setCount();

    protected abstract HHBaseRecyclerViewAdapter instanceAdapter(List<T> list);

    protected abstract int setItemDecoration();

    protected abstract int setLayoutManagerType();

    protected abstract int setPageSize();

    @Override
    public View initView() {
        containerLayout = new FrameLayout(getPageContext());
        // A fixed id lets initValues find a fragment that the fragment manager restored into this
        // container after the activity was recreated.
        containerLayout.setId(android.R.id.custom);
        return containerLayout;
    }

    @Override
    public void initValues() {
        loadActivityInfo();
        // Skipping the add when a fragment is already present keeps a second ListFragment from
        // stacking over the restored one after recreation.
        if (getSupportFragmentManager().findFragmentById(containerLayout.getId()) == null) {
            getSupportFragmentManager().beginTransaction().add(containerLayout.getId(), new ListFragment()).commit();
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }

    /**
     * The list of the hosting BaseRecycleViewActivity.
     */
    public static class ListFragment extends HHBaseListRecyclerViewFragment<Object> {

        /**
         * This is an unchecked cast, so the fragment works only inside a BaseRecycleViewActivity.
         * Any other host throws ClassCastException here.
         */
        private BaseRecycleViewActivity<Object> host() {
            return (BaseRecycleViewActivity<Object>) getActivity();
        }

        @Override
        protected void loadActivityInfo() {
            // The host's loadActivityInfo is not forwarded; it already runs in the activity's
            // initValues. Here the fragment's own top layout is emptied, so the list has no header
            // of its own.
            getBaseTopLayout().removeAllViews();
        }

        @Override
        protected List<Object> getListDataInThread(int pageIndex) {
            return host().getListDataInThread(pageIndex);
        }

        @Override
        protected int setPageSize() {
            return host().setPageSize();
        }

        @Override
        protected int setItemDecoration() {
            return host().setItemDecoration();
        }

        @Override
        protected int setLayoutManagerType() {
            return host().setLayoutManagerType();
        }

        @Override
        protected int setCount() {
            return host().setCount();
        }

        @Override
        protected HHBaseRecyclerViewAdapter<Object> instanceAdapter(List<Object> list) {
            HHBaseRecyclerViewAdapter<Object> adapter = host().instanceAdapter(list);
            // Wiring the click listener here means every adapter the subclass returns reports taps
            // to the activity, without the subclass registering it.
            adapter.setOnItemClickListener(host());
            return adapter;
        }
    }
}
