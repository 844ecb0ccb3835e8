/*
 * Thin wrapper over the SharedPreferences file named "GLOBAL". Every call fetches that file again
 * from the stored Context, and every write opens an editor, applies one change and commits before
 * returning. All instances point at the same file, so a value written through one is seen by the
 * others. Reads return null or a sentinel when a key is absent.
 */
package com.valritor.android.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class GlobalPreferenceStore {
    private final Context context;
    private final String prefsName;

    public GlobalPreferenceStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.prefsName = "GLOBAL";
    }

    public final void clearAll() {
        // Removes every key in the shared "GLOBAL" file, including keys written through other
        // instances.
        this.context.getSharedPreferences(this.prefsName, 0).edit().clear().commit();
    }

    public final void remove(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, 0).edit();
        edit.remove(str);
        edit.commit();
    }

    public final Boolean getBoolean(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, 0);
        // contains is checked first, so an absent key gives null instead of the false default.
        return sharedPreferences.contains(str) ? Boolean.valueOf(sharedPreferences.getBoolean(str, false)) : null;
    }

    public final Context getContext() {
        return this.context;
    }

    public final int getInt(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, 0);
        // A missing key returns -1, so a stored -1 can't be told apart from an absent key.
        return sharedPreferences.getInt(str, -1);
    }

    public final Long getLong(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(this.prefsName, 0);
        long j = sharedPreferences.getLong(str, -1);
        // A missing key and a stored -1 both come back as null; for example, putLong(k, -1)
        // followed by getLong(k) returns null.
        return j == -1 ? null : Long.valueOf(j);
    }

    public final String getString(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        return this.context.getSharedPreferences(this.prefsName, 0).getString(str, null);
    }

    public final void putBoolean(String str, boolean z) {
        Intrinsics.checkNotNullParameter(str, "key");
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, 0).edit();
        edit.putBoolean(str, z);
        edit.commit();
    }

    public final void putInt(String str, int i) {
        Intrinsics.checkNotNullParameter(str, "key");
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, 0).edit();
        edit.putInt(str, i);
        edit.commit();
    }

    public final void putLong(String str, long j) {
        Intrinsics.checkNotNullParameter(str, "key");
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, 0).edit();
        edit.putLong(str, j);
        edit.commit();
    }

    public final void putString(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "value");
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, 0).edit();
        edit.putString(str, str2);
        edit.commit();
    }

    public final void putStringSet(String str, Set<String> set) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(set, "value");
        SharedPreferences.Editor edit = this.context.getSharedPreferences(this.prefsName, 0).edit();
        edit.putStringSet(str, set);
        edit.commit();
    }
    public final void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }
}
