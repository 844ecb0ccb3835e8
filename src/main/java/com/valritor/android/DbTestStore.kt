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
    private val values: MutableMap<String,Any> = mutableMapOf()
    private val operations: MutableList<TestDbOperation> = mutableListOf()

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
    }
}
