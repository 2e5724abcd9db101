/*
 * Loads a paged red-bag rank list of 30 rows per page for the type given in the fragment arguments
 * and shows the rows with WjhShakeRedBagRankAdapter. On the first page it also passes the current
 * user's info and the type to the hosting activity, so the host must be a
 * WjhShakeRedBagRankListActivity.
 */
package com.albetia.apartmentmeet.fragment.redbag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.WjhShakeRedBagRankAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.WjhDataManager;
import com.albetia.apartmentmeet.model.WjhShakeRedBagRankInfoModel;
import com.albetia.apartmentmeet.model.WjhShakeRedBagRankModel;
import com.albetia.apartmentmeet.ui.redbag.WjhShakeRedBagRankListActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.ArrayList;
import java.util.List;

public class RedBagRankListFragment extends HHBaseListViewFragement<WjhShakeRedBagRankModel> {

    @Override
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<WjhShakeRedBagRankModel> getListDataInThread(int pageIndex) {
        String type = getArguments().getString("type");
        String json = WjhDataManager.getShakeRankList(UserInfoUtils.getUserId(getPageContext()), type, pageIndex);
        WjhShakeRedBagRankInfoModel model = HHModelUtils.getModel(WjhShakeRedBagRankInfoModel.class, json);
        int code = JsonParse.getResponceCode(json);
        // Codes -1 and 100001 give null, unlike a valid reply with no rows, which gives an empty
        // list.
        if (code == -1 || code == 100001) {
            return null;
        }
        if (model == null || model.getRank_list() == null || model.getRank_list().size() == 0) {
            return new ArrayList<WjhShakeRedBagRankModel>();
        }
        // Only page 1 updates the activity, so later pages never overwrite it; a null activity
        // skips the update.
        if (pageIndex == 1) {
            if (getActivity() != null) {
                // The cast throws if the fragment is hosted by any other activity.
                WjhShakeRedBagRankListActivity activity = (WjhShakeRedBagRankListActivity) getActivity();
                activity.setModel(model.getUser_info(), type);
            }
        }
        return model.getRank_list();
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<WjhShakeRedBagRankModel> list) {
        return new WjhShakeRedBagRankAdapter(getPageContext(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
