/*
 * Keeps app-wide strings in static fields and reads them through one instance: a support phone
 * number, a client identifier, a mutable current value, the onboarding steps JSON and the storage
 * path. The storage path has no default and must be set with setStoragePath, or by writing
 * STORAGE_PATH, before any accessor reads it; otherwise each accessor throws. Every path accessor,
 * including the nested CacheDirectory and AppStorage ones, returns that same path. It also builds
 * the business category list from localized string resources.
 */
package com.valritor.android.common;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.R;
import com.valritor.android.onboarding.BusinessCategoryAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppPaths {
    /**
     * Starts empty; setCurrentValue rejects null, so this never holds null.
     */
    private static String currentValue = "";
    private static final String PHONE_NUMBER = "910000000000";
    private static String GOOGLE_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Null until set. The field is public, so other code may assign it directly and skip the null
     * check in setStoragePath.
     */
    public static String STORAGE_PATH;
    public static final AppPaths INSTANCE = new AppPaths();
    /**
     * Another name for INSTANCE; it is the same object.
     */
    public static final AppPaths instance = INSTANCE;
    public static final String supportPhone = PHONE_NUMBER;
    /**
     * The default onboarding steps as JSON, set from resources at start-up; empty until then.
     */
    public static String onboardingSteps = "";

    private AppPaths() {
    }

    public final String getPhoneNumber() {
        return PHONE_NUMBER;
    }

    /**
     * Resolves the labels from resources on each call, so they follow the current locale. Returns
     * seven categories in fixed order, ending with the R.string.other entry.
     */
    public final BusinessCategoryAdapter.BusinessCategory getBusinessCategory(AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.grocery_and_kirana);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.grocery_and_kirana)");
        String string2 = context.getString(R.string.fashion_and_clothing);
        Intrinsics.checkNotNullExpressionValue(string2, "context.getString(R.string.fashion_and_clothing)");
        String string3 = context.getString(R.string.electronics);
        Intrinsics.checkNotNullExpressionValue(string3, "context.getString(R.string.electronics)");
        String string4 = context.getString(R.string.jewellery);
        Intrinsics.checkNotNullExpressionValue(string4, "context.getString(R.string.jewellery)");
        String string5 = context.getString(R.string.meat_and_poultry);
        Intrinsics.checkNotNullExpressionValue(string5, "context.getString(R.string.meat_and_poultry)");
        String string6 = context.getString(R.string.restaurant);
        Intrinsics.checkNotNullExpressionValue(string6, "context.getString(R.string.restaurant)");
        String string7 = context.getString(R.string.other);
        Intrinsics.checkNotNullExpressionValue(string7, "context.getString(R.string.other)");
        // mutableListOf gives a new list on every call, so a caller can change it without
        // affecting later calls.
        List list = CollectionsKt.mutableListOf(new BusinessCategoryAdapter.CategoryDetail("🥕", string), new BusinessCategoryAdapter.CategoryDetail("👔", string2), new BusinessCategoryAdapter.CategoryDetail("💻", string3), new BusinessCategoryAdapter.CategoryDetail("💍", string4), new BusinessCategoryAdapter.CategoryDetail("🍗", string5), new BusinessCategoryAdapter.CategoryDetail("🍕", string6), new BusinessCategoryAdapter.CategoryDetail("〰", string7));
        return new BusinessCategoryAdapter.BusinessCategory(list);
    }

    public final String getCurrentValue() {
        return currentValue;
    }

    public final String getGoogleClientId() {
        return GOOGLE_CLIENT_ID;
    }

    /**
     * Throws UninitializedPropertyAccessException naming STORAGE_PATH when it was never set; there
     * is no fallback path.
     */
    public final String getStoragePath() {
        String str = STORAGE_PATH;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("STORAGE_PATH");
        throw null;
    }

    public final void setCurrentValue(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        currentValue = str;
    }

    public final void setStoragePath(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        STORAGE_PATH = str;
    }

    /**
     * The app's root folder (the storage path), under the names its callers use.
     */
    public static String getRootPath() {
        return INSTANCE.getStoragePath();
    }

    /**
     * Returns the storage path itself, not a separate cache folder.
     */
    public static String getCacheDirectory() {
        return INSTANCE.getStoragePath();
    }

    public static String path() {
        return INSTANCE.getStoragePath();
    }

    /**
     * Nested holder whose two accessors are further names for the storage path.
     */
    public static final class CacheDirectory {
        private CacheDirectory() {
        }

        public static String path() {
            return INSTANCE.getStoragePath();
        }

        public static String getPath() {
            return INSTANCE.getStoragePath();
        }
    }

    public static final class AppStorage {
        private AppStorage() {
        }

        public static String getRootPath() {
            return INSTANCE.getStoragePath();
        }

        public static String directory() {
            return INSTANCE.getStoragePath();
        }
    }

    /**
     * The defaults that remote config falls back to: the business categories and the onboarding
     * steps JSON.
     */
    public static final class Companion {
        private Companion() {
        }

        public static BusinessCategoryAdapter.BusinessCategory buildCategories(AppCompatActivity context) {
            return INSTANCE.getBusinessCategory(context);
        }

        /**
         * Returns onboardingSteps unchanged: the steps JSON, not any identifier.
         */
        public static String getSessionId() {
            return onboardingSteps;
        }
    }
}
