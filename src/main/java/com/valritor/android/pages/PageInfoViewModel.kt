package com.valritor.android.pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.valritor.android.common.SingletonHolder
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The store's pages and theme-builder settings (PageInfo, the document pages/{uid}) shared by the
 * theme screens: the live document, the value last read or set, and saving through PageRepository.
 */
class PageInfoViewModel {
    private val repository: PageRepository by lazy { repositoryHolder.getInstance() }

    /** The signed-in store's document as it changes; PageInfo's defaults while the store has saved none. */
    fun pageInfoLiveData(): LiveData<PageInfo> =
        Transformations.map(repository.observeStore()) { info -> info.also { repository.cachedValue = it } }

    val pageInfoLiveData: LiveData<PageInfo>
        get() = pageInfoLiveData()

    fun getPageInfo(): LiveData<PageInfo> = pageInfoLiveData()

    fun setPageInfo(pageInfo: PageInfo?) {
        repository.cachedValue = pageInfo
    }

    /** Saves the pages that have an id, with the theme-builder settings, as the store's document. */
    suspend fun savePageInfo(pageInfo: PageInfo) {
        suspendCoroutineUninterceptedOrReturn<Unit> { repository.savePages(pageInfo, it) }
        repository.cachedValue = pageInfo
    }

    /** Removes what a deleted page held: the components stored under its id. */
    fun removePageInfo(pageId: String) = repository.updatePage(pageId)

    fun getPageName(pageId: String?): String = repository.getPageName(pageId)

    private val repositoryHolder: SingletonHolder<PageRepository> get() = PageRepository.Companion

    companion object : SingletonHolder<PageInfoViewModel>(::PageInfoViewModel) {
        fun create(): PageInfoViewModel = getInstance()
    }
}
