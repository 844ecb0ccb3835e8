// Adapter: the minified name s.e.a.f.a.b.c stands for
// com.google.android.play.core.review.ReviewManagerFactory; a is create.
package s.e.a.f.a.b;

import android.content.Context;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public final class c {
    private c() {
    }

    public static ReviewManager a(Context context) {
        return ReviewManagerFactory.create(context);
    }
}
