// Adapter: the minified name kotlinx.coroutines.b1 stands for kotlinx.coroutines.Dispatchers; b() is IO.
package kotlinx.coroutines;

public final class b1 {
    private b1() {
    }

    public static CoroutineDispatcher b() {
        return Dispatchers.getIO();
    }
}
