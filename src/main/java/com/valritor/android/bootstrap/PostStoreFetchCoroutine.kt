/*
 * Runs follow-up work once the store is fetched: sets the store end date from the shared meta,
 * asks the login view model to log into the secondary app, then refreshes remote logging status
 * and store details, in that order.
 */
package com.valritor.android.bootstrap

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.models.Meta
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class PostStoreFetchCoroutine(
    val helper: BootstrapHelper,
    val meta: AtomicReference<Meta?>,
    val activity: AppCompatActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        helper.getLogger().log("postStoreFetch: checking for notification token")
        helper.getLogger().log("postStoreFetch: updating end date")
        // The meta reference must hold a value before invoke; a null throws here, so none of the
        // later steps run.
        helper.getStoreRepository().updateEndDate(meta.get()!!)
        helper.getLogger().log("postStoreFetch: check if user is logged in into secondary app or not")
        helper.getLoginViewModel().loginIntoSecondaryApp(activity, false)
        helper.getStoreMetaViewModel().updateRemoteLoggingStatus()
        helper.getStoreMetaViewModel().updateStoreDetails()
    }
}
