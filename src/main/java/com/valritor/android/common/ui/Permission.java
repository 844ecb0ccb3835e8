/*
 * Lists the Android permissions the app names, each paired with its manifest permission string,
 * which getPermissionName exposes for use with Android's permission APIs.
 */
package com.valritor.android.common.ui;

public enum Permission {
  WRITE_EXTERNAL_STORAGE("android.permission.WRITE_EXTERNAL_STORAGE"),
  READ_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
  INTERNET("android.permission.INTERNET"),
  CAMERA("android.permission.CAMERA"),
  READ_CONTACTS("android.permission.READ_CONTACTS");

  private final String permissionName;

  Permission(String permissionName) {
    this.permissionName = permissionName;
  }

  public final String getPermissionName() {
    return permissionName;
  }
}
