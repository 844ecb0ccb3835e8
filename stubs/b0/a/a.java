// Adapter: the minified name b0.a.a stands for timber.log.Timber, and b0.a.a.b for timber.log.Timber.Tree
// (here on the DebugTree base). c is tag, b is plant, a is d; on a tree f is d(String),
// b is e(Throwable), g is d(Throwable), j is log and k is the base tree's log.
package b0.a;

import timber.log.Timber;

public final class a {
    private a() {
    }

    public static void a(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void b(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static b c(String tag) {
        Timber.Tree tagged = Timber.tag(tag);
        return new b() {
            @Override
            public void f(String message, Object... args) {
                tagged.d(message, args);
            }

            @Override
            public void b(Throwable t) {
                tagged.e(t);
            }

            @Override
            public void g(Throwable t) {
                tagged.d(t);
            }
        };
    }

    public static class b extends Timber.DebugTree {
        public void f(String message, Object... args) {
            d(message, args);
        }

        public void b(Throwable t) {
            e(t);
        }

        public void g(Throwable t) {
            d(t);
        }

        @Override
        protected final void log(int priority, String tag, String message, Throwable t) {
            j(priority, tag, message, t);
        }

        protected void j(int priority, String tag, String message, Throwable t) {
            k(priority, tag, message, t);
        }

        protected void k(int priority, String tag, String message, Throwable t) {
            super.log(priority, tag, message, t);
        }
    }
}
