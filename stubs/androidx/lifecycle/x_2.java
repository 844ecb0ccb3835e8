// Adapter: the minified name androidx.lifecycle.x_2 stands for androidx.lifecycle.MutableLiveData;
// m is setValue, p is postValue, i is observe.
package androidx.lifecycle;

public class x_2<T> extends MutableLiveData<T> {
    public x_2() {
        super();
    }

    public x_2(T value) {
        super(value);
    }

    public void m(T value) {
        setValue(value);
    }

    public void p(T value) {
        postValue(value);
    }

    public void i(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
