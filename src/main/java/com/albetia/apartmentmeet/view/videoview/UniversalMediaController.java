/*
 * Builds its views in code and acts on a UniversalVideoView set through setVideoView; until one is
 * set, every control does nothing. The play button, startOrStop and pauseVedio change playback and
 * then call showState, which updates the icon and restarts progressUpdater. progressUpdater
 * refreshes the seek bar and times through showProgress and repeats every 500 ms only while the
 * video plays, so it stops on its own after a pause. Seek bar progress is kept in thousandths of
 * the duration in both directions.
 */
package com.albetia.apartmentmeet.view.videoview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.hhbaseutils.HHDensityUtils;

import java.util.Locale;

/**
 * Controls laid over a UniversalVideoView: the title on top; play/pause, the position, a seek bar,
 * the length and a fullscreen switch at the bottom.
 */
public class UniversalMediaController extends FrameLayout {
    private final TextView titleTextView;
    private final ImageView playImageView;
    private final TextView positionTextView;
    private final SeekBar seekBar;
    private final TextView durationTextView;
    private UniversalVideoView videoView;
    /**
     * Refreshes at once and reposts itself only while playing; showState and onDetachedFromWindow
     * remove any pending run.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (videoView != null && videoView.isPlaying()) {
                postDelayed(this, 500);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = HHDensityUtils.dip2px(context, 8);
        int white = ContextCompat.getColor(context, R.color.white);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(white);
        titleTextView.setPadding(padding, padding, padding, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Children of the bottom bar appear left to right in the order they are added below.
        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setPadding(padding, 0, padding, 0);
        bottomLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.half_transparent));
        playImageView = new ImageView(context);
        playImageView.setImageResource(android.R.drawable.ic_media_play);
        playImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrStop();
            }
        });
        bottomLayout.addView(playImageView);
        positionTextView = newTimeTextView(white);
        bottomLayout.addView(positionTextView);
        seekBar = new SeekBar(context);
        // Progress is in thousandths of the duration rather than in milliseconds, so the bar works
        // for any length.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // showProgress sets the progress from code, which reports fromUser false; only
                // drags seek, so progress updates do not seek back.
                if (fromUser && videoView != null) {
                    // Example: a duration of 200000 ms at progress 250 seeks to 50000 ms; the long
                    // product avoids int overflow for durations over about 35 minutes.
                    videoView.seekTo((int) ((long) videoView.getDuration() * progress / 1000));
                    showProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 gives the seek bar all the width left after the icons and
        // times.
        bottomLayout.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        durationTextView = newTimeTextView(white);
        bottomLayout.addView(durationTextView);
        ImageView fullscreenImageView = new ImageView(context);
        fullscreenImageView.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.setFullscreen(!videoView.isFullscreen());
                }
            }
        });
        bottomLayout.addView(fullscreenImageView);
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    /**
     * Plays when paused, pauses when playing.
     */
    public void startOrStop() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        // showState follows so the icon and the progress loop match the new playback state.
        showState();
    }

    public void pauseVedio() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        showState();
    }

    /**
     * Shows the play or pause icon and keeps the position moving while playing.
     */
    void showState() {
        boolean playing = videoView != null && videoView.isPlaying();
        playImageView.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // Removing first keeps a single pending updater, however often showState runs.
        removeCallbacks(progressUpdater);
        progressUpdater.run();
    }

    private void showProgress() {
        if (videoView == null) {
            return;
        }
        // A negative duration counts as 0, and with 0 the bar is set to 0 instead of dividing;
        // example: 30000 of 120000 ms gives 250.
        int duration = Math.max(0, videoView.getDuration());
        int position = videoView.getCurrentPosition();
        seekBar.setProgress(duration == 0 ? 0 : (int) ((long) position * 1000 / duration));
        positionTextView.setText(formatTime(position));
        durationTextView.setText(formatTime(duration));
    }

    private TextView newTimeTextView(int color) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(color);
        textView.setText(formatTime(0));
        int padding = HHDensityUtils.dip2px(getContext(), 6);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        // Minutes are not wrapped into hours: 3725000 ms is 3725 s and prints as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending update so a detached controller stops polling the video view.
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}
