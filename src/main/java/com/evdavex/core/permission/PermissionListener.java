package com.evdavex.core.permission;

import android.app.Activity;

public abstract class PermissionListener {
  final int requestCode;
  PermissionRequest request;

  public PermissionListener(int requestCode) {
    this.requestCode = requestCode;
  }

  public abstract void onPermission(int requestCode, PermissionResult result);

  public abstract Activity getActivity();
}
