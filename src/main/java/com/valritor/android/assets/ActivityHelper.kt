package com.valritor.android.assets

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.assets.intents.startIntentForPhotoPicker

/** Screen helpers imported member by member (`import ...ActivityHelper.startPhotoPicker`). */
object ActivityHelper {
    /** Opens the gallery picker for up to [count] photos; the result comes with [requestId]. */
    fun AppCompatActivity.startPhotoPicker(count: Int, requestId: Int) = startIntentForPhotoPicker(count, requestId)
}
