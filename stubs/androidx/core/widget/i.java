// Adapter: the minified name androidx.core.widget.i stands for androidx.core.widget.TextViewCompat;
// q is setTextAppearance.
package androidx.core.widget;

import android.widget.TextView;

public final class i {
    private i() {
    }

    public static void q(TextView textView, int resId) {
        TextViewCompat.setTextAppearance(textView, resId);
    }
}
