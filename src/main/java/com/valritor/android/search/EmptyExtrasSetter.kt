/*
 * No-op intent setter for targets that need no extras at all.
 */
package com.valritor.android.search

import android.content.Intent

internal object EmptyExtrasSetter : (Intent) -> Unit {
    override fun invoke(it: Intent) {}
}
