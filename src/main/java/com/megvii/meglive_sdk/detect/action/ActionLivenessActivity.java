package com.megvii.meglive_sdk.detect.action;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.megvii.action.fmp.liveness.lib.api.ActionFacade;
import com.megvii.action.fmp.liveness.lib.result.ActionResult;
import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.util.ActionTips;
import com.megvii.meglive_sdk.util.CacheStore;
import com.megvii.meglive_sdk.util.CameraHelper;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

// The action liveness screen (three actions drawn from four): the detector sees the preview frames until it reaches its end step (3) or names a failure
public class ActionLivenessActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private final CameraHelper cameraParams = new CameraHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.megvii_liveness);
        ActionTips.language = getIntent().getStringExtra("language");
        ((TextView) findViewById(R.id.megvii_tips)).setText(ActionTips.get(0));
        if (!ActionFacade.getInstance().initialize((String) PreferenceUtil.get(this, "megvii_liveness_config", "{}"), 0, 3, new int[]{1, 2, 3, 4},
                CacheStore.getEntry(this, 1), CacheStore.getEntry(this, 2), CacheStore.getEntry(this, 3))) {
            end(ResultCode.AUTHENTICATION_FAIL, null);
        } else if (cameraParams.openCamera(this, 1) == null) {
            end(ResultCode.MOBILE_PHONE_NOT_SUPPORT, null);
        } else {
            ((SurfaceView) findViewById(R.id.megvii_preview)).getHolder().addCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        ActionResult result = ActionFacade.getInstance().detect(data, cameraParams.previewWidth, cameraParams.previewHeight, 360 - cameraParams.displayOrientation);
        if (isFinishing() || result == null) {
            return;
        }
        if (result.currentStep == 3) {
            end(ResultCode.LIVENESS_FINISH, ActionFacade.getInstance().getDeltaInfo("", false, "", "", null));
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
        ActionFacade.getInstance().release();
    }
}
