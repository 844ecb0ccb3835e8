package com.valritor.android.user

/**
 * A screen that hosts a web page for the signed-in merchant: the page's address, the object the
 * page calls back as "android", and whether the web cache must be cleared first. The web pages
 * answer the first group, the checkout pages the second; the last three read whichever is given.
 */
interface UserInfoProvider {

    suspend fun isAuthRequired(): Boolean = false

    fun getWebInterface(): Any? = null

    suspend fun getUrlFromIntent(): String = ""

    suspend fun isPremiumUser(): Boolean = false

    fun getPaymentInterface(): Any? = null

    suspend fun getCheckoutUrl(): String = ""

    suspend fun shouldClearCache(): Boolean = isAuthRequired() || isPremiumUser()

    fun getJsBridge(): Any? = getWebInterface() ?: getPaymentInterface()

    suspend fun getBaseUrl(): String = getUrlFromIntent().ifEmpty { getCheckoutUrl() }
}
