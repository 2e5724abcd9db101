/*
 * Lists the user's chat groups as a paged list of 30 per page, built on BaseListViewFragment.
 * getListDataInThread fetches each page for the stored user id, and a tapped row opens that
 * group's conversation. removeGroup and refresh(FriendGroupModel) edit the loaded list in place
 * and then redraw it through the adapter. The code and message fields set during loading also
 * decide how refresh(FriendGroupModel) adds a new group.
 */
package com.albetia.apartmentmeet.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.adapter.FriendGroupAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendGroupModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class QunLiaoFragment extends BaseListViewFragment<FriendGroupModel>{

    private FriendGroupAdapter adapter;
    private Context context;
    private String userid;

    @Override
    protected void loadActivityInfo() {
        context = getPageContext();
        // The user id is read once here and reused for every page request.
        userid = UserInfoUtils.getUserInfo(context,"user_id");
        getBaseTopLayout().removeAllViews();
    }

    @Override
    protected List<FriendGroupModel> getListDataInThread(int pageIndex) {
        String result = TongXunLuShuJuGuanLi.msggrouplist(userid,"",pageIndex+"","1");
        code = JsonParse.getResponceCode(result);
        if(code != -1){
            // The message is read only when code is not -1, so a failed request leaves the
            // previous message in place.
            message = JsonParse.getParamInfo(result,"message");
        }
        if(code == 100){
            List<FriendGroupModel> list = HHModelUtils.getModelList("code","result",FriendGroupModel.class,result,true);
            return list;
        }else{
            // Any non-100 response is recorded as 110 and yields no list.
            // refresh(FriendGroupModel) later checks this value to decide where to add a group.
            code = 110;
            return null;
        }
    }

    @Override
    protected BaseAdapter instanceAdapter(List<FriendGroupModel> mList) {
        adapter = new FriendGroupAdapter(context,mList);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 30;
    }

    @Override
    protected void addListViewHeader() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checks that the position falls on a data row, not on a header or the footer. For
        // example, with 1 header and 5 groups, positions 1 to 5 map to list indexes 0 to 4.
        if(position >= getListView().getHeaderViewsCount() && position <= getPageDataList().size() - 1 + getListView().getHeaderViewsCount()){
            int location = position - getListView().getHeaderViewsCount();
            FriendGroupModel model = getPageDataList().get(location);
            CommonUtils.startChat(context,Conversation.ConversationType.GROUP,model.getGroup_id(),model.getGroup_name());
        }else{
            getListView().onRefreshComplete();
        }
    }

    public void removeGroup(String group_id) {
        for(int i = 0 ; i < getPageDataList().size() ; i ++){
            FriendGroupModel model = getPageDataList().get(i);
            if(model.getGroup_id().equals(group_id)){
                getPageDataList().remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void refresh(){
        // The page index goes back to 1 before the manual refresh, so the reload starts from the
        // first page.
        mPageIndex = 1;
        getListView().onManualRefresh();
    }

    public void refresh(FriendGroupModel model){
        // Removes any existing copy of this group first, so the updated model replaces it rather
        // than duplicating it.
        for(int i = 0 ; i < getPageDataList().size() ; i++){
            FriendGroupModel model_temp = getPageDataList().get(i);
            if(model_temp.getGroup_id().equals(model.getGroup_id())){
                getPageDataList().remove(i);
            }
        }
        // If the last load failed, the code is reset to 100, the group goes into getmList() and
        // message 1000 is posted. Otherwise the group is appended to the page data list.
        if(code == 110){
            code = 100;
            getmList().add(model);
            sendHandlerMessage(1000);
        }else{
            getPageDataList().add(model);
        }
        adapter.notifyDataSetChanged();
    }
}
