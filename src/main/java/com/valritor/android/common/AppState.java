/*
 * Keeps app-wide session values in static fields behind the single `instance`. Every getter and
 * setter reads or writes those statics, so all callers share the same values. The fields cover
 * language, launch and sign-in state, store id, device token, sync and offline state, and logo.
 * The store id is the one value with a required order: it must be set before it can be read.
 */
package com.valritor.android.common;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class AppState {
   public static final AppState instance = new AppState();
   /**
    * Starts as an empty string rather than null, and setLanguageCode rejects null, so readers
    * never see null here.
    */
   private static String languageCode = "";
   private static boolean debugMode;
   private static boolean demoMode;
   /**
    * True until a caller flips it with setFirstLaunch.
    */
   private static boolean firstLaunch = true;
   /**
    * Public and initially null; getStoreId throws while it is null, so code that may run before it
    * is set should ask hasStoreId first.
    */
   public static String storeId;
   private static String deviceToken;
   private static boolean signedIn;
   private static boolean syncPending;
   private static boolean offline;
   private static Uri logoUri;
   /**
    * Analytics starts enabled.
    */
   private static boolean analyticsEnabled = true;
   private static boolean testMode;

   /**
    * Private, so `instance` is the only object; because all state is static, the instance serves
    * only as the access point.
    */
   private AppState() {
   }

   public final String getLanguageCode() {
      return languageCode;
   }

   public final void setLanguageCode(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      languageCode = value;
   }

   public final boolean isDebugMode() {
      return debugMode;
   }

   public final boolean isDemoMode() {
      return demoMode;
   }

   public final boolean isFirstLaunch() {
      return firstLaunch;
   }

   public final void setFirstLaunch(boolean value) {
      firstLaunch = value;
   }

   public final boolean isSignedIn() {
      return signedIn;
   }

   public final boolean isSyncPending() {
      return syncPending;
   }

   public final boolean isOffline() {
      return offline;
   }

   public final Uri getLogoUri() {
      return logoUri;
   }

   public final boolean isAnalyticsEnabled() {
      return analyticsEnabled;
   }

   public final void setLoggedOutFlag(boolean value) {
   }

   public final boolean isTestMode() {
      return testMode;
   }

   /**
    * Behaves like a Kotlin lateinit read: returns the id once set, otherwise throws
    * UninitializedPropertyAccessException naming storeId.
    */
   public final String getStoreId() {
      String id = storeId;
      if (id != null) {
         return id;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("storeId");
         throw null;
      }
   }

   public final String getDeviceToken() {
      return deviceToken;
   }

   public final void setOffline(boolean value) {
      offline = value;
   }

   public final void setPendingFlag(boolean value) {
   }

   public final void setRetryFlag(boolean value) {
   }

   private static boolean socialLoginEnabled;

   // Google and Facebook sign-in are offered in onboarding only while this is on; off by default.
   public static boolean isSocialLoginEnabled() {
      // Static, unlike most accessors here, so Java callers use AppState.isSocialLoginEnabled()
      // without `instance`.
      return socialLoginEnabled;
   }

   public static void setSocialLoginEnabled(boolean value) {
      socialLoginEnabled = value;
   }

   public final void setSignedIn(boolean value) {
      signedIn = value;
   }

   /**
    * Null is rejected, but an empty string is accepted, and hasStoreId then reports false for it.
    */
   public final void setStoreId(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      storeId = value;
   }

   /**
    * True only when storeId is non-null and has at least one character: null gives false, "" gives
    * false, "s1" gives true; it never throws.
    */
   public final boolean hasStoreId() {
      boolean result = true;
      CharSequence id = (CharSequence)storeId;
      boolean notEmpty;
      if (id != null) {
         if (id == null) {
            Intrinsics.throwUninitializedPropertyAccessException("storeId");
            throw null;
         }

         if (id.length() <= 0) {
            notEmpty = false;
         } else {
            notEmpty = true;
         }

         if (notEmpty) {
            return result;
         }
      }

      return false;
   }

   public final void setLogoUri(Uri value) {
      logoUri = value;
   }

   public final void setDeviceToken(String value) {
      deviceToken = value;
   }

   public final void setSyncPending(boolean value) {
      syncPending = value;
   }
   /** Whether the app runs as a vendor of a multi-vendor store, and that vendor's id. */
   public static final class FeatureFlags {
      /**
       * Private constructor; the class only groups static lookups.
       */
      private FeatureFlags() {
      }

      /** A vendor works in a store through a staff (spoof) session. */
      public static boolean isVendor() {
         // Asked of FirebaseSession on every call; nothing is cached here.
         return com.valritor.android.common.firebase.FirebaseSession.INSTANCE.isVendor();
      }

      /** The signed-in vendor's own id, which its catalogs carry as vendorId. */
      public static String getVendorId() {
         // Read from FirebaseSession's user id on every call, so it follows whoever is signed in
         // at that moment.
         return com.valritor.android.common.firebase.FirebaseSession.INSTANCE.getUserId();
      }
   }
}
