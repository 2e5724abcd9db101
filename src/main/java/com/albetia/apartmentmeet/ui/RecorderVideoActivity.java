/*
 * The back camera is opened in onResume and released in onPause, and surfaceCreated starts the
 * preview on it. The first click unlocks the camera and hands it to a new MediaRecorder that
 * writes a timestamped MP4. The second click stops recording, releases the recorder, relocks the
 * camera and returns the path. A non-null recorder is the only sign that recording is in progress,
 * and releaseRecorder always clears it.
 */
package com.albetia.apartmentmeet.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;

import java.io.File;
import java.io.IOException;

/**
 * Video recorder: previews the back camera; the button starts recording into the app's video
 * folder and, pressed again, stops and hands the file back in the "flag_result" extra. Leaving
 * before that returns cancelled.
 */
public class RecorderVideoActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    private SurfaceHolder holder;
    private TextView recordTextView;
    private Camera camera;
    private MediaRecorder recorder;
    /**
     * Output file of the current or last recording. startRecord sets it, and onClick reads it to
     * return or delete the file.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_video);
        holder = ((SurfaceView) findViewById(R.id.sv_recorder_video)).getHolder();
        holder.addCallback(this);
        recordTextView = (TextView) findViewById(R.id.tv_recorder_video_record);
        recordTextView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws when the camera is busy or unavailable, and returns null when the
            // device has no back camera. Both cases lead to finish below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        // No usable camera: nothing can be recorded.
        if (camera == null) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (recorder != null) {
            // The recorder holds the unlocked camera, so it is released and the camera relocked
            // before the camera itself is released.
            releaseRecorder();
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The camera is null when onResume could not open it and the activity is already
        // finishing.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onClick(View v) {
        // The recorder is non-null only while recording, so the same button both starts and stops.
        if (recorder == null) {
            startRecord();
        } else {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped before any data was written: the file is unusable.
                releaseRecorder();
                new File(path).delete();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            releaseRecorder();
            // The caller reads the saved file's path under the flag_result key.
            setResult(RESULT_OK, new Intent().putExtra("flag_result", path));
            finish();
        }
    }

    private void startRecord() {
        // Creates the video folder if it is missing. mkdirs returns false when the folder already
        // exists, and that result is not checked.
        new File(ConstantParam.VIDEO_SAVE_CACHE).mkdirs();
        // The name is the current time in milliseconds: time T gives VIDEO_SAVE_CACHE + T +
        // ".mp4". Because this is plain string concatenation, VIDEO_SAVE_CACHE must end with a
        // path separator.
        path = ConstantParam.VIDEO_SAVE_CACHE + System.currentTimeMillis() + ".mp4";
        // MediaRecorder can use the camera only after this process unlocks it; releaseRecorder
        // locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder must be configured in this order before prepare: sources, then output
        // format, then encoders and output file. Changing the order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        recorder.setOutputFile(path);
        recorder.setPreviewDisplay(holder.getSurface());
        try {
            recorder.prepare();
            recorder.start();
            recordTextView.setText(R.string.ting_zhi);
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is cleared and the camera relocked, so the next click starts
            // over. The button text changes only after start succeeds.
            releaseRecorder();
        }
    }

    /** Frees the recorder and gives the camera back to this screen's preview. */
    private void releaseRecorder() {
        recorder.release();
        recorder = null;
        camera.lock();
    }
}
