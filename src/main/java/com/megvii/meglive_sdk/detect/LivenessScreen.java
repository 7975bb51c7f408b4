package com.megvii.meglive_sdk.detect;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.util.CameraHelper;
import com.megvii.meglive_sdk.utils.ResultCode;

// What the liveness screens share: the front camera and its preview, and the end that reports to LivenessSdk
public abstract class LivenessScreen extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    public final CameraHelper cameraParams = new CameraHelper();

    // opens the camera and shows its preview; a camera that won't open ends the screen
    protected boolean startCamera() {
        if (cameraParams.openCamera(this, 1) == null) {
            end(ResultCode.MOBILE_PHONE_NOT_SUPPORT, null);
            return false;
        }
        ((SurfaceView) findViewById(R.id.megvii_preview)).getHolder().addCallback(this);
        return true;
    }

    protected void end(ResultCode result, String delta) {
        LivenessSdk.getInstance().finishWithDetectResult(result, delta, null);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraParams.camera.setPreviewDisplay(holder);
            cameraParams.camera.setPreviewCallback(this);
            cameraParams.camera.startPreview();
        } catch (Exception e) {
            end(ResultCode.MOBILE_PHONE_NOT_SUPPORT, null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraParams.camera != null) {
            cameraParams.camera.setPreviewCallback(null);
            cameraParams.camera.release();
        }
    }
}
