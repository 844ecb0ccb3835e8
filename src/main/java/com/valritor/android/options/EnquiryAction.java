/*
 * Single action key for the hidden-enquiries option list entry.
 */
package com.valritor.android.options;

public enum EnquiryAction {
  HIDDEN_ENQUIRIES
}
