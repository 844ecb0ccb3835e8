/*
 * Finishes the given activity when invoked, for use as a zero-argument callback.
 */
package com.valritor.android.themes.components.core

import androidx.appcompat.app.AppCompatActivity

internal class FinishExistingAction(
    private val activity: AppCompatActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
