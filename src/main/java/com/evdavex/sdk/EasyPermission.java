/*
 * Static entry points that forward permission checks and result routing to PermissionManager, and
 * turn its PermissionResult into a simple callback. requestPermissions builds a PermissionRequest
 * under code 30103 and registers a listener with the same code. When the manager reports back, the
 * listener calls onReault for all-or-nothing outcomes and onGranted/onDenied for mixed ones. Hosts
 * pass their activity results and permission results through onActivityResult and
 * onRequestPermissionsResult so the manager can see them.
 */
package com.evdavex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdavex.core.app.ActivityHelper;
import com.evdavex.core.permission.PermissionListener;
import com.evdavex.core.permission.PermissionManager;
import com.evdavex.core.permission.PermissionRequest;
import com.evdavex.core.permission.PermissionResult;

import java.util.List;

public class EasyPermission {

  public static boolean hasPermissions(Context context, String[] permissions) {
    return PermissionManager.hasPermissions(context, permissions);
  }

  /**
   * Only request code 30102 is consumed: it goes to PermissionManager and the method returns true.
   * Any other code returns false so the caller can handle it.
   */
  public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 30102) {
      PermissionManager.onActivityResult(resultCode, data);
      return true;
    }
    return false;
  }

  public static boolean onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
    return PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
  }

  public static void requestPermissions(
      final Activity activity, String[] permissions, final PermissionCallback callback) {
    PermissionRequest options = new PermissionRequest(30103);

    for (String permission : permissions) {
      options.addPermission(permission);
    }
    options.setAutoRequest(true);
    PermissionManager.requestPermissions(
        options,
        new PermissionListener(options.getRequestCode()) {
          @Override
          public void onPermission(int requestCode, PermissionResult perms) {
            if (callback == null) {
              return;
            }
            // For a mixed outcome, e.g. two of three granted, onGranted gets the two and onDenied
            // gets the one, and onReault is not called. An empty list is skipped.
            if (perms.isAllGranted()) {
              callback.onReault(true);
            } else if (!perms.isAllDenied()) {
              List<String> grants = perms.getGrantedList();
              if (grants.size() > 0) {
                callback.onGranted(grants);
              }
              List<String> denys = perms.getDeniedList();
              if (denys.size() > 0) {
                callback.onDenied(denys);
              }
            } else {
              callback.onReault(false);
            }
          }

          @Override
          public Activity getActivity() {
            return ActivityHelper.resolve(activity);
          }
        });
  }

  public abstract static class PermissionCallback {
    public void onGranted(List<String> perms) {}

    public void onDenied(List<String> perms) {}

    public abstract void onReault(boolean bool);
  }
}
