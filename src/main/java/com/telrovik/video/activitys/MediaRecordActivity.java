package com.telrovik.video.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telrovik.video.R;
import com.telrovik.video.bean.item.MediaItem;
import com.telrovik.video.config.constants.ProConstants;
import com.telrovik.video.utils.CameraUtils;
import com.telrovik.video.utils.DevUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录制视频: the record button starts and stops a recording (at the latest after MaxRecordTime seconds); one shorter
 * than MinRecordTime seconds is refused with MinTimeText. Answers RESULT_OK with the video, RESULT_CANCELED on back.
 */
public class MediaRecordActivity extends Activity implements SurfaceHolder.Callback {
    private int maxRecordTime;
    private int minRecordTime;
    private String minTimeText;
    private int videoW;
    private int videoH;
    private SurfaceView recordView;
    private ProgressBar recordBar;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private FileOutputStream mOut;
    private File mFile;
    private boolean isFrontCamera = false;
    private int mediaRotate;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mo_zysmallvideo_activity_media_record);
        Intent intent = getIntent();
        maxRecordTime = intent.getIntExtra("MaxRecordTime", 5) * 1000;
        minRecordTime = intent.getIntExtra("MinRecordTime", 1) * 1000;
        minTimeText = intent.getStringExtra("MinTimeText");
        videoW = intent.getIntExtra("mVideoSizeW", 720);
        videoH = intent.getIntExtra("mVideoSizeH", 1280);
        recordView = (SurfaceView) findViewById(R.id.amr_recordview);
        recordView.getHolder().addCallback(this);
        recordBar = (ProgressBar) findViewById(R.id.amr_record_pbar);
        recordBar.setMax(maxRecordTime);
        String videoColor = intent.getStringExtra("videoColor");
        if (!TextUtils.isEmpty(videoColor)) {
            try {
                recordBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(videoColor)));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.amr_back_igview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.amr_camera_igview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        findViewById(R.id.amr_reverse_igview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder == null) {
                    isFrontCamera = !isFrontCamera;
                    openCamera();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRecorder != null) {
            recordBar.removeCallbacks(tick);
            mRecorder.release();
            mRecorder = null;
            closeOut();
            mFile.delete();
        }
        mCamera.release();
        mCamera = null;
    }

    private void openCamera() {
        mCamera = CameraUtils.initCamera(mCamera, isFrontCamera);
        mCamera.setDisplayOrientation(90);
        mediaRotate = isFrontCamera ? 270 : 90;
        startPreview();
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(recordView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace(); // no surface yet: surfaceCreated starts it
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startRecord() {
        mFile = new File(DevUtils.getCachePath(this, ProConstants.AP_VIDEO_RECORD_PATH), System.currentTimeMillis() + ".mp4");
        mRecorder = new MediaRecorder();
        try {
            mCamera.unlock();
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // the camera's sizes are landscape (getScreenInfo lists them as height: width); the hint turns it upright
            mRecorder.setVideoSize(videoH, videoW);
            mRecorder.setOrientationHint(mediaRotate);
            mOut = new FileOutputStream(mFile);
            mRecorder.setOutputFile(mOut.getFD());
            mRecorder.setPreviewDisplay(recordView.getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            mCamera.lock();
            if (mOut != null) {
                closeOut();
            }
            mFile.delete();
            Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            return;
        }
        startTime = SystemClock.uptimeMillis();
        recordBar.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long time = SystemClock.uptimeMillis() - startTime;
            recordBar.setProgress((int) time);
            if (time >= maxRecordTime) {
                stopRecord();
            } else {
                recordBar.postDelayed(this, 100);
            }
        }
    };

    private void stopRecord() {
        recordBar.removeCallbacks(tick);
        recordBar.setProgress(0);
        long time = SystemClock.uptimeMillis() - startTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            time = 0; // nothing was recorded
        }
        mRecorder.release();
        mRecorder = null;
        mCamera.lock();
        closeOut();
        if (time < minRecordTime) {
            mFile.delete();
            Toast.makeText(this, minTimeText, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("mediaUri", mFile.getPath());
        data.putExtra("mediaType", MediaItem.MediaTypeEnum.VIDEO.getValue());
        data.putExtra("mediaRotate", mediaRotate);
        data.putExtra("isPortrait", getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        data.putExtra("isFrontCamera", isFrontCamera);
        setResult(RESULT_OK, data);
        finish();
    }

    private void closeOut() {
        try {
            mOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
