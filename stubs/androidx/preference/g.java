// Adapter: the minified name androidx.preference.g stands for androidx.preference.PreferenceFragmentCompat;
// y is onCreatePreferences.
package androidx.preference;

import android.os.Bundle;

public abstract class g extends PreferenceFragmentCompat {
    public abstract void y(Bundle savedInstanceState, String rootKey);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        y(savedInstanceState, rootKey);
    }
}
