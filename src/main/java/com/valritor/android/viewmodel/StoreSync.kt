package com.valritor.android.viewmodel

import androidx.appcompat.app.AppCompatActivity
import com.valritor.android.repo.StoreRepo
import com.valritor.android.store.StoreActions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the current store again behind a progress dialog; StoreRepo caches what it fetches, so
 * native screens then see changes made on the React Native side.
 */
fun StoreViewModel.sync(activity: AppCompatActivity) {
    StoreActions.runWithProgress(this, activity, "Syncing your data") {
        withContext(Dispatchers.IO) {
            StoreRepo.getInstance().getLatest(StoreRepo.getStorePath())
        }
    }
}
