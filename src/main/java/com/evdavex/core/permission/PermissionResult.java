package com.evdavex.core.permission;

import java.util.List;

public class PermissionResult {
  private final List<String> granted;
  private final List<String> denied;

  PermissionResult(List<String> granted, List<String> denied) {
    this.granted = granted;
    this.denied = denied;
  }

  public boolean isAllGranted() {
    return denied.isEmpty();
  }

  public boolean isAllDenied() {
    return granted.isEmpty();
  }

  public List<String> getGrantedList() {
    return granted;
  }

  public List<String> getDeniedList() {
    return denied;
  }
}
