package com.valritor.android

/**
 * Path-keyed local store for channel documents. While it is enabled, chat reads and writes go to
 * it instead of Firestore; an entry is a whole document, or a map of its fields.
 */
class ChannelDataStore private constructor() {

    private val entries = HashMap<String, Any?>()

    var isEnabled: Boolean = false

    /**
     * Key that query reads use.
     */
    var path: String = ""

    var nativeModeEnabled: Boolean = false

    fun isNativeModeEnabled(): Boolean = nativeModeEnabled

    @Synchronized
    fun get(path: String): Any? = entries[path]

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getData(path: String): T = entries[path] as T

    /**
     * An empty field stores data as the document, merged into a stored map when both are maps;
     * otherwise data becomes that field of the document.
     */
    @Synchronized
    fun putData(path: String, field: String, data: Any?) {
        val current = entries[path]
        if (field.isEmpty()) {
            entries[path] = if (current is Map<*, *> && data is Map<*, *>) {
                HashMap<Any?, Any?>(current).apply { putAll(data) }
            } else {
                data
            }
        } else {
            val fields = if (current is Map<*, *>) HashMap<Any?, Any?>(current) else HashMap()
            fields[field] = data
            entries[path] = fields
        }
    }

    companion object {
        private val shared: ChannelDataStore by lazy { ChannelDataStore() }

        @JvmStatic
        fun getInstance(): ChannelDataStore = shared
    }
}
