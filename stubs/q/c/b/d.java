// Adapter: the minified name q.c.b.d stands for androidx.browser.customtabs.CustomTabsIntent (a is
// launchUrl on the intent it holds), and q.c.b.d.a for CustomTabsIntent.Builder (a is build).
package q.c.b;

import android.content.Context;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsIntent;

public final class d {
    private final CustomTabsIntent intent;

    private d(CustomTabsIntent intent) {
        this.intent = intent;
    }

    public void a(Context context, Uri url) {
        intent.launchUrl(context, url);
    }

    public static final class a {
        private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        public d a() {
            return new d(builder.build());
        }
    }
}
