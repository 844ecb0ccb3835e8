// Adapter: the minified name androidx.navigation.n stands for androidx.navigation.NavOptions, and
// androidx.navigation.n.a for NavOptions.Builder: b is setEnterAnim, c setExitAnim, e setPopEnterAnim,
// f setPopExitAnim and a build.
package androidx.navigation;

public final class n {
    private n() {
    }

    public static final class a {
        private final NavOptions.Builder builder = new NavOptions.Builder();

        public a b(int enterAnim) {
            builder.setEnterAnim(enterAnim);
            return this;
        }

        public a c(int exitAnim) {
            builder.setExitAnim(exitAnim);
            return this;
        }

        public a e(int popEnterAnim) {
            builder.setPopEnterAnim(popEnterAnim);
            return this;
        }

        public a f(int popExitAnim) {
            builder.setPopExitAnim(popExitAnim);
            return this;
        }

        public NavOptions a() {
            return builder.build();
        }
    }
}
