/*
 * Models a catalog stored in Firebase and rebuilds it from a database snapshot. fromSnapshot lets
 * the mapper fill the plain fields, then fills the excluded items list and idx by hand from the
 * snapshot's children and key. init must run afterwards with the parent path: it sets path, cleans
 * and sorts items, and hands the path to each item. catalogUrl and init both embed idx, so they
 * rely on fromSnapshot having set it.
 */
package com.valritor.android.models

import androidx.annotation.Keep

import com.valritor.android.common.firebase.FirebaseModel
import com.valritor.android.common.ViewUtilities.ViewUtils
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * idx and items are kept out of automatic mapping; renamed fields read and write short keys under
 * both the Realtime Database and Firestore annotations.
 */
@IgnoreExtraProperties
@Keep
data class Catalog(
    @field:Exclude
    @get:Exclude
    @set:Exclude
    var idx: Int? = null,
    var id: Int = -1,
    var name: String = "",
    @field:Exclude
    @field:com.google.firebase.firestore.Exclude
    @get:Exclude
    @get:com.google.firebase.firestore.Exclude
    @set:Exclude
    @set:com.google.firebase.firestore.Exclude
    var items: MutableList<Item> = arrayListOf(),
    var views: Int = 0,
    var shares: Int = 0,
    @get:PropertyName("isH")
    @get:com.google.firebase.firestore.PropertyName("isH")
    @set:PropertyName("isH")
    @set:com.google.firebase.firestore.PropertyName("isH")
    var isHidden: Boolean? = null,
    @get:PropertyName("vendorId")
    @get:com.google.firebase.firestore.PropertyName("vendorId")
    @set:PropertyName("vendorId")
    @set:com.google.firebase.firestore.PropertyName("vendorId")
    var vendorId: String? = null,
    @get:PropertyName("sc")
    @get:com.google.firebase.firestore.PropertyName("sc")
    @set:PropertyName("sc")
    @set:com.google.firebase.firestore.PropertyName("sc")
    var subCategories: List<String> = arrayListOf(),
    @get:PropertyName("oI")
    @get:com.google.firebase.firestore.PropertyName("oI")
    @set:PropertyName("oI")
    @set:com.google.firebase.firestore.PropertyName("oI") var orderId: Int? = null,
    @get:PropertyName("cIU")
    @get:com.google.firebase.firestore.PropertyName("cIU")
    @set:PropertyName("cIU")
    @set:com.google.firebase.firestore.PropertyName("cIU") var catalogImageUrl:String? = null,
    @get:PropertyName("cBIU")
    @get:com.google.firebase.firestore.PropertyName("cBIU")
    @set:PropertyName("cBIU")
    @set:com.google.firebase.firestore.PropertyName("cBIU") var catalogBannerImageUrl: String? = null,
    @get:PropertyName("lCIU")
    @get:com.google.firebase.firestore.PropertyName("lCIU")
    @set:PropertyName("lCIU")
    @set:com.google.firebase.firestore.PropertyName("lCIU") var catalogLowResUrl: String? = null,
    @get:PropertyName("isPrivate")
    @get:com.google.firebase.firestore.PropertyName("isPrivate")
    @set:PropertyName("isPrivate")
    @set:com.google.firebase.firestore.PropertyName("isPrivate") var isPrivate: Boolean? = null,
    var createdAt: Long? = null
) : FirebaseModel() {
    private val charPool: List<Char> = ('0'..'9').toList()
    fun catalogUrl(meta: Meta): String {
        return "${meta.url()}/${ViewUtils.toUrlSlug(name)}_$idx"
    }

    // A set catalogImageUrl wins; otherwise the first photo of the first item that has photos is
    // used, else null. The return inside run exits photoUrl because run is inline.
    fun photoUrl(): String? {
        if (catalogImageUrl != null) {
            return catalogImageUrl
        } else run {
            items.firstOrNull { it.photos.isNotEmpty() }?.run {
                return photos.first().imageUrl
            }
        }
        return null
    }
    companion object {
        fun fromSnapshot(snapshot: DataSnapshot): Catalog? {
            return try {
                snapshot.getValue(Catalog::class.java)?.apply {
                    // Items that Item.fromSnapshot cannot build are dropped; without an items
                    // child the list stays empty.
                    if (snapshot.hasChild("items")) {
                        items = snapshot.child("items").children.mapNotNull { Item.fromSnapshot(it) }.toMutableList()
                    }
                    // The snapshot key is parsed as idx, so key "3" gives 3; a non-numeric key
                    // throws, and the catch returns null for the whole catalog.
                    idx = snapshot.key?.toInt()
                }
            } catch (ex: Exception) {
                null
            }
        }
    }

    // The index points into the current items list, so it follows the order set by init; no match
    // gives -1.
    fun fetchItemArrayIdxFromId(id: Int): Int? {
        return items.indexOfFirst { it.id == id }
    }

    // Matches on Item.idx, not on list position.
    fun findByIdx(idx: Int): Item? {
        return items.firstOrNull { it.idx == idx }
    }

    override fun init(parentPath: String) {
        path = "$parentPath/catalogs/$idx"
        checkNotNull(path)
        // Drops null entries and items with id -1, then sorts by orderId, with null orderIds
        // first.
        items = items.filter { it != null && it.id != -1 }.toList().sortedWith(OrderIdComparator()).toMutableList()
        // Each item builds its own path from this catalog's path, so this has to come after the
        // assignment above.
        items.forEach { it.init(path!!) }
    }
}
