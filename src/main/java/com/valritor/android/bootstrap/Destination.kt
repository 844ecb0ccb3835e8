package com.valritor.android.bootstrap

/**
 * Where the loading screen goes once BootstrapHelper has looked at the session and the store.
 * Onboarding ends the bootstrap: the helper has already opened the onboarding screen.
 */
enum class Destination(val status: String) {
    Home("DONE"),
    Onboarding("ABORTED")
}
