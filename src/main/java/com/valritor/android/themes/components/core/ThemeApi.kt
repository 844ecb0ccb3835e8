/*
 * Reads, adds and deletes Component documents in Firestore and is shared as a single instance
 * through its companion object. Both observeList and get turn each snapshot into a Component
 * through parseComponent, which also copies the document id into componentId. Reads by query are
 * reported later through LiveData, while single reads and adds suspend until Firestore answers.
 * clearCollection starts a query and lets DocumentDeleter delete what it returns.
 */
package com.valritor.android.themes.components.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valritor.android.assets.logging.tag
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DocumentRepository
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class ThemeApi : DocumentRepository<Component> {
    /** The page's subcollection that its components are kept in (PageRepository.updatePage). */
    var collection: CollectionReference? = null

    companion object : SingletonHolder<ThemeApi>({ ThemeApi() })

    override fun observe(documentRef: DocumentReference): LiveData<Component> {
        TODO("not implemented")
    }

    override fun observeList(queryRef: Query): LiveData<List<Component>> {
        // The LiveData is returned at once and has no value until the query's success callback
        // posts one; postValue may be called from any thread.
        val componentsConfig = MutableLiveData<List<Component>>()
        try {
            queryRef.get().addOnSuccessListener(object: OnSuccessListener<QuerySnapshot> {
                override fun onSuccess(snapshots: QuerySnapshot?) {
                    // Documents that fail to convert give a null value and mapNotNull drops them,
                    // so 5 documents with 1 malformed one post a list of 4; a null snapshot posts
                    // null.
                    val config = snapshots?.documents?.mapNotNull { change ->
                        parseComponent(change).value
                    }
                    componentsConfig.postValue(config)
                }
            })
        } catch (e: Exception) {
        }
        return componentsConfig
    }

    /**
     * await suspends until the write finishes and returns the generated document id; a failed
     * write throws out of await instead of giving an error Result.
     */
    override suspend fun add(collectionRef: CollectionReference, data: Component): Result<String> =
        Result.success(collectionRef.add(data).await().id)

    suspend fun saveComponent(document: DocumentReference, component: Component): Result<String> {
        TODO("not implemented")
    }

    /**
     * The Result is success in every case: a conversion exception is logged and becomes success
     * holding null, so callers must check the value and not the Result's status.
     */
    fun parseComponent(snapShot: DocumentSnapshot): Result<Component?> {
        val component = try {
            // toObject gives null for a snapshot with no data, and then componentId is not set.
            snapShot.toObject(Component::class.java)?.apply {
                componentId = snapShot.id
            }
        } catch (e: Exception) {
            Timber.tag(tag).d("we are throwing exception ... ${e.message} ")
            null
        }
        return Result.success(component)
    }

    /**
     * A missing document parses to success with a null value.
     */
    override suspend fun get(documentRef: DocumentReference): Result<Component?> {
        return documentRef.get().await().let{
            parseComponent(it)
        }
    }

    // Deletes every document returned by the query
    object DocumentDeleter : OnSuccessListener<QuerySnapshot> {
        /**
         * Each delete is started without waiting, so this returns before the deletions finish and
         * their failures are not reported here.
         */
        override fun onSuccess(snapshots: QuerySnapshot) {
            snapshots.documents.forEach {
                it.reference.delete()
            }
        }
    }

    /**
     * Success only means the query was issued; the deletions run later in DocumentDeleter, and a
     * failed query does not reach the returned Result.
     */
    fun clearCollection(collectionRef: CollectionReference): Result<Unit> {
        return try {
            collectionRef.get().addOnSuccessListener(DocumentDeleter)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.error(e.message.toString())
        }
    }
}
