/*
 * Names remote images by key, each carrying a default address held in defaultValue for use when
 * nothing else supplies one.
 */
package com.valritor.android.models;

import androidx.annotation.Keep;

@Keep
public enum ImageRepositoryKeys {
    WHATSAPP_HOME_SCREEN("https://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/illustrations%2Fwhatsapp_forward%402x.png?alt=media&token=YOUR_STORAGE_TOKEN");
    
    private final String defaultValue;

    ImageRepositoryKeys(String str) {
        this.defaultValue = str;
    }

    public final String getDefaultValue() {
        return this.defaultValue;
    }
}
