package com.evdavex.core.app;

import android.app.Activity;

public class ActivityHelper {

  public static Activity resolve(Activity activity) {
    while (activity != null && activity.getParent() != null) {
      activity = activity.getParent();
    }
    return activity;
  }
}
