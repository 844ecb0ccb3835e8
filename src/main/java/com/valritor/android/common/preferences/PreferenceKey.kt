package com.valritor.android.common.preferences

/**
 * Keys of the values kept in the shared "GLOBAL" preferences file. A constant's key is its name,
 * except LANGUAGE, which is the key LanguageFragment saves the chosen language under; the
 * onboarding constants also name the derived keys their flags are stored under.
 */
enum class PreferenceKey(private val storedKey: String? = null) {
    CATALOG_IMAGE,
    CATALOG_BANNER_IMAGE,
    CATALOG_IMAGE_HEADER,
    REGISTRATION_TOKENS,
    IS_NEW_ONBOARDING_DONE,
    IS_LOGGED_STORE,
    FB_SETUP_COMPLETED,
    LANGUAGE(PreferenceKeys.instance.languagePreference),
    FEATURE_FLAG,
    businessCardTextColor,
    businessCardBackgroundColor,
    onBoardingComplete,
    onboarding,
    enabled;

    val key: String
        get() = storedKey ?: name

    fun key(): String = key

    val onboardingDoneKey: String
        get() = "${name}_done"

    val newUserKey: String
        get() = "${name}_new_user"

    val firstStoreKey: String
        get() = "${name}_first_store"

    fun stepKey(): String = "${name}_step"

    fun doneKey(): String = onboardingDoneKey

    companion object {
        val releaseNotesKey: String = "RELEASE_NOTES"
    }
}
