package com.valritor.android.common

/** Countries whose phone numbers the OTP login accepts, as calling codes without the plus. */
object SupportedCountries {
    private val countryCodes = listOf("91")

    @JvmStatic
    fun getCountryCodes(): List<String> = countryCodes
}
