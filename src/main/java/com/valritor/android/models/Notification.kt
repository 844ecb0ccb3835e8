/*
 * Holds one notification's id, title, body, optional target Screen and string extras, saved
 * through FirebaseModel.
 */
package com.valritor.android.models

import androidx.annotation.Keep
import com.valritor.android.common.Screen
import com.valritor.android.common.firebase.FirebaseModel
import java.util.HashMap

/**
 * Every field has a default, so Kotlin generates the no-argument constructor that Firebase mapping
 * needs.
 */
@Keep
data class Notification(
        val id:String = "",
    val title: String = "",
    val body: String = "",
    val key: Screen? = null,
    val data: HashMap<String, String> = hashMapOf()
) : FirebaseModel()
