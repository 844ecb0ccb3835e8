// Adapter: the minified name androidx.lifecycle.x_2 stands for androidx.lifecycle.MutableLiveData;
// m is setValue (posted when called off the main thread, where setValue throws).
package androidx.lifecycle;

public class x_2<T> extends MutableLiveData<T> {
    public void m(T value) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) setValue(value);
        else postValue(value);
    }
}
