/*
 * Declares an enum with two constants telling video-card views from image-card views.
 */
package com.valritor.android.store.itemediting;

public enum MediaCardType {
  VIEW_VIDEO_CARD,
  VIEW_IMAGE_CARD;
}
