/*
 * Lists the app's screens and marks each one with a topLevel flag. Constants written with a single
 * boolean use the plain constructor. Constants written as (false, 1, null) use the
 * default-argument constructor: bit 1 of the mask replaces the given value with false. Only HOME,
 * SERVICES, HELP, CATALOGS_TAB, ORDERS and WHATSAPP_GREETINGS report true. The top-level constants
 * are scattered through the list rather than grouped, so their position tells nothing about the
 * flag.
 */
package com.valritor.android.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum Screen {
   /**
    * Traced: the mask is 1, and 1 & 1 is not 0, so topLevel becomes false whatever the first
    * argument is.
    */
   LOADING(false, 1, (DefaultConstructorMarker)null),
   ADD_PRODUCT(false, 1, (DefaultConstructorMarker)null),
   BUY_PREMIUM(false, 1, (DefaultConstructorMarker)null),
   ONBOARDING(false, 1, (DefaultConstructorMarker)null),
   /**
    * Uses the one-argument constructor, so true is stored unchanged.
    */
   HOME(true),
   SERVICES(true),
   SOCIAL(false, 1, (DefaultConstructorMarker)null),
   HELP(true),
   /**
    * CATALOGS_TAB is top-level, while CATALOGS further down is a separate constant with topLevel
    * false.
    */
   CATALOGS_TAB(true),
   ORDERS(true),
   /**
    * This and most of the constants below take the default path and end up with topLevel false.
    */
   EDIT_ORDER_ITEMS(false, 1, (DefaultConstructorMarker)null),
   EDIT_ORDER_ADDRESS(false, 1, (DefaultConstructorMarker)null),
   HELP_TUTORIALS_LIST(false, 1, (DefaultConstructorMarker)null),
   WALLET_FEATURE(false, 1, (DefaultConstructorMarker)null),
   CATALOGS(false, 1, (DefaultConstructorMarker)null),
   CATALOGS_REORDER(false, 1, (DefaultConstructorMarker)null),
   PRODUCTS_REORDER(false, 1, (DefaultConstructorMarker)null),
   ADD_STAFF(false, 1, (DefaultConstructorMarker)null),
   ADD_NEW_STAFF(false, 1, (DefaultConstructorMarker)null),
   CUSTOMERS(false, 1, (DefaultConstructorMarker)null),
   PROMOS(false, 1, (DefaultConstructorMarker)null),
   ANALYTICS(false, 1, (DefaultConstructorMarker)null),
   ENQUIRIES(false, 1, (DefaultConstructorMarker)null),
   CUSTOMER_REVIEWS(false, 1, (DefaultConstructorMarker)null),
   BANNER_CREATION(false, 1, (DefaultConstructorMarker)null),
   FREE_IMAGES(false, 1, (DefaultConstructorMarker)null),
   PAYMENT(false, 1, (DefaultConstructorMarker)null),
   BUSINESS_CARD(false, 1, (DefaultConstructorMarker)null),
   REFERRAL(false, 1, (DefaultConstructorMarker)null),
   PROMO_CODE(false, 1, (DefaultConstructorMarker)null),
   STORE_PROFILE(false, 1, (DefaultConstructorMarker)null),
   SETTINGS(false, 1, (DefaultConstructorMarker)null),
   ABOUT_STORE(false, 1, (DefaultConstructorMarker)null),
   ORDER_SETTINGS(false, 1, (DefaultConstructorMarker)null),
   CHECKOUT_SETTINGS(false, 1, (DefaultConstructorMarker)null),
   CHECKOUT_QUESTIONS(false, 1, (DefaultConstructorMarker)null),
   DELIVERY_SETTINGS(false, 1, (DefaultConstructorMarker)null),
   DELIVERY_QUESTIONS(false, 1, (DefaultConstructorMarker)null),
   PAYMENT_SETTINGS(false, 1, (DefaultConstructorMarker)null),
   THEME_SETTINGS(false, 1, (DefaultConstructorMarker)null),
   THEME_REORDER(false, 1, (DefaultConstructorMarker)null),
   CUSTOMIZE_WEBSITE(false, 1, (DefaultConstructorMarker)null),
   THEME_BUILDER(false, 1, (DefaultConstructorMarker)null),
   COLLECTION_THEME_PAGE(false, 1, (DefaultConstructorMarker)null),
   PRODUCT_THEME_PAGE(false, 1, (DefaultConstructorMarker)null),
   NOTIFICATION_SETTINGS(false, 1, (DefaultConstructorMarker)null),
   CONTACT_SUPPORT(false, 1, (DefaultConstructorMarker)null),
   ADD_PRODUCTS(false, 1, (DefaultConstructorMarker)null),
   ADD_VARIANTS(false, 1, (DefaultConstructorMarker)null),
   ADD_PAYMENT_LINKS(false, 1, (DefaultConstructorMarker)null),
   SWITCH_STORE(false, 1, (DefaultConstructorMarker)null),
   ORDERS_ADD(false, 1, (DefaultConstructorMarker)null),
   ORDERS_PAYMENT_PDF(false, 1, (DefaultConstructorMarker)null),
   VERIFICATION(false, 1, (DefaultConstructorMarker)null),
   /**
    * The last top-level constant, placed among constants that are not top-level.
    */
   WHATSAPP_GREETINGS(true),
   ADVANCE_SETTINGS(false, 1, (DefaultConstructorMarker)null),
   ORDERS_PDF_REPORT(false, 1, (DefaultConstructorMarker)null),
   ORDERS_CSV_REPORT(false, 1, (DefaultConstructorMarker)null),
   PAYMENTS_REPORT(false, 1, (DefaultConstructorMarker)null),
   INVENTORY_REPORT(false, 1, (DefaultConstructorMarker)null),
   CUSTOMER_REPORT(false, 1, (DefaultConstructorMarker)null),
   FACEBOOK_SHOP(false, 1, (DefaultConstructorMarker)null),
   /**
    * valueOf and name() use this spelling exactly as written, so any string matched against this
    * constant must use it.
    */
   GOOGLE_ANALTYTICS(false, 1, (DefaultConstructorMarker)null),
   CUSTOM_DOMAIN(false, 1, (DefaultConstructorMarker)null),
   PREMIUM(false, 1, (DefaultConstructorMarker)null),
   PREMIUM_COMPARISON(false, 1, (DefaultConstructorMarker)null),
   FB_WEB_ACTIVITY(false, 1, (DefaultConstructorMarker)null),
   CHANGE_THEME(false, 1, (DefaultConstructorMarker)null),
   CATALOG(false, 1, (DefaultConstructorMarker)null),
   SHARE(false, 1, (DefaultConstructorMarker)null),
   URL(false, 1, (DefaultConstructorMarker)null),
   APP_UPGRADE(false, 1, (DefaultConstructorMarker)null),
   SEARCH(false, 1, (DefaultConstructorMarker)null),
   NOTIFICATIONS(false, 1, (DefaultConstructorMarker)null),
   RATING(false, 1, (DefaultConstructorMarker)null),
   TEMPLATE(false, 1, (DefaultConstructorMarker)null),
   TUTORIAL_INVENTORY(false, 1, (DefaultConstructorMarker)null),
   DELIVERY(false, 1, (DefaultConstructorMarker)null),
   MULTIPLE_DEVICE_LOGINS(false, 1, (DefaultConstructorMarker)null),
   EXCEL_UPLOAD(false, 1, (DefaultConstructorMarker)null),
   DESKTOP_VERSION(false, 1, (DefaultConstructorMarker)null),
   MANAGE_THEME(false, 1, (DefaultConstructorMarker)null),
   AUTOMATED_WHATSAPP_MESSAGE(false, 1, (DefaultConstructorMarker)null),
   READY_TO_USE_PHOTOS(false, 1, (DefaultConstructorMarker)null),
   RELEASE_NOTES(false, 1, (DefaultConstructorMarker)null),
   SUBSCRIPTIONS(false, 1, (DefaultConstructorMarker)null),
   PRODUCT_BULK_INFO_EDIT(false, 1, (DefaultConstructorMarker)null),
   DEMO(false, 1, (DefaultConstructorMarker)null),
   SUBCATEGORIES(false, 1, (DefaultConstructorMarker)null),
   PRODUCT_DISCOUNT(false, 1, (DefaultConstructorMarker)null),
   PRODUCT_BULK_EDIT(false, 1, (DefaultConstructorMarker)null),
   BUSINESS_STICKERS(false, 1, (DefaultConstructorMarker)null),
   CUSTOMERS_EXCEL_UPDATE(false, 1, (DefaultConstructorMarker)null),
   VALRITOR_REVAMP(false, 1, (DefaultConstructorMarker)null),
   WORKING_HOURS(false, 1, (DefaultConstructorMarker)null),
   PLATFORM_APP(false, 1, (DefaultConstructorMarker)null),
   FB_PIXEL(false, 1, (DefaultConstructorMarker)null),
   SMS_BLAST(false, 1, (DefaultConstructorMarker)null),
   CREATE_CUSTOMER(false, 1, (DefaultConstructorMarker)null),
   MERCHANT_SEARCH(false, 1, (DefaultConstructorMarker)null),
   LINK_DETAIL(false, 1, (DefaultConstructorMarker)null),
   STORE_QUESTIONS(false, 1, (DefaultConstructorMarker)null),
   BUSINESS_NAME(false, 1, (DefaultConstructorMarker)null),
   CHECKOUT_FORM(false, 1, (DefaultConstructorMarker)null),
   B2B_PRICING(false, 1, (DefaultConstructorMarker)null),
   ABANDONED_CART(false, 1, (DefaultConstructorMarker)null),
   ACCOUNT_MANAGER(false, 1, (DefaultConstructorMarker)null),
   PINCODE_BASED_SHIPPING(false, 1, (DefaultConstructorMarker)null),
   CUSTOM_PAYMENT_GATEWAY(false, 1, (DefaultConstructorMarker)null),
   GOOGLE_MERCHANT_CENTER(false, 1, (DefaultConstructorMarker)null),
   MARKETING_NOTIFICATIONS(false, 1, (DefaultConstructorMarker)null),
   /**
    * SUPPORT and SUPPORTTICKET further down are separate constants, and both have topLevel false.
    */
   SUPPORT(false, 1, (DefaultConstructorMarker)null),
   TRACKING_DETAILS(false, 1, (DefaultConstructorMarker)null),
   /**
    * A mixed-case name: valueOf("EDIT_TRACKING_DETAILS") throws IllegalArgumentException; only
    * "EditTrackingDetails" resolves.
    */
   EditTrackingDetails(false, 1, (DefaultConstructorMarker)null),
   ADD_ADDRESS(false, 1, (DefaultConstructorMarker)null),
   DIGITAL_ADS(false, 1, (DefaultConstructorMarker)null),
   /**
    * A separate constant from DIGITAL_ADS with the same flag. Code that compares names must tell
    * the two apart.
    */
   DIGITAL_ADS_V2(false, 1, (DefaultConstructorMarker)null),
   ABOUT_US_EDITOR(false, 1, (DefaultConstructorMarker)null),
   SUPPORTTICKET(false, 1, (DefaultConstructorMarker)null),
   PRODUCT_DETAILS(false, 1, (DefaultConstructorMarker)null),
   READYMADE_CATALOGS(false, 1, (DefaultConstructorMarker)null),
   PRODUCT(false, 1, (DefaultConstructorMarker)null),
   COMPARE_PLAN(false, 1, (DefaultConstructorMarker)null),
   TAG_MANAGER(false, 1, (DefaultConstructorMarker)null),
   /**
    * Last constant. Adding new constants after it keeps existing ordinals; inserting one earlier
    * shifts the ordinals that any ordinal()-based code relies on.
    */
   SHIPROCKET(false, 1, (DefaultConstructorMarker)null);

   /**
    * Final, set once for each constant.
    */
   private final boolean topLevel;

   public final boolean getTopLevel() {
      return this.topLevel;
   }

   /**
    * Stores the given flag unchanged.
    */
   private Screen(boolean topLevel) {
      this.topLevel = topLevel;
   }

   /**
    * Default-argument bridge. When bit 1 of the mask is set, the first argument counts as omitted
    * and false is used; the marker is ignored. With mask 0 the given value is kept, while mask 1
    * with true still gives false.
    */
   Screen(boolean topLevel, int mask, DefaultConstructorMarker constructorMarker) {
      this((mask & 1) != 0 ? false : topLevel);
   }
}
