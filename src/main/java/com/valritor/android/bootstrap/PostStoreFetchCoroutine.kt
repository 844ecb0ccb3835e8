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
        helper.logger.log("postStoreFetch: checking for notification token")
        helper.logger.log("postStoreFetch: updating end date")
        helper.storeRepository.updateEndDate(meta.get())
        helper.logger.log("postStoreFetch: check if user is logged in into secondary app or not")
        helper.loginViewModel.loginIntoSecondaryApp(activity, false)
        helper.storeMetaViewModel.reset()
        helper.storeMetaViewModel.refresh()
    }
}
