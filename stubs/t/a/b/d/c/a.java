// Adapter: the minified name t.a.b.d.c.a stands for dagger.hilt.android.internal.builders.ActivityComponentBuilder;
// b is activity and a is build.
package t.a.b.d.c;

import android.app.Activity;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public interface a extends ActivityComponentBuilder {
    a b(Activity activity);

    ActivityComponent a();

    @Override
    default ActivityComponentBuilder activity(Activity activity) {
        return b(activity);
    }

    @Override
    default ActivityComponent build() {
        return a();
    }
}
