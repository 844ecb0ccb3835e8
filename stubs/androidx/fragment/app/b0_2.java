// Adapter: the minified name androidx.fragment.app.b0_2 stands for androidx.fragment.app.FragmentViewModelLazyKt;
// a is createViewModelLazy, handed back as a Lazy over the real Lazy.
package androidx.fragment.app;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class b0_2 {
    private b0_2() {
    }

    public static <VM extends ViewModel> Lazy<VM> a(Fragment fragment, KClass<VM> viewModelClass,
            Function0<? extends ViewModelStore> storeProducer, Function0<? extends ViewModelProvider.Factory> factoryProducer) {
        Lazy<VM> lazy = FragmentViewModelLazyKt.createViewModelLazy(fragment, viewModelClass, storeProducer, factoryProducer);
        return new Lazy<VM>() {
            @Override
            public VM getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
