package com.megvii.meglive_sdk.detect.action;

import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import com.megvii.action.fmp.liveness.lib.api.ActionFacade;
import com.megvii.action.fmp.liveness.lib.result.ActionResult;
import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.detect.LivenessScreen;
import com.megvii.meglive_sdk.util.ActionTips;
import com.megvii.meglive_sdk.util.CacheStore;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

// The action liveness screen (three actions drawn from four): the detector sees the preview frames until it reaches its end step (3) or names a failure
public class ActionLivenessActivity extends LivenessScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.megvii_liveness);
        ActionTips.language = getIntent().getStringExtra("language");
        ((TextView) findViewById(R.id.megvii_tips)).setText(ActionTips.get(0));
        if (!ActionFacade.getInstance().initialize((String) PreferenceUtil.get(this, "megvii_liveness_config", "{}"), 0, 3, new int[]{1, 2, 3, 4},
                CacheStore.getEntry(this, 1), CacheStore.getEntry(this, 2), CacheStore.getEntry(this, 3))) {
            end(ResultCode.AUTHENTICATION_FAIL, null);
        } else {
            startCamera();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActionFacade.getInstance().release();
    }
}
