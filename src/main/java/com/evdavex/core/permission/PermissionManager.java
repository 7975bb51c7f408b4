package com.evdavex.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {
  private static final Map<Integer, PermissionListener> waiting = new HashMap<>();

  public static boolean hasPermissions(Context context, String[] permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  public static void requestPermissions(PermissionRequest request, PermissionListener listener) {
    Activity activity = listener.getActivity();
    List<String> missing = new ArrayList<>();
    for (String permission : request.permissions) {
      if (!hasPermissions(activity, new String[] {permission})) {
        missing.add(permission);
      }
    }
    listener.request = request;
    if (missing.isEmpty()) {
      finish(listener, new String[0], new int[0]);
      return;
    }
    waiting.put(request.getRequestCode(), listener);
    if (request.autoRequest) {
      ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), request.getRequestCode());
    }
  }

  public static boolean onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
    PermissionListener listener = waiting.remove(requestCode);
    if (listener == null) {
      return false;
    }
    finish(listener, permissions, grantResults);
    return true;
  }

  public static void onActivityResult(int resultCode, Intent data) {
    for (PermissionListener listener : new ArrayList<>(waiting.values())) {
      waiting.remove(listener.request.getRequestCode());
      finish(listener, new String[0], new int[0]);
    }
  }

  // an answered permission counts as the user answered it, any other as the app holds it now
  private static void finish(PermissionListener listener, String[] answered, int[] grantResults) {
    List<String> asked = Arrays.asList(answered);
    List<String> granted = new ArrayList<>();
    List<String> denied = new ArrayList<>();
    for (String permission : listener.request.permissions) {
      int i = asked.indexOf(permission);
      boolean ok = i >= 0 && i < grantResults.length
          ? grantResults[i] == PackageManager.PERMISSION_GRANTED
          : hasPermissions(listener.getActivity(), new String[] {permission});
      (ok ? granted : denied).add(permission);
    }
    listener.onPermission(listener.requestCode, new PermissionResult(granted, denied));
  }
}
