// Adapter: the minified name androidx.lifecycle.x_2 stands for androidx.lifecycle.MutableLiveData;
// m is setValue (posted when called off the main thread, where setValue throws), p is postValue,
// i is observe.
package androidx.lifecycle;

public class x_2<T> extends MutableLiveData<T> {
    public x_2() {
        super();
    }

    public x_2(T value) {
        super(value);
    }

    public void m(T value) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) setValue(value);
        else postValue(value);
    }

    public void p(T value) {
        postValue(value);
    }

    public void i(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
