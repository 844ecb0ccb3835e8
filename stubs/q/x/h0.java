// Adapter: the minified name q.x.h0 stands for androidx.transition.TransitionInflater; c is from(context)
// and e is inflateTransition on the inflater it holds.
package q.x;

import android.content.Context;
import androidx.transition.Transition;
import androidx.transition.TransitionInflater;

public final class h0 {
    private final TransitionInflater inflater;

    private h0(TransitionInflater inflater) {
        this.inflater = inflater;
    }

    public static h0 c(Context context) {
        return new h0(TransitionInflater.from(context));
    }

    public Transition e(int resource) {
        return inflater.inflateTransition(resource);
    }
}
