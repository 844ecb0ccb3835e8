/*
 * Gives each photo source and the cropping step a fixed integer request code, read back through
 * getRequestCode.
 */
package com.valritor.android.store;

public enum PhotoRequestCode {
  CAMERA_REQUEST_CODE(1001),
  GALLERY_REQUEST_CODE(1002),
  PEXELS_REQUEST_CODE(1003),
  CROPPING_REQUEST_CODE(1004);
  
  private final int requestCode;

  private PhotoRequestCode(int requestCode) {
    this.requestCode = requestCode;
  }

  public final int getRequestCode() {
    return this.requestCode;
  }
}
