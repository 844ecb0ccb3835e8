package com.valritor.android.search.model;

import androidx.annotation.Keep;

@Keep
public enum SearchDataPriority {
    HIGH,
    MEDIUM,
    LOW
}
