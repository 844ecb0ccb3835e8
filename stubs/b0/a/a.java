// Adapter: the minified name b0.a.a stands for timber.log.Timber, and b0.a.a.b for a tree that
// Timber.tag gives: c is tag and, on the tree, f is d(String).
package b0.a;

import timber.log.Timber;

public final class a {
    private a() {
    }

    public static b c(String tag) {
        return new b(Timber.tag(tag));
    }

    public static final class b {
        private final Timber.Tree tree;

        private b(Timber.Tree tree) {
            this.tree = tree;
        }

        public void f(String message, Object... args) {
            tree.d(message, args);
        }
    }
}
