// Adapter: the minified name t.b.b stands for dagger.internal.Preconditions; a is checkBuilderRequirement,
// b is checkNotNull and c is checkNotNullFromProvides.
package t.b;

import dagger.internal.Preconditions;

public final class b {
    private b() {
    }

    public static <T> void a(T requirement, Class<T> clazz) {
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }

    public static <T> T b(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T c(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
