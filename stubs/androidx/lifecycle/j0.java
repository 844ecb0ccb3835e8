// Adapter: the minified name androidx.lifecycle.j0 stands for androidx.lifecycle.ViewModelProvider; a is get.
package androidx.lifecycle;

public class j0 extends ViewModelProvider {
    public j0(ViewModelStoreOwner owner) {
        super(owner);
    }

    public <T extends ViewModel> T a(Class<T> modelClass) {
        return get(modelClass);
    }
}
