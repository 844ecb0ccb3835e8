/*
 * Lists the actions an FBContext can carry, from moving on through the permission requests to
 * finishing.
 */
package com.valritor.android.channels.facebook;

public enum PreferenceAction {
    NEXT,
    ASK_PERMISSION,
    ASK_AD_PERMISSION,
    ASK_PERMISSION_MANAGE,
    ASK_PERMISSION_CATALOGS,
    FINISH
}
