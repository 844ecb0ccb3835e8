package com.valritor.android.premium

/** The result codes screens hand back to their callers; the same codes as [ResultCode]. */
typealias PremiumResultCode = ResultCode
