/*
 * Two action keys for the logout entries: LOGOUT and LOGOUT_ALL.
 */
package com.valritor.android.options;

public enum LogoutAction {
  LOGOUT, LOGOUT_ALL
}
