/*
 * Base for data fragments that hands every load-state change to a LoadViewManager bound to this
 * fragment.
 */
package com.albetia.apartmentmeet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albetia.apartmentmeet.manager.LoadViewManager;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;

public abstract class BaseDataFragment extends HHBaseDataFragment{
    private LoadViewManager mLoadViewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // changeLoadState uses this manager, so it is created on each view creation before the
        // superclass builds the view.
        mLoadViewManager = new LoadViewManager(this, this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void changeLoadState(HHLoadState loadState) {
        mLoadViewManager.changeLoadState(loadState);
    }
}
