/*
 * Re-syncs the store by logging out of the auth service for the current store id while a "please
 * wait" progress is shown, then tells the user the store was synced.
 */
package com.valritor.android.viewmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import com.valritor.android.R
import com.valritor.android.apis.Repositories
import com.valritor.android.common.AppState
import com.valritor.android.common.api.AuthServiceProvider
import com.valritor.android.common.ui.showMessageWithCallback
import com.valritor.android.repo.MetaRepo
import com.valritor.android.store.StoreActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactViewModel : ViewModel() {
    private val storeHelper = MetaRepo.getInstance()
    private val dialog by lazy { Repositories() }

    fun syncStore(context: AppCompatActivity) {
        val pleaseWait = context.getString(R.string.please_wait)
        StoreActions.launchWithProgress(this, context, pleaseWait) {
            // The logout runs on the IO dispatcher, and the message appears only after it returns.
            withContext(Dispatchers.IO) {
                AuthServiceProvider.getInstance().logout(AppState.instance.getStoreId())
            }
            context.showMessageWithCallback("Your store has been synced")
        }
    }
}
