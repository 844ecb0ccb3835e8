package com.valritor.android.premium

/** The request codes of the premium and picker screens; the same codes as [RequestCode]. */
typealias PremiumRequestCode = RequestCode
