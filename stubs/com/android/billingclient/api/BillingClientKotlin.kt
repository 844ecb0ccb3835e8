/*
 * Stand-in for billing-ktx 4.0.0 (com.android.billingclient:billing-ktx; only 7.x is served): the two
 * suspend extensions the app calls, each over the served billing 4.0.0 callback API, and the result
 * type of querySkuDetails.
 */
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCoroutine { continuation ->
        querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            continuation.resume(SkuDetailsResult(billingResult, skuDetailsList))
        }
    }

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCoroutine { continuation ->
        acknowledgePurchase(params) { billingResult -> continuation.resume(billingResult) }
    }
