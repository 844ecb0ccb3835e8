package com.valritor.android.stickers

import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.FirestoreDataSource
import com.google.firebase.firestore.DocumentSnapshot

/** Sticker pack documents as StickerPackDetails, for StickerRepository. */
class StickerDataSource : FirestoreDataSource<StickerPackDetails>() {

    /** A document that does not map gives null. */
    override fun toModel(snapshot: DocumentSnapshot): StickerPackDetails? = try {
        snapshot.toObject(StickerPackDetails::class.java)
    } catch (e: Exception) {
        null
    }

    companion object : SingletonHolder<StickerDataSource>(::StickerDataSource)
}
