/*
 * Five flag names for preferences, with no fields or behavior of their own.
 */
package com.valritor.android.common.preferences;

public enum PreferenceFlag {
	isDeliveryPreference,
	isCheckoutPreference,
	isColor,
	isCustomVariant,
	isSubcategory
}
