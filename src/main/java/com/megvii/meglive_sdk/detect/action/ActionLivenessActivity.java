package com.megvii.meglive_sdk.detect.action;

import android.app.Activity;

public class ActionLivenessActivity extends Activity {
}
