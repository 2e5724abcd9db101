/*
 * A bottom popup that scatters one avatar per match user across a container and lets the user
 * select at most one of them. Each avatar gets a random size and a random target spot, sliding in
 * from alternating screen sides. puser_id holds the selection ("0" for none); the sure button
 * hands it to the callback, and its label switches between follow-all and follow-one. A selected
 * avatar gets a yellow ring and opens a detail popup against the view last passed to
 * showAtLocation(View). showMatchUser rebuilds every avatar and clears the selection.
 */
package com.albetia.apartmentmeet.view.window;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.imp.BaseCallBack;
import com.albetia.apartmentmeet.third.model.IndexMatchUserListModel;
import com.albetia.apartmentmeet.utils.CommonUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

public class IndexMatchUserPopupWindow extends PopupWindow{
    private Context context;
    private FrameLayout containerLayout;
    /**
     * Recorded by showAtLocation(View) and reused as the anchor for the detail popup.
     */
    private View anchorView;
    /**
     * Created on the first selection, then reused for later selections.
     */
    private IndexMatchUserInfoPopupWindow userInfoPopupWindow;
    private TextView sureTextView;
    /**
     * "0" means no avatar is selected; otherwise it holds the selected model's user id.
     */
    private String puser_id = "0";
    public IndexMatchUserPopupWindow(Context context, BaseCallBack callBack){
        super(context);
        this.context = context;
        init(context,callBack);
    }

    private void init(Context context,BaseCallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.index_window_user_follow_no, null);
        RelativeLayout followLayout = HHViewHelper.getViewByID(view,R.id.fl_follow);
        sureTextView = HHViewHelper.getViewByID(view,R.id.tv_follow_sure);
        ImageView closeImageView = HHViewHelper.getViewByID(view,R.id.iv_follow_close);
        containerLayout = HHViewHelper.getViewByID(view,R.id.fl_follow_container);
        followLayout.setPadding(0, HHDensityUtils.dip2px(context,48),0,0);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the current selection, which is "0" when no avatar is
                // selected.
                if (callBack != null){
                    callBack.callBack(puser_id);
                }
            }
        });

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.hh_window_share_anim);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));

    }

    /**
     * Clears old avatars and resets the selection first, so nothing stale survives a refresh; a
     * null or empty list leaves only the follow-all label.
     */
    public void showMatchUser(List<IndexMatchUserListModel> matchUserList){
        containerLayout.removeAllViews();
        puser_id = "0";
        sureTextView.setText(context.getString(R.string.index_follow_all));
        if (matchUserList != null && matchUserList.size() > 0){
            View view;
            for (int i = 0 ;i < matchUserList.size() ; i++){
                view = getItemView(i,matchUserList.get(i));
                containerLayout.addView(view);
            }
        }
    }
    /**
     * The head size is randomly 45 or 55 dp, and the ring and its frame are 2 dp larger, e.g. 45
     * dp gives 47 dp.
     */
    private View getItemView(int position,final IndexMatchUserListModel model){
        View view = View.inflate(context, R.layout.index_item_match_user,null);
        FrameLayout headLayout = HHViewHelper.getViewByID(view,R.id.fl_match);
        ImageView headImageView = HHViewHelper.getViewByID(view,R.id.iv_match_user_head);
        final ImageView bgImageView = HHViewHelper.getViewByID(view,R.id.iv_match_user_head_bg);
        int imageWidth = getImageWidth();
        // Stored on the model because setAnimate reads it back to keep the avatar inside the
        // screen bounds.
        model.setImgaeWidth(imageWidth);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)headImageView.getLayoutParams();
        params1.width = imageWidth;
        params1.height = imageWidth;
        headImageView.setLayoutParams(params1);
        CommonUtils.setGildeCircleImage(R.drawable.default_head,model.getHead_img(),headImageView);

        // A single params object is shared by the ring and the head frame, so both become the same
        // square.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(imageWidth + HHDensityUtils.dip2px(context,2),imageWidth + HHDensityUtils.dip2px(context,2));
        bgImageView.setLayoutParams(params);
        headLayout.setLayoutParams(params);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected avatar deselects it and restores the follow-all
                // label.
                if (puser_id.equals(model.getUser_id())){//取消选中
                    puser_id = "0";
                    sureTextView.setText(context.getString(R.string.index_follow_all));
                    bgImageView.setImageResource(R.drawable.index_shape_head_bg_black);
                }else {//选中
                    // Turns each FrameLayout child's ring black before this one turns yellow,
                    // keeping a single highlight.
                    for (int i = 0 ; i < containerLayout.getChildCount() ; i++){
                        View view = containerLayout.getChildAt(i);
                        if (view instanceof FrameLayout){
                            ImageView iv = HHViewHelper.getViewByID(view,R.id.iv_match_user_head_bg);
                            iv.setImageResource(R.drawable.index_shape_head_bg_black);
                        }
                    }
                    bgImageView.setImageResource(R.drawable.index_shape_head_bg_yellow);
                    if (userInfoPopupWindow == null){
                        userInfoPopupWindow = new IndexMatchUserInfoPopupWindow(context);
                    }
                    userInfoPopupWindow.showUserInfo(model);
                    userInfoPopupWindow.showAtLocation(anchorView);
                    // The id is recorded only after the detail popup is shown, so the sure button
                    // then follows this one user.
                    puser_id = model.getUser_id();
                    sureTextView.setText(context.getString(R.string.follow_people));
                }
            }
        });
        setAnimate(view,position,model);
        return view;
    }

    /**
     * Math.random()*11+45 falls in [45,56) and casts to 45..55; the 5 even values give 45 dp and
     * the 6 odd values give 55 dp, so the larger head is chosen 6 times in 11.
     */
    private int getImageWidth(){
        int width;
        // 随机取45到55之间的整数，偶数用小头像
        int random = (int) (Math.random() * 11 + 45);
        if (random % 2 == 0){
            width = HHDensityUtils.dip2px(context,45);
        }else {
            width = HHDensityUtils.dip2px(context,55);
        }
        return width;
    }

    /**
     * Picks an X from 10 dp to 3/5 of the screen width minus the avatar width; on a 1080 px screen
     * at density 3 with a 45 dp (135 px) head, that is 30..513.
     */
    private int getLeftToX(int width){
        int minX = HHDensityUtils.dip2px(context,10);
        int maxX = HHScreenUtils.getScreenWidth(context) * 3 / 5 - width;
        double random = Math.random() * (maxX + 1 - minX) + minX;
        return (int)random;
    }

    /**
     * Picks an X from 2/5 of the screen width to the right edge minus 10 dp and the avatar width;
     * for the same 1080 px screen and 135 px head, that is 432..915.
     */
    private int getRightToX(int width){
        int minX = HHScreenUtils.getScreenWidth(context) * 2 / 5;
        int maxX = HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context,10) - width;
        double random = Math.random() * (maxX + 1 - minX) + minX;
        return (int)random;
    }

    /**
     * The result starts at 45 dp (minMargin) and spans maxY+1-minY pixels, where maxY is the
     * screen height minus 100 dp, the avatar width, and minY (93 dp plus the status bar).
     */
    private int getY(int width){
        int minY = HHDensityUtils.dip2px(context,93) + HHScreenUtils.getStatusBarHeight(context);
        int minMargin = HHDensityUtils.dip2px(context,45);
        int maxY = HHScreenUtils.getScreenHeight(context) - HHDensityUtils.dip2px(context,100) - width - minY;
        double random = Math.random() * (maxY + 1 - minY) + minMargin;
        return (int)random;
    }

    /**
     * Even positions slide in from the right screen edge to the right region, and odd positions
     * from 0 to the left region, so consecutive avatars alternate sides.
     */
    private void setAnimate(View view,int position ,IndexMatchUserListModel model){
        int fromX = 0;
        int toX = 0;
        int y = getY(model.getImgaeWidth());
        if (position % 2 == 0){
            fromX = HHScreenUtils.getScreenWidth(context);
            toX = getRightToX(model.getImgaeWidth());
        }else {
            fromX = 0;
            toX = getLeftToX(model.getImgaeWidth());
        }
        // The target spot is saved on the model for later use.
        model.setScreenX(toX);
        model.setScreenY(y);
        // 组装两个动画
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat(
                "translationX", fromX, toX);
        // translationY runs from y to y, so the view sits at its row at once and only X moves
        // during the 1000 ms animation.
        PropertyValuesHolder p2 = PropertyValuesHolder
                .ofFloat("translationY", y, y);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                p1, p2);
        animator.setDuration(1000);
        animator.start();
    }

    private AnimationSet getAnimationSet(int position ,int width){
        int fromX = 0;
        int toX = 0;
        AnimationSet animationSet = new AnimationSet(false);
        if (position % 2 == 0){
            fromX = HHScreenUtils.getScreenWidth(context);
            toX = getRightToX(width);
        }else {
            toX = getLeftToX(width);
        }
        int y = getY(width);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,fromX,Animation.ABSOLUTE,toX,
                Animation.ABSOLUTE,y,Animation.ABSOLUTE,y);
        translateAnimation.setDuration(1000);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }


    /**
     * Records the anchor for the detail popup, then shows this window at the bottom of that view's
     * window.
     */
    public void showAtLocation(View view) {
        anchorView = view;
        showAtLocation(view,Gravity.BOTTOM,0,0);
    }
}
