package com.valritor.android.datasource

import com.valritor.android.common.SingletonHolder

/**
 * The enquiry data source that the enquiries ServiceLocator holds.
 */
class LocatorDataSource : EnquiryDataSource() {

    companion object : SingletonHolder<LocatorDataSource>(::LocatorDataSource)
}
