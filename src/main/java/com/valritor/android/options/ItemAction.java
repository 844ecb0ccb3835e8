/*
 * Action keys for per-item options such as edit, delete, share.
 */
package com.valritor.android.options;

public enum ItemAction {
    DELETE, EDIT, ADVANCED_EDIT, CLONE, SHARE, HIDE_ITEM, COPY_LINK, ADD_EXISTING, INVITE, CHANGE_QUANTITY, CHANGE_PHOTO, SYNC
}
