// Adapter: the minified name t.a.b.d.c.c stands for dagger.hilt.android.internal.builders.FragmentComponentBuilder;
// b is fragment and a is build.
package t.a.b.d.c;

import androidx.fragment.app.Fragment;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public interface c extends FragmentComponentBuilder {
    c b(Fragment fragment);

    FragmentComponent a();

    @Override
    default FragmentComponentBuilder fragment(Fragment fragment) {
        return b(fragment);
    }

    @Override
    default FragmentComponent build() {
        return a();
    }
}
