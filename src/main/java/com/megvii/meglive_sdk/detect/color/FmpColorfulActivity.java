package com.megvii.meglive_sdk.detect.color;

import android.app.Activity;

public class FmpColorfulActivity extends Activity {
}
