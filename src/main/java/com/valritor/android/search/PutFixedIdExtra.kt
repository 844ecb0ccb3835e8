/*
 * Writes the same constant string under the "id" extra on every intent.
 */
package com.valritor.android.search

import android.content.Intent

internal object PutFixedIdExtra : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtra("id", "CiJqBnrdpFgyL5RzIOdM")
    }
}
