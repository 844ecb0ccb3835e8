/*
 * Adapter for the minified name s.l.a.a = com.zhihu.matisse.Matisse (stand-in in
 * stubs/com/zhihu/matisse): f = obtainPathResult, c = from, a = choose.
 */
package s.l.a;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.Set;

public final class a {
    private final Matisse matisse;

    private a(Matisse matisse) {
        this.matisse = matisse;
    }

    public static List<String> f(Intent data) {
        return Matisse.obtainPathResult(data);
    }

    public static a c(Activity activity) {
        return new a(Matisse.from(activity));
    }

    public c a(Set<MimeType> mimeTypes) {
        return new c(matisse.choose(mimeTypes));
    }
}
