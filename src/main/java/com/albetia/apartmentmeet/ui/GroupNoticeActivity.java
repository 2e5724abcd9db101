/*
 * Paged list of a group's notices, supplied to BaseListViewActivity through getListDataInThread,
 * instanceAdapter and getPageSize. The top-right button opens ChatEditContentActivity in
 * notice-editing mode, and it is visible only when the "is_host" extra equals "1". After the first
 * setup, every resume reloads the page, so a notice posted in the editor shows up on return.
 */
package com.albetia.apartmentmeet.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.adapter.GroupNoticeAdapter;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.GroupNoticeModel;
import com.albetia.apartmentmeet.ui.fourchat.ChatEditContentActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;

import java.util.List;

/**
 * 群公告列表
 */
public class GroupNoticeActivity extends BaseListViewActivity<GroupNoticeModel> implements View.OnClickListener {

    private String groupId;
    /**
     * Stays true until initValues clears it, so a resume before setup finishes triggers no extra
     * load.
     */
    private boolean first=true;

    @Override
    public void initValues() {
        super.initValues();
        first=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes after setup call onPageLoad again to refresh the list.
        if(!first){
            onPageLoad();
        }
    }

    @Override
    protected void loadActivityInfo() {
        HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
        avalibleManager.getMoreTextView().setBackgroundResource(R.drawable.notice_publish);
        avalibleManager.getMoreTextView().setOnClickListener(this);
        if ("1".equals(getIntent().getStringExtra("is_host"))) {//群主才显示发布公告
            avalibleManager.getMoreTextView().setVisibility(View.VISIBLE);
        } else {
            avalibleManager.getMoreTextView().setVisibility(View.GONE);
        }
        setPageTitle(R.string.group_notice_title);

        // The group id comes from the "group_id" extra; the notice request and the editor intent
        // both use it.
        groupId = getIntent().getStringExtra("group_id");
    }

    @Override
    protected void addListViewHeader() {

    }

    @Override
    protected List<GroupNoticeModel> getListDataInThread(int pageIndex) {
        // The page index is sent as a string, together with the current user id and the group id.
        String json = TongXunLuShuJuGuanLi.getNoticeList(UserInfoUtils.getUserId(getPageContext()), groupId, pageIndex + "");
        // code and message are inherited fields; message is parsed only when code is not -1.
        code = JsonParse.getResponceCode(json);
        if (code != -1) {
            message = JsonParse.getParamInfo(json, "message");
        }
        // Any code other than 100 yields null instead of a list.
        if (code == 100) {
            return HHModelUtils.getModelList("code", "result", GroupNoticeModel.class, json, true);
        } else {
            return null;
        }
    }

    @Override
    protected BaseAdapter instanceAdapter(List<GroupNoticeModel> list) {
        return new GroupNoticeAdapter(getPageContext(), list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected int getPageSize() {
        // Thirty notices per page.
        return 30;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hh_tv_top_more) {
            Intent intent = new Intent(getPageContext(), ChatEditContentActivity.class);
            // The editor receives the same group id under the key "groupId".
            intent.putExtra("groupId", groupId);
            intent.putExtra("type", "5");//编辑类型   5编辑公告
            intent.putExtra("content", "5");//原始内容
            intent.putExtra("title", getString(R.string.set_group_notice));
            startActivity(intent);
        }
    }
}
