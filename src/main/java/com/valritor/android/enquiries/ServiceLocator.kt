/*
 * Holds one process-wide ServiceLocator, created on the first read of instance, whose data source,
 * analytics tracker, enquiry state and repository handles are each built only when first accessed.
 */
package com.valritor.android.enquiries

import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.datasource.LocatorDataSource

class ServiceLocator {

    private val dataSource by lazy(LocatorDataSource.Companion::getInstance)

    private val analytics by lazy { AnalyticsTracker.getInstance() }

    private val enquiryState by lazy { EnquiryRepo() }

    private val metaRepository by lazy { MetaRepository.getInstance() }

    private val storeRepository by lazy { StoreRepository.getInstance() }

    companion object {
        val instance by lazy(::ServiceLocator)
    }
}
