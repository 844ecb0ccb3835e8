/*
 * Reacts to each store meta emission. A non-null value is saved through the helper's repository,
 * and BootstrapHelper.dispatch is then rerun every time, even for null, so routing is decided
 * afresh.
 */
package com.valritor.android.bootstrap

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.valritor.android.models.StoreMeta
import com.valritor.android.firestore.AppLogger

internal class StoreMetaObserver(
    private val helper: BootstrapHelper,

    private val activity: AppCompatActivity,
    private val liveData: MutableLiveData<Destination>
    ) :
    Observer<StoreMeta> {
    override fun onChanged(meta: StoreMeta?) {
        AppLogger.logMessage("new log ... ${meta}")
        if (meta != null) {
            helper.getStoreMetaRepository().saveStoreMeta(meta)
        }
        helper.dispatch(activity, liveData)
    }


}
