/*
 * Base fragment for screens that let the user pick photos. The getImage overloads start
 * HHSelectPhotoActivity, or a given subclass of it, for a result. onActivityResult then hands the
 * picked image strings to the subclass's onImageSelectFinish.
 */
package com.albetia.apartmentmeet.fragment.user;

import android.app.Activity;
import android.content.Intent;

import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.ui.HHSelectPhotoActivity;

import java.util.ArrayList;

/**
 * 描述：获取图片的基类 <p>
 */
public abstract class UserBaseImageFragment extends HHBaseDataFragment {

    /**
     * Request code shared by every getImage overload and matched in onActivityResult.
     */
    public static final int SELECT_IMAGE_RESULT = 10000;

    /**
     * 获取相片
     *
     * @param selectCount 要选择多少相片
     * @param sureColor   确认按钮的颜色
     */
    protected void getImage(int selectCount, int sureColor) {
        getImage(selectCount, sureColor, HHSelectPhotoActivity.class);
    }

    /**
     * 获取相片
     *
     * @param selectCount 要选择多少相片
     * @param sureColor   确认按钮的颜色
     */
    protected void getImage(int selectCount, int sureColor, Class<? extends HHSelectPhotoActivity> clazz) {
        Intent intent = new Intent(getPageContext(), clazz);
        // The picker receives the count under flag_select_count and the button color under
        // flag_sure_color.
        intent.putExtra("flag_select_count", selectCount);
        intent.putExtra("flag_sure_color", sureColor);
        startActivityForResult(intent, SELECT_IMAGE_RESULT);
    }

    /**
     * 选择图片
     *
     * @param selectCount 返回选择个数
     */
    protected void getImage(int selectCount) {
        getImage(selectCount, HHSelectPhotoActivity.class);
    }

    /**
     * 选择图片
     *
     * @param selectCount 返回选择个数
     */
    protected void getImage(int selectCount, Class<? extends HHSelectPhotoActivity> clazz) {
        Intent intent = new Intent(getPageContext(), clazz);
        intent.putExtra("flag_select_count", selectCount);
        // No color extra is sent here, unlike the overload that takes sureColor.
        startActivityForResult(intent, SELECT_IMAGE_RESULT);
    }

    /**
     * 选择图片结束回调
     *
     * @param imageList 图片的集合
     */
    protected abstract void onImageSelectFinish(ArrayList<String> imageList);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A subclass that overrides this method must call super, or onImageSelectFinish is never
        // reached.
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Cancelled or failed picks return before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_IMAGE_RESULT:
                ArrayList<String> imageList = data.getStringArrayListExtra("flag_result");
                // The callback runs only when the picker returned a flag_result list.
                if (imageList != null) {
                    onImageSelectFinish(imageList);
                }
                break;
        }
    }
}
