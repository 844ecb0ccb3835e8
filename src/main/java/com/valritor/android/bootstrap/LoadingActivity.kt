package com.valritor.android.bootstrap

import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.valritor.android.ChannelDataStore
import com.valritor.android.common.ActivityNavigator
import com.valritor.android.enquiries.StoreRepository
import com.valritor.android.onboarding.LoginViewModel
import com.valritor.android.react_native.RNModuleActivity
import com.valritor.android.store.HomeTabbed
import com.valritor.android.storemeta.StoreMetaViewModel

/** The launcher: a progress bar while BootstrapHelper decides between onboarding and home. */
class LoadingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(this))
        val provider = ViewModelProvider(this)
        val helper = BootstrapHelper(provider[LoginViewModel::class.java], provider[StoreMetaViewModel::class.java], null)
        helper.dispatchAsync(this).observe(this) { destination ->
            when (destination) {
                Destination.Home -> openHome()
                // BootstrapHelper has opened the onboarding screen itself.
                else -> finish()
            }
        }
    }

    // The native tabs when native mode is on, else the React Native shell, as App's resume hook does.
    private fun openHome() {
        val native = StoreRepository.Companion.getInstance().isNativeModeEnabled ||
            ChannelDataStore.getInstance().isNativeModeEnabled()
        ActivityNavigator.launch(this, if (native) HomeTabbed::class.java else RNModuleActivity::class.java)
    }
}
