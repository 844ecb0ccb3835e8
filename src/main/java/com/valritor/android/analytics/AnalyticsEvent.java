/*
 * Names every event the app reports, each constant given an EventCategory as its constructor
 * argument. AnalyticsTracker sends a constant's own spelling as the event name to every provider,
 * through toString or name. Renaming or re-casing a constant therefore changes the name reported
 * downstream: premium_open is logged literally as "premium_open".
 */
package com.valritor.android.analytics;

public enum AnalyticsEvent {
    clicked_banner(EventCategory.MARKETING),
    premium_nudge(EventCategory.PREMIUM),
    premium_open(EventCategory.PREMIUM),
    premium_attempt(EventCategory.PREMIUM),
    premium_conversion(EventCategory.PREMIUM),
    expired(EventCategory.PREMIUM),
    added_product(EventCategory.INVENTORY_MANAGEMENT),
    photo_add(EventCategory.INVENTORY_MANAGEMENT),
    app_open(EventCategory.ONBOARDING), login_start(EventCategory.ONBOARDING),
    login_method(EventCategory.ONBOARDING), login_success(EventCategory.ONBOARDING),
    login_fail(EventCategory.ONBOARDING), registration_start(EventCategory.ONBOARDING),
    registration_success(EventCategory.ONBOARDING), registration_step_submit(EventCategory.ONBOARDING),
    click_on_login_using_other_methods(EventCategory.ONBOARDING),
    first_product_addition_started(EventCategory.ONBOARDING),
    first_product_addition_success(EventCategory.ONBOARDING),
    first_product_addition_skipped(EventCategory.ONBOARDING),
    mobile_no_added(EventCategory.ONBOARDING),
    mobile_no_verified(EventCategory.ONBOARDING),
    landing_on_running_a_business_screen(EventCategory.ONBOARDING),
    business_details_added(EventCategory.ONBOARDING),
    homescreen_landing(EventCategory.ONBOARDING),
    share(EventCategory.INVENTORY_MANAGEMENT),
    service_open(EventCategory.SERVICES),
    service_used(EventCategory.SERVICES), customer_support(EventCategory.CUSTOMER_SUPPORT), tracking_details(EventCategory.SERVICES), free_trial_buy_VIP_button(EventCategory.PREMIUM),
    order_edited(EventCategory.SERVICES);

    AnalyticsEvent(EventCategory category) {
    }
}
