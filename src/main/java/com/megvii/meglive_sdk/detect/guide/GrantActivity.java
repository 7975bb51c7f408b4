package com.megvii.meglive_sdk.detect.guide;

import android.app.Activity;

public class GrantActivity extends Activity {
}
