/*
 * Adapter for the minified name s.c.a.a = com.amulyakhare.textdrawable.TextDrawable (stand-in in
 * stubs/com/amulyakhare/textdrawable): a = builder; on the builder d: d = beginConfig, c = width,
 * e = height, b = endConfig, a(text, color) = buildRound.
 */
package s.c.a;

import com.amulyakhare.textdrawable.TextDrawable;

public class a extends TextDrawable {
    private a(String text, int color, int width, int height) {
        super(text, color, width, height, true);
    }

    public static d a() {
        return new d();
    }

    public static final class d {
        private int width = -1;
        private int height = -1;

        public d d() {
            return this;
        }

        public d c(int width) {
            this.width = width;
            return this;
        }

        public d e(int height) {
            this.height = height;
            return this;
        }

        public d b() {
            return this;
        }

        public a a(String text, int color) {
            return new a(text, color, width, height);
        }
    }
}
