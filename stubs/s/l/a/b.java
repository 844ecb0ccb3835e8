/*
 * Adapter for the minified name s.l.a.b = com.zhihu.matisse.MimeType (stand-in in
 * stubs/com/zhihu/matisse): l = of.
 */
package s.l.a;

import com.zhihu.matisse.MimeType;

import java.util.Set;

public final class b {
    public static final MimeType JPEG = MimeType.JPEG;
    public static final MimeType PNG = MimeType.PNG;

    private b() {
    }

    public static Set<MimeType> l(MimeType type, MimeType... rest) {
        return MimeType.of(type, rest);
    }
}
