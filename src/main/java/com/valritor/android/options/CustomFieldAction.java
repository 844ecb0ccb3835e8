/*
 * Two action keys for custom field options: edit and remove.
 */
package com.valritor.android.options;

public enum CustomFieldAction {
  EDIT_CUSTOM_FIELD, REMOVE_CUSTOM_FIELD
}
