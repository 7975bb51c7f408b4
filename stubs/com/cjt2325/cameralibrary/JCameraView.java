// Stand-in for the CameraView library's JCameraView (com.cjt2325.cameralibrary): a camera page with a preview,
// a tip, a capture control (tap: a picture; long press: a video into the save path until released or the
// page's longest time), a back control (the left ClickListener) and a right control (the right ClickListener).
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    private static final int ONLY_CAPTURE = 1001;
    private static final int ONLY_RECORDER = 1002;
    private final SurfaceView preview;
    private final TextView tip;
    private Camera camera;
    private MediaRecorder recorder;
    private FileOutputStream videoOut;
    private File video;
    private String saveVideoPath;
    private int features;
    private int mediaQuality;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;
    private ClickListener rightClickListener;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview);
        tip = new TextView(context);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View capture = control(android.R.drawable.ic_menu_camera, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera != null && features != ONLY_RECORDER) {
                    camera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera c) {
                            jCameraListener.captureSuccess(BitmapFactory.decodeByteArray(data, 0, data.length));
                        }
                    });
                }
            }
        });
        capture.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (camera != null && features != ONLY_CAPTURE && recorder == null) {
                    startRecord();
                }
                return true;
            }
        });
        capture.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && recorder != null) {
                    stopRecord.run();
                }
                return false;
            }
        });
        control(android.R.drawable.ic_menu_revert, Gravity.BOTTOM | Gravity.LEFT).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClickListener.onClick();
            }
        });
        control(android.R.drawable.ic_menu_more, Gravity.BOTTOM | Gravity.RIGHT).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClickListener.onClick();
            }
        });
    }

    private View control(int icon, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    /** The view's own context serves. */
    public void setContext(Context context) {
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    /** The video's bit rate. */
    public void setMediaQuality(int mediaQuality) {
        this.mediaQuality = mediaQuality;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(ClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            camera = Camera.open(0);
        } catch (final RuntimeException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    errorListener.onError(String.valueOf(e));
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recorder != null) {
            removeCallbacks(stopRecord);
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                errorListener.onError(String.valueOf(e));
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void startRecord() {
        new File(saveVideoPath).mkdirs();
        video = new File(saveVideoPath, "video_" + System.currentTimeMillis() + ".mp4");
        recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncodingBitRate(mediaQuality);
            videoOut = new FileOutputStream(video);
            recorder.setOutputFile(videoOut.getFD());
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            camera.lock();
            errorListener.AudioPermissionError();
            return;
        }
        postDelayed(stopRecord, CameraSDKManager.getInstance().getPageParam().maxRecordTime);
    }

    private final Runnable stopRecord = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            boolean recorded = true;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                recorded = false; // stopped before any frame was written
            }
            recorder.release();
            recorder = null;
            camera.lock();
            try {
                videoOut.close();
            } catch (IOException e) {
                recorded = false;
            }
            if (!recorded) {
                video.delete();
                return;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(video.getPath());
            jCameraListener.recordSuccess(video.getPath(), retriever.getFrameAtTime(0));
        }
    };
}
