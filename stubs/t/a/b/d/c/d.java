// Adapter: the minified name t.a.b.d.c.d stands for dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
// b is savedStateHandle and a is build.
package t.a.b.d.c;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public interface d extends ViewModelComponentBuilder {
    d b(SavedStateHandle savedStateHandle);

    ViewModelComponent a();

    @Override
    default ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
        return b(savedStateHandle);
    }

    @Override
    default ViewModelComponent build() {
        return a();
    }
}
