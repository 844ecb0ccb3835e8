/*
 * Maps a finished callable Task to whether it succeeded, ignoring its data, so failure yields
 * false instead of throwing.
 */
package com.valritor.android.common.api

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult

internal object TaskSuccessParser : Continuation<HttpsCallableResult, Boolean> {
    override fun then(task: Task<HttpsCallableResult>): Boolean {
        return task.isSuccessful}
}
