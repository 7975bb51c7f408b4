package com.megvii.meglive_sdk.detect.fmp;

import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import com.megvii.action.fmp.liveness.lib.api.SilentFacade;
import com.megvii.action.fmp.liveness.lib.result.SilentResult;
import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.detect.LivenessScreen;
import com.megvii.meglive_sdk.util.ActionTips;
import com.megvii.meglive_sdk.util.CacheStore;
import com.megvii.meglive_sdk.utils.PreferenceUtil;
import com.megvii.meglive_sdk.utils.ResultCode;

// The silent liveness screen: the detector sees the preview frames until it reaches its end step (3) or names a failure
public class FmpLivenessActivity extends LivenessScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.megvii_liveness);
        ActionTips.language = getIntent().getStringExtra("language");
        ((TextView) findViewById(R.id.megvii_tips)).setText(ActionTips.get(0));
        if (!SilentFacade.getInstance().initialize((String) PreferenceUtil.get(this, "megvii_liveness_config", "{}"), 0, 0L,
                CacheStore.getEntry(this, 1), CacheStore.getEntry(this, 2), CacheStore.getEntry(this, 3))) {
            end(ResultCode.AUTHENTICATION_FAIL, null);
        } else if (startCamera()) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SilentFacade.getInstance().release();
    }
}
