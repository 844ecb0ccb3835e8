package com.valritor.android.logging

/** The error logger of [com.valritor.android.enquiries.logging.ErrorLogger], under this package's name. */
typealias ErrorLogger = com.valritor.android.enquiries.logging.ErrorLogger
