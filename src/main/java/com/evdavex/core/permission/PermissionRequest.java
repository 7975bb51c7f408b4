package com.evdavex.core.permission;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest {
  final List<String> permissions = new ArrayList<>();
  boolean autoRequest;
  private final int requestCode;

  public PermissionRequest(int requestCode) {
    this.requestCode = requestCode;
  }

  public void addPermission(String permission) {
    permissions.add(permission);
  }

  public void setAutoRequest(boolean autoRequest) {
    this.autoRequest = autoRequest;
  }

  public int getRequestCode() {
    return requestCode;
  }
}
