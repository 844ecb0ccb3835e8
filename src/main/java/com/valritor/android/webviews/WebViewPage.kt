package com.valritor.android.webviews

/**
 * The pages [ValritorWebActivity] opens, passed to it as the "mode" extra: the same enum that its
 * view model reads that extra as ([DashboardPage]), which also holds the order receipt.
 */
typealias WebViewPage = DashboardPage

/** The name [ValritorWebActivity] reads the "mode" extra under. */
typealias WEB_OFFERINGS = DashboardPage
