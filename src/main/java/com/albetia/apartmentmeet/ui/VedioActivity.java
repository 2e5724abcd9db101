/*
 * Plays a video full screen from Intent extras: url is the stream, and the bitmap or img extra
 * supplies the cover. Playback uses the Jzvd player with the Ijk engine, starts as soon as the
 * page is set up and is released when the page pauses.
 */
package com.albetia.apartmentmeet.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.jzvd.CustomJzvd.MyJzvdStd;
import cn.jzvd.CustomMedia.JZMediaIjk;
import cn.jzvd.Jzvd;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.third.glide.GlideImageUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 视频播放器 播放视频
 */
public class VedioActivity extends HHBaseActivity {
    private MyJzvdStd myJzvdStd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so the no-title and
        // full-screen flags are set before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_video, null);
        myJzvdStd = (MyJzvdStd) getViewByID(view, R.id.jz_video);
        return view;
    }

    @Override
    public void initValues() {
        getBaseTopLayout().removeAllViews();
        String url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("title");
        String img = getIntent().getStringExtra("img");
        Bitmap bitmap = getIntent().getParcelableExtra("bitmap");
        // Stops any other Jzvd player first so that only this one plays.
        Jzvd.releaseAllVideos();
        myJzvdStd.setUp(url, "", 0, JZMediaIjk.class);

        // A bitmap passed in the Intent is preferred; otherwise the img URL is loaded through
        // Glide with default_img passed as the placeholder.
        if (bitmap != null) {
            myJzvdStd.thumbImageView.setImageBitmap(bitmap);
        } else {
            GlideImageUtils.getInstance().loadImage(getPageContext(), R.drawable.default_img, img, myJzvdStd.thumbImageView);
        }

        myJzvdStd.startVideo();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void processHandlerMsg(Message msg) {


    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Jzvd gets the back press first, e.g. to leave its own full-screen mode; the page closes
        // only when Jzvd does not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
