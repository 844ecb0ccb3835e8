/*
 * Base model holding a path marked with @Exclude, so Firebase Realtime Database mapping skips it
 * when reading or writing.
 */
package com.valritor.android.common.firebase;

import com.google.firebase.database.Exclude;

public class FirebaseModel {
    @Exclude
    private String path;

    @Exclude
    public final String getPath() {
        return this.path;
    }

    @Exclude
    public final void setPath(String str) {
        this.path = str;
    }

    // Places the model below its parent's path; each model names its own place.
    @Exclude
    public void init(String parentPath) {
        this.path = parentPath;
    }
}
