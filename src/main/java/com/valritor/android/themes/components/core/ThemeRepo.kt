/*
 * Reads and writes theme components in Firestore, either in a per-user page collection or, when no
 * page id is given, in the current user's "theme" collection under "swift". Every operation first
 * resolves its target through getPageCollection or getComponentDocument. It then writes with a
 * full set, a merging set or an update. Reads, observation and posts go through the cached fetcher
 * backed by ThemeApi. An in-memory component list is kept alongside and changes only through
 * setComponents and deleteComponent.
 */
package com.valritor.android.themes.components.core

import com.valritor.android.common.firebase.Authenticator
import androidx.lifecycle.LiveData
import com.valritor.android.chat.FirestoreProvider
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.CachedFetcher
import com.valritor.android.common.firebase.FirebaseSession
import com.valritor.android.models.ItemPhoto
import com.valritor.android.repo.MetaRepo
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.tasks.await

class ThemeRepo : CachedFetcher<Component>(
    ThemeApi.Companion::getInstance,
) {
  /**
   * Other writes leave this list unchanged, and getComponents returns this same mutable instance.
   */
  private var components: MutableList<Component> = mutableListOf()
  private val store: Lazy<MetaRepo> = lazy { MetaRepo.getInstance() }

  fun getPageCollection(pageId: String?): CollectionReference {
    val firestore = FirestoreProvider.getInstance()
    val userId: String = Authenticator.getUserId()
    // A page path is keyed by the Authenticator user id, while the fallback is keyed by username.
    // The fallback throws if no current meta or username is loaded.
    return pageId?.let { firestore.collection("pages").document(userId).collection(pageId) }
        ?: run {
          val meta = getStore().getCurrentMeta()!!
          firestore.collection("swift").document(meta.username!!).collection("theme")
        }
  }

  fun getComponentDocument(componentId: String, pageId: String?): DocumentReference {
    val firestore: FirebaseFirestore = FirestoreProvider.getInstance()
    // With a page id the document goes in pages/{userId}/{pageId}; without one, it goes in the
    // same fallback path as getPageCollection.
    return pageId?.let { getPageCollection(it).document(componentId) }
        ?: run {
          val meta = getStore().getCurrentMeta()!!
          firestore
              .collection("swift")
              .document(meta.username!!)
              .collection("theme")
              .document(componentId)
        }
  }

  suspend fun deleteComponent(component: Component, pageId: String?) {
    val componentId = component.componentId!!
    val componentRef = getComponentDocument(componentId, pageId)
    // The local list drops the component before the remote delete runs. If the delete throws, the
    // list stays filtered.
    components = components.filter { it.componentId != component.componentId }
        .toMutableList()
    componentRef.delete().await()
  }

  fun observeComponents(pageId: String?): LiveData<List<Component>> =
      lazyValue.observeList(getPageCollection(pageId))

  suspend fun fetchComponent(componentId: String, pageId: String?): Component? {
    val componentRef = getComponentDocument(componentId, pageId)
    return lazyValue.get(componentRef)
        .value
  }

  fun getComponents() = components

  suspend fun post(component: Component, pageId: String?): String? {
    val pageCollection = getPageCollection(pageId)
    return lazyValue.add(pageCollection, component)
        .value
  }

  suspend fun saveItemPhoto(
      component: Component,
      itemPhoto: ItemPhoto,
      pageId: String?
  ) {
    val componentId = component.componentId!!
    val componentRef = getComponentDocument(componentId, pageId)
    // Only the TEXT_OVERLAY_IMAGE and BANNER_IMAGE types are written; any other type makes this a
    // no-op. The merge keeps every other field and replaces only imageCtaData.photo.photoUrl.
    if (component.componentType == Component.ThemeComponentType.TEXT_OVERLAY_IMAGE) {
      val map = mapOf(
          "photo" to mapOf("photoUrl" to itemPhoto.photoUrl)
      )
      componentRef.set(mapOf("imageCtaData" to map), SetOptions.merge()).await()
    } else if (component.componentType == Component.ThemeComponentType.BANNER_IMAGE) {
      // The third segment of the photo path is the key of the carousel entry
      val id = itemPhoto.path!!.split("/")[2]
      val map = mapOf(
          "photo" to mapOf("photoUrl" to itemPhoto.photoUrl)
      )
      // For the path "a/b/k1/c", the nested maps merge into
      // bannerData.carousels.k1.photo.photoUrl, which leaves the other carousel entries unchanged.
      componentRef.set(mapOf("bannerData" to mapOf("carousels" to mapOf(id to map))), SetOptions.merge()).await()
    }
  }

  fun setComponents(components: MutableList<Component>) {
    this.components = components
  }

  suspend fun updateVisibility(
      component: Component,
      pageId: String?,
  ) {
    val componentId = component.componentId!!
    val componentRef = getComponentDocument(componentId, pageId)
    // A merging set changes only the visible field, and it creates the document if it does not
    // exist.
    componentRef
        .set(mapOf("visible" to component.visible), SetOptions.merge())
        .await()
  }

  suspend fun updateComponent(component: Component, pageId: String?) {
    val componentId = component.componentId!!
    val documentRef = getComponentDocument(componentId, pageId)
    // A set without merge replaces the whole document with the component's serialized fields.
    documentRef.set(component).await()
  }

  suspend fun updateOrderId(
      component: Component,
      pageId: String?,
  ) {
    val componentId = component.componentId!!
    val componentRef = getComponentDocument(componentId, pageId)
    val map = mapOf("orderId" to component.orderId)
    // Unlike the merging sets above, update fails when the document does not exist.
    componentRef.update(map).await()
  }

  /**
   * The MetaRepo instance is resolved on first use.
   */
  fun getStore(): MetaRepo = store.value

  companion object : SingletonHolder<ThemeRepo>(::ThemeRepo)
}
