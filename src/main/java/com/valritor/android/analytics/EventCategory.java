/*
 * Business areas that AnalyticsEvent constants are tagged with.
 */
package com.valritor.android.analytics;

public enum EventCategory {
    MARKETING,
    ONBOARDING, INVENTORY_MANAGEMENT, SERVICES, CUSTOMER_SUPPORT, PREMIUM
}
