/*
 * Binds a contact list of FriendsListModel rows to list items. Each row shows a spell header only
 * where the spell changes from the row above, and a button or status label chosen by the row's
 * follow state. The constructor maps each spell value to the first row that has it, and
 * getIndexPosition reads that map to jump to a section. Tapping a button calls agreeApply, which
 * makes a blocking network call on a new thread and posts the result to the handler. On success
 * the handler updates the row's follow state, redraws the list and refreshes the RongIM user
 * cache; otherwise it shows a toast.
 */
package com.albetia.apartmentmeet.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.data.TongXunLuShuJuGuanLi;
import com.albetia.apartmentmeet.model.FriendsListModel;
import com.albetia.apartmentmeet.third.activity.IndexActivity;
import com.albetia.apartmentmeet.third.data.IndexDataManager;
import com.albetia.apartmentmeet.ui.TongXunLuActivity;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 *  @function 通讯录
 *
 */
public class TongXunLuAdapter extends HHBaseAdapter<FriendsListModel> {

    /**
     * Spell value to the index of its first row; only the first occurrence is stored, so spells A,
     * A, B give A→0 and B→2.
     */
    private HashMap<String,Integer> indexMap=new HashMap<>();
    /**
     * Message code the worker thread puts on its result so the handler knows which request
     * finished.
     */
    private final int AGREE_APPLY=113;
    private TongXunLuActivity ac;
    private HHTipUtils tipUtils;
    private String userid;
    /**
     * Server message from the latest agreeApply reply; it is set on the worker thread only when
     * the response code is not -1, and the handler shows it for failure codes.
     */
    private String message;


    /**
     * Walks the list once and keeps the first index per spell, so the list should already be
     * grouped by spell for that index to mark where a section starts; the map is built only here
     * and does not follow later list changes.
     */
    public TongXunLuAdapter(Context context, List<FriendsListModel> list, TongXunLuActivity ac) {
        super(context, list);
        tipUtils=HHTipUtils.getInstance();
        userid= UserInfoUtils.getUserInfo(context,"user_id");
        this.ac=ac;
        for(int i=0;i<list.size();i++){
            FriendsListModel model=list.get(i);
            if(!indexMap.containsKey(model.getSpell())){
                indexMap.put(model.getSpell(),i);
            }
        }
    }

    /**
     * Returns the first row whose spell equals key, or -1 when no row has that spell.
     */
    public int getIndexPosition(String key){

        if(indexMap.containsKey(key)){

            return indexMap.get(key);
        }

        return -1;
    }

    /**
     * True for row 0 and for any row whose spell differs from the row above, so each group gets
     * one header; spells A, A, B give true, false, true.
     */
    private boolean showPinYin(int posi){
        if(posi==0){
            return true;
        }else{
            FriendsListModel model = getList().get(posi);
            FriendsListModel model2 = getList().get(posi-1);
            if(model.getSpell().equals(model2.getSpell())){
                return false;
            }else{
                return true;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the child views only when there is no recycled view; otherwise the
        // holder is taken back from the tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_tong_xun_lu, null);
            holder.indexText = HHViewHelper.getViewByID(convertView, R.id.tv_txl_index);
            holder.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_txl_tou);
            holder.titleText = HHViewHelper.getViewByID(convertView, R.id.tv_txl_ming);
            holder.contentText = HHViewHelper.getViewByID(convertView, R.id.tv_txl_dian);
            holder.acceptText = HHViewHelper.getViewByID(convertView, R.id.tv_txl_jie);
            holder.stateText = HHViewHelper.getViewByID(convertView, R.id.tv_txl_zhuang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FriendsListModel model = getList().get(position);
        holder.indexText.setText(model.getSpell());
        // Visibility is set in both branches because a recycled view keeps whatever visibility its
        // earlier row gave it.
        if(showPinYin(position)){
            holder.indexText.setVisibility(View.VISIBLE);
        }else{
            holder.indexText.setVisibility(View.GONE);
        }
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head,model.getUser_img(),holder.imageView);
        final String friendId= model.getUser_id();
        // A non-empty remark is shown in place of the nick name.
        if(TextUtils.isEmpty(model.getRemarks())){
            holder.titleText.setText(model.getNick_name());
        }else{
            holder.titleText.setText(model.getRemarks());
        }
        holder.contentText.setText(getContext().getString(R.string.yu_jian_hao)+model.getYu_jian_num());
        // Each case sets both the button and the status visibility for the same recycling reason;
        // a value outside these cases leaves both views as the recycled view had them.
        switch (model.getIs_follow()){
            case "0"://等待验证
                holder.acceptText.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getContext().getString(R.string.wait_for_verification));
                break;

            case "1"://该用户要求加他关注
                holder.acceptText.setVisibility(View.VISIBLE);
                holder.stateText.setVisibility(View.GONE);
                holder.acceptText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // State "3" goes to the relation call in agreeApply, and on success the
                        // row becomes mutually followed.
                        agreeApply(friendId,position,"3");
                    }
                });
                break;

            case "3"://互相关注
                holder.acceptText.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getContext().getString(R.string.already_added));
                break;

            case "4"://可关注对方
                holder.acceptText.setText(getContext().getString(R.string.guan_zhu));
                holder.acceptText.setVisibility(View.VISIBLE);
                holder.stateText.setVisibility(View.GONE);
                holder.acceptText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // State "1" makes agreeApply call followAll instead of the relation call.
                        agreeApply(friendId,position,"1");
                    }
                });
                break;

            case "5": //自己
                holder.acceptText.setVisibility(View.GONE);
                holder.stateText.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    /**
     * 同意对方的请求或关注对方
     * @param friendId
     * @param posi
     * @param state "1"为关注，其他为同意请求
     */
    private void agreeApply(final String friendId, final int posi, final String state) {
        // The dialog is opened before the thread starts and is closed by the handler when the
        // result arrives.
        tipUtils.showProgressDialog(getContext(), R.string.hh_loading);
        new Thread(){
            @Override
            public void run() {
                // Blocking network call, so it runs on this worker thread and not on the thread
                // that owns the views.
                String json="";
                if ("1".equals(state)) {
                    json=IndexDataManager.followAll(userid,friendId);
                }else{
                    json=TongXunLuShuJuGuanLi.addmsguserrelation(userid,friendId,state,"");
                }
                // A code of -1 is treated by the handler as a network error, so no message is read
                // from the reply in that case.
                int responceCode=JsonParse.getResponceCode(json);
                if (responceCode != -1) {
                    message = JsonParse.getParamInfo(json,"message");
                }
                // arg1 carries the response code, arg2 the row position as it was at tap time, and
                // obj the state, which tells the handler which row to update and which branch to
                // take.
                Message msg = new Message();
                msg.what=AGREE_APPLY;
                msg.arg1= responceCode;
                msg.arg2=posi;
                msg.obj=state;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * A Handler built with no arguments runs handleMessage on the looper of the thread that
     * creates the adapter, which keeps list and toast updates off the worker thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closed before the what check, so the dialog goes away for any message this handler
            // receives.
            tipUtils.dismissProgressDialog();
            if(msg.what==AGREE_APPLY){
                switch (msg.arg1){
                    case -1://网络错误
                        tipUtils.showToast(getContext(),R.string.net_error);
                        break;
                    case 100://成功
                        // State "3" success marks the row "3" (mutual) and, when IndexActivity has
                        // an instance, passes it the row with code 6.
                        if (msg.obj.toString().equals("3")) {
                            getList().get(msg.arg2).setIs_follow("3");
                            //刷新
                            notifyDataSetChanged();

                            //网络头像处理
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(getList().get(msg.arg2).getUser_id(), getList().get(msg.arg2).getNick_name(), Uri.parse(getList().get(msg.arg2).getUser_img())));
                            if (IndexActivity.getInstance() != null) IndexActivity.getInstance().xiaoXiChuLi(6,"",getList().get(msg.arg2),"");

                        }else{
                            // Any other state, here a follow, marks the row "0", waiting for
                            // verification.
                            getList().get(msg.arg2).setIs_follow("0");
                            //刷新
                            notifyDataSetChanged();
                            //网络头像处理
                            RongIM.getInstance().refreshUserInfoCache(new UserInfo(getList().get(msg.arg2).getUser_id(), getList().get(msg.arg2).getNick_name(), Uri.parse(getList().get(msg.arg2).getUser_img())));


                        }

                        break;
                    // Any code other than -1 and 100 shows the server's message.
                    default://失败
                        tipUtils.showToast(getContext(),message);
                        break;

                }
            }
        }
    };

    /**
     * Holds the row's child views so a recycled row skips the lookups.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView indexText, titleText, contentText,acceptText,stateText;
    }
}
