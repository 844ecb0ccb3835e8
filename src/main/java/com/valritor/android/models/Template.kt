/*
 * Maps a template (photo, title, message, local flag and a list of rectangular regions with a
 * type) to Firebase Realtime Database under short keys. Each property names its key on both getter
 * and setter so reads and writes agree, and every parameter has a default so the deserializer can
 * build instances.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName

@Keep
data class Template(
    @get:PropertyName("pu")
    @set:PropertyName("pu")
    var photoUrl: String = "",
    @get:PropertyName("t")
    @set:PropertyName("t")
    var title: String = "",
    @get:PropertyName("tf")
    @set:PropertyName("tf")
    var templateInfo: List<TemplateInfo> = listOf(),
    @get:PropertyName("m")
    @set:PropertyName("m")
    var message: String = "",
    @get:PropertyName("il")
    @set:PropertyName("il")
    var isLocal: Boolean? = null
) {
    @Keep
    data class TemplateInfo(
        @get:PropertyName("sx")
        @set:PropertyName("sx")
        var startX: Int = 0,
        @get:PropertyName("sy")
        @set:PropertyName("sy")
        var startY: Int = 0,
        @get:PropertyName("ex")
        @set:PropertyName("ex")
        var endX: Int = 0,
        @get:PropertyName("ey")
        @set:PropertyName("ey")
        var endY: Int = 0,
        @get:PropertyName("t")
        @set:PropertyName("t")
        var type: String = ""
    )

    @Exclude
    fun getKey(): String {
        /**
         * Keeps only ASCII letters and digits, so a title of "Sale 50%!" gives "Sale50"; titles
         * that differ only in spaces or punctuation share a key.
         */
        return this.title.replace("[^A-Za-z0-9]".toRegex(), "")
    }
}
