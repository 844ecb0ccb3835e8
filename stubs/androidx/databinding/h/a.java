// Adapter: the minified name androidx.databinding.h.a stands for
// androidx.databinding.adapters.TextViewBindingAdapter; b is setText.
package androidx.databinding.h;

import android.widget.TextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class a {
    private a() {
    }

    public static void b(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
