package com.valritor.android.viewmodel

import androidx.lifecycle.ViewModel

/** The services tab's view model; the tab's React Native screen holds its own state. */
class ServicesViewModel : ViewModel()
