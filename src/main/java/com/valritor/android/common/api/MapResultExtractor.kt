/*
 * Unwraps a finished callable Task into its data as a HashMap; a null or non-map payload makes the
 * unchecked cast throw.
 */
package com.valritor.android.common.api

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult

internal object MapResultExtractor : Continuation<HttpsCallableResult, HashMap<String, *>> {
    override fun then(task: Task<HttpsCallableResult>): HashMap<String, *> {
        return task.result?.data as HashMap<String, *>
    }
}
