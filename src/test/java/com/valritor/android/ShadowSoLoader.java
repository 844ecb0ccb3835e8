package com.valritor.android;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test host's SoLoader: Robolectric's ApplicationInfo has no native library folder and the JVM
 * loads no Android .so files, so App's SoLoader.init puts SoLoader in its own test mode instead.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
        SoLoader.setInTestMode();
    }
}
