/*
 * Singleton repository that reads documents from the Firestore apps collection through a cached
 * fetcher built on PlatformAppRepository. fetchApp loads one document by id as a suspend call.
 * getPublishedApps returns live data for apps whose publishState is PROD.
 */
package com.valritor.android.valritor_platform.apps

import androidx.lifecycle.LiveData
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.CachedFetcher

class PlatformAppRepo : CachedFetcher<PlatformApp>({ PlatformAppRepository.getInstance() }) {

  companion object : SingletonHolder<PlatformAppRepo>(::PlatformAppRepo)

  // Firestore is obtained on first use rather than when the singleton is built.
  private val fireStoreInstance by lazy { FirestoreProvider.getFirestore() }

  suspend fun fetchApp(docId: String): PlatformApp? {
    return lazyValue.getDocument(fireStoreInstance.collection("apps").document(docId)).data
  }

  // whereIn with a single-element list matches only the PROD state.
  fun getPublishedApps(): LiveData<List<PlatformApp>> {
    return lazyValue.queryLiveData(
        fireStoreInstance
            .collection("apps")
            .whereIn(
                "publishState",
                listOf("PROD"),
            ),
    )
  }
}
