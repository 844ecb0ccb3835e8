/*
 * Looks up theme configurations by id through a cached fetcher backed by the ThemeConfigurationApi
 * singleton. getTheme builds the reference under the top-level "theme" collection and returns the
 * fetched value, or null when there is none.
 */
package com.valritor.android.themes.components.core

import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.CachedFetcher
import com.valritor.android.repo.MetaRepo
import com.google.firebase.firestore.DocumentReference

class ThemeConfigurationRepo :
    CachedFetcher<ThemeConfiguration>(ThemeConfigurationApi.Companion::getInstance) {
  private val store: Lazy<MetaRepo> = lazy { MetaRepo.getInstance() }

  /**
   * The theme id is used as the document id as given, with no check.
   */
  fun getThemeDocument(themeId: String): DocumentReference {
    return FirestoreProvider.getInstance().collection("theme").document(themeId)
  }

  suspend fun getTheme(themeId: String): ThemeConfiguration? {
    val documentRef = getThemeDocument(themeId)
    return lazyValue.get(documentRef)
        .value
  }

  companion object : SingletonHolder<ThemeConfigurationRepo>(::ThemeConfigurationRepo)
}
