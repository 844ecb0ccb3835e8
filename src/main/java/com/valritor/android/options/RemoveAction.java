/*
 * Single action key for the one-entry remove option list.
 */
package com.valritor.android.options;

public enum RemoveAction {
  REMOVE
}
