/*
 * Calendar adapter that passes a layout resource to VagueAdapter, defaulting to def_date_layout
 * when none is given.
 */
package com.cydario.calendar.adapter;

import android.support.annotation.LayoutRes;

import com.cydario.calendar.R;

public class SampleVagueAdapter extends VagueAdapter
{
    public SampleVagueAdapter()
    {
        super(R.layout.def_date_layout);
    }

    public SampleVagueAdapter(@LayoutRes int layoutResId)
    {
        super(layoutResId);
    }

}
