/*
 * Lists five image kinds; no data is attached to any constant.
 */
package com.valritor.android.common;

public enum ImageType {
   CATALOG,
   STORE_BANNER,
   BANNER_IMAGE,
   GALLERY_IMAGE,
   SINGLE_IMAGE;
}
