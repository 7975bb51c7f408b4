package com.megvii.meglive_sdk.detect.fmp;

import android.app.Activity;

public class FmpLivenessActivity extends Activity {
}
