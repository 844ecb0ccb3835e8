package com.valritor.android.common

/** Calling codes of the countries where phone login is offered. */
object SupportedCountries {
    private val countryCodes = listOf("91")

    @JvmStatic
    fun getCountryCodes(): List<String> = countryCodes
}
