/*
 * On the main thread, runs the helper's setup for the activity and, unless setup aborts, watches
 * the store meta stream once through a StoreMetaObserver that carries the helper, activity and
 * destination LiveData onward, then reads user info from the cache settings.
 */
package com.valritor.android.bootstrap

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.valritor.android.common.LiveDataUtils
import com.valritor.android.firestore.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FetchStoreCoroutine(
    val helper: BootstrapHelper,
    val activity: AppCompatActivity,
    val observer: MutableLiveData<Destination>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            AppLogger.logMessage("new log ... isnide fetch store")
            val res = helper.setUp(activity)
            // The status must equal the exact string "ABORTED" to stop here; then nothing is
            // observed and user info is not read.
            if (res.status == "ABORTED") {
                AppLogger.logMessage("new log ... aborted")
                return@withContext
            }

            LiveDataUtils.observeOnce(
                helper.getStoreMetaRepository().observeStoreMeta(),
                activity,
                StoreMetaObserver(helper, activity, observer)
            )

            helper.getCacheSettings().getUserInfo()
            // The repository is read once more; the value is not used.
            helper.getCacheSettings()
        }
    }
}
