// Adapter: the minified name t.a.b.d.d.c.b stands for
// dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;
// viewModelProviders is getHiltViewModelMap.
package t.a.b.d.d.c;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import java.util.Map;
import javax.inject.Provider;

public interface b extends HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    Map<String, Provider<ViewModel>> viewModelProviders();

    @Override
    default Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        return viewModelProviders();
    }
}
