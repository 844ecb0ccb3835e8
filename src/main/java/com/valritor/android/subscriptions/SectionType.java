/*
 * Nine section kinds, from a single image through to monthly plan.
 */
package com.valritor.android.subscriptions;

public enum SectionType {
    SINGLE_IMAGE,
    OFFER,
    HEADER,
    DESCRIPTION,
    SUCCESS_STORY,
    ANALYTICS,
    DOT_LINE,
    ANNUAL_PLAN,
    MONTHLY_PLAN
}
