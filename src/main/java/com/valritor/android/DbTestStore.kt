/*
 * Keeps an in-memory map from path to the last value written and an ordered list of every write,
 * each recorded as a path, a field and a value. `put` updates the map and appends a record, and
 * `remove` drops the path's value and one matching record. `get` and `getValue` read only the map.
 * The companion object gives a shared instance through `SingletonHolder`, and `putDefault` lets
 * Java callers leave the field out.
 */
package com.valritor.android

import com.valritor.android.common.SingletonHolder
import com.valritor.android.common.firebase.FirebaseManager
import com.valritor.android.models.Store
import com.valritor.android.repo.StoreRepo

class DbTestStore {
    private val storeModel: StoreRepo by lazy { StoreRepo.getInstance() }
    private val firebaseManager: FirebaseManager by lazy { FirebaseManager.getInstance() }
    private val store: Store = Store()

    private val urlsToFetch: MutableList<String> = mutableListOf()
    private var label: String = ""
    var ready: Boolean = false
        private set
    /**
     * Holds only non-null values, because a null write deletes the key, so reading such a path
     * gives null just as for one never written.
     */
    private val values: MutableMap<String,Any> = mutableMapOf()
    /**
     * Writes are kept in call order, and a path written twice appears twice.
     */
    private val operations: MutableList<TestDbOperation> = mutableListOf()

    /**
     * One recorded write; `recordOperation` defaults the field to "" and the value to null.
     */
    data class TestDbOperation(
        val path: String,
        val field: String,
        val value: Any?
    )

    fun addUrlToFetch(urlToFetch: String) {
        urlsToFetch.add(urlToFetch)
    }

    fun recordOperation(path: String, field: String = "", value: Any? = null) {
        val operation = TestDbOperation(
            path = path,
            field = field,
            value = value
        )
        addOperation(operation)
    }

    fun removeOperation(path: String) {
        // `find` takes the first record with this path, so only that one is removed: after two
        // puts to "a", one "a" record is left.
        val operation = operations.find { it.path == path}
        if(operation != null) {
            operations.remove(operation)
        }
    }

    private fun addOperation(operation: TestDbOperation) {
        operations.add(operation)
    }

    fun getLabel(): String {
        return label
    }

    fun getValue(path: String): Any? {
        return values[path]
    }

    companion object : SingletonHolder<DbTestStore>({
        DbTestStore()
    }) {
        init {
            DbTestStore()
        }

        /** Java's form of [put] with the field left at its default (bit 2 of the mask). */
        @JvmStatic
        @JvmName("put\$default")
        fun putDefault(store: DbTestStore, path: String, field: String?, value: Any?, mask: Int, marker: Any?) =
            store.put(path, if (mask and 2 != 0 || field == null) "" else field, value)
    }

    /** True while the test store stands in for the database: writes are kept here, not sent. */
    fun isEnabled(): Boolean = ready

    /** What was last put at [path], or null. */
    fun get(path: String): Any? = getValue(path)

    /** Keeps [value] at [path] and records the write. */
    fun put(path: String, field: String, value: Any?) {
        // The record is appended even for a null value, so a delete still shows up as an operation
        // whose value is null.
        if (value != null) values[path] = value else values.remove(path)
        recordOperation(path, field, value)
    }

    fun remove(path: String) {
        // Clears the stored value before dropping the record, so `get` on this path returns null
        // afterwards.
        values.remove(path)
        removeOperation(path)
    }
}
