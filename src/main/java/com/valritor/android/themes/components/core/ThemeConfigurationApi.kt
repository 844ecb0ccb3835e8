/*
 * Converts Firestore theme documents into ThemeConfiguration values for the shared
 * document-repository interface. Single reads and list observation both go through parseSnapshot,
 * which turns a snapshot into a ThemeConfiguration with toObject. The add and update writes always
 * return a failure result. One shared instance comes from the companion holder.
 */
package com.valritor.android.themes.components.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.chat.QueryLiveData
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import kotlinx.coroutines.tasks.await

class ThemeConfigurationApi : DocumentRepository<ThemeConfiguration> {

  // A single theme document is not observed; the returned data never emits
  override fun observe(documentRef: DocumentReference): LiveData<ThemeConfiguration> {

    return MutableLiveData()
  }

  override suspend fun get(documentRef: DocumentReference): Result<ThemeConfiguration> =
      parseSnapshot(documentRef.get().await())

  override fun observeList(queryRef: Query): LiveData<List<ThemeConfiguration>> {
    return QueryLiveData(queryRef) {
      val themeList = mutableListOf<ThemeConfiguration>()
      it.documents.forEach { change: DocumentSnapshot ->
        parseSnapshot(change).value?.let { themeList.add(it) }
      }
      // A query in which no document converts gives null instead of an empty list.
      themeList.takeIf { it.isNotEmpty() }
    }
  }

  override suspend fun add(
      collectionRef: CollectionReference,
      configuration: ThemeConfiguration
  ): Result<String> = Result.ResultFactory.failure()

  suspend fun update(
      documentRef: DocumentReference,
      configuration: ThemeConfiguration
  ): Result<String> = Result.ResultFactory.failure()

    /**
     * Any exception from toObject is swallowed, and the outcome is wrapped with success either
     * way. A missing or unconvertible document therefore comes back as a success holding a null
     * value, which observeList skips.
     */
    fun parseSnapshot(snapShot: DocumentSnapshot): Result<ThemeConfiguration> {
        val themeConfiguration = try {
      snapShot.toObject(ThemeConfiguration::class.java)
    } catch (e: Exception) {
      null
    }
    return Result.ResultFactory.success(themeConfiguration)
  }

  companion object : SingletonHolder<ThemeConfigurationApi>(::ThemeConfigurationApi)
}
