package com.megvii.meglive_sdk.detect.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.megvii.meglive_sdk.core.LivenessSdk;
import com.megvii.meglive_sdk.detect.action.ActionLivenessActivity;
import com.megvii.meglive_sdk.detect.color.FmpColorfulActivity;
import com.megvii.meglive_sdk.detect.fmp.FmpLivenessActivity;
import com.megvii.meglive_sdk.utils.ResultCode;

// The entry of the platform whose config carries an agreement: hands its extras on to the screen of the liveness type
public class GrantActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("liveness_type", 0);
        Class<?> screen = type == 1 ? FmpLivenessActivity.class : type == 2 ? ActionLivenessActivity.class : type == 3 ? FmpColorfulActivity.class : null;
        if (screen == null) {
            LivenessSdk.getInstance().finishDetect(ResultCode.ILLEGAL_PARAMETER.code, String.format(ResultCode.ILLEGAL_PARAMETER.message, "livenesstype"), null);
        } else {
            startActivity(new Intent(this, screen).putExtras(getIntent()));
        }
        finish();
    }
}
