package com.megvii.meglive_sdk.detect.fmp;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.megvii.action.fmp.liveness.lib.api.SilentFacade;
import com.megvii.action.fmp.liveness.lib.result.SilentResult;
import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.util.ActionTips;
import com.megvii.meglive_sdk.util.CacheStore;
import com.megvii.meglive_sdk.util.CameraHelper;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

// The silent liveness screen: the detector sees the preview frames until it reaches its end step (3) or names a failure
public class FmpLivenessActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private final CameraHelper cameraParams = new CameraHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.megvii_liveness);
        ActionTips.language = getIntent().getStringExtra("language");
        ((TextView) findViewById(R.id.megvii_tips)).setText(ActionTips.get(0));
        if (!SilentFacade.getInstance().initialize((String) PreferenceUtil.get(this, "megvii_liveness_config", "{}"), 0, 0L,
                CacheStore.getEntry(this, 1), CacheStore.getEntry(this, 2), CacheStore.getEntry(this, 3))) {
            end(ResultCode.AUTHENTICATION_FAIL, null);
        } else if (cameraParams.openCamera(this, 1) == null) {
            end(ResultCode.MOBILE_PHONE_NOT_SUPPORT, null);
        } else {
            ((SurfaceView) findViewById(R.id.megvii_preview)).getHolder().addCallback(this);
            SilentFacade.getInstance().startDetect();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        SilentResult result = SilentFacade.getInstance().detect(data, cameraParams.previewWidth, cameraParams.previewHeight, 360 - cameraParams.displayOrientation);
        if (isFinishing() || result == null) {
            return;
        }
        if (result.currentStep == 3) {
            end(ResultCode.LIVENESS_FINISH, SilentFacade.getInstance().getDeltaInfo("", false, "", "", null, null));
        } else if (result.detectFailedType != 0) {
            end(ResultCode.LIVENESS_UNKNOWN_ERROR, null);
        }
    }

    private void end(ResultCode result, String delta) {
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
        SilentFacade.getInstance().release();
    }
}
