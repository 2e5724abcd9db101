/*
 * Shows a static page titled with the shop-info string, using the person-info layout. The load
 * state is set to success at once, so no data is fetched. Every listener, image-selection and
 * handler callback is left empty.
 */
package com.albetia.apartmentmeet.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;

/**
 * 商家信息
 */
public class ShopInfoActivity extends HHBaseImageActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @Override
    public boolean initOnCreate() {
        // Marking the load as successful up front means no loading view is shown and onPageLoad
        // does nothing.
        changeLoadState(HHLoadState.SUCCESS);
        setPageTitle(R.string.shop_info);
        return false;
    }

    @Override
    public View initView() {
        // The inflated layout is returned as is; no views in it are looked up or filled.
        View view = View.inflate(getPageContext(), R.layout.activity_person_info, null);
        return view;
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initValues() {

    }

    @Override
    protected void onImageSelectFinish(ArrayList<String> list) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public void processHandlerMsg(Message msg) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
