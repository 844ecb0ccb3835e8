package com.valritor.android.bootstrap

/** Where the loading screen goes once BootstrapHelper has looked at the session and the store. */
enum class Destination {
    Home,
    Onboarding
}
