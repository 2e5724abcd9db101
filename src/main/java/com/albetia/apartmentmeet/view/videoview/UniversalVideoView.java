/*
 * Wraps the platform VideoView so playback events reach one VideoViewCallback. The constructor
 * installs its own prepared, info and completion listeners. Preparing stores the MediaPlayer and
 * refreshes the linked controller. Buffering info codes become onBufferingStart and
 * onBufferingEnd, and completion refreshes the controller and reports onComplete(true). start,
 * pause and setFullscreen call through and then notify the callback; calling the platform listener
 * setters from outside replaces these internal listeners.
 */
package com.albetia.apartmentmeet.view.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView (MediaPlayer) that reports start, pause, buffering, completion and fullscreen
 * changes to its callback, and is driven by a UniversalMediaController.
 */
public class UniversalVideoView extends VideoView {
    private VideoViewCallback videoViewCallback;
    /**
     * Null until the first onPrepared, so onStart and onPause called before preparing hand the
     * callback null.
     */
    private MediaPlayer mediaPlayer;
    private UniversalMediaController mediaController;
    /**
     * Only a flag: setFullscreen changes no layout here, so the callback's onScaleChange has to
     * apply it.
     */
    private boolean fullscreen;

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        void onComplete(boolean isComplete);
    }

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (mediaController != null) {
                    // after the view has started a playback asked for before preparing
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mediaController.showState();
                        }
                    });
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only the two buffering codes are forwarded; other info codes, and any code while
                // no callback is set, are ignored.
                if (videoViewCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    videoViewCallback.onBufferingStart(mp);
                } else if (videoViewCallback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    videoViewCallback.onBufferingEnd(mp);
                }
                // False tells the player the info was not handled here.
                return false;
            }
        });
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaController != null) {
                    mediaController.showState();
                }
                if (videoViewCallback != null) {
                    // Always true; this class reports no other value.
                    videoViewCallback.onComplete(true);
                }
            }
        });
    }

    public void setVideoViewCallback(VideoViewCallback videoViewCallback) {
        this.videoViewCallback = videoViewCallback;
    }

    public void setMediaController(UniversalMediaController mediaController) {
        this.mediaController = mediaController;
        // Links both ways so the controller can drive this view; a null controller throws here.
        mediaController.setVideoView(this);
    }

    @Override
    public void start() {
        super.start();
        if (videoViewCallback != null) {
            videoViewCallback.onStart(mediaPlayer);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (videoViewCallback != null) {
            videoViewCallback.onPause(mediaPlayer);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (videoViewCallback != null) {
            videoViewCallback.onScaleChange(fullscreen);
        }
    }
}
