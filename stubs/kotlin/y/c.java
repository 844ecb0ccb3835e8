// Adapter: the minified name kotlin.y.c stands for kotlin.random.Random; h is Random.Default.
package kotlin.y;

import kotlin.random.Random;

public final class c {
    public static final Random h = Random.Default;

    private c() {
    }
}
