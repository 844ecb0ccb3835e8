// Adapter: the minified name t.a.c.c stands for dagger.hilt.internal.Preconditions; c is checkState.
package t.a.c;

import dagger.hilt.internal.Preconditions;

public final class c {
    private c() {
    }

    public static void c(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        Preconditions.checkState(expression, errorMessageTemplate, errorMessageArgs);
    }
}
