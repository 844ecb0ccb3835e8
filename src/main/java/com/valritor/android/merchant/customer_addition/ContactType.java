/*
 * Enum with the single constant CONTACTS, marked @Keep so code shrinking leaves it in place.
 */
package com.valritor.android.merchant.customer_addition;

import androidx.annotation.Keep;

@Keep
public enum ContactType {
  CONTACTS,
}
