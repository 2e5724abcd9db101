/*
 * Builds the user panel view for a drawer, fills it with the stored user's head image and nick
 * name, and routes taps on its items to other screens. getDrawerView inflates the layout and looks
 * up the child views only on its first call. On every call it reloads user info and re-attaches
 * this object as the click listener; refreshData repeats just the reload. onClick switches on the
 * tapped view's id and starts a screen for most items. The trade item first checks the loaded user
 * info and the stored is_shop_audit value, and shows a dialog when the check fails.
 */
package com.albetia.apartmentmeet.third.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.model.PersonalCenterModel;
import com.albetia.apartmentmeet.third.MainOrderUserActivity;
import com.albetia.apartmentmeet.third.activity.IndexActivity;
import com.albetia.apartmentmeet.third.activity.UserWalletActivity;
import com.albetia.apartmentmeet.ui.FriendCircleActivity;
import com.albetia.apartmentmeet.ui.MyQRCodeActivity;
import com.albetia.apartmentmeet.ui.PersonInfoActivity;
import com.albetia.apartmentmeet.ui.PersonalCenterSettingActivity;
import com.albetia.apartmentmeet.ui.WjhShakeActivity;
import com.albetia.apartmentmeet.ui.vip.MainOrderTradeActivity;
import com.albetia.apartmentmeet.ui.vip.UserOpenVipActivity;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.apartmentmeet.utils.DialogUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHDialogListener;

/**
 * 侧边栏管理器
 */
public class UserIndexViewManager implements View.OnClickListener{
    /**
     * Host activity, used as the context for inflating the layout, reading stored user info and
     * starting every target screen.
     */
    private Activity activity;
    /**
     * Root of the inflated layout. It stays null until the first getDrawerView call, which also
     * fills the view fields below from it.
     */
    private View view;
    private ImageView shareImageView;
    private TextView settingTextView;
    private ImageView headImageView;
    private ImageView certImageView;
    private TextView nameTextView;
    private ImageView qrcodeImageView;
    private TextView wxnumTextView;
    private TextView signTextView;
    private TextView shakeTextView;
    private TextView albumTextView;
    private TextView walletTextView;//我的钱包
    private TextView receiptTextView;
    private TextView tradeTextView;//我的交易
    /**
     * User info from the latest initValue call. It may be null; in that case the head image and
     * name keep what they showed before, and the trade item always shows the dialog.
     */
    private PersonalCenterModel model;

    public UserIndexViewManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the same view object on each call but refreshes its contents every time. refreshData
     * uses the fields set here, so it must not run before the first call of this method.
     */
    public View getDrawerView(){
        if(view == null){
            view = View.inflate(activity, R.layout.index_include_user_index, null);
            shareImageView = (ImageView) HHViewHelper.getViewByID(view,R.id.iv_user_index_share);
            settingTextView = (TextView) HHViewHelper.getViewByID(view,R.id.tv_user_index_setting);
            headImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_user_index_head);
            certImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_user_index_cert);
            nameTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_user_index_name);
            qrcodeImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_user_index_qrcode);
            wxnumTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_user_index_wxnum);
            signTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_user_index_sign);
            shakeTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_user_index_shake);
            albumTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_user_index_album);
            walletTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_user_index_wallet);
            receiptTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_user_index_receipt);
            tradeTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_user_index_trade);
        }
        // Runs on every call, not only after inflation, so a caller that asks for the view again
        // gets current user data.
        initValue();
        initListener();
        return view;
    }

    private void initValue() {
        // Reads the stored user info through UserInfoUtils. When it returns null, no view is
        // touched.
        model = UserInfoUtils.getUserInfo(activity);
        if(model != null){
            // Shows the user's head image from its address in the head view through CommonUtils,
            // passing default_head as the default drawable.
            CommonUtils.setGildeCircleImage(R.drawable.default_head, model.getHead_img(), headImageView);
        nameTextView.setText(model.getNick_name());
        }
    }

    /**
     * Registers this manager on nine items. The cert image, wx number and sign views are looked up
     * but get no listener, so taps on them do nothing here.
     */
    private void initListener() {
        shareImageView.setOnClickListener(this);
        settingTextView.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        qrcodeImageView.setOnClickListener(this);
        shakeTextView.setOnClickListener(this);
        albumTextView.setOnClickListener(this);
        walletTextView.setOnClickListener(this);
        receiptTextView.setOnClickListener(this);
        tradeTextView.setOnClickListener(this);
    }

    /**
     * Reloads user info into the view that is already built, without inflating it again or
     * registering listeners again.
     */
    public void refreshData() {
        initValue();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. An id that is not listed falls through and nothing
        // happens.
        switch (v.getId()){
            case R.id.iv_user_index_share:
                // Share goes through the IndexActivity instance rather than the host activity, so
                // it depends on that instance being available.
                IndexActivity.getInstance().share();
                break;
            case R.id.tv_user_index_setting:
                Intent intent = new Intent(activity, PersonalCenterSettingActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.iv_user_index_head:
                Intent intent1 = new Intent(activity, PersonInfoActivity.class);
                activity.startActivity(intent1);
                break;
            case R.id.iv_user_index_qrcode:
                Intent intent2 = new Intent(activity, MyQRCodeActivity.class);
                activity.startActivity(intent2);
                break;
            case R.id.tv_user_index_shake:
                Intent intent3 = new Intent(activity, WjhShakeActivity.class);
                activity.startActivity(intent3);
                break;
            case R.id.tv_user_index_album:
                Intent intent4 = new Intent(activity, FriendCircleActivity.class);
                // Passes the current user's id under the "id" extra to the album screen.
                intent4.putExtra("id",UserInfoUtils.getUserId(activity));
                activity.startActivity(intent4);
                break;
            case R.id.tv_user_index_wallet://我的钱包
                Intent intent5 = new Intent(activity, UserWalletActivity.class);
                activity.startActivity(intent5);
                break;
            case R.id.tv_user_index_receipt:
                Intent intent6 =new Intent(activity, MainOrderUserActivity.class);
                activity.startActivity(intent6);
                break;
            case R.id.tv_user_index_trade:
                // The trade screen opens only when user info was loaded and the stored
                // is_shop_audit value equals "3". A null stored value also fails, because equals
                // is called on the literal. For example, a stored "1" shows the dialog instead.
                if (model!= null &&"3".equals(UserInfoUtils.getUserInfo(activity,"is_shop_audit"))){
                    Intent intent7 =new Intent(activity, MainOrderTradeActivity.class);
                    activity.startActivity(intent7);
                }else {
                    // Two-button option dialog with the plesae_enter_shops text. The first
                    // listener leads to the VIP opening screen; the second only closes the dialog.
                    DialogUtils.showOptionDialog(activity, activity.getString(R.string.plesae_enter_shops), new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            // Closes the dialog before starting the next screen, so it is gone
                            // when the VIP screen opens.
                            dialog.dismiss();
                            Intent intent = new Intent(activity, UserOpenVipActivity.class);
                            activity.startActivity(intent);
                        }
                    }, new HHDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, true);
                }
                break;
        }
    }
}
