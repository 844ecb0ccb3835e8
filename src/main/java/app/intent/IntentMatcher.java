/*
 * Single-method test deciding whether a given Android Intent matches.
 */
package app.intent;

import android.content.Intent;

public interface IntentMatcher {
    public boolean matches(Intent intent);
}
