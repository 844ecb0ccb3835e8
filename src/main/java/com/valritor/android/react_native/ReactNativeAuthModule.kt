/*
 * Exposes login-session actions to JavaScript through the React Native bridge. Each method takes
 * the current activity, which must be an AppCompatActivity, passes it through
 * ActivityResolver.findActivity, and gets a ViewModel scoped to whatever that returns. The token
 * is fetched inside a coroutine and returned through the callback.
 */
package com.valritor.android.react_native

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.valritor.android.onboarding.LoginViewModel
import com.valritor.android.viewmodel.ActivityResolver
import com.valritor.android.webview.WebActivityViewModel
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.launch

class ReactNativeAuthModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * JavaScript looks the module up under this exact string, so renaming it breaks callers.
     */
    override fun getName(): String = "ReactNativeAuthModule"

    /**
     * If there is no current activity, it is not an AppCompatActivity, or findActivity returns
     * null, the method returns and the callback is never called.
     */
    @ReactMethod
    fun getAuthToken(refresh: Boolean, callback: Callback) {
        (currentActivity as? AppCompatActivity)?.let { activity -> ActivityResolver.findActivity(activity) }?.let {
            val viewModel = ViewModelProvider(it).get(WebActivityViewModel::class.java)
            // A coroutine in viewModelScope is cancelled when the ViewModel is cleared, so a fetch
            // still running then never calls the callback.
            viewModel.viewModelScope.launch {
                val token = viewModel.fetchToken(it, refresh)
                callback.invoke(token)
            }
        }
    }

    @ReactMethod
    fun logout() {
        (currentActivity as? AppCompatActivity)?.let { activity -> ActivityResolver.findActivity(activity) }?.let {
            val viewModel = ViewModelProvider(it).get(LoginViewModel::class.java)
            viewModel.logout(it)
        }
    }
}
