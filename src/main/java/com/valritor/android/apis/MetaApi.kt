/*
 * Stores and reads Meta records through one of two backends, picked on each write by AppState test
 * mode. In test mode, writes go to a lazily fetched EventDispatcher as a nested "meta" map keyed
 * by the last path segment. Otherwise they go to the database repository at the joined path. Reads
 * always use the database repository and decode snapshots through parseSnapshot. The private
 * suspend extensions at the end let callback-style store calls be awaited from coroutines.
 */
package com.valritor.android.apis

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.valritor.android.common.Analytics
import com.valritor.android.common.AppState
import com.valritor.android.common.Result
import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.DataStore
import com.valritor.android.common.firebase.getDatabaseRepository
import com.valritor.android.models.Meta
import com.valritor.android.firestore.EventDispatcher
import com.google.firebase.database.DataSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FieldValue
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class MetaApi : DataStore<Meta> {
    override suspend fun update(path: String, property: String, any: Any?): Result<Unit> {
        // Payment info is handled apart from other properties, and the cast throws if the value is
        // not a PaymentInfo.
        if (property == "/pI") {
            val pIValue = any as Meta.PaymentInfo
            return if (AppState.instance.isTestMode()) {
                // For "/pI" this gives "pI", so the map sent is {"meta": {"pI": value}} with no
                // field mask.
                val propName = property.substringAfterLast('/')
                val updatesMap = hashMapOf(
                    "meta" to hashMapOf(propName to any)
                )
                repository.updateData(updatesMap)
                Result.success(Unit)
            } else {
                val propPath = path + property
                // Outside test mode the payment info is sent as its own update map through update,
                // not overwrite.
                val payload = pIValue.updateMap()
                getDatabaseRepository().update(propPath, payload)
            }
        }
        return if (AppState.instance.isTestMode()) {
            val propName = property.substringAfterLast('/')
            val updatesMap = hashMapOf(
                "meta" to hashMapOf(propName to any)
            )
            // The nested map is paired with the single field path meta.<propName>.
            val fields = listOf(FieldPath.of("meta", propName))
            repository.updateFields(updatesMap, fields)
            Result.success(Unit)
        } else {
            // A path "users/1" and property "/name" join to "users/1/name", so property is
            // expected to begin with '/'.
            val propPath = path + property
            val payload = any
            getDatabaseRepository().overwrite(propPath, payload)
        }
    }

    override suspend fun set(path: String, value: Meta): Result<Unit> {
        return getDatabaseRepository().set(path, value)
    }

    override fun observe(path: String): LiveData<Meta> {
        return Transformations.map(
            getDatabaseRepository().observe(path) { snapshot: DataSnapshot ->
                parseSnapshot(
                    snapshot
                ).getData()
            },
            MetaExtractor
        ) as LiveData<Meta>
    }

    override suspend fun fetch(path: String): Result<Meta> {
        // When decoding fails the mapper yields null, not an error result.
        return getDatabaseRepository().fetch(path) { dataSnapshot: DataSnapshot ->
            if (parseSnapshot(dataSnapshot).isSuccess()) parseSnapshot(dataSnapshot).getData() else null
        } as Result<Meta>
    }

    override suspend fun delete(path: String): Result<Unit> {
        return if (AppState.instance.isTestMode()) {
            // For a path "meta/abc" the key removed is "abc", marked with FieldValue.delete().
            val id = path.split('/').last()
            val updatesMap = hashMapOf(
                "meta" to hashMapOf(id to FieldValue.delete()),
            )
            val fields = listOf(FieldPath.of("meta", id))
            repository.updateFields(
                updatesMap,
                fields
            )
            Result.success(Unit)
        } else {
            getDatabaseRepository().remove(path)
        }
    }

    /**
     * A decoding exception is logged under "meta_api" and returned as an error whose message may
     * be empty.
     */
    fun parseSnapshot(snapShot: DataSnapshot): Result<Meta> {
        return try {
            Result.success(
                snapShot.getValue(
                    Meta::class.java
                )
            )
        } catch (exception: Exception) {
            Analytics.logError("meta_api", exception.message.orEmpty())
            Result.error(exception.message.orEmpty())
        }
    }

    private object MetaExtractor : Function<Result<Meta>, Meta?> {
        override fun apply(input: Result<Meta>): Meta? {
            return if (input.isSuccess()) input.getData() else null
        }
    }

    /**
     * The dispatcher is first fetched on first use, so reads alone never touch it.
     */
    val repository: EventDispatcher by lazy(RepositoryProvider)

    /**
     * Instances come from SingletonHolder, which is given MetaApiFactory.
     */
    companion object: SingletonHolder<MetaApi>(MetaApiFactory)

    private object MetaApiFactory : () -> MetaApi {
        override fun invoke(): MetaApi {
            return MetaApi()
        }
    }

    private object RepositoryProvider : () -> EventDispatcher {
        override fun invoke(): EventDispatcher {
            return EventDispatcher.getInstance()
        }

    }
}

@Suppress("UNCHECKED_CAST")
private suspend fun EventDispatcher.updateData(fields: HashMap<String, *>) =
    suspendCoroutineUninterceptedOrReturn<Unit> { setStore(fields as HashMap<String, Any?>, it) }

@Suppress("UNCHECKED_CAST")
private suspend fun EventDispatcher.updateFields(fields: HashMap<String, *>, mask: List<FieldPath>) =
    suspendCoroutineUninterceptedOrReturn<Unit> { updateStore(fields as HashMap<String, Any?>, mask, it) }
