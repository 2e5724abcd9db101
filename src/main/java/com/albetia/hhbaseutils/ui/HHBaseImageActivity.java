/*
 * Adds image picking to a data page. It launches HHSelectPhotoActivity with a count limit and
 * passes the returned path list to onImageSelectFinish.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 需要选择图片的页面的基类：getImage打开图片选择，选择完成后回调onImageSelectFinish
 */
public abstract class HHBaseImageActivity extends HHBaseDataActivity {
    private static final int SELECT_IMAGE_RESULT = 10000;

    /**
     * Loads nothing, so the page stays in the loading view until the subclass itself calls
     * changeLoadState with SUCCESS.
     */
    @Override
    public void onPageLoad() {
    }

    /**
     * 选择图片
     *
     * @param selectCount 最多选择的张数
     */
    protected void getImage(int selectCount) {
        Intent intent = new Intent(getPageContext(), HHSelectPhotoActivity.class);
        intent.putExtra(HHSelectPhotoActivity.FLAG_SELECT_COUNT, selectCount);
        startActivityForResult(intent, SELECT_IMAGE_RESULT);
    }

    /**
     * 图片选择完成
     *
     * @param imageList 选择的图片的路径
     */
    protected abstract void onImageSelectFinish(ArrayList<String> imageList);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick with request code 10000 and a result intent is handled. A
        // cancelled pick, or a result without the list, gives no callback.
        if (requestCode == SELECT_IMAGE_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> imageList = data.getStringArrayListExtra(HHSelectPhotoActivity.FLAG_RESULT);
            if (imageList != null) {
                onImageSelectFinish(imageList);
            }
        }
    }
}
