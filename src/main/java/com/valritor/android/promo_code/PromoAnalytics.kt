/*
 * The promo screens' forms of AnalyticsTracker's events: a use of the promo service (its mode, an
 * optional type and the operation: save, edit, share, delete) and a share of a promo code.
 */
package com.valritor.android.promo_code

import android.content.Context
import com.valritor.android.analytics.AnalyticsTracker

/** A promo operation, tracked as a service operation of the promo code service. */
fun AnalyticsTracker.trackEvent(context: Context, mode: String, type: String?, operationType: String) =
    trackServiceOperation(context, mode, type ?: "promo_code", operationType, "")

/** A promo code shared: its type and how many were shared ("single"). */
fun AnalyticsTracker.logShare(context: Context, type: String, mode: String) = trackShare(context, type, mode)
