/*
 * Central list of the string keys under which app settings are stored, so every reader and writer
 * of a setting uses the same name. Each key is a private static field, assigned once in the static
 * block and read through an instance getter on the singleton. The values are persisted key names,
 * so changing one leaves data saved under the old name unreadable through the new key.
 */
package com.valritor.android.common.preferences;

public final class PreferenceKeys {
    private static final String businessCardBackColor;
    private static final String businessCardFontColor;
    private static final String currentQuestionNo;
    private static final String enquiryNotificationEnabled;
    private static final String fbCatalogId;
    /**
     * This is the only instance, since the constructor is private; the getters are instance
     * methods, so callers reach them through PreferenceKeys.instance.
     */
    public static final PreferenceKeys instance = new PreferenceKeys();
    private static final String isNewUserV2;
    private static final String languagePreference;
    private static final String lastReleaseNotification;
    private static final String longNotificationEnabled;
    private static final String merchantHasOrders;
    private static final String onboardingHasShared;
    private static final String onboardingHasSkippedSteps;
    private static final String phoneNumber;
    private static final String phoneNumberCountry;
    private static final String questionsAnswered;
    private static final String referralPhoneNumber;
    private static final String referralStoreId;
    private static final String registrationTokens;
    private static final String storeId;
    private static final String viewNotificationEnabled;

    private PreferenceKeys() {
    }

    public final String getBusinessCardBackColor() {
        return businessCardBackColor;
    }

    public final String getBusinessCardFontColor() {
        return businessCardFontColor;
    }

    public final String getCurrentQuestionNo() {
        return currentQuestionNo;
    }

    public final String getEnquiryNotificationEnabled() {
        return enquiryNotificationEnabled;
    }

    public final String getFbCatalogId() {
        return fbCatalogId;
    }

    public final String getIsNewUserV2() {
        return isNewUserV2;
    }

    public final String getLanguagePreference() {
        return languagePreference;
    }

    public final String getLastReleaseNotification() {
        return lastReleaseNotification;
    }

    public final String getLongNotificationEnabled() {
        return longNotificationEnabled;
    }

    public final String getMerchantHasOrders() {
        return merchantHasOrders;
    }

    public final String getOnboardingHasShared() {
        return onboardingHasShared;
    }

    public final String getOnboardingHasSkippedSteps() {
        return onboardingHasSkippedSteps;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final String getPhoneNumberCountry() {
        return phoneNumberCountry;
    }

    public final String getQuestionsAnswered() {
        return questionsAnswered;
    }

    public final String getReferralPhoneNumber() {
        return referralPhoneNumber;
    }

    public final String getReferralStoreId() {
        return referralStoreId;
    }

    /**
     * This is only a key name; the caller decides the stored type, for example by writing it with
     * putStringSet in GlobalPreferenceStore.
     */
    public final String getRegistrationTokens() {
        return registrationTokens;
    }

    public final String getStoreId() {
        return storeId;
    }

    public final String getViewNotificationEnabled() {
        return viewNotificationEnabled;
    }

    static {
        // Two temporaries are reused in turn, and each field simply ends up holding the literal
        // assigned just before it. Static initialization finishes before any outside caller can
        // read a getter, so no getter returns null.
        String str = "phone_number_country";
        phoneNumberCountry = str;
        String str2 = "phone_number";
        phoneNumber = str2;
        str = "business_card_font_color";
        businessCardFontColor = str;
        str2 = "business_card_back_color";
        businessCardBackColor = str2;
        str = "fb_catalog_id";
        fbCatalogId = str;
        str2 = "view_notification_enabled";
        viewNotificationEnabled = str2;
        str = "enquiry_notification_enabled";
        enquiryNotificationEnabled = str;
        str2 = "long_notification_enabled";
        longNotificationEnabled = str2;
        str = "last_release_notification";
        lastReleaseNotification = str;
        str2 = "registration_tokens";
        registrationTokens = str2;
        str = "merchant_has_orders";
        merchantHasOrders = str;
        str2 = "language_preference";
        languagePreference = str2;
        str = "onboarding_has_skipped_steps";
        onboardingHasSkippedSteps = str;
        str2 = "onboarding_has_shared";
        onboardingHasShared = str2;
        str = "is_new_user_v2";
        isNewUserV2 = str;
        str2 = "store_id";
        storeId = str2;
        str = "referral_store_id";
        referralStoreId = str;
        str2 = "referral_phone_number";
        referralPhoneNumber = str2;
        str = "questions_answered";
        questionsAnswered = str;
        str2 = "current_question_no";
        currentQuestionNo = str2;
    }
}
