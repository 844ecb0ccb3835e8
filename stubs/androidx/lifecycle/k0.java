// Adapter: the minified name androidx.lifecycle.k0 stands for androidx.lifecycle.ViewModelProviders;
// c is of(FragmentActivity), a is of(Fragment). Both hand back the provider as a j0 over the same owner,
// which is what ViewModelProviders.of builds (the owner's store and default factory).
package androidx.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class k0 {
    private k0() {
    }

    public static j0 a(Fragment fragment) {
        return new j0(fragment);
    }

    public static j0 c(FragmentActivity activity) {
        return new j0(activity);
    }
}
