/*
 * Writes items into a Firestore document through ItemStore when the app is in test mode, and into
 * the path-addressed database behind BaseFirebaseRepo otherwise. In test mode an item is the entry
 * keyed by its idx in the "items" map of the document from getReference. Writes there use dotted
 * field paths, or sets limited to listed fields, so sibling items stay untouched. Outside test
 * mode, item.path addresses the item and field names are appended to it. Description writes first
 * check MetaRepo and stop under the new description infrastructure.
 */
package com.valritor.android.repo

import com.valritor.android.apis.ItemRepository
import com.valritor.android.common.AppState
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.BaseFirebaseRepo
import com.valritor.android.common.firebase.RepositoryProvider
import com.valritor.android.models.Item
import com.valritor.android.firestore.ItemStore
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue

class ItemRepo : BaseFirebaseRepo<Item>(ItemRepository.Companion::getInstance) {
    companion object : SingletonHolder<ItemRepo>(::ItemRepo)
    val store: ItemStore by lazy { ItemStore.getInstance() }
    private val metaRepo: MetaRepo by lazy { MetaRepo.getInstance() }

    suspend fun deleteItem(item: Item) {
        // checkNotNull throws IllegalStateException for an item without a path, before any delete
        // is attempted.
        delete(checkNotNull(item.path))
    }

    override suspend fun post(path: String, item: Item): Boolean {
        // Test mode always reports true; otherwise the result is whether the save succeeded.
        if (AppState.instance.isTestMode) {
            // Merges only this item's entry under "items"
            store.set(
                item.getReference(),
                hashMapOf("items" to hashMapOf(item.idx.toString() to item)),
                listOf(FieldPath.of("items", item.idx.toString()))
            )
            return true
        }
        return database().save(path, item).isSuccess
    }

    suspend fun postItem(item: Item) {
        post(checkNotNull(item.path), item)
    }

    suspend fun updateDescription(item: Item) {
        // Without current meta, or when that meta enables the new description infrastructure,
        // nothing is written.
        val meta = metaRepo.getCurrentMeta() ?: return
        if (meta.migrationContext.useNewDescriptionInfra) return
        database().update(item.path!!, "/description", item.description)
    }

    suspend fun updateDescriptionId(item: Item) {
        val meta = metaRepo.getCurrentMeta() ?: return
        if (meta.migrationContext.useNewDescriptionInfra) return
        database().update(item.path!!, "/descriptionId", item.descriptionId)
    }

    suspend fun updateHidden(item: Item) {
        val hidden = item.isHidden
        if (AppState.instance.isTestMode) {
            // Only true stores iH; false or null deletes the field, so visible items carry no iH
            // key.
            if (hidden == true) {
                store.update(item.getReference(), hashMapOf("items.${item.idx}.iH" to hidden))
            } else {
                store.update(item.getReference(), hashMapOf("items.${item.idx}.iH" to FieldValue.delete()))
            }
        } else {
            if (hidden == true) {
                database().update(item.path!!, "/iH", hidden)
            } else {
                // Removal goes through the shared repository at the iH child of the item's path.
                RepositoryProvider.getRepository().remove("${item.path!!}/iH")
            }
        }
    }

    suspend fun updatePhotos(item: Item) {
        if (AppState.instance.isTestMode) {
            store.update(item.getReference(), hashMapOf("items.${item.idx}.photos" to item.photos))
        } else {
            database().update(item.path!!, "/photos", item.photos)
        }
    }

    suspend fun updateFields(item: Item) {
        // sanitizeImageUrl is called on each photo for its effect, and the same photo objects go
        // into a new mutable list.
        val photos = item.photos.map {
            it.sanitizeImageUrl()
            it
        }
        item.photos = photos.toMutableList()
        val map = HashMap<String, Any?>().apply {
            with(item) {
                put("id", id)
                put("orderId", orderId)
                put("name", name)
                put("price", price)
                put("photos", item.photos)
                put("description", description)
                put("combinations", combinations)
                put("orderId", orderId)
                put("inventory", inventory)
                put("specialPrice", specialPrice)
                put("skuId", skuId)
                put("weight", weight)
                put("specialDiscountedPrice", specialDiscountedPrice)
                put("customFields", customFields)
                put("sc", subCategories)
                put("dP", discountedPrice)
            }
        }
        // A key such as name with idx 3 becomes the path items.3.name, so only these fields are
        // replaced.
        if (AppState.instance.isTestMode) {
            // Merges only the listed fields of this item's entry under "items"
            store.set(
                item.getReference(),
                hashMapOf("items" to hashMapOf(item.idx.toString() to map)),
                map.keys.map { FieldPath.of("items", item.idx.toString(), it) }
            )
        } else {
            // The same map updates the item's path directly through the shared repository.
            RepositoryProvider.getRepository().update(item.path!!, map)
        }
    }
}
