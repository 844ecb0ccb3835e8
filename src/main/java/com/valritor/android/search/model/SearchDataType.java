package com.valritor.android.search.model;

import androidx.annotation.Keep;

@Keep
public enum SearchDataType {
    PRODUCTS,
    CATALOGS,
    TUTORIALS,
    SERVICES
}
